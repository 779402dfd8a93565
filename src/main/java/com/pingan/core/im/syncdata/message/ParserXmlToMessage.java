/*
 * Turns a sync XML payload into a MessageReult by walking it with an XmlPullParser. Attributes on
 * an offlinemessage or onlinemessage element set the end flag and the receipt token. A msglist,
 * userlist, publist or grplist wrapper picks the list kind, kept in currentType, while headTagName
 * records the open wrapper. Each element directly under a wrapper becomes a PAPacket filed in that
 * list, and deeper elements become XmlItem children. These are tracked on objectStack, whose top
 * receives the next child or text. Any exception discards the result, and null is returned.
 */
package com.pingan.core.im.syncdata.message;

import android.annotation.SuppressLint;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.syncdata.message.MessageReult.MessageType;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @ClassName: ParserXmlToMessage
 * @Decription: 离线消息XML解析
 */
public class ParserXmlToMessage {

    private static final String     TAG              = ParserXmlToMessage.class.getSimpleName();
    private static final String     PUBLIST          = "publist";
    private static final String     MSGLIST          = "msglist";
    private static final String     USERLIST         = "userlist";
    private static final String     GROUPLIST        = "grplist";
    private static final String     OFFINE_MESSAGE   = "offlinemessage";
    private static final String     ONLINE_MESSAGE   = "onlinemessage";

    private static final String     IS_END           = "isend";
    private static final String     MSG_RECEIPT_RANDOM = "offmsgrandom";
    private static final String     MSG_DEFAULT        = "Default";

    private static final String     P_ID             = "id";

    /**
     * Attaches a child to the stack top, which is a PAPacket or an XmlItem; any other object is
     * logged and the child is not attached.
     */
    private void addChild(Object parent, XmlItem xmlItem) {
        if (parent instanceof XmlItem) {
            XmlItem parentTmp = (XmlItem) parent;
            parentTmp.addChild(xmlItem);
        } else if (parent instanceof PAPacket) {
            PAPacket paPacket = (PAPacket) parent;
            paPacket.addChild(xmlItem);
        } else {
            PALog.e(TAG, "error objct" + parent);
        }

    }

    /**
     * Example: <offlinemessage isend="false" offmsgrandom="r1"><msglist><message
     * id="a"><body>hi</body></message></msglist></offlinemessage> yields status MSG_STAT and
     * receipt r1. It also yields one PAPacket named message, with packet ID a, in messageItemList,
     * holding an XmlItem body whose value is hi.
     */
    @SuppressLint("NewApi")
    public MessageReult parserXmlToMessagePacket(String xmlMessage) {

        PALog.d(TAG, "data = " + xmlMessage);
        MessageReult messageReult = null;
        MessageType currentType = MessageType.NONE_TYPE;
        LinkedList<Object> objectStack = new LinkedList<Object>();
        String headTagName = null;
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser pullParser = pullParserFactory.newPullParser();
            pullParser.setInput(new StringReader(xmlMessage));
            // A fresh parser starts at START_DOCUMENT, so the first pass creates messageReult
            // before any tag is handled.
            int code = pullParser.getEventType();
            while (code != XmlPullParser.END_DOCUMENT) {
                String name = pullParser.getName();
                PALog.v(TAG, "name = " + name);
                switch (code) {
                case XmlPullParser.START_DOCUMENT:  
                    PALog.d(TAG, "start document");
                    messageReult  = new MessageReult();
                    break;
                case XmlPullParser.START_TAG:
                	PALog.d(TAG, "start tag");
                    // These root elements are never pushed, so the stack stays empty for the
                    // wrapper or packet that follows.
                    if (OFFINE_MESSAGE.equalsIgnoreCase(name) || ONLINE_MESSAGE.equalsIgnoreCase(name)) {
                        int paramCount = pullParser.getAttributeCount();
                        for (int i = 0; i < paramCount; i++) {
                            String key = pullParser.getAttributeName(i);
                            String value = pullParser.getAttributeValue(i);
                            if (IS_END.equalsIgnoreCase(key)) {
                                messageReult.setISEnd(value);
                            } else if (MSG_RECEIPT_RANDOM.equalsIgnoreCase(key)) {
                                messageReult.setReceiptMsgRandom(value);
                            }
                        }
                    }else if (objectStack.isEmpty()) {// xml head
                    	
                    	// With the stack empty and no wrapper open, the element is either a list
                    	// wrapper or an unwrapped element. A wrapper only sets currentType and
                    	// headTagName and is not pushed. An unwrapped element falls through as an
                    	// MSG_TYPE packet under the Default marker.
                    	if(headTagName == null){
                    		currentType = nodeToMessageType(name);
                    		if(currentType == MessageType.NONE_TYPE){
                    			// no list wrapper: treat the packet as a plain message
                    			currentType = MessageType.MSG_TYPE;
                    			headTagName = MSG_DEFAULT;
                    		}else{
                    			objectStack.clear();
                    			headTagName = name;
                    			break;
                    		}
                    	}
                        // Once a wrapper is open, every element met with an empty stack becomes a
                        // packet here.
                        PAPacket iq = new PAPacket(name);
                        String namespace = pullParser.getNamespace();
                        if (namespace != null && !"".equals(namespace.trim())) {
                            iq.setNamespace(namespace);
                        }
                        // 设置UUID
                        int paramCount = pullParser.getAttributeCount();
                        for (int i = 0; i < paramCount; i++) {
                            String key = pullParser.getAttributeName(i);
                            String value = pullParser.getAttributeValue(i);
                            // An id attribute, matched in any case, becomes the packet ID and is
                            // also kept among the plain attributes.
                            if (P_ID.equalsIgnoreCase(key)) {
                                iq.setPacketID(value);
                            }

                            iq.addAttribute(key, value);
                        }
                        // The packet is filed before its children are parsed; later children reach
                        // the same object through the stack.
                        messageReult.addPaPacket(currentType, iq);
                        objectStack.push(iq);

                    } else {// xml data
                    	XmlItem xmlItem = new XmlItem(name);
                        String namespace = pullParser.getNamespace();
                        if (namespace != null && !"".equals(namespace.trim())) {
                            xmlItem.setNamespace(namespace);
                        }

                        int paramCount = pullParser.getAttributeCount();
                        for (int i = 0; i < paramCount; i++) {
                            xmlItem.addAttribute(pullParser.getAttributeName(i),
                                    pullParser.getAttributeValue(i));
                        }
                        // The new item is pushed even when addChild rejects the top, so its own
                        // end tag still pops it.
                        Object _head = objectStack.peek();
                        addChild(_head, xmlItem);
                        objectStack.push(xmlItem);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    PALog.d(TAG, "end tag");   
                    if (!objectStack.isEmpty()) {
                        Object _head = objectStack.peek();
                        // Pops only when the end tag matches the top's name ignoring case; a
                        // mismatch leaves the stack unchanged.
                        if(compareElementName(name, _head)){
                        	 objectStack.pop();
                        }
                    }else{
                    	// With the stack empty, closing the recorded wrapper clears headTagName so
                    	// the next top-level element is classified again.
                    	if (headTagName != null && headTagName.equals(name)) {
                    		headTagName = null;
                    		PALog.d(TAG, "end ----- " + headTagName);
                        }
                    }
                    break;
                case XmlPullParser.TEXT:            
                    PALog.d(TAG, "text");
                    String xmlValue = pullParser.getText();
                    // Text, including whitespace between tags, goes to the current top; with an
                    // empty stack it is dropped.
                    if (!objectStack.isEmpty()) {
                        Object _head = objectStack.peek();
                        addXmlItemText(xmlValue, _head);
                    }
                    break;
                default:
                    PALog.d(TAG, "defaulte");
                    break;
                }

                code = pullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            messageReult = null;
        }
        printMessageReult(messageReult);
        return messageReult;
    }

	/**
	 * Maps a wrapper name, ignoring case, to its list kind. Any other name gives NONE_TYPE, which
	 * the caller takes as an unwrapped packet.
	 */
	private MessageType nodeToMessageType(String node) {
		MessageType mt = MessageType.NONE_TYPE; 
		if(MSGLIST.equalsIgnoreCase(node)){
			mt = MessageType.MSG_TYPE;
		}else if(USERLIST.equalsIgnoreCase(node)){
			mt = MessageType.USER_TYPE;
		}else if(PUBLIST.equalsIgnoreCase(node)){
			mt = MessageType.PUB_TYPE;
		}else if(GROUPLIST.equalsIgnoreCase(node)){
			mt = MessageType.GOUP_TYPE;
		}
		return mt;
	}

	/**
	 * Only a PAPacket or XmlItem can match. Any other object is logged and reported as not
	 * matching, so it is never popped.
	 */
	private boolean compareElementName(String name, Object popObj) {
		 boolean isPOP =  false;
        if (popObj instanceof XmlItem) {
            XmlItem xmlItem = (XmlItem) popObj;
            if (xmlItem.getElementName().equalsIgnoreCase(name)) {
                isPOP = true;
            }
        } else if (popObj instanceof PAPacket) {
            PAPacket paPacket = (PAPacket) popObj;
            if (paPacket.getElementName().equalsIgnoreCase(name)) {
                isPOP = true;
            }
        } else {
            PALog.e(TAG, "error objct" + popObj);
        }
		return isPOP;
	}

	private void printMessageReult(MessageReult messageReult) {
        if(messageReult == null)
            return;
		
		PALog.v(TAG, messageReult.toString());
		ArrayList<PAPacket> messageList = messageReult.messageItemList;
		if(messageList !=null){
			PALog.i(TAG, messageList.toString());
		}
		
		ArrayList<PAPacket> publidmessageList = messageReult.publidItemList;
		if(publidmessageList !=null){
			PALog.i(TAG, publidmessageList.toString());
		}
		
		ArrayList<PAPacket> usermessageList = messageReult.userItemList;
		if(usermessageList !=null){
			PALog.i(TAG, usermessageList.toString());
		}
		
		ArrayList<PAPacket> groupmessageList = messageReult.groupItemList;
		if(groupmessageList !=null){
			PALog.i(TAG, groupmessageList.toString());
		}
	}

	private void addXmlItemText(String xmlValue, Object object)
			throws UnsupportedEncodingException {
		if (object instanceof XmlItem) {
		    XmlItem itemXml = (XmlItem) object;
			if (xmlValue != null) {
				// getBytes uses the platform default charset and the bytes are decoded as UTF-8,
				// so the text is unchanged when the default is UTF-8, as on Android. The declared
				// exception would reach the catch in the parse loop.
				itemXml.setValue(new String(xmlValue.getBytes(), "utf-8"));
			}

		} else if (object instanceof PAPacket) {
		    PAPacket paPacket = (PAPacket) object;
			if (xmlValue != null) {
				paPacket.setValue(new String(xmlValue.getBytes(), "utf-8"));
			}
		}else{
			PALog.e(TAG, "error objct" + object);
		}
	}

}
