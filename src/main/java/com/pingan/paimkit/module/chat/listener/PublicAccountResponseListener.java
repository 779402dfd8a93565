package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.PublicAccountContact;

import java.util.List;

/**
 * Types 0 and 1 mean different things in PublicAccountListener, so a type value is only meaningful
 * together with the listener that receives it.
 */
public interface PublicAccountResponseListener {


	/**
	 * 查询公众号列表
	 */
	public static final int PUBLICACCOUNT_FUNCTIONLIST = 0;

	/**
	 * 公众号搜索
	 */
	public static final int PUBLICACCOUNT_SEARCH = 1;

    /**
     * 公众号服务相册
     */
    public static final int PUBLICACCOUNT_INFO = 2;

    /**
     * 执行成功时调用
     * @param type 请求类型
     * @param publicAccountContactList 公众号列表
     */
	public void onExecuteSuccess(int type, List<PublicAccountContact> publicAccountContactList);

	/**
	 * 执行失败时调用
	 * @param type 请求类型
	 * @param errorCode 错误码
	 */
	public void onExecuteError(int type, int errorCode);

}
