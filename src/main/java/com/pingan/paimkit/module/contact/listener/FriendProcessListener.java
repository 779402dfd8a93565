package com.pingan.paimkit.module.contact.listener;

import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

import java.util.List;

/**
 * Some callers invoke these from AsyncTask.doInBackground, so they may run off the UI thread.
 * Failed queries are reported through onFinishFriend, not the query callbacks.
 */
public interface FriendProcessListener {
	
	/**
	 * （增、把好友移入黑名单，都属于好友模块操作，用于处理异常情况等）
	 *
	 * @param type
	 *            对应的操作类型
	 * @param result
	 *            result
	 */
	public void onFinishFriend(int type, ContactProcessResult result);
	
	
	/**
	 * 根据用户名查询到了对应的联系人信息
	 * 
	 * @param result
	 *            对应的联系人信息
	 */
	public void onQueryFinish(FriendsContact result);
	
	
	/**
	 * 模糊查询
	 * 
	 * @param result
	 *            查询到的联系人列表
	 */
	public void onQueryByMixFinish(List<FriendsContact> result);
}
