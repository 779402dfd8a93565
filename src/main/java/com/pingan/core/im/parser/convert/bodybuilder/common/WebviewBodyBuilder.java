/*
 * Turns a webview packet body into a WebviewBody. The url value is always copied. The text of each
 * item child under suspensionurl becomes the suspension url list, in document order.
 */
package com.pingan.core.im.parser.convert.bodybuilder.common;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.WebviewBody;

import java.util.ArrayList;
import java.util.List;

public class WebviewBodyBuilder extends BodyBuilder {

	/*<body>
	  <url><![CDATA[ ... ]]></url>
	  <cardurl><![CDATA[ ... ]]></cardurl>
	  <suspensionurl>
	   <item><![CDATA[ ... ]]></item>
	   <item><![CDATA[ ... ]]></item>
	  </suspensionurl>
	 </body> */
	private static final String URL = "url";
	private static final String SUSPENSIONURL = "suspensionurl";
	private static final String ITEM = "item";

	@Override
	public void initializeMessageBodyBuilder(ChatMessage.Builder pbMessageBuilder, PAPacket packet) {

		XmlItem bodyElement = packet.getChild("body");
		String url = bodyElement.getValue(URL);
		
		WebviewBody.Builder webviewBodyBuilder = new WebviewBody.Builder().url(url);
		
		XmlItem suspensionUrlElement = bodyElement.getChild(SUSPENSIONURL);
		// Both the suspensionurl element and a non-empty item list are optional. When either is
		// absent, suspension_url is left unset rather than set to an empty list.
		if (suspensionUrlElement != null) {
			List<XmlItem> itemElementList = suspensionUrlElement.getChildList(ITEM);
			if (itemElementList != null && !itemElementList.isEmpty()) {
				List<String> urlList = new ArrayList<String>();
				for (XmlItem element : itemElementList) {
					String value = element.getValue();
					urlList.add(value);
				}
				webviewBodyBuilder.suspension_url(urlList);
			}
		}
		
		pbMessageBuilder.webview_body(webviewBodyBuilder.build());

	}
}
