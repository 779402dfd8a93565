/*
 * Declares the IM service state callback with its int constants. StateType values 1–13 describe
 * connection and login stages and go in the type argument; StateCode values 0–9 give the reason
 * and go in the code argument. Both classes offer getMessage to turn a constant into display text,
 * which PAIMApi uses when logging state changes.
 */
package com.pingan.core.im.client.app;

/**PINGAN IM service 状态监听器
 *
 * 
 */
public interface PAIMStateListener {
	/**
	 * type takes a StateType constant and code a StateCode constant.
	 */
	public void onIMServiceStateChange(int type, int code);
	/**
	 * IMService状态类型
	 */
	public static class StateType{
		// 正在请求长连接
		public static final int CONNECTION_OPEN = 1;
		// 正在创建Socket
		public static final int SOCKET_CREATE = 2;
		// Socket创建成功
		public static final int SOCKET_CREATE_SUCCESSFUL = 3;
		// Socket创建失败
		public static final int SOCKET_CREATE_FAIL = 4;
		// 正在LoginSession登陆
		public static final int LOGINSESSION_LOGIN = 5;
		// LoginSession登陆成功
		public static final int LOGINSESSION_SUCCESSFUL = 6;
		// LoginSession登陆失败
		public static final int LOGINSESSION_FAIL = 7;
		// 正在持续登陆
		public static final int ACCESSTOKEN_LOGIN = 8;
		// 持续登陆成功
		public static final int ACCESSTOKEN_SUCCESSFUL = 9;
		// 持续登陆失败
		public static final int ACCESSTOKEN_FAIL = 10;
		// 长连接成功
		public static final int CONNECTION_SUCCESSFUL = 11;
		// 长连接失败
		public static final int CONNECTION_FAIL = 12;
		// 离线消息拉取数据
		public static final int NETWORK_PULL = 13;
		
		/**
		 * 获取状态的描述信息
		 * @param type
		 * @return
		 */
		public static String getMessage(final int type){
			// Each of the 13 constants maps to its own text; any other value falls into default
			// and returns the same text as CONNECTION_FAIL.
			String msg = "";
			switch (type) {
			case CONNECTION_OPEN:
				msg = "正在请求连接";
				break;
			case SOCKET_CREATE:
				msg = "正在创建Socket";
				break;
			case SOCKET_CREATE_SUCCESSFUL:
				msg = "Socket创建成功";
				break;
			case SOCKET_CREATE_FAIL:
				msg = "Socket创建失败";
				break;
			case LOGINSESSION_LOGIN:
				msg = "正在LoginSession登陆";
				break;
			case LOGINSESSION_SUCCESSFUL:
				msg = "LoginSession登陆成功";
				break;
			case LOGINSESSION_FAIL:
				msg = "LoginSession登陆失败";
				break;
			case ACCESSTOKEN_LOGIN:
				msg = "正在持续登陆";
				break;
			case ACCESSTOKEN_SUCCESSFUL:
				msg = "持续登陆成功";
				break;
			case ACCESSTOKEN_FAIL:
				msg = "持续登陆失败";
				break;
			case CONNECTION_SUCCESSFUL:
				msg = "长连接创建成功";
				break;
			case CONNECTION_FAIL:
				msg = "长连接创建失败";
				break;
			case NETWORK_PULL:
				msg = "正在拉取离线消息";
				break;
			default:
				msg = "长连接创建失败";
			}
			return msg;
		}
	}

	/**
	 * DEF (0) means no failure; the other codes explain why a StateType stage failed.
	 */
	public static class StateCode{
		// 正常
		public static final int DEF = 0;
		// 连接超时
		public static final int FAIL_TIMEOUT = 1;
		// 网络不可用
		public static final int FAIL_NETWORK_UNAVAILABLE = 2;
		// 长连接被关闭
		public static final int FAIL_CONNECTION_CLOSE = 3;
		// 请求建立长连接
		public static final int FAIL_RECONNECTING_IN = 4;
		// LoginSession失效
		public static final int FAIL_LOGINSESSION_UNAVAILABLE = 5;
		// LoginSession不存在
		public static final int FAIL_LOGINSESSION_NOTEXIST = 6;
		// token失效
		public static final int FAIL_ACCESSTOKEN_UNAVAILABLE = 7;
		// token不存在
		public static final int FAIL_ACCESSTOKEN_NOTEXIST = 8;
		// 网络不可用
		public static final int FAIL_ACCESSTOKEN_REQUEST = 9;

		public static String getMessage(final int code) {
			// Codes outside 0–9 match no case and return the initial empty msg.
			// FAIL_ACCESSTOKEN_REQUEST returns the same text as FAIL_NETWORK_UNAVAILABLE.
			String msg = "";
			switch (code) {
			case DEF:
				msg = "正常";
				break;
			case FAIL_TIMEOUT:
				msg = "连接超时";
				break;
			case FAIL_NETWORK_UNAVAILABLE:
				msg = "网络不可用";
				break;
			case FAIL_CONNECTION_CLOSE:
				msg = "长连接被关闭";
				break;
			case FAIL_RECONNECTING_IN:
				msg = "请求建立长连接";
				break;
			case FAIL_LOGINSESSION_UNAVAILABLE:
				msg = "LoginSession失效";
				break;
			case FAIL_LOGINSESSION_NOTEXIST:
				msg = "LoginSession不存在";
				break;
			case FAIL_ACCESSTOKEN_UNAVAILABLE:
				msg = "token失效";
				break;
			case FAIL_ACCESSTOKEN_NOTEXIST:
				msg = "token不存在";
				break;
			case FAIL_ACCESSTOKEN_REQUEST:
				msg = "网络不可用";
				break;
			}

			return msg;
		}
	}
	
}
