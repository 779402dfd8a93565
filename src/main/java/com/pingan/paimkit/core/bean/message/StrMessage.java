/*
 * Holds a single string under MessageBean, passing 2 to its constructor, and compares messages by
 * that string once MessageBean equality holds.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

public class StrMessage extends MessageBean {
    
    
    private String mJsonString;
    
    public StrMessage(String jString){
        super(2);
        this.mJsonString = jString;
    }
    
    public String getString() {
        return mJsonString;
    }
    
    @Override
    public boolean equals(Object o) {
        if(!super.equals(o)){
            return false;
        }

        StrMessage msg = (StrMessage) o;
        
        // Null and empty count as the same: a message built with null equals one built with "",
        // but "a" matches only "a".
        if(!isEmptyString(this.mJsonString)){
            if(!this.mJsonString.equals(msg.getString()) ){
                return false;
            }
        }else{
            if(!isEmptyString(msg.getString())) return false; 
        }
        
        return true;
    }
    
    
    private boolean isEmptyString(String str){
        if(str == null || str.length() == 0)
            return true;
        
        return false;
    }
    
}
