/*
 * Mutable event value passed to the posting classes. The three int codes are set at construction,
 * and only the data type and payload can change afterwards.
 */
package com.pingan.paimkit.core.bean;

/**
 * 总线上传递的事件：事件类型（0 收发，1 普通，2 通知，3 同步返回）、模块类型、数据类型与数据
 */
public class PackageEventMessage {

    private int mEventType;
    private int mModuleType;
    private int mDataType;
    private Object mData;

    public PackageEventMessage(int eventType, int moduleType, int dataType, Object data) {
        mEventType = eventType;
        mModuleType = moduleType;
        mDataType = dataType;
        mData = data;
    }

    public int getEventType() {
        return mEventType;
    }

    public int getModuleType() {
        return mModuleType;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString, so a large payload makes a long log
        // line.
        return "PackageEventMessage[eventType=" + mEventType + ", moduleType=" + mModuleType + ", dataType="
                + mDataType + ", data=" + mData + "]";
    }
}
