/*
 * Declares the callback handed to IBaseProcessor.register: received and notify messages arrive as
 * MessageBean, and receiveDataMsg maps one SendReceiveMessage to another.
 */
package com.pingan.paimkit.core.listerner;

import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.message.SendReceiveMessage;

public interface IBaseProcessorCallBack {

    public void receiveMsg(MessageBean messageBean);

    public void notifiMsg(MessageBean messageBean);

    public SendReceiveMessage receiveDataMsg(SendReceiveMessage messageBean);

}
