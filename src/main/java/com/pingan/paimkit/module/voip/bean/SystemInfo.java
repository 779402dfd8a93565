/*
 * Holds the SIP server, realm, ports and system name for a VoIP system, filled from the systemInfo
 * JSON object by parseData.
 */
package com.pingan.paimkit.module.voip.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class SystemInfo implements Serializable{
    public String realm;
    public String sipServer;
    public String tServer;
    /**
     * Ports are kept as strings; optString reads a numeric JSON value such as 5060 as "5060".
     */
    public String sipServerPort;
    public String systemName;
    public String tServerPort;
    public String systemId;


    /**
     * Absent keys become empty strings through optString, so no field is null after parsing; the
     * key set mirrors what ExtenssionData.toJson writes.
     */
    public static SystemInfo parseData(JSONObject jsonObject) {
        SystemInfo systemInfo = new SystemInfo();
        systemInfo.realm = jsonObject.optString("realm");
        systemInfo.sipServer = jsonObject.optString("sipServer");
        systemInfo.sipServerPort = jsonObject.optString("sipServerPort");
        systemInfo.tServer = jsonObject.optString("tServer");
        systemInfo.systemName = jsonObject.optString("systemName");
        systemInfo.tServerPort = jsonObject.optString("tServerPort");
        systemInfo.systemId = jsonObject.optString("systemId");
        return systemInfo;
    }

    @Override
    public String toString(){
        return "SystemInfo{" +
                "realm='" + realm + '\'' +
                ", sipServer='" + sipServer + '\'' +
                ", tServer='" + tServer + '\'' +
                ", sipServerPort='" + sipServerPort + '\'' +
                ", systemName='" + systemName + '\'' +
                ", tServerPort='" + tServerPort + '\'' +
                ", systemId='" + systemId + '\'' +
                '}';
    }
}
