/*
 * Default IBaseProcessor that moves messages between one manager callback and an IBusManger, which
 * is the PAConnectManager singleton by default. defaultMessageProcessor packs outgoing
 * MessageBeans into PackageEventMessage objects, which are then put on the bus. Incoming packages
 * are filtered by accept, unpacked by defaultPackageProcessor and passed to the callback.
 * Send-receive requests (event type 3) are answered in place: the handling processor writes its
 * reply into the same package, and the sender reads it back after the bus call. Subclasses extend
 * this through toPackageMessage, toMessageBean and accept.
 */
package com.pingan.paimkit.core;

import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.PackageEventMessage;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.bean.message.DefaultMessage;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.core.bean.message.SendReceiveMessage;
import com.pingan.paimkit.core.bean.message.StrMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.core.interfaces.IBusManger;
import com.pingan.paimkit.core.listerner.IBaseProcessorCallBack;

public class BaseProcessor implements IBaseProcessor {
    /**
     * Set by register and read by all three receive methods; while it is null, incoming packages
     * are dropped.
     */
    private IBaseProcessorCallBack mCallBack;

    protected IBusManger mBusManger;

    public BaseProcessor() {
        PAConnectManager mConnectManager = PAConnectManager.getInstace();
        mBusManger = mConnectManager;
    }

    public BaseProcessor(IBusManger busManger) {
        mBusManger = busManger;
    }


    @Override
    public void register(IBaseProcessorCallBack callBack) {
        // Only the first callback is kept, and later register calls are ignored until unRegister
        // clears it.
        if (mCallBack == null) {
            this.mCallBack = callBack;
        }
    }

    @Override
    public void unRegister() {
        if (mCallBack != null) {
            mCallBack = null;
        }
    }

    @Override
    public void registerIM() {
        if (mBusManger != null) {
            mBusManger.register(this);
        }
    }

    @Override
    public void unRegisterIM() {
        if (mBusManger != null) {
            mBusManger.unregister(this);
        }
    }

    @Override
    public MessageBean sendMessage(MessageBean message, int event_type, int module_type) {
        // Without a bus nothing is sent. Only event type 3 can return a reply; every other type
        // returns null after posting.
        if (mBusManger != null) {
            if (event_type == 3) {
               return sendReceiveMessage(message, module_type);
            }
            PackageEventMessage packageMessageBase = defaultMessageProcessor(message, event_type, module_type);
            mBusManger.sendMessage(packageMessageBase);
        }
        return null;
    }

    private MessageBean sendReceiveMessage(MessageBean message, int module_type) {
        // Send-receive requests are packaged by defaultMessageProcessor with event type 3.
        int pEventType = 3;
        // Only type 4 (MESSAGE_DATA_SEND_PACKAGE) messages take part, so the package carries data
        // type 4 and event type 3.
        if (message!= null && message.getType() == MessageBean.MESSAGE_DATA_SEND_PACKAGE) {
            PackageEventMessage packageEventMessage = defaultMessageProcessor(message, pEventType, module_type);
            if (packageEventMessage == null) {
                return null;
            }
            mBusManger.sendMessage(packageEventMessage);
            // The data type becomes 5 only if a handler's receiveDataMessage rewrote this package
            // during the bus call. In that case the reply is unpacked from the same object;
            // otherwise null is returned.
            if (packageEventMessage.getDataType() == MessageBean.MESSAGE_DATA_RECEIVE_PACKAGE) {
                return defaultPackageProcessor(packageEventMessage);
            }
        }
        return null;
    }

    @Override
    public void receiveMessage(PackageEventMessage packageMessage) {
        // accept lets a subclass reject packages before unpacking. The unpacked bean may be null,
        // and the manager's callback then drops it.
        if (mCallBack != null && packageMessage != null && accept(packageMessage)) {
            MessageBean message = defaultPackageProcessor(packageMessage);
            mCallBack.receiveMsg(message);
        }
    }

    @Override
    public boolean receiveDataMessage(PackageEventMessage packageMessage) {
        if (mCallBack != null && packageMessage != null && accept(packageMessage)) {
            // defaultPackageProcessor has no branch for data type 4, so a request is unpacked only
            // through toMessageBean. With the base version returning null, this method returns
            // false.
            MessageBean message = defaultPackageProcessor(packageMessage);
            if (message != null && message instanceof SendReceiveMessage) {
                SendReceiveMessage sMessage = (SendReceiveMessage) message;
                if (sMessage.getType() == MessageBean.MESSAGE_DATA_SEND_PACKAGE) {
                    SendReceiveMessage rMessage = mCallBack.receiveDataMsg(sMessage);
                    // Marks the package as answered and replaces its payload with the reply, which
                    // may be null. The sender sees both changes because it holds the same object.
                    packageMessage.setDataType(MessageBean.MESSAGE_DATA_RECEIVE_PACKAGE);
                    packageMessage.setData(rMessage);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void notifiMessage(PackageEventMessage packageMessage) {
        if (mCallBack != null && packageMessage != null && accept(packageMessage)) {
            MessageBean message = defaultPackageProcessor(packageMessage);
           mCallBack.notifiMsg(message);
        }
    }

    protected PackageEventMessage defaultMessageProcessor(MessageBean message, int event_type, int module_type) {
        if (message == null) {
            return null;
        }
        PackageEventMessage packageMessage = null;
        int type = message.getType();
        // Command, send-package and event beans travel as themselves, while string and default
        // beans send only their inner String or object. For example, a StrMessage holding "a" with
        // event type 2 and module 0 becomes a package (2, 0, 2, "a"). A mismatched class or an
        // unlisted type falls back to toPackageMessage.
        if (type == MessageBean.MESSAGE_DATA_COMMAND) {
            packageMessage = new PackageEventMessage(event_type, module_type, type, message);
        } else if (type == MessageBean.MESSAGE_DATA_STR) {
            if (message instanceof StrMessage) {
                StrMessage jsonMessage = (StrMessage) message;
                packageMessage = new PackageEventMessage(event_type, module_type, type, jsonMessage.getString());
            }
        } else if (type == MessageBean.MESSAGE_DATA_DEFAULT) {
            if (message instanceof DefaultMessage) {
                DefaultMessage defaultMessage = (DefaultMessage) message;
                packageMessage = new PackageEventMessage(event_type, module_type, type, defaultMessage.getObject());
            }
        } else if (type == MessageBean.MESSAGE_DATA_SEND_PACKAGE) {
            if (message instanceof SendReceiveMessage) {
                packageMessage = new PackageEventMessage(event_type, module_type, type, message);
            }
        } else if (type == MessageBean.MESSAGE_DATA_EVENT) {
            if (message instanceof EventMessage) {
                packageMessage = new PackageEventMessage(event_type, module_type, type, message);
            }
        }
        if (packageMessage == null) {
            packageMessage = toPackageMessage(message, event_type, module_type);
        }
        return packageMessage;
    }

    protected MessageBean defaultPackageProcessor(PackageEventMessage packageMessage) {
        MessageBean message = null;
        // Reverses defaultMessageProcessor: strings and default payloads are rewrapped in new
        // beans, and the other beans are cast back. A null default payload, a payload of the wrong
        // class or an unmapped data type goes to toMessageBean. Every caller in this class checks
        // the package for null first.
        int type = packageMessage.getDataType();
        Object data = packageMessage.getData();
        if (type == MessageBean.MESSAGE_DATA_COMMAND) {
            if (data != null && data instanceof CommandMessage) {
                message = (CommandMessage) data;
            }
        } else if (type == MessageBean.MESSAGE_DATA_STR) {
            if (data != null && data instanceof String) {
                message = new StrMessage((String) data);
            }
        } else if (type == MessageBean.MESSAGE_DATA_DEFAULT) {
            if (data != null) {
                message = new DefaultMessage(data);
            }
        } else if (type == MessageBean.MESSAGE_DATA_RECEIVE_PACKAGE) {
            if (data != null && data instanceof SendReceiveMessage) {
                message = (SendReceiveMessage) data;
            }
        }else if (type == MessageBean.MESSAGE_DATA_EVENT) {
            if (data != null && data instanceof EventMessage) {
                message = (EventMessage) data;
            }
        }
        if (message == null) {
            message = toMessageBean(packageMessage);
        }
        return message;
    }

    /**
     * Accepts every package; a subclass can override this to reject packages before they are
     * unpacked.
     */
    protected boolean accept(PackageEventMessage packet){
        return true;
    };

    /**
     * Fallback hooks for types the default mapping does not cover; returning null means such
     * messages pack or unpack to null.
     */
    protected PackageEventMessage toPackageMessage(MessageBean message, int event_type, int module_type) {
        return null;
    }
    protected MessageBean toMessageBean(PackageEventMessage packageMessage) {
        return null;
    }
    @Override
    public int getModuleType() {
        return BaseManager.MODULE_DEFAULT;
    }
}
