/*
 * Runs one HTTP request synchronously on the calling thread and returns an HttpResponse, calling
 * the HttpRequest's hooks around the network work. excuteHttp builds a fresh HttpCore, so the
 * urlConnection field belongs to one call only. In run, onPreExecute may answer without any
 * network access; otherwise httpConnect makes the attempts and httpRepeatFilter may run them once
 * more. Each attempt calls openConnection, setHttpProperty, handleParam, connect,
 * handleResponseHead and handleResponseData in that order, because each step uses the connection
 * the previous one opened or configured. Exceptions and OutOfMemoryError raised during the request
 * end in postHttpError instead of reaching the caller.
 */
package com.pingan.core.im.http;

import android.util.Log;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.http.listener.HttpFilterListener;
import com.pingan.core.im.http.listener.HttpWriteParamCallback;
import com.pingan.core.im.http.util.ApplicationUtil;
import com.pingan.core.im.http.util.DesecUtil;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;

/**
 * 公共Http 通道<br>
 */
@SuppressWarnings("deprecation")
public class HttpCore {

    private final String TAG = HttpCore.class.getSimpleName();
    /**
     * Connection for the current attempt. openConnection replaces it on every attempt, and every
     * later helper reads it, so none of them may run before openConnection.
     */
    private HttpURLConnection urlConnection;
    /**
     * The request given to the constructor. run passes this same object to every helper, so log
     * lines built from it name the same class as the helpers' parameters.
     */
    private HttpRequest mHttpRequest;

    // -----------------------------------------------------
    // 对外接口，执行Http通道的请求，返回请求信息
    public static HttpResponse excuteHttp(HttpRequest httpRequest) {
        // A new instance per call keeps urlConnection from being shared between requests running
        // at the same time.
        HttpCore httpCore = new HttpCore(httpRequest);

        return httpCore.run();
    }

    private HttpCore(HttpRequest httpRequest) {
        mHttpRequest = httpRequest;
    }

    private HttpResponse run() {
        try {
            // A non-null result here ends the request with no network access. It still goes
            // through postHttpFinish but skips postHttpBegin and onPostExecute.
            HttpResponse httpResponse = mHttpRequest.onPreExecute();
            if (httpResponse != null) {
                mHttpRequest.postHttpFinish(httpResponse);
                return httpResponse;
            } else {
                mHttpRequest.postHttpBegin();
            }

            httpResponse = httpConnect(mHttpRequest);
            httpResponse = httpRepeatFilter(httpResponse, mHttpRequest);

            mHttpRequest.postHttpFinish(httpResponse);

            // State code 0 is the success value used throughout; the retry loop in httpConnect
            // also stops on it.
            if (httpResponse.getStateCode() == 0) {
                mHttpRequest.onPostExecute(true);
            } else {
                mHttpRequest.onPostExecute(false);
            }

            return httpResponse;
        } catch (Exception e) {
            // Reached by any exception from the hooks or from an attempt, including the failure
            // thrown by handleResponseHead for a rejected status. The request builds the error
            // response from the stack trace text, and onPostExecute is not called.
            e.printStackTrace();

            PALog.e(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread 连接失败 ：url ==> " + mHttpRequest.getUrl()
                    + " Exception:" + e.toString(), PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(mHttpRequest));

            return mHttpRequest.postHttpError(Log.getStackTraceString(e));

        } catch (OutOfMemoryError e) {
            // Error is not a subclass of Exception, so it needs its own catch to become an error
            // response instead of ending the caller's thread.
            e.printStackTrace();
            PALog.e(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " 内存溺出", PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(mHttpRequest));

            return mHttpRequest.postHttpError(Log.getStackTraceString(e));
        }
    }

    /**
     * 若过滤器要求重试，则重新执行一次请求<br>
     */
    private HttpResponse httpRepeatFilter(HttpResponse httpResponse, HttpRequest httpRequest) throws Exception {

        // The filter listener is a shared setting read from HttpConnector; with none registered,
        // no repeat happens.
        HttpFilterListener filterListener = HttpConnector.getHttpFilterListener();
        boolean isNeedRepeat = false;
        if (filterListener != null) {
            isNeedRepeat = filterListener.onRepeatFilter(httpRequest, httpResponse);
        }

        // A repeat runs a whole new httpConnect with its own retry budget, and happens at most
        // once. Its result replaces the first response unconditionally.
        if (isNeedRepeat) {
            httpResponse = httpConnect(httpRequest);
        }

        return httpResponse;
    }

    /**
     * Http连接的方法<br>
     *
     * @param httpRequest
     * @return HttpResponse
     */
    private HttpResponse httpConnect(HttpRequest httpRequest) throws Exception {
        HttpResponse httpResponse = null;

        int hasRepeatCount = 0;
        int repeatCount = httpRequest.getRepeatCount();
        // Makes at most repeatCount + 1 attempts. With repeatCount 2, hasRepeatCount becomes 1 and
        // 2 after the first two attempts and the loop goes on; after the third it becomes 3 and
        // the loop stops. repeatCount 0 gives a single attempt.
        do {
            // Exceptions are logged and rethrown at once, so connection errors and rejected status
            // codes are never retried. Only an attempt whose handler returned null or a non-zero
            // state code goes round again.
            try {
                // 打开连接
                openConnection(httpRequest);
                // 设定请求头
                setHttpProperty(httpRequest);

                // 请求参数
                handleParam(httpRequest);
                PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  准备开始建立连接",
                        PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));

                // 开始建立链接
                urlConnection.connect();
                PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  已经成功建立连接",
                        PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));

                // handleResponseHead either returns true or throws, so this branch is always taken
                // when it returns. Cookies are stored before the body is handed to the request.
                if (handleResponseHead()) {
                    // 获取并进行缓存Cookie
                    HttpCookie.getResponseCookies(urlConnection, mHttpRequest.getClass().getSimpleName());

                    // 处理回来的结果
                    httpResponse = handleResponseData(httpRequest);

                    // Stops on the first response with state code 0.
                    if (httpResponse != null && httpResponse.getStateCode() == 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                PALog.w(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  网络交互失败  " + e.toString(),
                        PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
                e.printStackTrace();
                throw e;
            }

            // Logged after every attempt that did not break, including the last one.
            PALog.w(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  网络交互失败  当前尝试次数" + hasRepeatCount + "  需要尝试次数"
                    + repeatCount, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
        } while (repeatCount >= (++hasRepeatCount));

        // httpResponse holds only the last attempt's result. If the final handler call returned
        // null, the result is an error response with code 1, even when an earlier attempt returned
        // something.
        if (httpResponse == null) {
            httpResponse = httpRequest.createErrorResponse(1, httpRequest);
        }

        return httpResponse;
    }

    /**
     * 打开连接<br>
     *
     * @param httpRequest
     * @throws Exception
     */
    private void openConnection(HttpRequest httpRequest) throws Exception {

        String url = "";

        // POST puts getPostUrlParamData into the URL and leaves getParamData for the body written
        // in handleParam. Any other method puts getParamData into the URL.
        if ("POST".equals(httpRequest.getRequestMethod())) {
            url = HttpHelper.initURL(httpRequest.getUrl(), httpRequest.getPostUrlParamData(),
                    httpRequest.getClass().getSimpleName());
            PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " POST 打开连接：", PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(mHttpRequest));
        } else {
            url = HttpHelper.initURL(httpRequest.getUrl(), httpRequest.getParamData(),
                    httpRequest.getClass().getSimpleName());

            PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " GET 打开连接：", PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(mHttpRequest));
        }
        PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + "  开始请求==> " + url, PALog.FILE_NAME_DEFAULT,
                Tools.getHttpFileLogName(mHttpRequest));
        // The check comes after the log line, so a null URL is logged as null before the exception
        // is thrown.
        if (url == null) {
            throw new Exception("请求url地址错误  url:" + url);
        }

        URL httpUrl = new URL(url);

        if (url.startsWith("https")) {

            try {
                // Installs a TLS context, built with the platform's default key and trust
                // managers, as the process-wide default factory for every later
                // HttpsURLConnection, not only this one. If that fails, the exception is printed
                // and the previous default stays in place.
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // STRICT_HOSTNAME_VERIFIER requires the host to match the certificate name, and its
            // wildcard matching covers only one subdomain level.
            urlConnection = (HttpsURLConnection) httpUrl.openConnection();
            ((HttpsURLConnection) urlConnection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        } else {
            urlConnection = (HttpURLConnection) httpUrl.openConnection();
        }

        urlConnection.setDoInput(true);
    }

    /**
     * 设置超时时间和cookie相关参数<br>
     *
     * @param httpRequest
     * @throws Exception
     */
    private void setHttpProperty(HttpRequest httpRequest) throws Exception {
        // 超时
        urlConnection.setConnectTimeout((int) httpRequest.getConnectTimeout());
        urlConnection.setReadTimeout((int) httpRequest.getReadTimeout());

        // 设置因该产生的cookie，如果存在
        String cookie = null;
        // Cookies are looked up by URL and request class name in HttpCookie, which httpConnect
        // fills after each accepted response head.
        Object obj = HttpCookie.getRequestCookies(httpRequest.getUrl(), httpRequest.getClass().getSimpleName());
        if (obj != null) {
            cookie = obj.toString();
        }
        LoginSession loginSession = HttpCookie.getLoginSession();
        // The current login session is attached to the request again on every attempt.
        httpRequest.setLoginSession(loginSession);

        PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  " + httpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  正在设置cookie:"
                + (cookie != null));

        PALog.i(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  " + httpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  当前LoginSession详情:"
                + loginSession);

        urlConnection.setRequestProperty("Cookie", cookie);
        urlConnection.setRequestProperty("connection", "keep-alive");
        urlConnection.setRequestProperty("Accept-Language", "zh-CN");
        urlConnection.setRequestProperty("Charset", "UTF-8");

        // 特殊情况需要的请求参数的执行，如果没有特殊请求参数请忽视
        httpRequest.onPreExecute(urlConnection);

        // The map's headers are set after the fixed ones and after the onPreExecute(urlConnection)
        // hook. setRequestProperty replaces earlier values, so the map wins for any shared name,
        // for example its own Accept-Language. byte[] values are decoded with the platform default
        // charset; other values use their string form, so a null value is sent as "null".
        HashMap<String, Object> header = httpRequest.getHeaderMap();
        if (header != null) {
            Iterator<String> iter = header.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                obj = header.get(key);
                String value = "";
                if (obj instanceof byte[]) {
                    value = new String((byte[]) obj);
                } else {
                    value = obj + "";
                }
                urlConnection.setRequestProperty(key, value);
            }
        }

        // Runs last, so these headers are added on top of everything set above.
        setGeneralHttpProperty();
    }

    private void setGeneralHttpProperty() {
        // addRequestProperty appends instead of replacing. If the hook or the header map already
        // set User-Agent, the connection carries both values.
        urlConnection.addRequestProperty("User-Agent", ApplicationUtil.getAppInfo());
        urlConnection.addRequestProperty("rymsdkversion", "20141130");

    }

    /**
     * 请求参数设置，POST请求写入请求体，否则按GET请求处理<br>
     *
     * @param httpRequest
     * @throws Exception
     */
    private void handleParam(HttpRequest httpRequest) throws Exception {

        // Must run before connect(). The method and doOutput can only be changed before the
        // connection is made, and getOutputStream below connects implicitly.
        if ("POST".equals(httpRequest.getRequestMethod())) {
            PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST 正在设置参数", PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(mHttpRequest));
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");

            PrintStream send = null;
            OutputStream os = null;
            Object paramData = httpRequest.getParamData();

            // 空参数
            if (paramData == null) {
                // A POST with null paramData sends no body and returns before the completion log.
                return;
            }

            if (paramData instanceof byte[]) {// 二进制数据

                byte[] dataByte = (byte[]) paramData;
                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST paramData 二进制数据的长度是："
                        + dataByte.length, PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));

                // Binary data is written as is, without going through DesecUtil.
                os = new DataOutputStream(urlConnection.getOutputStream());
                os.write(dataByte, 0, dataByte.length);
                os.flush();
                os.close();
            } else if (paramData instanceof JSONObject) { // JSON格式

                JSONObject obj = (JSONObject) paramData;
                String jsonStr = obj.toString();
                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST JsonParam :" + jsonStr,
                        PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));

                send = new PrintStream(urlConnection.getOutputStream());
                String param = jsonStr;
                // JSON and map bodies both pass through DesecUtil.compressByteArrary with the
                // request. The returned string is printed with the platform default charset.
                param = DesecUtil.compressByteArrary(param, httpRequest);
                send.print(param);
                send.close();
            } else if (paramData instanceof HashMap) { // Map格式传值

                // The map is encoded by HttpHelper in the same parameter form used for URLs.
                String mapParam = HttpHelper.getRequestURLParam(paramData);
                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST mapParam :" + mapParam,
                        PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
                send = new PrintStream(urlConnection.getOutputStream());
                String param = mapParam;
                param = DesecUtil.compressByteArrary(param, httpRequest);
                send.print(param);
                send.close();
            } else if (paramData instanceof HttpWriteParamCallback) {

                ((HttpWriteParamCallback) paramData).writeParam(urlConnection);

                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST paramData 自定义格式  ",
                        PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
            }
            // 其他类型直接输出
            else {

                send = new PrintStream(urlConnection.getOutputStream());
                // Any other type is written as its string form; getParamData is read again here
                // and in the log below.
                send.print(httpRequest.getParamData());
                send.close();
                PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST paramData ："
                        + httpRequest.getParamData(), PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
            }

            PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleParam  POST 设置参数完毕", PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(mHttpRequest));
        } else {
            PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " HttpThread  本次请求是GET", PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(mHttpRequest));
            // GET sends no body; its parameters were already put into the URL by openConnection.
            urlConnection.setRequestMethod("GET");
        }
    }

    /**
     * 对Http头的分析，状态码的确定。<br>
     *
     * @return boolean 状态码为200或206时返回true
     * @throws Exception 状态码为其他值时抛出
     */
    private boolean handleResponseHead() throws Exception {

        int reponseCode = urlConnection.getResponseCode();

        PALog.d(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleResponseHead reponseCode = " + reponseCode,
                PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(mHttpRequest));
        // Only 200 and 206 count as success, and 416, which answers only a Range request, goes to
        // the request that sent the range. Every other status, including other 2xx codes and
        // redirects that were not followed, disconnects and throws.
        if (reponseCode == HttpURLConnection.HTTP_OK || reponseCode == HttpURLConnection.HTTP_PARTIAL
                || reponseCode == 416) {

            return true;
        } else {
            // For a rejected code, the error body is read only for the log. The connection is then
            // closed and the exception is thrown; httpConnect rethrows it and run turns it into
            // postHttpError, so these codes are never retried.
            String responseMessage = urlConnection.getResponseMessage();
            InputStream errorInputStream = urlConnection.getErrorStream();

            String errorMsg = "";
            if (errorInputStream != null) {
                errorMsg = Tools.inputStream2String(urlConnection.getErrorStream());
            }

            PALog.e(TAG, "httpFrame  " + mHttpRequest.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() + " handleResponseHead reponseCode = " + reponseCode
                    + "   responseMessage:" + responseMessage + "  errorMsg:" + errorMsg, PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(mHttpRequest));
            urlConnection.disconnect();
            throw new Exception("网络请求错误");
        }
    }

    /**
     * 处理响应数据<br>
     *
     * @param httpRequest
     * @return HttpResponse
     * @throws Exception
     */
    private HttpResponse handleResponseData(HttpRequest httpRequest) throws Exception {

        // Parsing is left to the request, which reads the still-open connection and sets the state
        // code. A state code of 0 stops the retry loop and makes onPostExecute report success.
        return httpRequest.onDoingExecute(urlConnection);
    }

}
