/*
 * Base class for one queued HTTP task. It holds the URL, method, headers, payload, priority and
 * listener, while subclasses supply timeouts, parameters and the pre-, doing- and post-execute
 * steps run against an HttpURLConnection. Progress and results reach the listener through
 * postHttpBegin, postUploadProgress and postHttpFinish, each posted to the request's Handler if
 * one is set, otherwise to a new thread. Other requests can attach through addSameRequest and then
 * get the same callbacks, with finish results copied for them by createSameResponse.
 * addSameRequest, postHttpFinish and postUploadProgress lock this object while touching the shared
 * list, the stored response and the callback flag.
 */
package com.pingan.core.im.http;

import android.os.Handler;

import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.http.listener.HttpFilterListener;
import com.pingan.core.im.http.listener.HttpListener;
import com.pingan.core.im.http.listener.HttpProgressListener;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HttpRequest {

    private String TAG = HttpRequest.class.getSimpleName();

    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";

    public static final int FIRST_LEVEL_TOP = 1;
    public static final int FIRST_LEVEL_BOTTOM = 2;
    public static final int FIRST_LEVEL_SOON = 3;
    public static final int FIRST_LEVEL_CLEAR_TOP = 4;

    public static final int REQUEST_TYPE_ACTION = 1;
    public static final int REQUEST_TYPE_DOWNLOAD = 2;
    public static final int REQUEST_TYPE_UPLOAD = 3;

    /**
     * Set only by the five-argument constructor, FIRST_LEVEL_TOP otherwise; the base class never
     * reads it, because getFirstLevel is left to subclasses.
     */
    protected int mFirstLevel = FIRST_LEVEL_TOP;

    protected String mUrl;
    private Handler mHandler;
    /**
     * Payload stored by setData and unwrapped by getData.
     */
    private Object[] mObArrary;

    /**
     * Holds either a String or a HashMap, whichever setter ran last, so readers of
     * getPostUrlParamData must check the type.
     */
    private Object mPostURLParam;
    /**
     * These two flags are only stored and returned here; the base class does not act on them.
     */
    private boolean isResponse = false;
    private boolean isExecute = false;
    /**
     * Stays null unless passed to a constructor or to setHeaderMap.
     */
    private HashMap<String, Object> mHeaderMap;

    // 重开计数
    private int mRepeatCount = 0;

    private LoginSession mLoginSession;

    protected String mRequestMethod;
    protected HttpSimpleListener mHttpListener = null;

    /**
     * Finish response kept by postHttpFinish so that requests joining later through addSameRequest
     * can be answered with it at once.
     */
    private HttpResponse mHttpResponse = null;

    // 请求相同的有哪几个
    private List<HttpRequest> mSameRequestList = new ArrayList<HttpRequest>();

    /**
     * With no Handler, every listener callback for this request runs on a newly started thread.
     */
    public HttpRequest(String url, String requestMethod) {
        mUrl = url;
        mHandler = null;
        mRequestMethod = requestMethod;
        mHeaderMap = null;
    }

    public HttpRequest(String url, Handler handler, String requestMethod) {
        mUrl = url;
        mHandler = handler;
        mRequestMethod = requestMethod;
        mHeaderMap = null;
    }

    public HttpRequest(String url, Handler handler, String requestMethod, HashMap<String, Object> headerMap) {
        mUrl = url;
        mHandler = handler;
        mRequestMethod = requestMethod;
        mHeaderMap = headerMap;
    }

    public HttpRequest(String url, int firstLevel, Handler handler, String requestMethod, HashMap<String, Object> headerMap) {
        mUrl = url;
        mFirstLevel = firstLevel;
        mHandler = handler;
        mRequestMethod = requestMethod;
        mHeaderMap = headerMap;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setHeaderMap(HashMap<String, Object> headerMap) {
        this.mHeaderMap = headerMap;
    }

    public HashMap<String, Object> getHeaderMap() {
        return mHeaderMap;
    }

    /**
     * Varargs: calling with no arguments stores an empty array, not null.
     */
    public void setData(Object... ob) {
        mObArrary = ob;
    }

    /**
     * One element is returned unwrapped, anything else as the array: setData(a) gives a,
     * setData(a, b) gives {a, b}, setData() gives an empty array, and null comes back only if
     * nothing was set.
     */
    public Object getData() {
        if (mObArrary != null) {
            if (mObArrary.length == 1) {
                return mObArrary[0];
            }
            return mObArrary;
        }
        return null;
    }

    public boolean isResponse() {
        return isResponse;
    }

    public void setResponse(boolean isResponse) {
        this.isResponse = isResponse;
    }

    public boolean isExecute() {
        return isExecute;
    }

    public void setExecute(boolean isExecute) {
        this.isExecute = isExecute;
    }

    public abstract int getFirstLevel();

    public String getUrl() {
        return mUrl;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public HttpSimpleListener getHttpListener() {
        return mHttpListener;
    }

    public abstract long getReadTimeout();

    public abstract long getConnectTimeout();

    public abstract Object getParamData() throws Exception;

    /**
     * 设置post的URL参数
     */
    public void setPostUrlParamData(String param) {
        mPostURLParam = param;
    }

    /**
     * Shares one field with the String overload, so the later call replaces the earlier value.
     */
    public void setPostUrlParamData(HashMap<String, String> param) {
        mPostURLParam = param;
    }

    /**
     * 获得post的URL参数
     */
    public Object getPostUrlParamData() {
        return mPostURLParam;
    }

    /**
     * 判断是否该Task是否完整
     */
    public boolean isComplete() {
        // Needs a protocol as judged by HttpHelper.hasProtocol and a method of exactly "GET" or
        // "POST"; the comparison is case-sensitive, so "get" or a null method returns false.
        if (HttpHelper.hasProtocol(mUrl) && (REQUEST_METHOD_GET.equals(mRequestMethod) || REQUEST_METHOD_POST.equals(mRequestMethod))) {
            return true;
        }
        return false;
    }

    public abstract HttpResponse onPreExecute() throws Exception;

    public abstract void onPreExecute(HttpURLConnection connection) throws Exception;

    public abstract HttpResponse onDoingExecute(HttpURLConnection connection) throws Exception;

    /**
     * True when a 416 answers a Range from hasDownload and names that length as the whole, so the
     * copy on disk is already complete.
     */
    protected static boolean isCompleteCopy(HttpURLConnection connection, long hasDownload) throws Exception {
        // A hasDownload of zero or less means nothing is on disk, so a 416 is then not taken as a
        // finished file; getResponseCode may itself send the request.
        if (hasDownload <= 0 || connection.getResponseCode() != 416) {
            return false;
        }
        String range = connection.getHeaderField("Content-Range");
        return range == null || range.endsWith("/" + hasDownload);
    }

    public abstract void onPostExecute(boolean state);

    public abstract HttpResponse createErrorResponse(int stateCode, HttpRequest baseRequest);

    /**
     * Drops errorMsg and defers to the two-argument form unless a subclass overrides it;
     * postHttpError goes through this overload.
     */
    public HttpResponse createErrorResponse(int stateCode, String errorMsg, HttpRequest baseRequest) {
        return createErrorResponse(stateCode, baseRequest);
    }

    public void setHttpListener(HttpSimpleListener httpListener) {
        this.mHttpListener = httpListener;
    }

    public abstract int getRequestType();

    /**
     * The base version returns false for every argument.
     */
    public boolean isRepeatRequest(HttpRequest reqeust) {
        return false;
    }

    public String getRequestMethod() {
        return mRequestMethod;
    }

    public void setRequestMethod(String reqeustMethod) {
        this.mRequestMethod = reqeustMethod;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    protected void addSameRequest(HttpRequest sameRequest) {
        // Under the lock, a joiner either goes into the list before postHttpFinish walks it, or
        // sees isCallbackAll already set and is answered directly with the stored response, so it
        // cannot fall between the two.
        synchronized (HttpRequest.this) {
            if (isCallbackAll) {
                PALog.d(TAG, "addSameRequest  我所依赖的请求已经处理完所有回调，我得自己处理自己的回调");
                sameRequest.updateHttpFinish(getHttpResponse(), true);
            } else {
                mSameRequestList.add(sameRequest);
            }
        }
    }

    /**
     * 建议不要对外使用
     */
    protected List<HttpRequest> getSameRequestList() {
        // Returns the live list itself, which addSameRequest also mutates.
        return mSameRequestList;
    }

    /**
     * 设置重复发送的次数
     */
    public void setRepeatCount(int count) {
        this.mRepeatCount = count;
    }

    /**
     * 获得重复发送的次数
     */
    public int getRepeatCount() {
        return this.mRepeatCount;
    }

    public LoginSession getLoginSession() {
        return mLoginSession;
    }

    /**
     * 设置loginSession
     */
    public void setLoginSession(LoginSession loginSession) {
        this.mLoginSession = loginSession;
    }

    /**
     * True once postHttpFinish has notified this request and every listed joiner; reset to false
     * when a finish starts.
     */
    private boolean isCallbackAll = false;

    private void setCallbackAll(boolean isCallbackAll) {
        this.isCallbackAll = isCallbackAll;
    }

    private HttpResponse getHttpResponse() {
        return mHttpResponse;
    }

    private void setHttpResponse(HttpResponse httpResponse) {
        this.mHttpResponse = httpResponse;
    }

    /**
     * 通知httpListener请求之后的状态
     */
    protected void postHttpFinish(final HttpResponse httpResponse) {
        // Order inside the lock: filter hook, own listener with the original response, each joiner
        // with a copied response, then store the response and set the flag.
        synchronized (HttpRequest.this) {
            setCallbackAll(false);
            HttpFilterListener filter = HttpConnector.getHttpFilterListener();
            if (filter != null) {
                filter.onFinishFilter(this);
            }
            updateHttpFinish(httpResponse, false);
            List<HttpRequest> sameRequestList = getSameRequestList();
            for (int i = 0; i < sameRequestList.size(); i++) {
                PALog.w(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  " + "postHttpFinish 累加监听回调", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(HttpRequest.this));
                sameRequestList.get(i).updateHttpFinish(httpResponse, true);
            }
            setHttpResponse(httpResponse);
            setCallbackAll(true);
        }
    }

    /**
     * Logging calls httpResponse.toString, so the response must be non-null; the instanceof test
     * is false for a null listener, so no listener means no finish callback.
     */
    protected void updateHttpFinish(final HttpResponse httpResponse, final boolean isSameRequest) {
        PALog.d(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  " + "结束监听回调" + "  httpResponse:" + httpResponse.toString(), PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(this));
        if (getHttpListener() instanceof HttpSimpleListener) {
            Handler handler = getHandler();
            final HttpSimpleListener httpLinstener = getHttpListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        // A joiner gets a response built by createSameResponse for itself instead
                        // of the one made for the request that ran.
                        if (isSameRequest) {
                            httpLinstener.onHttpFinish(httpResponse.createSameResponse(HttpRequest.this));
                        } else {
                            httpLinstener.onHttpFinish(httpResponse);
                        }
                    }
                });
            } else {
                // Without a Handler each callback gets its own thread, so begin, progress and
                // finish callbacks are not ordered relative to one another.
                new Thread(new Runnable() {
                    public void run() {
                        if (isSameRequest) {
                            httpLinstener.onHttpFinish(httpResponse.createSameResponse(HttpRequest.this));
                        } else {
                            httpLinstener.onHttpFinish(httpResponse);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Builds a STATE_FAILED response through the three-argument createErrorResponse, notifies this
     * request and all joiners, runs onPostExecute(false), then returns the response to the caller.
     */
    protected HttpResponse postHttpError(String error) {
        HttpResponse response = createErrorResponse(HttpResponse.STATE_FAILED, error, this);
        postHttpFinish(response);
        onPostExecute(false);
        return response;
    }


    /**
     * 通知httpListener请求开始
     */
    protected void postHttpBegin() {
        // Filter hook first, then this request's listener, then each joiner; unlike the finish
        // path this runs without taking the lock.
        HttpFilterListener filter = HttpConnector.getHttpFilterListener();
        if (filter != null) {
            filter.onBeginFilter(this);
        }
        updateHttpBegin();
        List<HttpRequest> sameRequestList = getSameRequestList();
        for (int i = 0; i < sameRequestList.size(); i++) {
            PALog.w(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " " + "postHttpBegin 累加监听回调", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(HttpRequest.this));
            sameRequestList.get(i).updateHttpBegin();
        }
    }

    protected void updateHttpBegin() {
        PALog.i(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  " + "开始监听回调" + "  url:" + getUrl(), PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(HttpRequest.this));
        // Only HttpListener implementations get a begin callback; a plain HttpSimpleListener hears
        // only the finish.
        if (getHttpListener() instanceof HttpListener) {
            Handler handler = getHandler();
            final HttpListener httpLinstener = (HttpListener) getHttpListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        httpLinstener.onHttpBegin(HttpRequest.this);
                    }
                });
            } else {
                new Thread(new Runnable() {
                    public void run() {
                        httpLinstener.onHttpBegin(HttpRequest.this);
                    }
                }).start();
            }
        }
    }

    public void postUploadProgress(long hasReadBytes, long fileContentLength) {
        // A length of zero or less would make the division meaningless, so no progress is reported
        // at all then.
        if (fileContentLength > 0) {
            // Percent on a 0 to 100 scale: 512 bytes of 2048 gives 512 / 2048 * 100 = 25.0.
            final float percent = Float.valueOf(hasReadBytes) / Float.valueOf(fileContentLength) * 100;
            // Final copies so the Runnables created further down can capture the values.
            final long downloadLength1 = hasReadBytes;
            final long sumLength1 = fileContentLength;
            updateUploadProgress(percent, downloadLength1, sumLength1);
            synchronized (HttpRequest.this) {
                List<HttpRequest> sameRequestList = getSameRequestList();
                for (int i = 0; i < sameRequestList.size(); i++) {
                    PALog.w(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  " + "postUploadProgress 累加监听回调", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(HttpRequest.this));
                    sameRequestList.get(i).updateUploadProgress(percent, downloadLength1, sumLength1);
                }
            }
        }
    }

    protected void updateUploadProgress(final float percent, final long downloadLength, final long sumLength) {
        // Only HttpProgressListener implementations are told; the downloadLength parameter carries
        // the bytes sent so far for an upload.
        if (getHttpListener() instanceof HttpProgressListener) {
            Handler handler = getHandler();
            final HttpProgressListener httpLinstener = (HttpProgressListener) getHttpListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        httpLinstener.onProgress(HttpRequest.this, percent, downloadLength, sumLength);
                    }
                });
            } else {
                new Thread(new Runnable() {
                    public void run() {
                        httpLinstener.onProgress(HttpRequest.this, percent, downloadLength, sumLength);
                    }
                }).start();
            }
        }
    }
}
