package com.pingan.paimkit.module.userset.listener;

import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;

/**
 * 获取用户信息监听
 *
 */
public interface PMGetUserInfoListener {

	// 获取用户信息成功
	public final static int GET_USER_INFO_SUCCESS = 40200;
	// 获取用户信息失败
	public final static int GET_USER_INFO_ERROR = 40500;

	/**
	 * 获取用户信息
	 * 
	 */
	public void getUserInfo(InfoUpdateResultBean bean, FriendsContact friend);
}
