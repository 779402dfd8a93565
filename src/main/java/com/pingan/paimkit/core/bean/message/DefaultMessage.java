/*
 * Wraps one arbitrary object under MessageBean, passing 0 to its constructor; two messages are
 * equal when MessageBean.equals agrees and both objects are null or equal by equals.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

public class DefaultMessage extends MessageBean {

    private Object mObject;
    
    public DefaultMessage(Object object){
        super(0);
        this.mObject = object;
    }
    
    
    public Object getObject() {
        return mObject;
    }
    
    @Override
    public boolean equals(Object o) {
        if(!super.equals(o)){
            return false;
        }
        
        // The cast relies on MessageBean.equals having passed first.
        DefaultMessage msg = (DefaultMessage) o;
        if(this.mObject == null && msg.getObject() != null) return false;
        if(this.mObject == null) return true;
        if(!this.mObject.equals(msg.getObject()) ) return false;
        
        return true;
    }
    
    
}
