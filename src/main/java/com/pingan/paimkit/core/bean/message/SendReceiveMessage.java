/*
 * Pairs a data object with an integer index and sets its MessageBean type to 4 or 5 depending on
 * the isSendReceive flag. Equality requires MessageBean equality, the same index, and data that is
 * equal or null on both sides.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

import java.util.Random;

public class SendReceiveMessage extends MessageBean {
    
    private Object mObject;
    private int mIndexID;
    
    public SendReceiveMessage(int indexID,boolean isSendReceive,Object data) {
        super(4);
        // The type starts at 4 from super; a false flag switches it to 5, so new
        // SendReceiveMessage(7, false, x) has type 5 and index 7.
        if(!isSendReceive){
            this.setType(5);
        }
        // An index of 0 is replaced with a random int, which may be negative.
        if(indexID == 0){
            Random random = new Random();
            indexID = random.nextInt();
        }
        this.mIndexID = indexID;
        this.mObject = data;
        
    }
    
    public  int getIndexID() {
        return mIndexID;
    }

    public Object getDataObject() {
        return mObject;
    }

    @Override
    public boolean equals(Object o) {
        if(!super.equals(o)){
            return false;
        }
       
        SendReceiveMessage msg = (SendReceiveMessage) o;
        
        if(this.mIndexID != msg.getIndexID()){
            return false;
        }
        
        if(this.mObject == null && msg.getDataObject() != null){
            return false;
        }
        
        if(this.mObject == null){
            return true;
        }
        
        if(!this.mObject.equals(msg.getDataObject())){
            return false;
        }
        
        return true;
    }
}
