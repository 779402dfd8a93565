/*
 * Builds the customer-manager chat body from a CRM packet. It first sets either penetration or
 * content, then copies clientImNo, context and umId from the body element's children onto the same
 * builder.
 */
package com.pingan.core.im.parser.convert.bodybuilder.crm;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.chat.CustomerManagerChatBody;

public class CustomerManagerChatBodyBuilder extends BodyBuilder {
	public static final String CUSTOMER = "customer";
	public static final String CONTEXT = "context";
	public static final String UM_ID = "umId";
	public static final String CLIENT_IM_NO = "clientImNo";
	public static final String CONTENT = "content";
	public static final String PENETRATION = "penetration";

	@Override
	public void initializeMessageBodyBuilder(ChatMessage.Builder pbMessageBuilder, PAPacket packet) {

		XmlItem bodyElement = packet.getChild("body");

		CustomerManagerChatBody.Builder builder = new CustomerManagerChatBody.Builder();
		// Penetration takes priority: a body carrying both sets only penetration, and a body with
		// neither sets neither field.
		if(bodyElement.getChild(PENETRATION)!=null){
			String penetration = bodyElement.getChild(PENETRATION).getValue();
			builder.penetration(penetration);
		}else if(bodyElement.getChild(CONTENT)!=null){
			String content = bodyElement.getChild(CONTENT).getValue();
			builder.content(content);
		}
		
		// Unlike penetration and content, these three children are required, since their getChild
		// results are used without a null check.
		String clientImNo = bodyElement.getChild(CLIENT_IM_NO).getValue();
		String context = bodyElement.getChild(CONTEXT).getValue();
		String umId = bodyElement.getChild(UM_ID).getValue();

		pbMessageBuilder.customer_manager_chat_body(builder.clientImNo(clientImNo)
		                                            .context(context)
                                                    .umId(umId)
                                                    .build());

	}
}
