/*
 * Holds one extension's credentials and builds them from the nested JSON object that
 * ExtenssionData.parseJson passes in.
 */
package com.pingan.paimkit.module.voip.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtenssionInfo implements Serializable {
    public String extensionNumber;
    public String password;
    public String userName;
    public String systemId;
    public String tokenKey;


    /**
     * optString turns each absent key into an empty string rather than null, so these fields are
     * never null after parsing; a null jsonObject throws a NullPointerException. The keys match
     * those written by ExtenssionData.toJson.
     */
    public static ExtenssionInfo parseData(JSONObject jsonObject) {
        ExtenssionInfo extenssionInfo = new ExtenssionInfo();
        extenssionInfo.extensionNumber = jsonObject.optString("extensionNumber");
        extenssionInfo.password = jsonObject.optString("password");
        extenssionInfo.userName = jsonObject.optString("userName");
        extenssionInfo.systemId = jsonObject.optString("systemId");
        extenssionInfo.tokenKey = jsonObject.optString("tokenKey");
        return extenssionInfo;
    }

    @Override
    public String toString(){
        return "ExtenssionInfo{" +
                "extensionNumber='" + extensionNumber + '\'' +
                ", password='" + password + '\'' +
                ", userName='" + userName + '\'' +
                ", systemId='" + systemId + '\'' +
                ", tokenKey='" + tokenKey + '\'' +
                '}';
    }
}
