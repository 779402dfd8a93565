/*
 * Static entry point linking the chat layer to the IM connection. Outgoing chat messages are built
 * into packets, sent synchronously, and their outcome is reported back to the client as a numeric
 * status through PAConnectManager. Receipts, login and logout go straight to PAIMApi and
 * PMDataManager. initPacketProcessor registers the inbound processors on the shared
 * PacketProcessorManager and must run before incoming packets can be dispatched.
 */
package com.pingan.paimkit.connect.processor;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.packets.packets.PacketProcessorManager;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.server.socket.IMClientMessagePush;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.FileKitUtil;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.addfriend.NewFriendProcessor;
import com.pingan.paimkit.connect.processor.iq.KickIQPacketProcessor;
import com.pingan.paimkit.connect.processor.listener.GroupKickedListener;
import com.pingan.paimkit.connect.processor.message.ChatMessageProcessor;
import com.pingan.paimkit.connect.processor.message.FriendJoinBlackListProcessor;
import com.pingan.paimkit.connect.processor.message.GroupChatMessageProcessor;
import com.pingan.paimkit.connect.processor.message.JoinRoomMessageProcessor;
import com.pingan.paimkit.connect.processor.message.LeaveRoomMessageProcessor;
import com.pingan.paimkit.connect.processor.message.LiveNewMsgProcessor;
import com.pingan.paimkit.connect.processor.message.PublicMenuPushPacketProcessor;
import com.pingan.paimkit.connect.processor.message.ReciptMessageProcessor;
import com.pingan.paimkit.connect.processor.message.ThirdPartMessageProcessor;
import com.pingan.paimkit.connect.processor.message.UpdateRoomMessageProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.login.bean.LoginInfoBean;

public class IMController {

	/**
	 * 发送聊天消息
	 * @param msg
	 * @return  发送是否成功
	 */
	public static boolean sendChatMessage(BaseChatMessage msg){
		return PAConnectManager.getInstace().sendChatMessageToClient(msg);
	}

	/**
	 * 发送聊天消息
	 * @param msg 消息体
	 * @param shouldSetStuts  true 需要更新
	 * @return 发送是否成功
	 */
	public static boolean sendChatMessage(BaseChatMessage msg,boolean shouldSetStuts){
		return PAConnectManager.getInstace().sendChatMessageToClient(msg,shouldSetStuts);
	}

	/**
	 * 发送回执到IM，服务器移除指定包
	 * @param packet
	 */
	public static void sendReciptToIM(PAPacket packet) {
		// When the pending push queue still held this packet ID, removing it is all that happens.
		// Only an ID that was not queued causes the receipt to be sent asynchronously.
		boolean poll = IMClientMessagePush.getInstance().removePushPacket(packet.getPacketID());
		if (!poll){
			PAIMApi.getInstance().sendPacketAsyn(packet);
		}
	}

	/**
	 *  发送聊天消息到IM，并把发送状态通知客户端
	 * @param msg
	 */
	public static boolean sendChatMessageToIM(BaseChatMessage msg){
		// A null message returns false without any status reaching the client.
		if (msg == null)
			return false;
		// A message the adapter cannot build into a packet is reported with status 3, the same
		// code used for a failed reply.
		PAPacket packet = MessagePacketAdapter.Create.getAdapter().buildPacket(msg);
		if (packet == null) {
			PAConnectManager.getInstace().sendChatStatus2Client(3, msg.getMsgTo(), msg.getMsgPacketId());
			return false;
		}
		// sendPacket returns the reply packet. A null reply is reported with status 4, which the
		// log labels as a timeout.
		PAPacket t_packet = PAIMApi.getInstance().sendPacket(packet);
		if(t_packet == null){
			PALog.d("test","发送超时 ------------------------");
			PAConnectManager.getInstace().sendChatStatus2Client(4, msg.getMsgTo(), msg.getMsgPacketId());
		}else{
			// A reply whose body uses the paic:msg:state namespace counts as success (status 2).
			// Any other reply counts as failure (status 3).
			if (isReciptMessage(t_packet)) {
				PALog.d("test","发送成功 ------------------------");
				PAConnectManager.getInstace().sendChatStatus2Client(2, msg.getMsgTo(), msg.getMsgPacketId());
			} else {
				PALog.d("test","发送失败 ------------------------");
				PAConnectManager.getInstace().sendChatStatus2Client(3, msg.getMsgTo(), msg.getMsgPacketId());
			}
		}
		// The method returns true once a packet was built, even after a timeout or failure, so
		// callers learn the real outcome only from the status sent to the client.
		return true;
	}


	/**
	 * 是否是回执消息
	 * @param packet
	 * @return
	 */
	public static boolean isReciptMessage(PAPacket packet) {
		PALog.d("test", "为空吗？------------------------"+packet);
		// A packet without a body child is never treated as a receipt.
		XmlItem body = packet.getChild("body");
		if (body != null) {
			String bodyXmlns = body.getNamespace();
			return "paic:msg:state".equals(bodyXmlns);
		}
		return false;
	}

	/**
	 * 登录IM
	 * @param userInfo
	 *
	 */
	public static void loginIM(LoginInfoBean userInfo){
		// The IM session gets its credentials and pull flag first. The login storage path then
		// uses the username held by PMDataManager, not the one in userInfo.
		PAIMApi.getInstance().loginSuccess(userInfo.getAccesstoken(),
				userInfo.getJsession(), userInfo.getEncryptkey(), userInfo.getUsername(), userInfo.isPull());
		FileKitUtil.initAppStoragePath(PMDataManager.getInstance().getContext());
		FileKitUtil.initLoginStoragePath(PMDataManager.getInstance().getUsername());
	}

	/**
	 *登出发送服务端
	 */
	public static void sendingLogoutClient(){
		String jid=PMDataManager.getInstance().getJid();
		// Two event messages, type 7 and then type 8, carry the same JID and are sent to the
		// client one after the other.
		EventMessage message_before=new EventMessage(7, jid, "TT");
		PAConnectManager.getInstace().sendClient(message_before, 2);

		EventMessage message_after=new EventMessage(8, jid, "TT");
		PAConnectManager.getInstace().sendClient(message_after, 2);
	}

	/**
	 * 登出IM
	 */
	public static void LogoutIM(){
		// The token is removed before disconnecting, and the service is stopped only after local
		// login data has been cleared.
		PAIMApi.getInstance().removeAccessToken();
		PAIMApi.getInstance().requestDisconnect();
		PMDataManager.getInstance().exitLogin();
		PAIMApi.getInstance().stopService();
	}

	/**
	 * 初始化Packetprocessor
	 */
	public static void initPacketProcessor(Context context, Handler handler){
		PacketProcessorManager pm = PacketProcessorManager.getInstance();
		// The handler is set on the shared manager before the processors are registered by class
		// with the same context.
		pm.setHandler(handler);
		pm.addPacketProcessor(ErrorPacketProcessor.class, context);
		pm.addPacketProcessor(ChatMessageProcessor.class, context);
		pm.addPacketProcessor(GroupChatMessageProcessor.class, context);
		pm.addPacketProcessor(ReciptMessageProcessor.class, context);
		pm.addPacketProcessor(KickIQPacketProcessor.class,context);
		pm.addPacketProcessor(JoinRoomMessageProcessor.class,context);
		pm.addPacketProcessor(LeaveRoomMessageProcessor.class,context);
		pm.addPacketProcessor(UpdateRoomMessageProcessor.class, context);

		pm.addPacketProcessor(NewFriendProcessor.class, context);
		pm.addPacketProcessor(PublicMenuPushPacketProcessor.class,context);
		pm.addPacketProcessor(FriendJoinBlackListProcessor.class,context);
		pm.addPacketProcessor(ThirdPartMessageProcessor.class,context);
		pm.addPacketProcessor(LiveNewMsgProcessor.class, context);

		// GroupKickedListener is bound to ErrorPacketProcessor, which casts every listener to
		// ErrorPacketProcessorListener, so anything bound here must implement that interface.
		pm.bindPacketProcessorListener(ErrorPacketProcessor.class,new GroupKickedListener());
	}

}
