/*
 * Manages the current user's own profile settings as a lazily created singleton. Each update
 * method runs its local checks and then starts a fresh UserSetProcessing with this manager as its
 * SetUserListener, so server results come back through onSetUserResult. A successful result makes
 * the manager send a command message carrying the current user info to other modules. An incoming
 * FriendsContact for the logged-in user is passed on to the registered view listener through
 * commandMessage.
 */
package com.pingan.paimkit.module.userset.manager;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;
import com.pingan.paimkit.module.userset.listener.PMGetUserInfoListener;
import com.pingan.paimkit.module.userset.listener.SetHeadPhotoListener;
import com.pingan.paimkit.module.userset.listener.SetUserListener;
import com.pingan.paimkit.module.userset.listener.UserUpdateViewListener;
import com.pingan.paimkit.module.userset.processing.UserSetProcessing;
import com.pingan.paimkit.plugins.emoji.EmojiParser;

/**
 * 用户设置的管理类 设置用户键能
 *
 */
public class PMUserSetManager extends BaseManager implements SetUserListener {

    private static final String TAG = PMUserSetManager.class.getSimpleName();
    /**
     * Created on first use inside the synchronized getter, so concurrent first calls still get one
     * instance.
     */
    private static PMUserSetManager mSetManager;

    private UserUpdateViewListener mUserUpdateViewListener;

    public synchronized static PMUserSetManager getInstanct() {
        if (mSetManager == null) {
            mSetManager = new PMUserSetManager();
        }
        return mSetManager;
    }

    private PMUserSetManager() {
        // Every manager shares the connection manager through its BaseProcessor, which is what
        // sendNotifiMessage and commandMessage use.
        super(new BaseProcessor(PAConnectManager.getInstace()));
    }

    /**
     * 得到用户个人设置信息
     *
     * @param infoListener
     */
    public void getUserInformation(PMGetUserInfoListener infoListener) {
        FriendsContact friendsContact = PMDataManager.getInstance().getUserInformation();
        // A cached profile is returned at once with code 200 and the "从内存中获取" message; only when
        // nothing is cached does the call go to the server and answer the listener later.
        if (friendsContact != null) {
            InfoUpdateResultBean bean = new InfoUpdateResultBean(
                    InfoUpdateResultBean.UPDATE_SUCCESS, "从内存中获取");
            infoListener.getUserInfo(bean, friendsContact);
        } else {
            UserSetProcessing processing = new UserSetProcessing(this);
            processing.getUserInfoFromServer(infoListener);
        }
    }

    /**
     * 更改用户昵称
     *
     * @param newName
     */
    public InfoUpdateResultBean updateNickName(String newName) {
        InfoUpdateResultBean bean = new InfoUpdateResultBean();
        // The checks run in order: empty, then '&' or a space, then emoji. For example, "Tom Lee"
        // fails on the space before the emoji check runs.
        if (TextUtils.isEmpty(newName)) {
            bean.setmResultCode(InfoUpdateResultBean.UPDATE_ERROR);
            bean.setMassage("昵称不能为空");
            return bean;
        } else if (newName.contains("&") || newName.contains(" ")) {
            bean.setmResultCode(InfoUpdateResultBean.UPDATE_ERROR);
            bean.setMassage("昵称中含有空格或者其他非法字符比如&");
            return bean;
        } else if (EmojiParser.isEmojiFace(null, newName)) {
            bean.setmResultCode(InfoUpdateResultBean.UPDATE_ERROR);
            bean.setMassage("昵称中含有表情符号");
            return bean;
        }
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.updateNickName(newName);
        // The returned 200 only means that the local checks passed and the request started; the
        // server outcome arrives later in onSetUserResult.
        bean.setmResultCode(InfoUpdateResultBean.UPDATE_SUCCESS);
        return bean;
    }

    /**
     * 更新用户性别
     *
     * @param newSex
     */
    public void updateSex(String newSex) {
        // Unlike the nickname, sex and region are passed through with no local checks.
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.updateSex(newSex);
    }

    /**
     * 更新用户地区
     *
     * @param newRegion
     */
    public void updateRegion(String newRegion) {
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.updateRegion(newRegion);
    }

    /**
     * 更新用户签名
     *
     * @param newSignature
     */
    public InfoUpdateResultBean updateSignature(String newSignature) {
        InfoUpdateResultBean bean = new InfoUpdateResultBean();
        // Emoji is the only check here, so an empty or null signature is still sent.
        if (EmojiParser.isEmojiFace(null, newSignature)) {
            bean.setmResultCode(InfoUpdateResultBean.UPDATE_ERROR);
            bean.setMassage("暂时不支持个性签名中含有表情符号");
            return bean;
        }
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.updateSignature(newSignature);
        bean.setmResultCode(InfoUpdateResultBean.UPDATE_SUCCESS);
        return bean;
    }

    /**
     * 更新用户手机号
     *
     * @param newMobilePhone
     */
    public InfoUpdateResultBean updateMoblePhone(String newMobilePhone) {
        UserSetProcessing processing = new UserSetProcessing(this);
        // The result comes straight from the processing object, so any checks and codes such as
        // UPDATE_MOBILE_USED are decided there.
        return processing.updateMoblePhone(newMobilePhone);
    }

    /**
     * 更新用户头像
     *
     * @param uploadPhotoPath
     * @param listener
     */
    public void updateUserPhoto(String uploadPhotoPath,
                                SetHeadPhotoListener listener) {
        // An empty path is reported to the listener synchronously with code 500 and no request is
        // made.
        if (TextUtils.isEmpty(uploadPhotoPath)) {
            InfoUpdateResultBean bean = new InfoUpdateResultBean(
                    InfoUpdateResultBean.UPDATE_ERROR, "参数错误");
            listener.OnUpdatePhotoFinish(bean);
        } else {
            UserSetProcessing processing = new UserSetProcessing(this);
            processing.updteUserPhoto(uploadPhotoPath, listener);
        }
    }

    @Override
    public void onSetUserResult(UserSetType type, InfoUpdateResultBean bean) {
        // A null bean or any code other than 200 produces no notification.
        if (null != bean
                && bean.getmResultCode() == InfoUpdateResultBean.UPDATE_SUCCESS) {
            // 设置完成之后，进行消息更新操作，通知其他模块发生了改变一个
            PALog.v(TAG, "发送了一个更新到其他模块，更新的信息：" + type.toString());
            // The message carries the profile now held by PMDataManager rather than the single
            // changed field named by type.
            MessageBean messageBean=new CommandMessage(2,PMDataManager.getInstance().getUserInformation());
            sendNotifiMessage(messageBean);
        }
    }

    @Override
    protected void commandMessage(int pack_type, int cmd_type, Object msg_data) {
        // Only FriendsContact payloads for the logged-in username reach the view listener; all
        // other command messages are ignored.
        if (msg_data instanceof FriendsContact) {
            FriendsContact contact = (FriendsContact) msg_data;
            if (PMDataManager.getInstance().getUsername().equals(contact.getUserName())){
               // A view listener that was never set is skipped, so updates that arrive before
               // registration are dropped.
               if (mUserUpdateViewListener!=null) mUserUpdateViewListener.updataUser(true);
            }
        }
    }

    public void setUserUpdateViewListener(UserUpdateViewListener mViewListener) {
        mUserUpdateViewListener = mViewListener;
    }
}
