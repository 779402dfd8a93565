/*
 * Supplies the body builder for each content type of ordinary chat messages. Each builder is
 * created on first request and cached in a static map shared by every instance of this factory. A
 * lookup checks the cache, builds a new instance through the switch on a miss, stores it with
 * putIfAbsent and returns it. A null type, or a type with no case here, is rejected with
 * IllegalArgumentException.
 */
package com.pingan.core.im.parser.convert.factory;

import com.pingan.core.im.parser.convert.bodybuilder.BodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.AudioBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.DynamicImageBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.GameBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.HyperTextBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.ImageBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.ImageTextBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.LifeInsuranceAdvancedBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.LifeInsuranceCongratulationBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.LifeInsuranceOrderCommittedBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.LocationBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.MenuEventBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.MultiImageTextBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.TemplateBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.TextBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.VideoBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.VisitingCardBodyBuilder;
import com.pingan.core.im.parser.convert.bodybuilder.common.WebviewBodyBuilder;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Description: 普通消息解析工厂
 */
public class CommonBodyBuilderFactory extends BodyBuilderFactory {

	/**
	 * Being static, the cache belongs to the class rather than to one factory instance. Nothing is
	 * ever removed from it, so it grows to at most one stored builder per handled content type.
	 */
	private static final ConcurrentHashMap<ChatMessage.ContentType, BodyBuilder> bodyBuilders = new ConcurrentHashMap<ChatMessage.ContentType, BodyBuilder>();

	@Override
	public BodyBuilder getBodyBuilder(ChatMessage.ContentType contentType) {
		// The check must come first, because ConcurrentHashMap.get rejects null keys and a switch
		// on a null enum would also fail.
		if (contentType == null) {
			throw new IllegalArgumentException("contentType is null");
		}

		BodyBuilder bodyBuilder = bodyBuilders.get(contentType);

		if (bodyBuilder == null) {
			switch (contentType) {
			case TEXT:
				bodyBuilder = new TextBodyBuilder();
				break;
			case IMAGE:
				bodyBuilder = new ImageBodyBuilder();
				break;
			case AUDIO:
				bodyBuilder = new AudioBodyBuilder();
				break;
			case VIDEO:
				bodyBuilder = new VideoBodyBuilder();
				break;
			case LOCATION:
				bodyBuilder = new LocationBodyBuilder();
				break;
			case VISITING_CARD:
				bodyBuilder = new VisitingCardBodyBuilder();
				break;
			case DYNAMIC_IMAGE:
				bodyBuilder = new DynamicImageBodyBuilder();
				break;
			case MULTI_IMAGETEXT:
			    bodyBuilder = new MultiImageTextBodyBuilder();
			    break;
			case MENU_EVENT:
				bodyBuilder = new MenuEventBodyBuilder();
				break;
			case HYPERTEXT:
				bodyBuilder = new HyperTextBodyBuilder();
				break;
			case WEBVIEW:
				bodyBuilder = new WebviewBodyBuilder();
				break;
			case TEMPLATE:
				bodyBuilder = new TemplateBodyBuilder();
				break;
			case IMAGETEXT:
				bodyBuilder = new ImageTextBodyBuilder();
				break;
			case RETRANSMIT_URL:
				// RETRANSMIT_URL is served by the game builder, so changing either side of this
				// pairing changes how those messages are parsed.
				bodyBuilder = new GameBodyBuilder();
				break;
			case LIFE_INSURANCE_ORDER_COMMITTED_CD:
				bodyBuilder = new LifeInsuranceOrderCommittedBodyBuilder();
				break;
			case LIFE_INSURANCE_CONGRATULATION_CD:
				bodyBuilder = new LifeInsuranceCongratulationBodyBuilder();
				break;
			case LIFE_INSURANCE_ADVANCED_CD:
			    bodyBuilder = new LifeInsuranceAdvancedBodyBuilder();
			    break;
			default:
				// Unhandled types, such as CRM_CD, throw before anything is cached, so every later
				// request for them fails the same way.
				throw new IllegalArgumentException("has no corresponding body builder, " + contentType);
			}
			
			// If two threads miss the cache at once, both build a builder. putIfAbsent keeps
			// whichever was stored first, while the other caller still returns its own new
			// instance. This works only while builders keep no per-call state; the ones shown hold
			// nothing but constants.
			bodyBuilders.putIfAbsent(contentType, bodyBuilder);
		}
		return bodyBuilder;
	}
}
