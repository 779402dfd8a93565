/*
 * Supplies body builders for CRM chats, covering only CRM_CD, TEXT and IMAGE. Each builder is
 * cached in this class's own static map after the first request, kept apart from the common
 * factory's cache.
 */
package com.pingan.core.im.parser.convert.factory;

import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.crm.CrmImageBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.crm.CrmTextBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.crm.CustomerManagerChatBodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Description: CRM消息解析器工厂
 */
public class CrmBodyBuilderFactory extends BodyBuilderFactory {

	private static final ConcurrentHashMap<ChatMessage.ContentType, BodyBuilder> bodyBuilders = new ConcurrentHashMap<ChatMessage.ContentType, BodyBuilder>();

	@Override
	public BodyBuilder getBodyBuilder(ChatMessage.ContentType contentType) {
		if (contentType == null) {
			throw new IllegalArgumentException("contentType is null");
		}

		BodyBuilder bodyBuilder = bodyBuilders.get(contentType);

		if (bodyBuilder == null) {
			switch (contentType) {
			// TEXT and IMAGE resolve to CRM builders here, so the same content type is parsed
			// differently depending on which factory BodyBuilderFactory.factory returned.
			case CRM_CD:
				bodyBuilder = new CustomerManagerChatBodyBuilder();
				break;
			case TEXT:
				bodyBuilder = new CrmTextBodyBuilder();
				break;
			case IMAGE:
				bodyBuilder = new CrmImageBodyBuilder();
				break;
			default:
				throw new IllegalArgumentException("has no corresponding body builder, " + contentType);
			}

			// This uses the same check-then-put caching as the common factory, so a concurrent
			// miss may return an instance that is not the one left in the map.
			bodyBuilders.putIfAbsent(contentType, bodyBuilder);
		}
		return bodyBuilder;
	}
}
