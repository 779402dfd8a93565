/*
 * Sends the login and logout HTTP requests, using URLs and a resource value read from PAConfig
 * when an instance is built. Login builds a JSON packet of sign, data and device fields. It turns
 * the packet into encrypted bytes with PMRSACoder.encryptLoginReq and posts them asynchronously,
 * so the result reaches the given listener. Logout posts a small JSON body synchronously and
 * returns the response.
 */
package com.pingan.paimkit.module.login.http;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.utils.DeviceUtil;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.core.im.client.http.desede.PM3DesCoder;
import com.pingan.core.im.client.http.emcrypt.PMRSACoder;

import java.util.HashMap;

public class LoginHttpManager {
    private String loginRSAUrl = PAConfig.getConfig("login_RSA_Url");

    private String loginRSAByByte = PAConfig.getConfig("login_RSA_byte_Url");

    private String logoutURL = PAConfig.getConfig("logoutURL");

    /**
     * Sent as the rs field of the login packet and as the resource field of the logout body.
     */
    private String resource = PAConfig.getConfig("RESOURCE");


    public String getLoginRSAUrl() {
        return loginRSAUrl;
    }


    public String getLogoutUrl() {
        return logoutURL;
    }


    public String getLoginRSAByByte() {
        return loginRSAByByte;
    }


    public void loginOrRegisterByByte(String token, String customId, String sourcesys,
                                      String nikeName, String timestamp, HttpSimpleListener httpSimpleListener) {
        byte[] params = createRSALoginBytePacket(token, customId, sourcesys, nikeName, timestamp);
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        // The body is binary ciphertext, not JSON, hence the octet-stream type.
        headMap.put("Content-type", "application/octet-stream");
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", loginRSAByByte, headMap,
                httpSimpleListener, 300, 100, params, null);
    }


    private byte[] createRSALoginBytePacket(String token, String customId, String sourcesys, String nikeName
            , String timestamp) {
        HttpJSONObject packetJson = new HttpJSONObject();

        // sign and data are serialized to strings before they go into the outer packet, so the
        // server sees them as JSON text inside string values, not as nested objects.
        HttpJSONObject sign = new HttpJSONObject();
        sign.put("token", token);
        sign.put("type", "01");
        packetJson.put("sign", sign.toString());

        HttpJSONObject data = new HttpJSONObject();
        data.put("customid", customId);
        data.put("name", nikeName);
        data.put("sourcesys", sourcesys);
        data.put("timestamp", timestamp);
        packetJson.put("data", data.toString());

        // The same device id fills both dc and ps.
        String deviceId = DeviceUtil.getDeviceId(PMDataManager.getInstance().getContext());
        packetJson.put("dc", deviceId);
        packetJson.put("rs", resource);
        packetJson.put("ps", deviceId);
        // Encrypts the whole packet string with PM3DesCoder.KEY_FOR_PWD as the 3DES key; the
        // returned bytes become the request body.
        return PMRSACoder.encryptLoginReq(packetJson.toString(), PM3DesCoder.KEY_FOR_PWD);
    }


    public HttpResponse logoutUser() {
        HashMap<String, Object> headMap = new HashMap<String, Object>();
        headMap.put("Content-Type", "application/json");
        HttpJSONObject param = new HttpJSONObject();
        param.put("resource", resource);
        // Synchronous request: the caller waits for the response and gets it directly instead of
        // through a listener.
        HttpResponse response = HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", logoutURL, headMap, 200, 300, param);
        return response;
    }
}
