/*
 * Declares a message processor: register hands it an IBaseProcessorCallBack, registerIM and
 * unRegisterIM pair with register and unRegister, incoming, notify and data events arrive as
 * PackageEventMessage, and sendMessage returns a MessageBean.
 */
package com.pingan.paimkit.core.interfaces;

import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.PackageEventMessage;
import com.pingan.paimkit.core.listerner.IBaseProcessorCallBack;

public interface IBaseProcessor {

    public void register(IBaseProcessorCallBack callBack);

    public void unRegister();

    public void registerIM();

    public void unRegisterIM();

    public MessageBean sendMessage(MessageBean messageBean, int sendMessageType, int isAck);

    public int getModuleType();

    public void receiveMessage(PackageEventMessage receiveLogicImEvent);

    public void notifiMessage(PackageEventMessage notifiLogicImEvent);

    public boolean receiveDataMessage(PackageEventMessage iqDataLogicImEvent);
}
