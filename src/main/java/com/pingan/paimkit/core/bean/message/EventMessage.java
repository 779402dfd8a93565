/*
 * Describes an event by type code, numeric ID, to_jid string and payload, built on MessageBean
 * with 6 passed to its constructor by every constructor. Callers either supply an ID or get a
 * random one. The update flag defaults to true and can be changed only through the constructor
 * that takes a boolean. No equals override is defined here.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

import java.util.Random;

public class EventMessage extends MessageBean {

    // 事件类型：
    
    /**
     * 消息事件
     */
    public final static int EVENT_MSG = 1;
    
    /**
     * 消息事件Success
     */
    public final static int EVENT_MSG_SUCCESS = 2;
    
    /**
     * 消息事件failure
     */
    public final static int EVENT_MSG_FAILURE = 3;
    
    
    /**
     * 消息超时
     */
    public final static int EVENT_MSG_TIMEOUT = 4;
    
    /**
     * 登陆前事件
     */
    public final static int EVENT_LOGIN_BEFORE = 5;
    
    /**
     * 登陆后事件
     */
    public final static int EVENT_LOGIN_AFTER = 6;
    
    /**
     * 注销前事件
     */
    public final static int EVENT_LOGOUT_BEFORE = 7;
    
    /**
     * 注销后事件
     */
    public final static int EVENT_LOGOUT_AFTER = 8;
    
    /**
     * 服务状态事件
     */
    public final static int EVENT_SERVICE_STATE = 9;
    
    /**
     * 其他事件
     */
    public final static int EVENT_OTHER = 99;

    private int mEventType;
    /**
     * Drawn from Random.nextInt when not supplied, so it can be any int, negative values included.
     */
    private int mEventID;
    private String mToJID;
    private Object mData;
    /**
     * Stays true unless the boolean constructor passes false.
     */
    private boolean mIsUpdate = true;
    
    public EventMessage(int event_type, String to_jid,Object data){
        super(6);
        Random random = new Random();
        this.mEventID = random.nextInt();
        this.mEventType = event_type;
        this.mToJID = to_jid;
        this.mData = data;
    }
    
    public EventMessage(int event_type, String to_jid,Object data,boolean isUpdate){
        super(6);
        Random random = new Random();
        this.mEventID = random.nextInt();
        this.mEventType = event_type;
        this.mToJID = to_jid;
        this.mData = data;
        this.mIsUpdate = isUpdate;
    }
    
    public EventMessage(int event_type, int event_id,String to_jid,Object data){
        super(6);
        this.mEventType = event_type;
        this.mEventID = event_id;
        this.mToJID = to_jid;
        this.mData = data;
        // Zero means no ID was given: a caller passing 0 gets a fresh random ID, while any other
        // value, such as 42, is kept.
        if(event_id == 0){
            Random random = new Random();
            this.mEventID = random.nextInt();
        }
    }
    
    public int getEventType() {
        return mEventType;
    }
    
    public int getEventID() {
        return mEventID;
    }
    
    
    public String getToJID() {
        return mToJID;
    }
    
    public Object getData() {
        return mData;
    }
    
    
    public boolean ismIsUpdate() {
        return mIsUpdate;
    }
}
