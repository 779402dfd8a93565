/*
 * Holds an error code with an optional message and attached object; the shorter constructors pass
 * null for the parts they leave out.
 */
package com.pingan.paimkit.common.bean;

/**
 * 错误信息：错误码、描述与附带的数据
 */
public class BaseErrorBean {

    protected int mErrorCode;
    protected String mErrorMassage;
    protected Object mObje;

    public BaseErrorBean(int mErrorCode) {
        this(mErrorCode, null, null);
    }

    public BaseErrorBean(int mErrorCode, String mErrorMassage) {
        this(mErrorCode, mErrorMassage, null);
    }

    public BaseErrorBean(int mErrorCode, String mErrorMassage, Object mObje) {
        this.mErrorCode = mErrorCode;
        this.mErrorMassage = mErrorMassage;
        this.mObje = mObje;
    }

    public void setErrorMassage(String mErrorMassage) {
        this.mErrorMassage = mErrorMassage;
    }

    @Override
    public String toString() {
        // The object part is left out when it is null, so new BaseErrorBean(404, "x") prints
        // BaseErrorBean[errorCode=404, errorMassage=x]; subclasses print their own simple name.
        return getClass().getSimpleName() + "[errorCode=" + mErrorCode + ", errorMassage=" + mErrorMassage
                + (mObje == null ? "" : ", object=" + mObje) + "]";
    }
}
