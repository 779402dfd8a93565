/*
 * Splits a file into 4 MB blocks and reads each block in chunks of at most 20 KB from a
 * RandomAccessFile. The caller keeps progress as three values: an absolute count of bytes already
 * handled in the file, a block index, and the block count from getBlockCount. nextChunk returns
 * the next chunk, or null once the current block is used up. isBlockEnd, getBlockOffset and
 * makeBlockLength derive block-level positions from the same three values. The rest packs 20-byte
 * checksums into one array and converts between bytes and URL-safe Base64, and the public
 * non-final size fields are read at call time.
 */
package com.pingan.core.im.http.upload;

import android.util.Base64;

import com.pingan.core.im.log.PALog;

import java.io.RandomAccessFile;

/**
 * 七牛文件切块辅助类
 * 
 * 
 */
public class HttpUploadUtil {
	private static final String TAG = "HttpUploadUtil";
	/** 块大小 4mb */
	public static int BLOCK_SIZE = 1024 * 1024 * 4;
	/**
	 * 每次上传大小 20kb
	 */
	public static int PUT_CHUNK_SIZE = 1024 * 20;
	public static String UP_HOST = "http://up.qbox.me";
	/** 上传地址 */
	public static String UP_HOST_URL = "http://up.qbox.me/upload";
	public static final String REQEUST_HEADER_AUTHORIZTION = "Authorization";

	/**
	 * 指定块是否读取完成
	 */
	public static boolean isBlockEnd(long hasUploadBytes, long fileLength, int blockCount, int blockIndex) {
		// The last block ends at the file's end; every earlier block ends on a multiple of
		// BLOCK_SIZE, so 4194304 bytes handled closes block 0.
		if (blockIndex + 1 == blockCount) {
			//判断是否为最后一块
			return (fileLength == hasUploadBytes);
		} else {
			return hasUploadBytes % BLOCK_SIZE == 0;
		}
	}

	/**
	 * 读取文件指定获取下一个chunk
	 * 
	 * @param hasUploadBytes
	 *            已经处理的字节数
	 * @return chunk 字节内容
	 * @throws Exception
	 */
	public static byte[] nextChunk(RandomAccessFile fileIO, long hasUploadBytes, long fileLength,int blockIndex, int blockCount) throws Exception {
		// hasUploadBytes is an absolute file offset, so the remainder is measured up to this
		// block's end.
		long blockRemain = getBlockRemain(hasUploadBytes, fileLength, blockIndex, blockCount);
		if (blockRemain > 0) {
			fileIO.seek(hasUploadBytes);
			// Caps the chunk at PUT_CHUNK_SIZE: 5000 bytes left gives a 5000-byte chunk, 100000
			// left gives 20480.
			int curChunkbyteLength = (int) (blockRemain> PUT_CHUNK_SIZE ? PUT_CHUNK_SIZE: blockRemain);
			byte[] bytes = new byte[curChunkbyteLength];
			int readByteLength = fileIO.read(bytes, 0, curChunkbyteLength);
			// A single read returning fewer bytes than asked, or -1 at end of file, is logged and
			// thrown rather than retried.
			if (readByteLength == curChunkbyteLength) {
				return bytes;
			} else {
				PALog.e(TAG, "httpFrame "+" threadName:"+ Thread.currentThread().getName() +" nextChunk  读取字节数失败" 
				+ "  hasReadBytes:"+ hasUploadBytes +"  fileLength:" + fileLength +"  blockIndex:"+ blockIndex +"  blockCount:"+ blockCount);
				throw new Exception("nextChunk  读取字节数失败" + "  hasReadBytes:"+ hasUploadBytes 
				+"  fileLength:" + fileLength + "  blockIndex:"+ blockIndex +"  blockCount:"+ blockCount); 
			}
		} else {
			// A zero or negative remainder means the block is finished, and callers get null.
			return null;
		}
	}

	/**
	 * 计算当前块从读取指定位置剩余字节数
	 * 
	 * @param hasUploadBytes
	 *            已经处理的字节数
	 * @return
	 */
	private static long getBlockRemain(long hasUploadBytes, long fileLength,int blockIndex, int blockCount) {
		// 判断是否为最后一块
		if (blockIndex + 1 == blockCount) {
			return fileLength - hasUploadBytes;
		} else {
			// Casting to long before multiplying keeps large block indexes from overflowing int;
			// block 1 with 5000000 handled leaves 8388608 - 5000000 = 3388608.
			return (long) BLOCK_SIZE * (blockIndex + 1) - hasUploadBytes;
		}
	}

	/**
	 * 计算当前块读取的偏移量
	 * 
	 * @param hasUploadBytes
	 *            已经处理的字节数
	 * @return
	 */
	public static long getBlockOffset(long hasUploadBytes, long fileLength,int blockIndex, int blockCount) {
		// 判断是否为最后一块
		if (blockIndex + 1 == blockCount) {
			// For a 10485760-byte file, last block index 2 and 9000000 handled, the remainder is
			// 1485760 and the offset is 10485760 - 8388608 - 1485760 = 611392.
			return fileLength - (long) blockIndex * BLOCK_SIZE
					- getBlockRemain(hasUploadBytes, fileLength, blockIndex,blockCount);
		} else {
			// For a full block this is BLOCK_SIZE minus what is left, which equals hasUploadBytes
			// minus the block's start.
			return BLOCK_SIZE - getBlockRemain(hasUploadBytes, fileLength, blockIndex, blockCount);
		}
	}

	/**
	 * 计算文件需要的文件块个数
	 * 
	 * @param fileLength
	 *            文件大小
	 * @return 块个数
	 */
	public static int getBlockCount(long fileLength) {
		int blockCount = (int) (fileLength / BLOCK_SIZE);
		// Rounds up: 10485760 bytes is 2 full blocks plus a 2097152-byte remainder, so 3, and an
		// empty file gives 0.
		if (fileLength % BLOCK_SIZE > 0) {
			blockCount++;
		}
		return blockCount;
	}

	/**
	 * 计算当前块大小
	 * 
	 * @param hasUploadBytes
	 *            已经处理的字节数
	 * @return
	 */
	public static long makeBlockLength(long hasUploadBytes, long fileLength,int blockIndex, int blockCount) {
		if (blockIndex + 1 == blockCount) {
			// This equals the last block's length only when hasUploadBytes sits at its start, for
			// example 10485760 - 8388608 = 2097152.
			return fileLength - hasUploadBytes;
		} else {
			return BLOCK_SIZE;
		}
	}

	/**
	 * 返回字节顺序以（00，01，…，N）排列的字节序。它们以 20 字节每块进行排列，总共构成 Context 字段需要的字节内容。
	 * 
	 * @param checkSumArrary
	 *            文件校验码
	 */
	public static byte[] getCheckSums(String[] checkSumArrary) {
		// Each checksum takes a fixed 20-byte slot at i * 20; a shorter decoded value leaves zeros
		// after it, and a longer one makes arraycopy throw.
		byte[] body = new byte[20 * checkSumArrary.length];
		for (int i = 0; i < checkSumArrary.length; i++) {
			byte[] buf = urlsafeDecode(checkSumArrary[i]);
			System.arraycopy(buf, 0, body, i * 20, buf.length);
		}
		return body;
	}

	/**
	 * URL安全的Base64编码
	 * 
	 * @param src
	 */
	public static String urlsafeEncodeString(byte[] src) {
		return new String(urlsafeEncodeBytes(src));
	}

	/**
	 * URL安全的Base64编码
	 * 
	 * @param text
	 */
	public static String urlsafeEncode(String text) {
		// Both getBytes() and new String use the platform default charset.
		return new String(urlsafeEncodeBytes(text.getBytes()));
	}

	/**
	 * URL安全的Base64编码，不足4的倍数时补齐'='
	 * 
	 * @param src
	 */
	public static byte[] urlsafeEncodeBytes(byte[] src) {
		// An input length divisible by 3 encodes to a multiple of 4 characters, so no padding is
		// needed.
		if (src.length % 3 == 0) {
			return Base64.encode(src, Base64.URL_SAFE | Base64.NO_WRAP);
		} else {
			byte[] b = Base64.encode(src, Base64.URL_SAFE | Base64.NO_WRAP);
			if (b.length % 4 == 0) {
				return b;
			} else {
				// Pads to the next multiple of 4, so a 6-byte encoding gets pad 2 and becomes 8
				// bytes ending in "==".
				int pad = 4 - (b.length % 4);
				byte[] b2 = new byte[b.length + pad];
				System.arraycopy(b, 0, b2, 0, b.length);
				b2[b.length] = '=';
				if (pad > 1) {
					b2[b.length + 1] = '=';
				}
				return b2;
			}
		}
	}

	public static byte[] urlsafeDecode(String text) {
		// Decoding uses the same URL-safe alphabet and no-wrap flag as the encoders.
		byte[] buf = Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP);
		return buf;
	}
}
