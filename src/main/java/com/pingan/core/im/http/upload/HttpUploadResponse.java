/*
 * Holds the outcome of one upload: the server's key and hash, a download URL built from the host
 * URL and the key, and, for images, the local compressed path and the dimensions sent.
 * HttpUploadRequest picks one of three constructors, for error, image success or other success,
 * and createSameResponse copies every field onto a response for another request.
 */
package com.pingan.core.im.http.upload;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传 应答体
 */
public class HttpUploadResponse extends HttpResponse {
	/**
	 * Keys read from the server's JSON reply; KEY_HASH also decides success in
	 * HttpUploadRequest.onDoingExecute.
	 */
	public static final String KEY_HASH = "hash";
	public static final String KEY_FILE_NAME = "key";
	
	private String mFileName = "";
	private String mHash = "";
	private String mDownloadUrl = ""; //下载地址
	/**
	 * Defaults to an empty string; the image constructor overwrites it, with null when no save
	 * folder was given.
	 */
	private String mImageLocalPath = ""; //上传之前对图片的压缩存储路径
	

	private int mImageWidth = 0;
	private int mImageHeight = 0;
	
	//上传错误时使用
	protected HttpUploadResponse(int code, HttpRequest httpRequest) {
		super(code, httpRequest);
	}
	
	//图片上传成功时使用
	protected HttpUploadResponse(int code, HttpRequest httpRequest, String localImagePath, JSONObject jsonObject,String hostUrl, int imageWidth, int imageHeight) {
		super(code, httpRequest);
		
		// A missing key throws JSONException, which is only printed, so any fields not yet
		// assigned keep their defaults.
		try {
			mFileName = jsonObject.getString(KEY_FILE_NAME);
			
			// hostUrl is null for the private biz type, which leaves the bare key; for example,
			// host h and key k give h/k.
			if(hostUrl != null){
				mDownloadUrl = hostUrl + "/" + mFileName;
			}else{
				mDownloadUrl = mFileName;
			}
			
			mImageLocalPath = localImagePath;
			mHash = jsonObject.getString(KEY_HASH);

			mImageWidth = imageWidth;
			mImageHeight = imageHeight;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	//非图片文件上传成功时使用
	protected HttpUploadResponse(int code, HttpRequest httpRequest, JSONObject jsonObject,String hostUrl) {
		super(code, httpRequest);
		
		try {
			mFileName = jsonObject.getString(KEY_FILE_NAME);
			
			if(hostUrl != null){
				mDownloadUrl = hostUrl +"/"+ mFileName;
			}else{
				mDownloadUrl = mFileName;
			}
			mHash = jsonObject.getString(KEY_HASH);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	//createSameResponse的时候使用 减少转化
	private HttpUploadResponse(int code, HttpRequest httpRequest,String fileName,String hash,String downloadUrl) {
		super(code, httpRequest);
		
		mFileName = fileName;
		mHash = hash;
		mDownloadUrl = downloadUrl;
	}
	
	@Override
	public String toString() {
		if (getStateCode() == 0) {
			return "文件上传成功     文件名称:"+mFileName+"  mHash:"+mHash+"  文件地址:"+mDownloadUrl+"  mImageLocalPath:"+mImageLocalPath;
		} else {
			// The failure text also includes the request URL taken from mHttpTask.
			return "文件上传失败     URL : " + mHttpTask.getUrl() + " 文件名称:"+mFileName+"  mHash:"+mHash+"  文件地址:"+mDownloadUrl+"  mImageLocalPath:"+mImageLocalPath;
		}
	}

	public String getFileName() {
		return mFileName;
	}

	public String getHash() {
		return mHash;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	@Override
	public HttpResponse createSameResponse(HttpRequest httpRequest) {
		// Copies the state code and every field, so another request gets an identical result
		// without parsing the JSON again.
		HttpUploadResponse response = new HttpUploadResponse(getStateCode(), httpRequest,getFileName(),mHash,mDownloadUrl);
		response.mImageLocalPath = mImageLocalPath;
		response.mImageWidth = mImageWidth;
		response.mImageHeight = mImageHeight;
		return response;
	}
	
	/**
	 * 如果是上传的图片 并且在http请求设置了存储压缩文件的文件夹的话 会返回压缩后图片的地址 该文件夹下就会保存这个图片 建议由用户删除
	 * 
	 * 没有设置该文件夹的话 这里会是null
	 * 
	 * 如果是上传不是图片的话 这里会是空字符串
	 * 
	 * 
	 * @Title: getImageLocalPath
	 * @return String
	 */
	public String getImageLocalPath() {
		return mImageLocalPath;
	}
	
	public int getUploadImageWidth() {
		return mImageWidth;
	}
	
	public int getUploadImageHeight() {
		return mImageHeight;
	}
}
