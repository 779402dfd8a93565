/*
 * Handles the server's notice that a friend was added, which arrives as a normal-type message
 * whose notify child is in the paic:msg:roster namespace. processPacket acknowledges the packet
 * and reads the friend's profile from notify/rosteritem. It upserts that profile into the friends
 * table and tells the client. It then stores and pushes a local notice in that friend's chat,
 * unless a message with the same packet ID already exists there.
 */
package com.pingan.paimkit.connect.processor.addfriend;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;

public class NewFriendProcessor extends MessagePacketProcessor {

	private final static String TAG = NewFriendProcessor.class.getSimpleName();
	/**
	 * %1$s receives the new friend's nickname; String.format prints a null nickname as "null".
	 */
	private final String MESSAGE_CONTENT = "你已添加了%1$s，现在可以开始聊天了。";

	public boolean accept(PAPacket packet) {
		// The checks run in order, so the null guard in super.accept comes before isMessage reads
		// the packet.
		return super.accept(packet) && isMessage(packet) && isNormalMessage(packet) && isAddFriendMessage(packet);
	}

	@Override
	protected boolean processPacket(PAPacket packet) {
		PALog.i(TAG, "收到加好友成功的通知消息");
		// The receipt is sent before any local work, so a repeated delivery is acknowledged and
		// upserted again; only the notice below is deduplicated.
		super.sendRecipt(packet);
		FriendsContact newFrend = getContact(packet);
		PALog.i(TAG, "解析报文得到好友信息" + newFrend);
		FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());
		dao.updateOrInsertFriendContact(newFrend);
		PAConnectManager.getInstace().notifyFriendChangedToClient(newFrend);

		// 手动插入一条添加好友成功的通知消息
		String msgFrom = packet.getAttribute("from");

		BaseProcessing baseProcessing = new BaseProcessing();
		
		// The notice reuses the incoming packet ID, and that ID is what lets isExistMsg detect a
		// duplicate.
		ChatMessageNotice msg = baseProcessing.getNoticeDroidMsg(msgFrom,
				String.format(MESSAGE_CONTENT, newFrend.getNickname()), packet.getPacketID(), null);
		PALog.i(TAG, "拼装通知消息" + msg);
		String username = JidManipulator.Factory.create().getUsername(msgFrom);
		// Returns true early for a duplicate and false after inserting and pushing, so the two
		// outcomes are reported differently to the caller.
		if(isExistMsg(username, msg.getMsgPacketId())){
			return true;
		}
		ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), username);
		chatMessgeDao.insertMessage(msg);
		IMController.sendChatMessage(msg);
		return false;
	}

	private boolean isAddFriendMessage(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		return notify != null && "paic:msg:roster".equals(notify.getNamespace());
	}

	private FriendsContact getContact(PAPacket packet) {
		if (packet == null) {
			return null;
		}
		FriendsContact newFriend = new FriendsContact();
		String name = packet.getValue("notify", "rosteritem", "name");
		String albumurl = packet.getValue("notify", "rosteritem", "albumurl");
		String sex = packet.getValue("notify", "rosteritem", "sex");
		String heartid = packet.getValue("notify", "rosteritem", "heartid");
		String signature = packet.getValue("notify", "rosteritem", "signature");
		String region = packet.getValue("notify", "rosteritem", "region");
		String source = packet.getValue("notify", "rosteritem", "source");
		String group = packet.getValue("notify", "rosteritem", "group");
		// rosterstatus is stored as the contact's subscription.
		String sub = packet.getValue("notify", "rosteritem", "rosterstatus");
		// The username is the user part of the sender JID, the same key processPacket uses for the
		// chat table.
		String userName = JidManipulator.Factory.create().getUsername(packet.getAttribute("from"));

		newFriend.setNickname(name);
		newFriend.setImagePath(albumurl);
		newFriend.setSex(sex);
		newFriend.setHeartid(heartid);
		newFriend.setSignContent(signature);
		newFriend.setRegion(region);
		newFriend.setSource(source);
		newFriend.setContactGroup(group);
		newFriend.setSubscription(sub);
		newFriend.setUsername(userName);
		return newFriend;
	}
	
	public boolean isExistMsg(String username, String packetId) {
		BaseProcessing baseProcessing = new BaseProcessing();
		return baseProcessing.isExistMsg(username, packetId);
	}
}
