package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.GroupMemberContact;

import java.util.List;

/**
 * 群成员回调接口
 *
 */
public interface GroupMemberListener {
	/**
	 * 成功返回是调用
	 * @param type 请求类型
	 * @param groupMember 群组成员对象
	 */
	public void onExecuteSuccess(int type, GroupMemberContact groupMember);

	/**
	 * 成功返回是调用
	 * @param type 请求类型
	 * @param groupMembers 群组成员对象集合
	 */
	public void onExecuteSuccess(int type, List<GroupMemberContact> groupMembers);
	
	/**
	 * 失败时调用
	 * @param type 请求类型
	 * @param errorCode 错误码
	 */
	public void onExecuteError(int type, int errorCode);


}
