/*
 * Error value for login and logout outcomes: it adds four fixed error codes to BaseErrorBean. Each
 * constructor passes its arguments straight to the matching superclass constructor.
 */
package com.pingan.paimkit.module.login.bean;

import com.pingan.paimkit.common.bean.BaseErrorBean;

public class LoginErrorBean extends BaseErrorBean {

    public static final int NECESSARY_PARAM_IS_NULL = 10000;

    public static final int TOKEN_IS_ERROR = 10001;

    public static final int PARSE_DATA_ERROR = 10002;

    public static final int SERVER_ERROR = 10003;

    public LoginErrorBean(int mErrorCode, String mErrorMassage, Object mObje) {
        super(mErrorCode, mErrorMassage, mObje);
    }

    public LoginErrorBean(int mErrorCode) {
        super(mErrorCode);
    }

    public LoginErrorBean(int mErrorCode, String mErrorMassage) {
        super(mErrorCode, mErrorMassage);
    }
}
