package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.GroupContact;

import java.util.List;

/**
 * 群信息操作成功监听
 *
 */
public interface GroupResponseListener {
	/**
	 * 查询群信息
	 */
	public static final int GROUP_QUERY_GROUPINFO = 0;

	/**
	 * 执行成功时调用
	 * @param type 请求类型
	 * @param groupItem 群组对象
	 */
	public void onExecuteSuccess(int type, GroupContact groupItem);

	/**
	 * 执行成功时调用
	 * @param type 请求类型
	 * @param groupList 群组列表
	 */
	public void onExecuteSuccess(int type, List<GroupContact> groupList);

	/**
	 * 执行失败时调用
	 * @param type 请求类型
	 * @param errorCode 错误码
	 */
	public void onExecuteError(int type, int errorCode);
}
