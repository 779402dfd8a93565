/*
 * Turns XML text into PAPacket trees with a namespace-aware pull parser, and builds a receipt
 * packet from a JSON string. parserXmlToPAPacket makes the root element the packet and hangs
 * nested elements under it. parserXmlToPAPacketList treats the root as a wrapper and each of its
 * direct children as a separate packet. Both keep, per depth, the element most recently opened at
 * that level so that a new element attaches to the entry one level up, and both call
 * cleanNamespace on each resulting packet.
 */
package com.pingan.core.im.parser;

import android.util.SparseArray;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PAPacketParserUtils {

	/**
	 * xml转换为PAPacket
	 * 
	 * @param text
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static PAPacket parserXmlToPAPacket(String text)
			throws XmlPullParserException, IOException {
		if (text == null) {
			return null;
		}

		PAPacket retPAPacket = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(text));

		int eventType = -1;

		int depthRoot = -1;
		int depth = -1;

		String name = null;
		XmlItem lastItem = null;
		XmlItem currentItem = null;

		// Maps depth to the element most recently opened at that depth. Entries are overwritten
		// rather than cleared, which works because an element at depth d is opened only after its
		// parent has been stored at d-1.
		SparseArray<XmlItem> map = new SparseArray<XmlItem>();

		// 没到文档结尾做查询
		while ((eventType = xpp.getEventType()) != XmlPullParser.END_DOCUMENT) {

			depth = xpp.getDepth();
			name = xpp.getName();
			eventType = xpp.getEventType();

			if (eventType == XmlPullParser.START_TAG) {

				// The first START_TAG becomes the packet; its depth is the reference for every
				// later depth test.
				if (retPAPacket == null) {
					// 根

					depthRoot = depth;
					retPAPacket = new PAPacket(name);
					String ns = xpp.getNamespace();
					if (ns != null && !"".equals(ns.trim())) {
						retPAPacket.setNamespace(ns);
					}
					int count = xpp.getAttributeCount();
					String k, v;
					for (int i = 0; i < count; i++) {
						k = xpp.getAttributeName(i);
						v = xpp.getAttributeValue(i);
						// An id attribute, matched case-insensitively, also becomes the packet ID
						// and is still stored as an ordinary attribute.
						if ("id".equalsIgnoreCase(k)) {
							retPAPacket.setPacketID(v);
						}
						retPAPacket.addAttribute(k, v);
					}
				} else {
					// 子

					if (currentItem != null) {
						// Only one step back is remembered: after an element closes, currentItem
						// becomes the element opened just before it, which is not necessarily its
						// parent.
						lastItem = currentItem;
					}

					currentItem = new XmlItem(name);
					String ns = xpp.getNamespace();
					if (ns != null && !"".equals(ns.trim())) {
						currentItem.setNamespace(ns);
					}
					int count = xpp.getAttributeCount();
					for (int i = 0; i < count; i++) {
						currentItem.addAttribute(xpp.getAttributeName(i),
								xpp.getAttributeValue(i));
					}

					if (depth == depthRoot + 1) {
						retPAPacket.addChild(currentItem);

						map.put(depth, currentItem);

					} else {

						// If nothing is recorded one level up, the new item is attached nowhere.
						XmlItem parent = map.get(depth - 1);

						if (parent != null) {
							parent.addChild(currentItem);

							map.put(depth, currentItem);
						}
					}
				}

			} else if (eventType == XmlPullParser.TEXT) {
				String text_ = xpp.getText();
				// Text at root depth includes whitespace between children, and each run replaces
				// the packet value, so the last run before the closing root tag is kept.
				if (depthRoot == depth) {
					// 根值
					if (retPAPacket != null) {
						retPAPacket.setValue(text_);
					}
				} else {
					if (currentItem != null && text_ != null) {
						// Encodes the text with the platform default charset and decodes it as
						// UTF-8, which leaves it unchanged when the default is UTF-8.
						currentItem
								.setValue(new String(text_.getBytes(), "utf-8"));
					}
				}
			} else {
				if (eventType == XmlPullParser.END_TAG) {
					if (depthRoot == depth) {

					} else {
						currentItem = lastItem;
					}
				}

			}

			eventType = xpp.next();
		}

		if (retPAPacket != null) {
			retPAPacket.cleanNamespace();
		}

		return retPAPacket;
	}

	/**
	 * Returns a two-element array: [0] is an XmlItem for the wrapper element with its attributes,
	 * and [1] is the list of packets. Both stay null if the text has no start tag. Example: <list
	 * a="1"><message id="7"/><message id="8"/></list> gives item "list" and two packets with IDs 7
	 * and 8.
	 */
	public static Object[] parserXmlToPAPacketList(String text)
			throws XmlPullParserException, IOException {
		if (text == null) {
			return null;
		}
		Object[] retObj = new Object[2];
		ArrayList<PAPacket> retList = null;

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(new StringReader(text));

		int eventType = -1;

		int depthRoot = -1;
		int depth = -1;

		String name = null;
		PAPacket currentPAPacket = null;
		XmlItem currentItem = null;

		HashMap<Integer, XmlItem> map = new HashMap<Integer, XmlItem>();

		while ((eventType = xpp.getEventType()) != XmlPullParser.END_DOCUMENT) {

			depth = xpp.getDepth();
			name = xpp.getName();
			eventType = xpp.getEventType();

			if (eventType == XmlPullParser.START_TAG) {

				if (retList == null) {
					// 根

					depthRoot = depth;
					retList = new ArrayList<PAPacket>();
					XmlItem rootItem = new XmlItem(name);
					String ns = xpp.getNamespace();
					if (ns != null && !"".equals(ns.trim())) {
						rootItem.setNamespace(ns);
					}
					int count = xpp.getAttributeCount();
					String k, v;
					for (int i = 0; i < count; i++) {
						k = xpp.getAttributeName(i);
						v = xpp.getAttributeValue(i);
						rootItem.addAttribute(k, v);
					}
					retObj[0] = rootItem;
					retObj[1] = retList;

				} else {

					// Depth root+1 starts a new packet, root+2 becomes a direct child of the
					// current packet, and anything deeper is attached through the depth map.
					if (depth == depthRoot + 1) {
						// 值
						currentPAPacket = new PAPacket(name);
						String ns = xpp.getNamespace();
						if (ns != null && !"".equals(ns.trim())) {
							currentPAPacket.setNamespace(ns);
						}
						int count = xpp.getAttributeCount();
						String k, v;
						for (int i = 0; i < count; i++) {
							k = xpp.getAttributeName(i);
							v = xpp.getAttributeValue(i);
							if ("id".equalsIgnoreCase(k)) {
								currentPAPacket.setPacketID(v);
							}
							currentPAPacket.addAttribute(k, v);
						}
						retList.add(currentPAPacket);
					} else {
						// 子
						currentItem = new XmlItem(name);
						String ns = xpp.getNamespace();
						if (ns != null && !"".equals(ns.trim())) {
							currentItem.setNamespace(ns);
						}
						int count = xpp.getAttributeCount();

						for (int i = 0; i < count; i++) {
							currentItem.addAttribute(xpp.getAttributeName(i),
									xpp.getAttributeValue(i));
						}

						if (depth == depthRoot + 2) {
							// 值的直接子节点
							currentPAPacket.addChild(currentItem);

							map.put(depth, currentItem);

						} else {

							XmlItem parent = map.get(depth - 1);

							if (parent != null) {
								parent.addChild(currentItem);

								map.put(depth, currentItem);
							}
						}
					}
				}

			} else if (eventType == XmlPullParser.TEXT) {
				String text_ = xpp.getText();
				// Text inside a packet element becomes that packet's value. Deeper text goes to
				// the most recently opened item, since this method never moves currentItem back on
				// END_TAG.
				if (depth == depthRoot + 1) {
					// 根值
					currentPAPacket.setValue(text_);
				} else {
					if (currentItem != null && text_ != null) {
						currentItem
								.setValue(new String(text_.getBytes(), "utf-8"));
					}
				}
			}
			eventType = xpp.next();
		}

		if (retList != null) {
			for (PAPacket pa : retList) {
				if (pa != null) {
					pa.cleanNamespace();
				}
			}
		}

		return retObj;
	}

	/**
	 * 解析消息回执包
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static PAPacket parseMessageRecipt(String jsonStr) {
		// Builds a chat message packet addressed to the current user's own JID and coming from the
		// service name. Its body is in the message-state namespace and carries state 0. Exceptions
		// are printed, and if JSON parsing fails, null is returned because response has not been
		// built yet.
		PAPacket response=null;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// optString returns an empty string for missing keys, so absent fields give empty
			// values rather than an error.
			String id = jsonObj.optString("msgID");
			String touser = jsonObj.optString("touser");

			response = new PAPacket("message");
			response.setPacketID(id);
			response.addAttribute("type", "chat");
			response.addAttribute("to", JidManipulator.Factory.create().splitJointJid(
					IMClientConfig.getInstance().getUsername(), JidManipulator.UserType.Friend));
			response.addAttribute("from", IMClientConfig.getInstance()
					.getConnectionConfig().getServiceName());
			XmlItem body = new XmlItem("body");
			body.setNamespace("paic:msg:state");
			body.addChild(new XmlItem("state", "0"));
			body.addChild(new XmlItem("touser", id));// 这里是id和touser交换
			body.addChild(new XmlItem("msgID", touser));

			response.addChild(body);

			// 收到消息回执的时间
			response.setProperty("createCST",
					System.currentTimeMillis() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
