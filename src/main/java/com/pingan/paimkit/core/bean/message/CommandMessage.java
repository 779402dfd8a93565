/*
 * Carries a command code (add, update, delete or none), the object it applies to and an optional
 * update value, built on MessageBean with 1 passed to its constructor by both constructors.
 * Equality first defers to MessageBean, then compares the command code and the data object; the
 * update value plays no part in it.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

public final class CommandMessage extends MessageBean {

    
    //命令类型
    /**
     * 新增命令
     */
    public final static int COMMAND_ADD = 1;
    /**
     * 更新命令
     */
    public final static int COMMAND_UPDATE = 2;
    
    /**
     * 删除命令
     */
    public final static int COMMAND_DEL = 3;
    
    public final static int COMMAND_NONE = 4;
    
    private int mCommandType;
    private Object mObject;
    /**
     * Set only by the three-argument constructor, so it stays null otherwise.
     */
    private Object mUpdate;
    
    public CommandMessage(int cmd,Object object){
        super(1);
        this.mCommandType = cmd;
        this.mObject = object;
    }

    public CommandMessage(int cmd,Object object,Object isUpdate){
        super(1);
        this.mCommandType = cmd;
        this.mObject = object;
        this.mUpdate = isUpdate;
    }
    
    
    public  int getCommandType(){
        return mCommandType;
    }
    
    public  Object getDataObject(){
        return mObject;
    }
    
    public Object getmUpdate() {
        return mUpdate;
    }
    
    @Override
    public boolean equals(Object o) {
        if(!super.equals(o)){
            return false;
        }
       
        // Reached only after MessageBean.equals has accepted o.
        CommandMessage msg = (CommandMessage) o;
        
        if(this.mCommandType != msg.getCommandType()){
            return false;
        }
        
        // Null data matches only null data: two COMMAND_DEL messages with null objects are equal,
        // while null against a non-null object is not.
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
