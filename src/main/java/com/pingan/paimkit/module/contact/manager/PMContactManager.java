/*
 * Entry point of the contact module. Each public call builds a fresh FriendProcessing and
 * delegates to it. Reads return synchronously from the local database, while writes and server
 * lookups report later through a FriendProcessListener. Write operations pass this manager to the
 * processor, which calls onUpdateContact after a successful change. Those updates and the pushed
 * commands handled in commandMessage both go to the single registered FriendContactListener, the
 * only state held here. A lazily created shared instance is available through getInstance.
 */
package com.pingan.paimkit.module.contact.manager;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.listener.ContactManagerListener;
import com.pingan.paimkit.module.contact.listener.ContactProcessingType;
import com.pingan.paimkit.module.contact.listener.FriendContactListener;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.processing.FriendProcessing;
import com.pingan.paimkit.plugins.emoji.EmojiParser;

import java.util.List;

public class PMContactManager extends BaseManager implements ContactManagerListener {

    /**
     * Shared instance, created on the first getInstance call. The public constructor still allows
     * separate instances, and those do not share this one's listener.
     */
    private static PMContactManager pMContactManager = null;

    /** 好友联系人监听器 */
    private volatile FriendContactListener mContactListener;

    public PMContactManager(IBaseProcessor baseProcessor) {
        super(baseProcessor);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances. Once built with a
     * new BaseProcessor, the instance is never replaced.
     */
    public static synchronized PMContactManager getInstance() {
        if (null == pMContactManager) {
            pMContactManager = new PMContactManager(new BaseProcessor());
        }
        return pMContactManager;
    }

    /**
     * 获取好友联系人列表
     * 
     * @return
     */
    public List<FriendsContact> getFriendsContactList() {
        // Synchronous local read. The processor is built without a manager, so this call sends no
        // update notification.
        FriendProcessing friendController = new FriendProcessing();
        return friendController.getFriendsContactList();
    }

    /**
     * 获取包含搜索关键字的好友联系人
     * 
     * @param key
     * @return
     */
    public List<FriendsContact> getFriendsListByKey(String key,boolean hasMyself) {
        FriendProcessing processing = new FriendProcessing();
        return processing.getFriendsListByKey(key,hasMyself);
    }
    
    /**
     * 获取好友黑名单列表
     * 
     * @return
     */
    public List<FriendsContact> getBlackFriendsList() {
        FriendProcessing friendController = new FriendProcessing();
        return friendController.getBlackFriendsList();
    }
    
    /**
     * 按用户名添加好友
     * 
     * @param userName
     *            用户名
     */
    public void addFriend(String userName, FriendProcessListener friendListener) {
        // Passing this lets the processor call onUpdateContact once the server accepts the
        // request. The registered contact listener then learns of the new friend as well as
        // friendListener.
        FriendProcessing friendController = new FriendProcessing(this);
        friendController.addFriend(userName, friendListener);
    }
    
    /**
     * 删除好友
     *
     * @param userName
     *            好友用户名
     * @param friendListener
     *            friendListener
     */
    public void deleteFriend(String userName, FriendProcessListener friendListener) {
        // Same wiring as addFriend: a successful delete is pushed to the contact listener with
        // FRIEND_DELETE_FRIEND.
        FriendProcessing friendController = new FriendProcessing(this);
        friendController.deleteFriend(userName, friendListener);
    }

    /**
     * 获取添加黑名单
     * 
     * @param userName
     *            黑名单用户名
     * @param friendListener
     *            friendListener
     */
    public void addToBlackList(String userName, FriendProcessListener friendListener) {
        FriendProcessing friendController = new FriendProcessing(this);
        friendController.addToBlackList(userName, friendListener);
    }

    /**
     * 获取移除黑名单
     * 
     * @param userName
     *            黑名单用户名
     * @param friendListener
     *            friendListener
     */
    public void removeBlackList(String userName, FriendProcessListener friendListener) {
        FriendProcessing friendController = new FriendProcessing(this);
        friendController.removeBlackList(userName, friendListener);
    }

    /**
     * 根据用户名查询联系人信息；可能直接从数据库读取，也可能从服务器检查获取
     * 
     * @param username
     *            对应的用户名
     * @param friendListener
     *            FriendProcessListener
     */
    public void getUserInfo(String username, FriendProcessListener friendListener) {
        FriendProcessing friendController = new FriendProcessing(this);
        // With false, a local record that has a non-empty nickname answers without any server
        // call.
        friendController.getUserInfo(username, friendListener, false);
    }

    /**
     * 根据用户名查询联系人信息，从服务器中请求获取
     * 
     * @param username
     *            对应的用户名
     * @param friendListener
     *            FriendProcessListener
     */
    public void getUserInfoFromServer(String username, FriendProcessListener friendListener) {
        FriendProcessing friendController = new FriendProcessing(this);
        // With true, the local lookup is skipped, so the server is always queried and its answer
        // is written back to the database.
        friendController.getUserInfo(username, friendListener, true);
    }
    
    /**
     * 从本地数据库查询联系人信息
     *
     * @param username
     *            对应的用户名
     * @return 对应的联系人信息
     */
    public FriendsContact getUserInfoFromDB(String username) {
        FriendProcessing friendController = new FriendProcessing();
        return friendController.getUserInfoFromDB(username);
    }

    /**
     * 添加备注昵称
     * 
     * @param userName
     *            好友用户名
     * @param remarkName
     *            备注名称
     * @param friendListener
     *            改备注结果监听
     */
    public void setRemarkNmae(String userName, String remarkName, FriendProcessListener friendListener) {
        // A remark name containing emoji is rejected before any request is made. friendListener
        // gets code 500 at once on the calling thread, and nothing changes on the server or in the
        // database.
        if (EmojiParser.isEmojiFace(null, remarkName)) {
            ContactProcessResult bean = new ContactProcessResult(500, "含有非法字符，比如Emoji表情");
            friendListener.onFinishFriend(ContactProcessingType.FRIEND_REMARKNAME, bean);
            return;
        }
        FriendProcessing friendController = new FriendProcessing(this);
        friendController.setRemarkNmae(userName, remarkName, friendListener);
    }

    /**
     * 根据手机号、邮件、账号、昵称模糊查询
     *
     * @param searchContent
     *            the search content
     * @param friendListener
     *            FriendProcessListener
     */
    public void queryUserByMix(String searchContent, FriendProcessListener friendListener) {
        // Built without the manager, so search results go only to friendListener and never reach
        // the contact listener.
        FriendProcessing friendController = new FriendProcessing();
        friendController.queryUserByMix(searchContent, friendListener);

    }

    /**
     * 从行内进行查询
     *
     * @param customID
     *            the custom id
     * @param sourcesys
     *            the system code
     * @param friendListener
     *            FriendProcessListener
     */
    public void queryUserByCustomID(String customID, String sourcesys, FriendProcessListener friendListener) {
        // The processor passes customID and sourcesys on to the HTTP layer in the opposite order
        // to the one used here.
        FriendProcessing friendController = new FriendProcessing();
        friendController.queryUserByCustomID(customID, sourcesys, friendListener);
    }
    
    @Override
    protected void commandMessage(int pack_type, int cmd_type, Object msg_data) {
        // Every incoming command is logged before any filtering.
        PALog.d("test", "收到：msg_data:" + msg_data + "|cmd_type:" + cmd_type + "|pack_type:" + pack_type);
        // Commands whose payload is not a FriendsContact are dropped. All commands are also
        // dropped while no listener is registered.
        if (!(msg_data instanceof FriendsContact)) {
            return;
        }
        if (mContactListener != null) {
           
            FriendsContact friendsContact = (FriendsContact) msg_data;
            // cmd_type 1, 2 and 3 map to add, update and delete, and any other command type is
            // ignored. Example: cmd_type 2 with a contact payload calls onUpdate(contact,
            // FRIEND_UPDATE), which is event 7.
            switch (cmd_type) {
            case 1:
                mContactListener.onUpdate(friendsContact, ContactProcessingType.FRIEND_ADD_FRIEND);
                break;
            case 2:
                mContactListener.onUpdate(friendsContact, ContactProcessingType.FRIEND_UPDATE);
                break;
            case 3:
                mContactListener.onUpdate(friendsContact, ContactProcessingType.FRIEND_DELETE_FRIEND);
                break;
            }
        }
    }

   

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void setFriendListener(FriendContactListener friendListener) {
        mContactListener = friendListener;
    }

    /**
     * From here on, pushed commands and processor updates are discarded until a listener is set
     * again.
     */
    public void removeFriendListener() {
        mContactListener = null;
    }

    @Override
    public void onUpdateContact(FriendsContact contact,int eventType) {
        // Reads the volatile field once, so the null check and the call use the same listener even
        // if removeFriendListener runs on another thread in between.
        FriendContactListener listener = mContactListener;
        if (listener != null) {
            listener.onUpdate(contact, eventType);
        }
    }

    
   
}
