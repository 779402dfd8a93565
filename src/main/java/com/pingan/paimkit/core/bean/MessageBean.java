/*
 * Base message type that carries only an integer type code. The MESSAGE_DATA constants are the
 * codes that BaseManager and BaseProcessor switch on when packing, unpacking and dispatching.
 */
package com.pingan.paimkit.core.bean;

public class MessageBean {

    public static final int MESSAGE_DATA_DEFAULT = 0;
    public static final int MESSAGE_DATA_COMMAND = 1;
    public static final int MESSAGE_DATA_STR = 2;
    public static final int MESSAGE_DATA_PACKAGE = 3;
    public static final int MESSAGE_DATA_SEND_PACKAGE = 4;
    public static final int MESSAGE_DATA_RECEIVE_PACKAGE = 5;
    public static final int MESSAGE_DATA_EVENT = 6;
    public static final int MESSAGE_DATA_OTHER = 100;

    private int mType;

    public MessageBean(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    protected void setType(int type) {
        this.mType = type;

    }

    /**
     * Equality uses only the runtime class and the type code, so two beans of the same class and
     * type are equal whatever they carry. hashCode returns the type code to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }

        if (getClass() != o.getClass()) {
            return false;
        }
        MessageBean msg = (MessageBean) o;
        if (this.mType == msg.getType()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mType;
    }
}
