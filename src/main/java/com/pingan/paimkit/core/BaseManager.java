/*
 * Base for module managers that exchange messages through an IBaseProcessor. The constructor
 * attaches the private callback to the processor and then registers the processor on the IM bus.
 * Incoming messages come back through that callback, are split by type code in dispatchMessage,
 * and go to empty hook methods that subclasses override. Outgoing messages go through
 * sendMessageExt with an event type and a module type, and the Object overload of sendMessage
 * waits for a matching reply.
 */
package com.pingan.paimkit.core;

import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.bean.message.DefaultMessage;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.core.bean.message.SendReceiveMessage;
import com.pingan.paimkit.core.bean.message.StrMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.core.listerner.IBaseProcessorCallBack;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

/**
 * 功能描述: 各个模块数据转换处理基类</br>
 */
public abstract class BaseManager {
	public static final int MODULE_DEFAULT = 0;
	
	private IBaseProcessor mProcessor;
	/**
	 * One callback is handed to every processor this manager registers; because it drops null
	 * messages, the handlers below never receive null.
	 */
	private IBaseProcessorCallBack mCallBack = new IBaseProcessorCallBack() {
		
		@Override
		public void receiveMsg(MessageBean message) {
			if (message != null) {
				receiveMessage(message);
			}
		}
		
		@Override
		public void notifiMsg(MessageBean message) {
			if (message != null) {
				notifiMessage(message);
			}
		}

		@Override
		public SendReceiveMessage receiveDataMsg(SendReceiveMessage data) {
			if (data != null) {
				return receiveDataMessage(data);
			}
			return null;
		}
	};

	public BaseManager(IBaseProcessor processor) {
		mProcessor = processor;
		// A null processor skips both registrations. The callback is registered before the bus
		// registration because BaseProcessor drops incoming packages while it has no callback.
		if (mProcessor != null) {
			registerProcessor();
			registerIM();
		}
	}

	protected void registerIM() {
		if (mProcessor != null) {
			mProcessor.registerIM();
		}
	}

	protected void unRegisterIM() {
		if (mProcessor != null) {
			mProcessor.unRegisterIM();
		}
	}

	protected void registerProcessor() {
		if (mProcessor != null) {
			mProcessor.register(mCallBack);
		}
	}

	/******
	 * 分包注册一个processor方法
	 ***/
	protected void registerProcessor(IBaseProcessor processor) {
		// Registers the callback on the new processor and makes it current, but does not call
		// registerIM; a null argument leaves the current processor in place.
		if (processor != null) {
			processor.register(mCallBack);
			mProcessor = processor;
		}
	}

	protected void unRegisterProcessor() {
		if (mProcessor != null) {
			mProcessor.unRegister();
		}
	}

	public void sendChatMessageToServer(BaseChatMessage message) {
		if (message == null) {
			return;
		}
		// Wraps the chat message in an EventMessage built with 1 and the recipient, and sends it
		// as an ordinary message with event type 1.
		EventMessage event_msg = new EventMessage(1, message.getMsgTo(), message);
		sendMessage(event_msg);
	}

	protected boolean sendNotifiMessage(MessageBean message) {
		return sendNotifiMessage(message, MODULE_DEFAULT);
	}

	protected boolean sendNotifiMessage(MessageBean message, int module_type) {
		return sendMessageExt(message, 2, module_type);
	}

	protected boolean sendMessage(MessageBean message) {
		return sendMessage(message, MODULE_DEFAULT);
	}

	protected boolean sendMessage(MessageBean message, int module_type) {
		return sendMessageExt(message, 1, module_type);
	}

	/**
	 * 以事件类型0发送消息
	 */
	protected boolean sendMessageExt(MessageBean message, int module_type) {
		return sendMessageExt(message, 0, module_type);
	}

	/**
	 * 事件的吞吐
	 *
	 * @param message
	 * @param event_type
	 *            事件的类型 1为普通消息，2为通知消息，3为有返回的消息
	 * @return 是否已交给processor
	 */
	protected boolean sendMessageExt(MessageBean message, int event_type, int module_type) {
		// True only means a processor took the message. BaseProcessor returns null for every event
		// type except 3, so its return value is ignored here.
		if (mProcessor != null) {
			mProcessor.sendMessage(message, event_type, module_type);
			return true;
		}
		return false;
	}

	/**
	 * 发送一个带返回值的消息
	 *
	 * @param data
	 * @return 返回的数据，没有时为null
	 */
	protected Object sendMessage(Object data, int module_type) {
		if (data != null && mProcessor != null) {
			SendReceiveMessage sMessage = new SendReceiveMessage(0, true, data);
			int indexID = sMessage.getIndexID();

			// Event type 3 routes to BaseProcessor.sendReceiveMessage. The reply is used only if
			// it is a SendReceiveMessage of type 5 (MESSAGE_DATA_RECEIVE_PACKAGE) with the
			// request's index ID; otherwise null is returned.
			MessageBean bMessage = mProcessor.sendMessage(sMessage, 3, module_type);
			if (bMessage != null && bMessage instanceof SendReceiveMessage) {
				SendReceiveMessage rMessage = (SendReceiveMessage) bMessage;
				if (rMessage.getType() == 5 && indexID == rMessage.getIndexID()) {
					return rMessage.getDataObject();
				}
			}
		}
		return null;
	}

	protected void receiveMessage(MessageBean message) {
		dispatchMessage(message, 1);
	}

	protected void notifiMessage(MessageBean message) {
		dispatchMessage(message, 2);
	}

	private void dispatchMessage(MessageBean message, int pack_type) {
		// Each cast assumes the type code matches the class, for example type 2 must be a
		// StrMessage. Types without a branch here, such as 4 or 5, are ignored.
		int type = message.getType();
		if (type == 1) {
			CommandMessage cmd_msg = (CommandMessage) message;
			Object object = cmd_msg.getmUpdate();
			// A Boolean update flag selects the four-argument commandMessage; a null or
			// non-Boolean flag selects the three-argument one.
			if (object != null && object instanceof Boolean) {
				commandMessage(pack_type, cmd_msg.getCommandType(), cmd_msg.getDataObject(),  ((Boolean) object).booleanValue());
			} else {
				commandMessage(pack_type, cmd_msg.getCommandType(), cmd_msg.getDataObject());
			}
		} else if (type == 2) {
			StrMessage msg = (StrMessage) message;
			stringMessage(pack_type, msg.getString());
		} else if (type == 0) {
			DefaultMessage def_msg  = (DefaultMessage) message;
			defaultMessage(pack_type, def_msg.getObject());
		} else if (type == 6) {
			EventMessage event_msg  = (EventMessage) message;
			eventMessage(pack_type, event_msg.getEventID(), event_msg.getEventType(), event_msg.getToJID(), event_msg.getData(), event_msg.ismIsUpdate());
		}
	}
	protected void defaultMessage(int pack_type, Object default_msg) {

	}
	protected void eventMessage(int pack_type, int event_id, int event_type, String to_jid, Object data, boolean isUpdate) {

	}
	protected void stringMessage(int pack_type, String str_msg) {

	}

	protected void commandMessage(int pack_type, int cmd_type, Object msg_data) {
	}

	protected void commandMessage(int pack_type, int cmd_type, Object msg_data, boolean isUpdate) {
	}
	/**
	 * 处理一个需要返回值的数据消息，默认返回null
	 */
	protected SendReceiveMessage receiveDataMessage(SendReceiveMessage data) {
		// BaseProcessor stores whatever this returns into the package as the reply, so null leaves
		// the sender's sendMessage(Object, int) with null.
		return null;
	}
}
