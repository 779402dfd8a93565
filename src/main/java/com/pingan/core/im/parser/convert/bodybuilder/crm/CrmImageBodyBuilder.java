/*
 * Builds the customer image body for CRM messages from the packet's body element. Customer and
 * context come from the text of their own child elements, while the url is a named value read off
 * the content child.
 */
package com.pingan.core.im.parser.convert.bodybuilder.crm;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.CustomerImageBody;

public class CrmImageBodyBuilder extends BodyBuilder {
	public static final String URL = "url";
	public static final String CONTENT = "content";
	public static final String CONTEXT = "context";
	public static final String CUSTOMER = "customer";

	@Override
	public void initializeMessageBodyBuilder(ChatMessage.Builder pbMessageBuilder, PAPacket packet) {

		XmlItem bodyElement = packet.getChild("body");
		// The customer, context and content children are each used directly without a check, so
		// all three must be present in the body.
		String customer = bodyElement.getChild(CUSTOMER).getValue();
		String context = bodyElement.getChild(CONTEXT).getValue();
		XmlItem contentElement = bodyElement.getChild(CONTENT);
		String url = contentElement.getValue(URL);

		pbMessageBuilder.customer_image_body(new CustomerImageBody.Builder()
		                                     .context(context)
                                             .customer(customer)
                                             .url(url).build());

	}
}
