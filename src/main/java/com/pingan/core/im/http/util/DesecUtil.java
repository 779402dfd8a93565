/*
 * Turns request bodies into their wire form and response streams back into plain bytes, keyed on
 * the request's transfer type and secret key. For type 300 a request body is UTF-8 encoded,
 * compressed, hex-encoded, 3DES-ECB encrypted and hex-encoded again. For responses of type 200 or
 * 300, the bytes are decrypted to a hex string, hex-decoded and uncompressed. Any other type
 * passes through unchanged in both directions.
 */
package com.pingan.core.im.http.util;

import com.pingan.core.im.client.http.desede.PM3DesCoder;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.action.HttpActionRequest;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.JzlibUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DesecUtil {
	private static final String TAG = DesecUtil.class.getSimpleName();
	
	/**
	 * 把返回的字节流转换为byte[]数组，需要时解密并解压
	 * 
	 * @param is
	 * @param connection
	 * @param request
	 * @return
	 * @throws IOException
	 */
	public static byte[] uncompressByteArrary(InputStream is, HttpURLConnection connection, HttpActionRequest request) throws IOException {
		// The whole stream is read into memory before the transfer type is checked.
		byte[] bytes = Tools.inputStream2ByteArrary(is);
		// Responses of both 200 and 300 are decrypted, while compressByteArrary encrypts only type
		// 300.
		if (request.getDataTransfersType() == 200 || request.getDataTransfersType() == 300) {
			try {
				PALog.i(TAG, "httpFrame  " + request.getClass().getSimpleName()+"  threadName:"+ Thread.currentThread().getName() + "  正在解密",PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(request));
				/** 3DES解密 */
				String content = PM3DesCoder.decryptThreeDESECB(bytes, request.getSecretKey());
				/** 还原16进制并解压 */
				bytes = JzlibUtils.uncompressfile(Hex.hexToBytes(content));
				
				PALog.i(TAG, "httpFrame  " + request.getClass().getSimpleName()+"  threadName:"+ Thread.currentThread().getName() + "  解密成功",PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(request));
			} catch (Exception ex) {
				PALog.w(TAG, "httpFrame  " + request.getClass().getSimpleName()+"  threadName:"+ Thread.currentThread().getName() + "  无法解压缩",PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(request));
				// Any decrypt, hex or uncompress failure, runtime exceptions included, reaches the
				// caller as one IOException with the cause kept.
				throw new IOException("Unable to decrypt or uncompress response", ex);
			}
		}
		return bytes;
	}
	
	/**
	 * 构造请求内容，需要时压缩并加密
	 * 
	 * @param src
	 * @param request
	 * @throws Exception
	 */
	public static String compressByteArrary(String src, HttpRequest request) throws Exception  {
		String resultSrc = src;
		// Only HttpActionRequest carries a transfer type and key, so other requests are sent as
		// given.
		if (request instanceof HttpActionRequest) {
			HttpActionRequest actionRequest = (HttpActionRequest) request;
			/** 加密压缩 */
			if (actionRequest.getDataTransfersType() == 300) {
				
				PALog.d(TAG, "httpFrame  " + request.getClass().getSimpleName()+"  threadName:"+ Thread.currentThread().getName() + "  正在加密",PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(request));
				byte[] compressBytes = JzlibUtils.compressfile(resultSrc.getBytes("UTF-8"));
				// The compressed bytes are hex-encoded before encryption, so the cipher input is
				// text, and the cipher output is hex-encoded again to travel as a string.
				byte[] threeDesBytes = PM3DesCoder.encryptThreeDESECB(Hex.bytesToHex(compressBytes), actionRequest.getSecretKey());
				resultSrc = Hex.bytesToHex(threeDesBytes);
				PALog.d(TAG, "httpFrame  " + request.getClass().getSimpleName()+"  threadName:"+ Thread.currentThread().getName() + "  加密成功",PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(request));
			}
		}
		return resultSrc;
	}
	
}
