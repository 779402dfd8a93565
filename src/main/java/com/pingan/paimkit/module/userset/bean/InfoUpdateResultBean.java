/*
 * Holds the outcome of a user-info update or fetch as a result code and a message, together with
 * the result codes the user-settings code compares against.
 */
package com.pingan.paimkit.module.userset.bean;

public class InfoUpdateResultBean {

	/**
	 * Only UPDATE_SUCCESS triggers the change notification in PMUserSetManager; every other code
	 * is treated as a failure there.
	 */
	public static final int UPDATE_SUCCESS = 200;
	public static final int UPDATE_ERROR = 500;
	public static final int UPDATE_MOBILE_USED = 1001;
	public static final int UPDATE_MOBILE_BINDED = 1005;
	public static final int UPDATE_MOBILE_ILLEGAL = 608;
	private int mResultCode;
	private String mMassage;

	/**
	 * Leaves the code at 0 and the message null until the setters are called.
	 */
	public InfoUpdateResultBean() {

	}

	public InfoUpdateResultBean(int mResultCode, String massage) {
		this.mResultCode = mResultCode;
		mMassage = massage;
	}

	public int getmResultCode() {
		return mResultCode;
	}

	public void setmResultCode(int mResultCode) {
		this.mResultCode = mResultCode;
	}

	public String getMassage() {
		return mMassage;
	}

	public void setMassage(String massage) {
		this.mMassage = massage;
	}

	@Override
	public String toString() {
		return "InfoUpdateResultBean [mResultCode=" + mResultCode
				+ ", mMassage=" + mMassage + "]";
	}

}
