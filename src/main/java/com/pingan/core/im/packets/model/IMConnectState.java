/*
 * Records the outcome of an IM connection attempt (type, code, message) together with wall-clock
 * timestamps for three phases: socket creation, session login and access-token login. Each phase
 * has a no-argument begin method and a no-argument end method that read
 * System.currentTimeMillis(). A matching getter derives the elapsed milliseconds from each pair.
 * The object crosses process boundaries as a Parcelable, where readFromParcel must consume fields
 * in exactly the order writeToParcel emits them; it is also Serializable.
 */
package com.pingan.core.im.packets.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IMConnectState implements Parcelable, Serializable {

    private static final long serialVersionUID = 6530202714373074534L;

    private int               type;

    private int               code;

    /**
     * Each stamp stays 0 until its no-argument setter runs, and the duration getters treat that 0
     * like any other time.
     */
    private long              createSocketTimeStampBegin = 0l;
    private long              createSocketTimeStampEnd   = 0l;
    private long              loginSessionBegin          = 0l;
    private long              loginSessionEnd            = 0l;
    private long              loginAccesstokenBegin      = 0l;
    private long              loginAccesstokenEnd        = 0l;

    private String            msg;

    public IMConnectState() {
    }

    /**
     * Rebuilds the state from a parcel; CREATOR uses this constructor.
     */
    public IMConnectState(Parcel in) {
        readFromParcel(in);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Takes no value and reads the clock instead, so calling it again overwrites the earlier
     * start.
     */
    public void setCreateSocketTimeStampBegin() {
        createSocketTimeStampBegin = System.currentTimeMillis();
    }

    public long getCreateSocketTimeStampBegin() {
        return createSocketTimeStampBegin;
    }

    public void setCreateSocketTimeStampEnd() {
        createSocketTimeStampEnd = System.currentTimeMillis();
    }

    public long getCreateSocketTimeStampEnd() {
        return createSocketTimeStampEnd;
    }

    /**
     * 创建长连接的时间
     */
    public long getCreateSocketTime() {
        // Negative differences clamp to 0: with begin stamped at 5000 and end still 0, 0 - 5000
        // gives -5000 and 0 is returned.
        long time = createSocketTimeStampEnd - createSocketTimeStampBegin;
        return time < 0 ? 0 : time;
    }

    public void setLoginSessionBegin() {
        loginSessionBegin = System.currentTimeMillis();
    }

    public long getLoginSessionBegin() {
        return loginSessionBegin;
    }

    public void setLoginSessionEnd() {
        loginSessionEnd = System.currentTimeMillis();
    }

    public long getLoginSessionEnd() {
        return loginSessionEnd;
    }

    /**
     * Session登录的时间
     */
    public long getLoginSessionTime() {
        // Clamps the same way as getCreateSocketTime, so an end stamp still at 0 after the begin
        // was taken yields 0.
        long time = loginSessionEnd - loginSessionBegin;
        return time < 0 ? 0 : time;
    }

    public void setLoginAccesstokenBegin() {
        loginAccesstokenBegin = System.currentTimeMillis();
    }

    public long getLoginAccesstokenBegin() {
        return loginAccesstokenBegin;
    }

    public void setLoginAccesstokenEnd() {
        loginAccesstokenEnd = System.currentTimeMillis();
    }

    public long getLoginAccesstokenEnd() {
        return loginAccesstokenEnd;
    }

    /**
     * accesstoken 登录的时间
     */
    public long getLoginAccesstokenTime() {
        // Clamps negative differences to 0, like the other two duration getters.
        long time = loginAccesstokenEnd - loginAccesstokenBegin;
        return time < 0 ? 0 : time;
    }

    public static final Creator<IMConnectState> CREATOR = new Creator<IMConnectState>() {
        @Override
        public IMConnectState createFromParcel(Parcel in) {
            return new IMConnectState(in);
        }

        @Override
        public IMConnectState[] newArray(int size) {
            return new IMConnectState[size];
        }
    };

    /**
     * Reads two ints, six longs and one string. The sequence must match writeToParcel field for
     * field, or values land in the wrong fields.
     */
    public void readFromParcel(Parcel in) {
        type = in.readInt();
        code = in.readInt();
        createSocketTimeStampBegin = in.readLong();
        createSocketTimeStampEnd = in.readLong();
        loginSessionBegin = in.readLong();
        loginSessionEnd = in.readLong();
        loginAccesstokenBegin = in.readLong();
        loginAccesstokenEnd = in.readLong();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract readFromParcel depends on: type, code, the six stamps
        // in begin/end pairs, then msg.
        dest.writeInt(type);
        dest.writeInt(code);
        dest.writeLong(createSocketTimeStampBegin);
        dest.writeLong(createSocketTimeStampEnd);
        dest.writeLong(loginSessionBegin);
        dest.writeLong(loginSessionEnd);
        dest.writeLong(loginAccesstokenBegin);
        dest.writeLong(loginAccesstokenEnd);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // msg is left out of this text.
        return "IMConnectState [type=" + type + ", code=" + code + ", createSocketTimeStampBegin="
                + createSocketTimeStampBegin + ", createSocketTimeStampEnd=" + createSocketTimeStampEnd + ", loginSessionBegin="
                + loginSessionBegin + ", loginSessionEnd=" + loginSessionEnd + ", loginAccesstokenBegin=" + loginAccesstokenBegin
                + ", loginAccesstokenEnd=" + loginAccesstokenEnd + "]";
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
