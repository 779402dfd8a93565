package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.ChatProcessResult;

/**
 * No constant here uses 2, and batch attention is 3. Errors arrive as a ChatProcessResult, not a
 * bare code.
 */
public interface PublicAccountListener {

	/**
	 * 关注
	 */
	public static final int PUBLICACCOUNT_ATTENTION = 0;

	/**
	 * 取消关注
	 */
	public static final int PUBLICACCOUNT_UNSUBSCRIBE = 1;

	
	/**
	 * 批量关注
	 */
	public static final int PUBLICACCOUNT_BATCH_ATTENTION = 3;
	
	/**
	 * 执行成功调用
	 * @param type 请求类型
	 */
	public void onExecuteSuccess(int type);

	/**
	 * 请求失败调用
	 * @param type 请求类型
	 * @param errorModel 错误信息
	 */
	public void onExecuteError(int type, ChatProcessResult errorModel);

}
