/*
 * Gives each group operation an int code and defines the callback a caller implements to learn how
 * it ended. The code passed to onExecuteSuccess or onExecuteError names the operation being
 * reported, and a failure also carries a ChatProcessResult. Codes run from 0 to 17, leave 1 unused
 * and keep -1 as the error default, so a new operation needs a value none of these take.
 */
package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.ChatProcessResult;

/**
 * Implementers get one of the constants below as type, so a switch on it picks which group
 * operation the result belongs to.
 */
public interface GroupListener {

	/**
	 * 错误默认值
	 */
	public static final int GROUP_ERROR_VALUE = -1;
	
	/**
	 * 创建群
	 */
	public static final int GROUP_CREATE_GROUP = 0;

	

	/**
	 * 邀请成员
	 */
	public static final int GROUP_INVITE_MEMBER = 2;
	
	/**
	 * 被群主请回群
	 */
	public static final int GROUP_JOIN_GROUP = 3;
	
	/**
	 * 群主踢出群
	 */
	public static final int GROUP_KICK_MEMBER = 4;

	/**
	 * 主动退群
	 */
	public static final int GROUP_EXIT_GROUP = 5;
	
	/**
	 * 修改群名称
	 */
	public static final int GROUP_UPDATE_GROUPNAME = 6;
	
	/**
	 * 修改自己在群内的昵称
	 */
	public static final int GROUP_UPDATE_MEMBER_NICKNAME = 7;
	
	/**
	 * 修改群头像
	 */
	public static final int GROUP_UPDATE_HEADIMAGE = 8;

	/**
	 * 群消息是否提示
	 */
	public static final int GROUP_UPDATE_NEWMSGNOTIFY = 9;
	
	/**
	 * 根据groupID保存GroupItem
	 */
	public static final int GROUP_SAVEGROUP = 10;
	
	/**
	 * 根据groupID查询所有群成员
	 */
	public static final int GROUP_GETMEMBERINFO_BYGROUPID = 11;
	
	/**
	 * 根据version查询群列表和信息
	 */
	public static final int GROUP_GETGROUPLIST = 12;
	
	/**
	 * 根据version查询群组信息和成员信息
	 */
	public static final int GROUP_GETGROUPANDMEMBERINFO = 13;
	
	/**
	 * 解散群
	 */
	public static final int GROUP_DELETEGROUPFROMCONTACT = 14;
	
	/**
	 * 一次性获取本地群设置信息
	 */
	public static final int GROUP_GETGROUPSETTINGINFO = 15;
	
	/**
	 * 获取群组版本
	 */
	public static final int GROUP_GETGROUPVERSION = 16;
	/**
	 * 更新本地数据库中群的活跃度和头像
	 */
	public static final int GROUP_ACTIVE_DATA = 17;
	/**
	 * 成功时调用
	 * @param type 请求类型
	 */
	public void onExecuteSuccess(int type);
	/**
	 * 失败时调用
	 * @param type 请求类型
	 * @param errorModel 错误信息
	 */
	public void onExecuteError(int type, ChatProcessResult errorModel);

}
