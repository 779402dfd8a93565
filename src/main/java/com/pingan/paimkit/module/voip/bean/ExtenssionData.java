/*
 * Carries VoIP extension and SIP system settings between JSON text and objects. toJson writes the
 * single extenssionInfo, its systemInfo and callType under the keys that parseJson reads back, so
 * a round trip restores those three. The extenssionInfos list is set only by the first constructor
 * and is neither written nor read. Both methods catch any exception and return null instead.
 */
package com.pingan.paimkit.module.voip.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ExtenssionData implements Serializable {
    public List<ExtenssionInfo> extenssionInfos;
    public ExtenssionInfo extenssionInfo;
    public SystemInfo systemInfo;
    public int callType;

    public ExtenssionData(List<ExtenssionInfo> extenssionInfos, SystemInfo systemInfo) {
        this.extenssionInfos = extenssionInfos;
        this.systemInfo = systemInfo;
    }

    /**
     * Used by parseJson; leaves extenssionInfos null.
     */
    public ExtenssionData(ExtenssionInfo extenssionInfo, SystemInfo systemInfo, int callType) {
        this.extenssionInfo = extenssionInfo;
        this.systemInfo = systemInfo;
        this.callType = callType;
    }

    /**
     * Needs extenssionInfo and systemInfo to be non-null: a null one throws a NullPointerException
     * inside the try, which is printed and turns the result into null.
     */
    public String toJson() {
        String result = null;
        try {
            JSONObject extenssionJsonObject = new JSONObject();
            extenssionJsonObject.put("extensionNumber", extenssionInfo.extensionNumber);
            extenssionJsonObject.put("password", extenssionInfo.password);
            extenssionJsonObject.put("userName", extenssionInfo.userName);
            extenssionJsonObject.put("systemId", extenssionInfo.systemId);
            extenssionJsonObject.put("tokenKey", extenssionInfo.tokenKey);

            JSONObject systemInfoJsonObject = new JSONObject();
            systemInfoJsonObject.put("sipServer", systemInfo.sipServer);
            systemInfoJsonObject.put("realm", systemInfo.realm);
            systemInfoJsonObject.put("sipServerPort", systemInfo.sipServerPort);
            systemInfoJsonObject.put("tServer", systemInfo.tServer);
            systemInfoJsonObject.put("systemName", systemInfo.systemName);
            systemInfoJsonObject.put("tServerPort", systemInfo.tServerPort);
            systemInfoJsonObject.put("systemId", systemInfo.systemId);

            JSONObject jsonObject = new JSONObject();
            // The key keeps this spelling because parseJson looks up exactly "extenssionInfo".
            jsonObject.put("extenssionInfo", extenssionJsonObject);
            jsonObject.put("systemInfo", systemInfoJsonObject);
            jsonObject.put("callType", callType);
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when data is not valid JSON or lacks either nested object or an integer
     * callType, since getJSONObject and getInt throw there; missing fields inside the nested
     * objects become empty strings instead.
     */
    public static ExtenssionData parseJson(String data) {
        ExtenssionData extenssionData = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            ExtenssionInfo extenssionInfo = ExtenssionInfo.parseData(jsonObject.getJSONObject("extenssionInfo"));
            SystemInfo systemInfo = SystemInfo.parseData(jsonObject.getJSONObject("systemInfo"));
            int callType = jsonObject.getInt("callType");
            extenssionData = new ExtenssionData(extenssionInfo, systemInfo, callType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extenssionData;
    }

    @Override
    public String toString(){
        return "ExtenssionData{" +
                "extenssionInfos=" + extenssionInfos +
                ", extenssionInfo=" + extenssionInfo +
                ", systemInfo=" + systemInfo +
                '}';
    }
}
