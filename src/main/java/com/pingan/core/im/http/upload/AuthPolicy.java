/*
 * Static upload helpers: deriving a storage bucket name from a download host, and fetching the
 * default upload token when no callback supplies one.
 */
package com.pingan.core.im.http.upload;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.utils.PATokenManager;

import java.net.URL;
import java.util.HashMap;

/**
 * 上传授权：七牛空间名与默认令牌
 */
public class AuthPolicy {

    /**
     * 七牛下载域名的第一段即空间名，如 http://bucket.qiniudn.com 得到 bucket
     */
    public static String getBucketName(String etc) {
        try {
            String host = new URL(etc).getHost();
            // A host with no dot makes indexOf return -1 and substring throw; that error, like a
            // malformed URL, returns the input unchanged.
            return host.substring(0, host.indexOf('.'));
        } catch (Exception e) {
            return etc;
        }
    }

    /**
     * 没有令牌回调时使用的上传令牌：公共文件的上传令牌
     */
    public static HashMap<String, String> getDefaultToken() {
        PATokenManager.Token token = PATokenManager.getInstance().getTokenByIQ(
                PATokenManager.Token.OPERATION_TYPE_UPLOAD, true, PATokenManager.Token.UPLOAD_FILE_TYPE_OTHER,
                PATokenManager.Token.UPLOAD_BIZ_TYPE_COMM, null, null);
        // When no token is available, this returns null; otherwise the token is turned into a map
        // for the current username.
        return token == null ? null : token.getTokenMap(IMClientConfig.getInstance().getUsername());
    }
}
