/*
 * Handles public-account menu push notices, recognised only by the notify namespace. It takes the
 * account id from the notify "stakeholders" value and asks PMPublicAccountManager to query that
 * account. When the query reports success with method type 2, it stores the first returned account
 * through PublicAccountDao. A receipt is sent whether or not a query was started.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountDao;
import com.pingan.paimkit.module.chat.listener.PublicAccountResponseListener;
import com.pingan.paimkit.module.chat.manager.PMPublicAccountManager;

import java.util.List;

/**
 * 公众账号菜单推送通知处理，重新查询并更新公众账号信息
 */
public class PublicMenuPushPacketProcessor extends MessagePacketProcessor {
    @Override
    protected boolean processPacket(PAPacket packet) {
        String publicAccountId = packet.getValue("notify","stakeholders");
        PALog.d(TAG, "PublicMenuPushPacketProcessor.. publicAccountId:" + publicAccountId);
        // An empty id skips the query but still falls through to the receipt.
        if(!TextUtils.isEmpty(publicAccountId)){
            PMPublicAccountManager.getInstance().queryPublicAccountInfo(publicAccountId, new PublicAccountResponseListener() {
                @Override
                public void onExecuteSuccess(int methodType, List<PublicAccountContact> list) {
                    if(methodType == 2){
                        // Only the first entry of the result list is used.
                        PublicAccountContact publicAccountContact = list.get(0);
                        if(null != publicAccountContact){
                            PublicAccountDao publicAccountDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
                            publicAccountDao.updatePublicAccount(publicAccountContact);
                        }
                    }
                }

                // Query errors are ignored, so the stored account stays as it was.
                @Override
                public void onExecuteError(int methodType, int code) {

                }
            });
        }
        // 发送消息收到回执
        sendRecipt(packet);

        // Returns false whatever the query does, instead of the base processor's result that the
        // other processors return.
        return false;
    }

    @Override
    public boolean accept(PAPacket packet) {
        return super.accept(packet) && isNormalMessage(packet) && !isReciptMessage(packet) && isPublicMenuPushMessage(packet);
    }

    private boolean isPublicMenuPushMessage(PAPacket packet) {
        XmlItem notify = packet.getChild("notify");
        return notify != null && "paic:msg:panotice".equals(notify.getNamespace());
    }
}
