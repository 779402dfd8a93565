/*
 * Maps a CRM text packet's body element into a customer text body. It takes the customer, content
 * and context values from the text of the child elements with those names.
 */
package com.pingan.core.im.parser.convert.bodybuilder.crm;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.CustomerTextBody;

public class CrmTextBodyBuilder extends BodyBuilder {
	public static final String CUSTOMER = "customer";
	public static final String CONTEXT = "context";
	public static final String UM_ID = "umId";
	public static final String CLIENT_IM_NO = "clientImNo";
	public static final String CONTENT = "content";
	public static final String PENETRATION = "penetration";

	@Override
	public void initializeMessageBodyBuilder(ChatMessage.Builder pbMessageBuilder, PAPacket packet) {

		XmlItem bodyElement = packet.getChild("body");
		// All three children are required here, because each getChild result is dereferenced
		// straight away without a null check.
		String customer = bodyElement.getChild(CUSTOMER).getValue();
		String content = bodyElement.getChild(CONTENT).getValue();
		String context = bodyElement.getChild(CONTEXT).getValue();

		// Each field gets the raw child text, with no empty-string defaults, unlike the
		// visiting-card builder.
		pbMessageBuilder.customer_text_body(new CustomerTextBody.Builder()
		                                    .content(content)
                                            .context(context)
                                            .customer(customer)
                                            .build());

	}
}
