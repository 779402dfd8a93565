/*
 * Holds the outcome of a contact operation as an integer code and a message, with 200 and 500
 * given as the success and error codes; the no-argument constructor leaves the code at 0 and the
 * message null until the setters fill them.
 */
package com.pingan.paimkit.module.contact.bean;

public class ContactProcessResult {
    
    public static final int PROCESS_SUCCESS = 200;
    public static final int PROCESS_ERROR = 500;
    
    private int mResultCode;
    private String mMassage;
    
    public ContactProcessResult() {
        
    }

    public ContactProcessResult(int mResultCode, String mMassage) {
        super();
        this.mResultCode = mResultCode;
        this.mMassage = mMassage;
    }

    public int getmResultCode() {
        return mResultCode;
    }

    public void setmResultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }

    public String getmMassage() {
        return mMassage;
    }

    public void setmMassage(String mMassage) {
        this.mMassage = mMassage;
    }

    @Override
    public String toString() {
        return "ContactProcessResultBean [mResultCode=" + mResultCode + ", mMassage=" + mMassage + "]";
    }

}
