/*
 * Uploads and downloads the media files attached to live-chat messages over the shared HTTP
 * connector, and reports progress and outcome. uploadFile picks a file type from the message flag
 * and sends an upload request whose listener writes the returned URL into the message;
 * httpDownFile picks a cache folder on a pool thread and sends a download request whose listener
 * stores the local path. Both listeners report to the caller's LiveUploadListener and set the
 * message's upload state. Progress per message id is kept in static maps shared by all instances,
 * where UI code can register a ProgressNotifyListener and read the last value.
 */
package com.pingan.paimkit.module.liveroom.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.download.HttpDownloadRequest;
import com.pingan.core.im.http.download.HttpDownloadResponse;
import com.pingan.core.im.http.listener.HttpProgressListener;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.http.upload.HttpUploadResponse;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.FileKitUtil;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.liveSession.LiveSession;
import com.pingan.paimkit.module.liveroom.manager.PMLiveChatManager;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class LiveMsgUploadOrDownload {

    private PMLiveChatManager liveChatManager;

    public LiveMsgUploadOrDownload() {

    }

    public LiveMsgUploadOrDownload(PMLiveChatManager liveChatManager) {
        this.liveChatManager = liveChatManager;
    }

    /**
     * Static, so a listener registered by message id sees progress from any instance's upload;
     * entries stay until removeListener is called, since nothing else here removes them.
     */
    private static ConcurrentHashMap<String, ProgressNotifyListener> mListenerMap = new ConcurrentHashMap<String, LiveMsgUploadOrDownload.ProgressNotifyListener>();

    /**
     * Built on the main looper and passed to each upload and download request.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
    };
    /**
     * Last reported progress per message id, written by each onProgress call and removed only by
     * removeProgress.
     */
    private static ConcurrentHashMap<String, Float> mProgressMap = new ConcurrentHashMap<String, Float>();

    public static void removeProgress(String msgId) {
        if (mProgressMap.containsKey(msgId)) {
            mProgressMap.remove(msgId);
        }
    }

    public static float getCurrentProgress(String msgId) {
        if (mProgressMap.containsKey(msgId)) {
            return mProgressMap.get(msgId);
        }
        // Ids with no recorded progress, such as uploads that have not reported yet, give 0.
        return 0;
    }

    public static void addProgressListener(String msgId, ProgressNotifyListener listener) {
        // A later call with the same id replaces the earlier listener; only one listener per
        // message is kept.
        mListenerMap.put(msgId, listener);
    }

    public static void removeListener(String msgId) {
        if (mListenerMap.containsKey(msgId)) {
            mListenerMap.remove(msgId);
        }
    }

    public void uploadFile(final String path, int msgFlag, LiveChatBaseMessage message,
            LiveSession.LiveUploadListener liveUploadListener) {
        // Flag 3 maps to type "3", flag 1 to "1", and any other flag, including unknown ones, to
        // "2".
        String fType = "2";

        if (3 == msgFlag) {
            fType = "3"; // video
        } else if (1 == msgFlag) {
            fType = "1"; // image;
        }
        HttpUploadRequest upload = new HttpUploadRequest(PMDataManager.getInstance().getContext(), path, fType,
                "0", PATokenManager.getInstance());
        // The outcome reaches the caller only through LiveHttpUploadListener, not through a return
        // value.
        upload.setHttpListener(new LiveHttpUploadListener(message, liveUploadListener));
        upload.setHandler(handler);
        HttpConnector.sendHttpRequest(upload);
    }

    public class LiveHttpUploadListener implements HttpProgressListener {
        private LiveChatBaseMessage message;
        private LiveSession.LiveUploadListener liveUploadListener;

        public LiveHttpUploadListener(LiveChatBaseMessage message, LiveSession.LiveUploadListener liveUploadListener) {
            this.message = message;
            this.liveUploadListener = liveUploadListener;
            // Creating the listener sets upload state 2 before the request is sent, so calling
            // uploadFile marks the message at once.
            message.setIsUpload(2);
        }

        @Override
        public void onHttpFinish(HttpResponse response) {
            // State code 0 means success; the download URL then becomes both the message's url
            // path and its body, and the upload state moves from 2 to 1. Any other code sets
            // message state and upload state to -1 and calls onUploadFailed.
            if (response.getStateCode() == 0) {
                if (response instanceof HttpUploadResponse) {
                    HttpUploadResponse uploadResponse = (HttpUploadResponse) response;
                    String neturl = uploadResponse.getDownloadUrl();
                    message.setIsUpload(1);
                    message.setUrlPath(neturl);
                    message.setBody(neturl); // 消息体存储文件URL
                    liveUploadListener.onUploadSuccessful(message);
                }
            } else {
                message.setMsgState(-1);
                message.setIsUpload(-1);
                liveUploadListener.onUploadFailed(message);
            }
        }

        @Override
        public void onProgress(HttpRequest request, float progress, long excuteLength, long sumLength) {
            String msgId = message.getMsgId();
            ProgressNotifyListener progressNotifyListener = mListenerMap.get(msgId);
            // Progress is saved under the message id whether or not a listener is registered, so a
            // screen that registers later can read it with getCurrentProgress.
            mProgressMap.put(msgId, progress);
            if (progressNotifyListener != null) {
                progressNotifyListener.notifyProgress(msgId, progress);
            }
        }

        @Override
        public void onHttpBegin(HttpRequest request) {
            String msgId = message.getMsgId();
            ProgressNotifyListener progressNotifyListener = mListenerMap.get(msgId);
            if (progressNotifyListener != null) {
                progressNotifyListener.onBeginUpload();
            }
        }
    }

    public interface ProgressNotifyListener {
        public void notifyProgress(String msgId, float progress);
        public void onBeginUpload();
    }

    /**
     * @param path   下载url
     * @param msgFlag 消息类型
     */
    public void httpDownFile(final String path, int msgFlag, final LiveChatBaseMessage baseChatMessage,
            final LiveSession.LiveUploadListener liveUploadListener) {

        // Folder choice and request setup run on ThreadPools.THREAD_POOL_EXECUTOR, off the
        // caller's thread; msgFlag can be read inside because it is never reassigned.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // Flag 3 chooses the video cache, flag 1 the image cache, any other flag the
                // record cache.
                String filePath = FileKitUtil.RESOURCE_USER_RECORD_CACHE_PATH;
                if (3 == msgFlag) {
                    filePath = FileKitUtil.RESOURCE_USER_VIDEO_CACHE_PATH;
                } else if (1 == msgFlag) {
                    filePath = FileKitUtil.RESOURCE_USER_IMAGE_CACHE_PATH;
                }
                // When the chosen folder is empty or the root path was never set, the root is
                // recomputed from app storage and stored in ROOT_PATH for later calls, and files
                // go to a temp folder under the user name, created with mkdirs first.
                if (TextUtils.isEmpty(filePath) || FileKitUtil.ROOT_PATH == null) {
                    FileKitUtil.ROOT_PATH = FileKitUtil.getAppStorageDir(PMDataManager.getInstance().getContext());
                    filePath = FileKitUtil.ROOT_PATH + File.separator
                            + PMDataManager.getInstance().getUsername() + File.separator + "temp";
                    new File(filePath).mkdirs();
                }
                HttpDownloadRequest upload = new HttpDownloadRequest(PMDataManager.getInstance().getContext(),
                        path, filePath, PATokenManager.getInstance());
                upload.setHttpListener(new LiveMsgUploadOrDownload.DownloadHttpSimpleListener(
                        baseChatMessage, liveUploadListener));
                upload.setHandler(handler);
                HttpConnector.sendHttpRequest(upload);
                return null;
            }
        }
                .executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }

    public class DownloadHttpSimpleListener implements HttpSimpleListener {
        private LiveChatBaseMessage message;
        private LiveSession.LiveUploadListener liveUploadListener;

        public DownloadHttpSimpleListener(LiveChatBaseMessage message, LiveSession.LiveUploadListener liveUploadListener) {
            this.message = message;
            this.liveUploadListener = liveUploadListener;
        }

        @Override
        public void onHttpFinish(HttpResponse response) {
            // Success needs both state code 0 and a download response; otherwise the message gets
            // state -1 and the failure callback, the same as a failed upload.
            if (response.getStateCode() == 0 && response instanceof HttpDownloadResponse) {
                HttpDownloadResponse downloadResponse = (HttpDownloadResponse) response;
                String localPath = downloadResponse.getFilePath();
                message.setLocalPath(localPath);
                // Upload state 3 is kept as it is; any other state becomes 1 after a successful
                // download.
                if (message.getIsUpload() != 3) {
                    message.setIsUpload(1);
                }

                liveUploadListener.onUploadSuccessful(message);
            } else {
                message.setMsgState(-1);
                message.setIsUpload(-1);
                liveUploadListener.onUploadFailed(message);
            }
        }
    }
}
