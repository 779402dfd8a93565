/*
 * Prepares and sends one multipart POST that uploads a file path, a byte array or a Bitmap, and
 * turns the JSON reply into an HttpUploadResponse. For images, onPreExecute() decodes, scales and
 * rotates the picture and may save a compressed copy; for every type it then fetches a token map
 * and builds mMultipartEntity, the request URL and the headers. onPreExecute(HttpURLConnection)
 * and writeParam both use mMultipartEntity, which only the no-argument onPreExecute creates, so
 * that method must run before them. The token's Etc value chooses between the isQiNiu form (auth
 * and action fields) and the default form, which can also send paged uploads with the key and page
 * index in the URL. onDoingExecute parses the reply, and onPostExecute releases the bytes and may
 * delete the temporary image.
 */
package com.pingan.core.im.http.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpWriteParamCallback;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.util.BitmapUtils;
import com.pingan.core.im.http.util.DownloadFileSaveUtil;
import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.http.util.InputStreamAt;
import com.pingan.core.im.http.util.MultipartEntity;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用于bytes[]  bitmap 文件 的上传，上传器 底层封装了qiniu上传
 * 对于图片上传  可以设置存储图片的文件夹 ， 上传器会自动把它压缩下保存在本地
 * 当返回 uploadResponse的时候 可以看到localpath
 */
public class HttpUploadRequest extends HttpRequest implements HttpWriteParamCallback {
	private final String TAG = "HttpUploadRequest";

	/**
	 * Values compared with mFileType: FILE_TYPE_IMAGE sends onPreExecute through bitmap processing
	 * and puts width x height in the key name, FILE_TYPE_GIF reads its dimensions from the file
	 * bounds, and other values get a name without dimensions.
	 */
	public static final String FILE_TYPE_GIF = "0";
	public static final String FILE_TYPE_VIDEO = "3";
	public static final String FILE_TYPE_IMAGE = "1";
	public static final String FILE_TYPE_SOUND = "2";

	/**
	 * Compared with mBizType in initMultipartEntity: only BIZ_TYPE_PRIVATE leaves mHostUrl unset,
	 * so the response's download URL is then the bare key.
	 */
	public static final String BIZ_TYPE_COMM = "1";
	public static final String BIZ_TYPE_PRIVATE = "0";

	/**
	 * Bounds passed to BitmapUtils when decoding or resizing an image before upload;
	 * setImgMeasureSize changes them and must be called before onPreExecute to have any effect.
	 */
	private int mMaxMeasureWidth = 960;
	private int mMaxMeasureHeight = 960;

	/**
	 * Prefix for the download URL handed to HttpUploadResponse; taken from the token's Etc entry,
	 * and null for the private biz type.
	 */
	private String mHostUrl;

	// 要上传文件的路径
	private String mUploadFilePath;
	// 要上传文件的字节数组
	private byte[] mUploadBytes;
	// 要上传的bitmap图像
	private Bitmap mUploadBitmap;
	// 文件类型
	private final String mFileType;
	private final String mBizType;
	// 当上传的是图片的时候 存储图片的文件夹(传bitmap时为必须传)
	private String mSmallBitmapSaveFolderPath;

	/**
	 * Created inside initMultipartEntity(String) by one of the three packet branches; it is null
	 * until onPreExecute runs.
	 */
	private MultipartEntity mMultipartEntity = null;

	// 同步令牌回调
	private TokenCallback mTokenCallback;

	/**
	 * Path of the compressed copy written by getCompressImagePath, or null when no copy could be
	 * written and the bytes were compressed in memory instead.
	 */
	private String mTempFilePath;

	/***** 图片的上传 宽高属性 ************/

	// 图片点击显示出来的图片宽度
	private int mShowPictureWidth = -1;

	// 图片点击显示出来的图片高度
	private int mShowPictureHeight = -1;

	// 是否需要剪切 默认为不需要剪切
	private boolean mShowIsNeedCut = false;

	/**
	 * Dimensions used in the image key name and reported in the response; in the image path they
	 * are filled either by isOutSize's bounds decode or from the processed bitmap, before
	 * makeFileName reads them.
	 */
	private int mUploadPictureWidth = -1;
	private int mUploadPictureHeight = -1;

	// 上下文对象
	private Context mContext;
	
	/**
	 * isQiNiu is decided from the token in initMultipartEntity and exposed by getIsQiniu;
	 * isLastPage and isPageUpload come only from the paged constructor.
	 */
	private boolean isLastPage = false;
	private boolean isQiNiu = false;
	private boolean isPageUpload; 

	// 分页上传使用的key、文件路径和页码
	private String key;
	/**
	 * Set only by the paged constructor, from its smallBitmapSaveFolderPath argument; it supplies
	 * the extension in onPreExecute and, on the last page, the total length.
	 */
	private String filePath;
	/**
	 * setPageUrl increments this before putting it in the URL, so the page number sent is one more
	 * than the value stored here.
	 */
	private int pageIndex;

	/**
	 * 根据图片路径 进行上传
	 * 
	 * @Title: HttpUploadRequest
	 * @param context
	 * @param uploadFilePath
	 *            图片路径
	 * @param fileType
	 *            文件类型
	 * @param bizType
	 *            业务类型
	 * @param callback
	 */
	public HttpUploadRequest(Context context, String uploadFilePath,
			String fileType, String bizType, TokenCallback callback) {
		// There is no URL yet; initMultipartEntity sets it once the token has decided the upload
		// target.
		super(null, "POST");
		// A null path becomes an empty string, which onPreExecute's TextUtils.isEmpty check treats
		// as no path.
		mUploadFilePath = uploadFilePath == null ? "" : uploadFilePath;
		mFileType = fileType == null ? "" : fileType;
		mBizType = bizType == null ? "" : bizType;
		mTokenCallback = callback;
		mContext = context;

	}

	/**
	 * 根据图片路径 进行上传 同时传入一个存储图片的文件夹用于对上传前的图片进行压缩存储
	 * 
	 * @Title: HttpUploadRequest
	 * @param context
	 * @param smallBitmapSaveFolderPath
	 * @param uploadFilePath
	 * @param fileType
	 * @param bizType
	 * @param callback
	 */
	public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
			String uploadFilePath, String fileType, String bizType,
			TokenCallback callback) {
		super(null, "POST");
		mUploadFilePath = uploadFilePath == null ? "" : uploadFilePath;
		mSmallBitmapSaveFolderPath = smallBitmapSaveFolderPath;
		mFileType = fileType == null ? "" : fileType;
		mBizType = bizType == null ? "" : bizType;
		mTokenCallback = callback;
		mContext = context;
	}

	/**
	 * 根据图片 进行上传 同时传入一个存储图片的文件夹用于对上传前的图片进行压缩存储
	 * 
	 * @Title: HttpUploadRequest
	 * @param context
	 * @param smallBitmapSaveFolderPath
	 *            存储压缩后的图片路径 必须不为空
	 * @param uploadBitmap
	 * @param fileType
	 * @param bizType
	 * @param callback
	 */
	public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
			Bitmap uploadBitmap, String fileType, String bizType,
			TokenCallback callback) {
		super(null, "POST");
		mSmallBitmapSaveFolderPath = smallBitmapSaveFolderPath;
		mUploadBitmap = uploadBitmap;
		mFileType = fileType == null ? "" : fileType;
		mBizType = bizType == null ? "" : bizType;
		mTokenCallback = callback;
		mContext = context;
	}

	/**
	 * 根据byte数组 进行上传 同时传入一个存储图片的文件夹用于对上传前的图片进行压缩存储
	 * 
	 * @Title: HttpUploadRequest
	 * @param smallBitmapSaveFolderPath
	 *            存储压缩后的图片路径 必须不为空
	 * @param uploadBytes
	 * @param fileType
	 * @param bizType
	 * @param callback
	 */
	public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
			byte[] uploadBytes, String fileType, String bizType,
			TokenCallback callback) {
		super(null, "POST");
		mSmallBitmapSaveFolderPath = smallBitmapSaveFolderPath;
		mUploadBytes = uploadBytes;
		mFileType = fileType == null ? "" : fileType;
		mBizType = bizType == null ? "" : bizType;
		mTokenCallback = callback;
		mContext = context;
	}

	/**
	 * 对于支持分页上传的请求，新传的参数key 有一点需要知会的是：返回的token可能是七牛的token,这时上传稍有变化
	 * @param smallBitmapSaveFolderPath
	 * @param uploadBytes
	 * @param fileType
	 * @param bizType
	 * @param key
	 * @param index
	 * @param callback
	 */
	public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
			byte[] uploadBytes, String fileType, String bizType,String key,int index,
			boolean isLastPage,boolean isPageUpload,
			TokenCallback callback) {
		super(null, "POST");
		// The folder argument goes into filePath rather than mSmallBitmapSaveFolderPath, so
		// onPostExecute's null check sees no caller folder.
		filePath = smallBitmapSaveFolderPath;
		mUploadBytes = uploadBytes;
		mFileType = fileType == null ? "" : fileType;
		mBizType = bizType == null ? "" : bizType;
		mTokenCallback = callback;
		mContext = context;
		this.isLastPage = isLastPage; 
		this.isPageUpload = isPageUpload;
		this.key = key;
		// Stored as given; setPageUrl increments it before building the URL, so an index of 0 is
		// sent as index=1.
		this.pageIndex = index;
	}

	/**
	 * 设置 图片显示尺寸
	 * 
	 * @Title: setShowPictureSize
	 * @param width
	 * @param height
	 * @return void
	 */
	public void setShowPictureSize(int width, int height, boolean isNeedCut) {
		mShowPictureHeight = height;
		mShowPictureWidth = width;
		mShowIsNeedCut = isNeedCut;
	}

	@Override
	public int getFirstLevel() {
		return mFirstLevel;
	}

	@Override
	public long getReadTimeout() {
		// 60 s; this also bounds how long initMultipartEntity(String, String) waits for a file to
		// stop being 171 bytes.
		return 60 * 1000;
	}

	@Override
	public long getConnectTimeout() {
		return 60 * 1000;
	}

	@Override
	public Object getParamData() throws Exception {
		// Returns this request itself, which implements HttpWriteParamCallback and streams the
		// body in writeParam.
		return this;
	}

	@Override
	public HttpResponse onPreExecute() throws Exception {
		// The image type always takes the bitmap path whatever the source. Other types upload a
		// non-empty path from disk, or else the bytes, whose extension comes from filePath. With
		// neither, no entity is built.
		if (FILE_TYPE_IMAGE.equals(mFileType)) {
			onPreExecuteBitmap();
		} else if (!TextUtils.isEmpty(mUploadFilePath)) {
			String extensionName = FileUtil.getExtensionName(mUploadFilePath);
			initMultipartEntity(mUploadFilePath, extensionName);
		} else if (mUploadBytes != null) {
			String extensionName = FileUtil.getExtensionName(filePath);
			initMultipartEntity(mUploadBytes, extensionName);
		}
		return null;
	}

	/**
	 * 对bitmap类型的图片进行上次前准备
	 * 
	 * @Title: onPreExecuteBitmap
	 * @return void
	 * @throws Exception
	 */
	private void onPreExecuteBitmap() throws Exception {
		Bitmap bitmap = null;
		// Reads the original dimensions first; an image that BitmapUtils.isOutSize rejects is
		// uploaded unchanged from its path instead of being decoded.
		boolean isOutSize = isOutSize(mUploadFilePath);
		if (!isOutSize) {
			// The three sources are checked in turn, and each later assignment replaces the
			// earlier bitmap, so a file path wins over a Bitmap, which wins over bytes.
			if (mUploadBytes != null) {
				bitmap = BitmapUtils.getBitmap(mUploadBytes, mMaxMeasureWidth,
						mMaxMeasureHeight, false);
			}

			if (mUploadBitmap != null) {
				bitmap = BitmapUtils.changeBitmapSize(mMaxMeasureWidth,
						mMaxMeasureHeight, mUploadBitmap);
			}

			if (mUploadFilePath != null) {
				bitmap = BitmapUtils.getBitmap(mUploadFilePath,
						mMaxMeasureWidth, mMaxMeasureHeight, false);
				// A positive degree from readPictureDegree is passed to rotaingImageView together
				// with the decoded bitmap; zero keeps the bitmap as decoded.
				int degree = BitmapUtils.readPictureDegree(mUploadFilePath);
				if (degree > 0) {
					bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
				}
			}

			String extensionName = getExtensionName(bitmap);
			// Dimensions are taken after scaling and rotation, so they describe the pixels
			// actually sent and go into the key name.
			mUploadPictureWidth = bitmap.getWidth();
			mUploadPictureHeight = bitmap.getHeight();
			mTempFilePath = getCompressImagePath(bitmap, extensionName);

			// No folder had room, so the compressed image is kept as bytes and sent from memory.
			if (mTempFilePath == null) {
				mUploadBytes = FileUtil.compressImageByte(bitmap,
						extensionName);
				initMultipartEntity(mUploadBytes, extensionName);
			} else {
				initMultipartEntity(mTempFilePath, extensionName);
			}
		} else {
			initMultipartEntity(mUploadFilePath,
					FileUtil.getExtensionName(mUploadFilePath));
		}
	}
	
	private boolean isOutSize(String path) {
		if(path == null){
			return false;
		}
		
		// Only a file that exists on disk is measured; inJustDecodeBounds reads its width and
		// height without decoding the pixels.
		File file = new File(path);
		if(file.exists()){
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opt);
			mUploadPictureWidth = opt.outWidth;
			mUploadPictureHeight = opt.outHeight;
			return BitmapUtils.isOutSize(mUploadPictureWidth, mUploadPictureHeight);
		}
		
		return false;
	}

	// 获得后缀名
	private String getExtensionName(Bitmap bitmap) {
		// With a path, the file's own extension is used; otherwise RGB_565 bitmaps, which have no
		// alpha channel, are named jpg and all others png.
		if (mUploadFilePath != null) {
			return FileUtil.getExtensionName(mUploadFilePath);
		} else if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
			return "jpg";
		} else {
			return "png";
		}
	}

	// 获取压缩后图片的存储路径 获得不到返回null
	private String getCompressImagePath(Bitmap bitmap, String extensionName) {
		try {
			String saveBitmapFileFolder = null;
			// The bitmap's byte length is used as the space needed. The caller's folder is
			// preferred, then FileUtil.ROOT_PATH, and null means neither has more free space than
			// that.
			long size = FileUtil.getBitmapLength(bitmap);
			if (mSmallBitmapSaveFolderPath != null
					&& FileUtil.getSDFreeSize(mSmallBitmapSaveFolderPath) > size) {
				saveBitmapFileFolder = mSmallBitmapSaveFolderPath;
			} else if (FileUtil.getSDFreeSize(FileUtil.ROOT_PATH) > size) {
				saveBitmapFileFolder = FileUtil.ROOT_PATH;
			}

			if (saveBitmapFileFolder == null) {
				return null;
			} else {
				return FileUtil.compressImagePath(bitmap,
						saveBitmapFileFolder, extensionName);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void initMultipartEntity(String uploadFilePath, String extensionName)
			throws Exception {
		// This call must come first: it fetches the token, sets the URL and creates the
		// mMultipartEntity that addFile below uses.
		String keyName = initMultipartEntity(extensionName);
		File file = new File(uploadFilePath);
		long fileSize = file.length();
		PALog.i("audio : ", "httpuploadrequest文件的大小，，，，"+fileSize);
		// 文件大小为171字节时等待文件继续写入，最多等待读取超时时长
		long waitDeadline = System.currentTimeMillis() + getReadTimeout();
		// Polls every 10 ms while the file length is exactly 171 bytes, for up to getReadTimeout
		// (60 s). After that the file is added whatever its size, and an interrupted sleep ends
		// only that one wait.
		while (fileSize == 171 && System.currentTimeMillis() < waitDeadline) {
			try {
				Thread.sleep(10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fileSize = file.length();
		}
		mMultipartEntity
				.addFile("file", "application/octet-stream", keyName,
						InputStreamAt.fromFile(file, false));
	}

	private void initMultipartEntity(byte[] uploadBytes, String extensionName)
			throws Exception {
		String keyName = initMultipartEntity(extensionName);
		mMultipartEntity.addFile("file", "application/octet-stream", keyName,
				InputStreamAt.fromString(uploadBytes));
	}

	private String initMultipartEntity(String extensionName) throws Exception {
		// Throws when a token callback exists but returns null, which aborts onPreExecute before
		// any entity is built.
		HashMap<String, String> mapToken = getToken();

		String keyName = null;
		keyName = makeFileName(extensionName, mapToken);

		// The private biz type keeps mHostUrl null, so the response's download URL is just the
		// key.
		if (!mBizType.equals(BIZ_TYPE_PRIVATE)) {
			mHostUrl = mapToken.get("Etc");
		}
		
		// isQiNiu stays false when Etc is empty; once it is true, this method never resets it.
		if(!TextUtils.isEmpty(mapToken.get("Etc"))){
			isQiNiu = isQiNiu(mapToken.get("Etc"));
		}

		// The isQiNiu form keeps keyName without the pa_ prefix and posts to
		// HttpUploadUtil.UP_HOST_URL.
		if (isQiNiu) {
			makeQINIUFormPacket(mapToken, keyName);
			setUrl(HttpUploadUtil.UP_HOST_URL);
		} else {
			// Other targets prefix the key, so txt_u1_T_640x480.jpg becomes
			// pa_txt_u1_T_640x480.jpg. That prefixed name is returned and, outside paged uploads,
			// appended to uploadUrl.
			keyName = "pa_"+keyName;
			if (isPageUpload) {
				setPageUrl(mapToken);
				// Paged uploads build the entity with the extra true argument, then copy its
				// content type into the header and add the token field, as makePinganForPacket
				// does.
				mMultipartEntity = new MultipartEntity(this , mContext , 
						true);
				initHeader(mMultipartEntity.getContentType());
				mMultipartEntity.addField("token",mapToken.get("Token"));
			} else {
				makePinganForPacket(mapToken,keyName);
				setUrl(mapToken.get("uploadUrl")+"/"+keyName);
			}
		}
		// 分页上传的url带有token参数，日志中只输出查询参数之前的部分
		String logUrl = getUrl();
		int queryIndex = logUrl == null ? -1 : logUrl.indexOf('?');
		PALog.i("audio : ", "上 传  url。"+(queryIndex >= 0 ? logUrl.substring(0, queryIndex) : logUrl));
		return keyName;
	}
	
	/**
	 * Builds the URL with key, page number and token as query parameters. Each call prepends pa_
	 * to key and increments pageIndex; for example, key abc with pageIndex 0 on a page that is not
	 * the last gives durativeUploadUrl?key=pa_abc&index=1&token=….
	 */
	public void setPageUrl(HashMap<String, String> mapToken) {
		String token = mapToken.get("Token");
		pageIndex++;
		key = "pa_"+key; 
		if (!isQiNiu && !isLastPage) {
			setUrl(mapToken.get("durativeUploadUrl") + "?key=" + key
					+ "&index=" + pageIndex + "&token=" + token);
		} else if (!isQiNiu && isLastPage) {
			// The last page reports the full file length, read from filePath at this moment, and
			// uses finishUploadUrl instead of durativeUploadUrl.
			long length = new File(filePath).length();
			setUrl(mapToken.get("finishUploadUrl") + "?key=" + key
					+ "&index=" + pageIndex + "&length=" + length 
					+ "&token=" + token);
		}
	}

	/**
	 * Default form: the token goes in a token field, and the Content-Type header comes from the
	 * newly created entity.
	 */
	private void makePinganForPacket(HashMap<String, String> mapToken,
			String keyName) {
		mMultipartEntity = new MultipartEntity(this,mContext);
		initHeader(mMultipartEntity.getContentType());
		mMultipartEntity.addField("token",
				mapToken.get("Token"));
	}

	// 构建表单
	private void makeQINIUFormPacket(HashMap<String, String> mapToken,
			String keyName) {
		mMultipartEntity = new MultipartEntity(this,mContext);
		initHeader(mMultipartEntity.getContentType());
		mMultipartEntity.addField("auth",
				mapToken.get("Token"));
		// action is /rs-put/ followed by the URL-safe encoded bucket:key and the URL-safe encoded
		// MIME type, so the key sent here carries no pa_ prefix.
		String bucketName = AuthPolicy.getBucketName(mapToken
				.get("Etc"));
		String entyUri = HttpUploadUtil.urlsafeEncodeString((bucketName + ":" + keyName)
				.getBytes());
		String mimeType = HttpUploadUtil.urlsafeEncodeString("application/octet-stream"
				.getBytes());// 设置mimeType
		mMultipartEntity.addField("action", "/rs-put/" + entyUri + "/mimeType/"
				+ mimeType);
	}

	private String makeFileName(String extensionName,HashMap<String, String> tokenMap)
			throws Exception {
		// The jid entry from the token map is the second part of every key; a missing entry yields
		// the text null through string concatenation.
		String uid = tokenMap.get("jid");
		String keyName = null;

		// 命名规则 前缀_uid_时间戳_图片宽度x图片高度.后缀
		if (FILE_TYPE_IMAGE.equals(mFileType)) {
			// 前缀
			String fileType = "txt_";
			// 下划线
			String p = "_";
			// 时间戳
			String time = FileUtil.getTimeMillisFileName();

			// Uses the dimensions set in onPreExecuteBitmap; for example, uid u1, time T and a 640
			// by 480 jpg give txt_u1_T_640x480.jpg.
			String wh = mUploadPictureWidth + "x" + mUploadPictureHeight;

			keyName = fileType + uid + p + time + p
					+ wh + "." + extensionName;
		} else if (FILE_TYPE_GIF.equals(mFileType)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// GIF dimensions are read from the file bounds; a missing or unreadable file leaves
			// them non-positive, and the name then falls back to the form without a size.
			BitmapFactory.decodeFile(mUploadFilePath, options);
			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;
			if (imageWidth > 0 && imageHeight > 0) {
				// 前缀
				String fileType = "txt_";
				// 下划线
				String p = "_";
				// 时间戳
				String time = FileUtil.getTimeMillisFileName();

				String wh = imageWidth + "x" + imageHeight;

				keyName = fileType + uid + p + time + p
						+ wh + "." + extensionName;

			} else {
				String fileType = "txt_";
				// 下划线
				String p = "_";
				// 时间戳
				String time = FileUtil.getTimeMillisFileName();

				// Without dimensions the name keeps an empty slot, for example txt_u1_T_.gif.
				keyName = fileType + uid + p + time + p + "."
						+ extensionName;

			}

		} else {
			String fileType = "txt_";
			// 下划线
			String p = "_";
			// 时间戳
			String time = FileUtil.getTimeMillisFileName();

			keyName = fileType + uid + p + time + p + "."
					+ extensionName;
		}

		return keyName;
	}
	
	/**
	 * Chooses the upload form by a substring of the token's Etc value; null or empty input gives
	 * false.
	 */
	public boolean isQiNiu(String urlEtc){
		if(!TextUtils.isEmpty(urlEtc)){
			if(urlEtc.contains("qiniudn")){
				return true;
			}
		}
		return false;
	}
	
	public boolean getIsQiniu(){
		return isQiNiu;
	}

	/**
	 * Replaces the whole header map with at most the entity's Content-Type.
	 */
	private void initHeader(String contextType) {
		HashMap<String, Object> headerMap = new HashMap<String, Object>();
		if (contextType != null) {
			headerMap.put("Content-Type", contextType);
		}

		setHeaderMap(headerMap);
	}

	@Override
	public HttpResponse onDoingExecute(HttpURLConnection httpUrlConnection)
			throws Exception {
		// The stream is closed even when reading fails. The body must be a JSON object with a hash
		// key, because getString throws when the key is missing and that exception propagates out
		// of this method.
		InputStream is = httpUrlConnection.getInputStream();

		String jsonStr;
		try {
			jsonStr = Tools.inputStream2String(is);
		} finally {
			is.close();
		}

		JSONObject jsonObject = new JSONObject(jsonStr);

		String hash = jsonObject.getString(HttpUploadResponse.KEY_HASH);

		// A hash that is present but empty counts as failure with state code 1; success uses code
		// 0.
		boolean isOK = hash != null && hash.length() > 0;

		HttpUploadResponse httpUploadResponse = null;

		if (isOK) {

			if (FILE_TYPE_IMAGE.equals(mFileType)) {
				String localImagePath = null;
				// The compressed copy is reported only when the caller supplied a folder;
				// otherwise its path is null here and the file is passed to FileUtil.deleteFile in
				// onPostExecute.
				if (mSmallBitmapSaveFolderPath != null) {
					localImagePath = mTempFilePath;
				}

				httpUploadResponse = new HttpUploadResponse(
						0, this, localImagePath, jsonObject,
						mHostUrl, mUploadPictureWidth, mUploadPictureHeight);
			} else {
				httpUploadResponse = new HttpUploadResponse(
						0, this, jsonObject, mHostUrl);
				// Non-image uploads hand the new download URL and the local upload path to
				// DownloadFileSaveUtil.saveFile.
				DownloadFileSaveUtil.saveFile(mContext,
						httpUploadResponse.getDownloadUrl(),
						new DownloadFileSaveUtil.DownloadFileSave(mUploadFilePath));
			}

		} else {
			httpUploadResponse = new HttpUploadResponse(
					1, this);
		}

		return httpUploadResponse;
	}

	@Override
	public void onPostExecute(boolean success) {
		// Drops the byte array reference whatever the outcome.
		mUploadBytes = null;

		// Without a caller folder the temporary copy is never given to the caller, so it is
		// removed here; mTempFilePath may be null when nothing was written.
		if (mSmallBitmapSaveFolderPath == null) {
			FileUtil.deleteFile(mTempFilePath, true);
		}
	}

	@Override
	public HttpResponse createErrorResponse(int code, HttpRequest httpRequest) {
		return new HttpUploadResponse(code, httpRequest);
	}

	@Override
	public int getRequestType() {
		return 3;
	}

	@Override
	public boolean isComplete() {
		// Checks the sources in the order path, bytes, bitmap and judges only the first one
		// present: it must be an existing regular file, a non-empty array or a bitmap not yet
		// recycled.
		if (!Tools.isEmpty(mUploadFilePath)) {
			File file = new File(mUploadFilePath);
			if (file.isFile()) {
				return true;
			} else {
				PALog.e(TAG, "httpFrame isComplete 上传的文件不存在");
				return false;
			}
			
		} else if (mUploadBytes != null) {
			if (mUploadBytes.length > 0) {
				return true;
			} else {
				PALog.e(TAG, "httpFrame isComplete 上传的字节数组不能为空");
				return false;
			}
		} else if (mUploadBitmap != null) {
			if (!mUploadBitmap.isRecycled()) {
				return true;	
			} else {
				PALog.e(TAG, "httpFrame isComplete 上传的图片已经被释放 无法上传");
				return false;
			}
			
		}else {
			PALog.e(TAG, "httpFrame isComplete 没有可上传的东西");
			return false;
		}
	}

	/**
	 * 提取令牌
	 * 
	 * @return
	 * @throws Exception
	 */
	private HashMap<String, String> getToken() throws Exception {
		// Without a callback, the default token from AuthPolicy is used; a callback that returns
		// null raises an exception instead.
		if (mTokenCallback == null) { // 如果没有回调 就直接使用默认token
			return AuthPolicy.getDefaultToken();
		}

		HashMap<String, String> mapToken = mTokenCallback.getToken(this);
		if (mapToken == null) {
			PALog.e(
					TAG,
					"httpFrame  " + this.getClass().getSimpleName()
							+ "  threadName:"
							+ Thread.currentThread().getName()
							+ " getToken  token 获取失败", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(this));
			throw new Exception("httpFrame getToken  token 获取失败");
		}

		return mapToken;
	}

	/**
	 * 获取令牌字符串
	 * 
	 * @return String
	 * @throws Exception
	 */
	private String getTokenStr() throws Exception {
		// getToken throws rather than returning null when the callback fails, so the logging below
		// runs only if it returns null some other way.
		HashMap<String, String> mapToken = getToken();
		if (mapToken != null) {
			return mapToken.get("Token");
		}

		PALog.e(
				TAG,
				"httpFrame  " + this.getClass().getSimpleName()
						+ "  threadName:" + Thread.currentThread().getName()
						+ " getTokenStr  token 获取失败", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(this));
		return null;
	}

	/**
	 * Must be called before onPreExecute, where these decode bounds are read.
	 */
	public void setImgMeasureSize(int width, int height) {
		mMaxMeasureWidth = width;
		mMaxMeasureHeight = height;
	}

	@Override
	public void onPreExecute(HttpURLConnection httpUrlConnection)
			throws Exception {
		// Relies on onPreExecute() having already built mMultipartEntity.
		mMultipartEntity.setHttpUrlConnection(httpUrlConnection);
	}

	@Override
	public void writeParam(HttpURLConnection httpUrlConnection) throws Exception {
		// Fixed-length streaming needs the exact entity size up front; the long length is cast to
		// int.
		httpUrlConnection.setFixedLengthStreamingMode((int) mMultipartEntity.getContentLength());  
		httpUrlConnection.setUseCaches(false);  
		httpUrlConnection.setAllowUserInteraction(false);
		httpUrlConnection.setRequestProperty("Connection", "close");
		// This system property turns off keep-alive for all HttpURLConnection use in the process,
		// not only for this request.
		System.setProperty("http.keepAlive", "false");
		
		mMultipartEntity.writeTo(httpUrlConnection.getOutputStream());
	}

	public String getFileType() {
		return mFileType;
	}

	public String getBizType() {
		return mBizType;
	}

	public String getFilePath() {
		return mUploadFilePath;
	}

	@Override
	public boolean equals(Object o) {
		// Two requests match when this request's file path, byte array or bitmap equals the
		// other's under Tools.equals, and both the file type and the biz type also match.
		if (o instanceof HttpUploadRequest) {
			HttpUploadRequest request = (HttpUploadRequest) o;

			if ((mUploadFilePath != null && Tools.equals(mUploadFilePath,	request.getFilePath()))
					|| (mUploadBytes != null && Tools.equals(mUploadBytes,request.mUploadBytes))
					|| (mUploadBitmap != null && Tools.equals(mUploadBitmap,request.mUploadBitmap))) {
				if (Tools.equals(mFileType, request.getFileType())) {
					if (Tools.equals(mBizType,request.getBizType())) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
