/*
 * Chooses the per-domain factory that hands out body builders. A static map holds one CRM factory
 * and one common factory, both created once when this class loads, and factory() picks between
 * them from the sender and recipient domains.
 */
package com.pingan.core.im.parser.convert.factory;

import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.common.Domain;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Description: body解析器工厂
 */
public abstract class BodyBuilderFactory {

	public static final String CRM_DOMAIN = "crm.pingan.com.cn";
	public static final String DEFAULT_DOMAIN = "pingan.com.cn";

	private static Map<String, BodyBuilderFactory> bodyBuilderFactories;

	static {
		bodyBuilderFactories = new HashMap<String, BodyBuilderFactory>();
		bodyBuilderFactories.put(CRM_DOMAIN, new CrmBodyBuilderFactory());
		bodyBuilderFactories.put(DEFAULT_DOMAIN, new CommonBodyBuilderFactory());
	}

	public static BodyBuilderFactory factory(Domain senderDomain, Domain recipientDomain) {
		// One CRM side is enough, so a chat between a CRM party and a default party uses the CRM
		// builders. Every other pair, including null domains, falls to the default factory.
		if (Domain.CRM == senderDomain || Domain.CRM == recipientDomain) {
			return bodyBuilderFactories.get(CRM_DOMAIN);
		} else {
			return bodyBuilderFactories.get(DEFAULT_DOMAIN);
		}
	}

	/**
	 * 
	 * Description: 得到相应的body解析器
	 */
	public abstract BodyBuilder getBodyBuilder(ChatMessage.ContentType contentType);
}
