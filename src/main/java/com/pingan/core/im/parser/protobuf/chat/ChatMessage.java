/*
 * Holds one chat message as an immutable Wire protobuf value: a required string id, an optional
 * type, sender and receiver Jids, a content type, many optional typed body fields, a repeated
 * property list, an error, and any unrecognised fields kept as raw bytes. Values are made through
 * the Builder, or by the nested adapter's decode, which fills a Builder tag by tag and then calls
 * build. The adapter's encode and encodedSize walk the same tags 1 to 29 in the same order. Parcel
 * support stores the adapter's encoded bytes and decodes them back. The two enums supply the
 * numbers written for tags 2 and 5.
 */
package com.pingan.core.im.parser.protobuf.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.pingan.core.im.parser.protobuf.common.Error;
import com.pingan.core.im.parser.protobuf.common.Jid;
import com.pingan.core.im.parser.protobuf.common.Property;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.XmppField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 聊天消息-对应<message><message/>标签
 */
public final class ChatMessage extends Message<ChatMessage, ChatMessage.Builder> implements Parcelable {
  /**
   * The one adapter for this type. The constructor hands it to the Message superclass, and
   * writeToParcel, CREATOR and the field mappings all go through it, so any change to tags or
   * field order belongs in that nested class.
   */
  public static final ProtoAdapter<ChatMessage> ADAPTER = new ProtoAdapter_ChatMessage();

  /**
   * Fixed serialization version for the Serializable contract inherited from Message; changing it
   * breaks reading instances serialized with the current value.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Default for the required id as declared for the schema; build and decode never substitute it,
   * so a message built without an id is rejected instead of getting this empty string.
   */
  public static final String DEFAULT_MSG_ID = "";

  /**
   * Declared default for the type field; an absent tag 2 leaves type null after decode rather than
   * taking this value.
   */
  public static final Type DEFAULT_TYPE = Type.chat;

  /**
   * Declared default for content_type; as with type, decode and build keep a missing tag 5 as
   * null.
   */
  public static final ContentType DEFAULT_CONTENT_TYPE = ContentType.TEXT;

  //消息id
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "setPacketID#METHOD"
  )
  public final String msg_id;

  //消息类型
  @WireField(
      tag = 2,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ChatMessage$Type#ADAPTER"
  )
  @XmppField(
      tag = 2,
      xmpp = "type#ATTRIBUTE"
  )
  @Nullable
  public final Type type;

  //源jid
  @WireField(
      tag = 3,
      adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
  )
  @XmppField(
      tag = 3,
      xmpp = "from#ATTRIBUTE"
  )
  @Nullable
  public final Jid from_jid;

  //目标jid
  @WireField(
      tag = 4,
      adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
  )
  @XmppField(
      tag = 4,
      xmpp = "to#ATTRIBUTE")
  @Nullable
  public final Jid to_jid;

  //消息类型，通过setProperty
  @WireField(
      tag = 5,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ChatMessage$ContentType#ADAPTER"
  )
  @XmppField(
      tag = 5,
      xmpp = "setProperty.contentType#METHOD"
  )
  @Nullable
  public final ContentType content_type;

  //文本消息
  @WireField(
      tag = 6,
      adapter = "com.pingan.core.im.parser.protobuf.chat.TextBody#ADAPTER"
  )
  @XmppField(
      tag = 6,
      xmpp = "body"
  )
  @Nullable
  public final TextBody text_body;

  //大图消息
  @WireField(
      tag = 7,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ImageBody#ADAPTER"
  )
  @XmppField(
      tag = 7,
      xmpp = "body"
  )
  @Nullable
  public final ImageBody image_body;

  //音频消息
  @WireField(
      tag = 8,
      adapter = "com.pingan.core.im.parser.protobuf.chat.AudioBody#ADAPTER"
  )
  @XmppField(
      tag = 8,
      xmpp = "body"
  )
  @Nullable
  public final AudioBody audio_body;

  //视频消息
  @WireField(
      tag = 9,
      adapter = "com.pingan.core.im.parser.protobuf.chat.VideoBody#ADAPTER"
  )
  @XmppField(
      tag = 9,
      xmpp = "body"
  )
  @Nullable
  public final VideoBody video_body;

  //地理位置消息
  @WireField(
      tag = 10,
      adapter = "com.pingan.core.im.parser.protobuf.chat.LocationBody#ADAPTER"
  )
  @XmppField(
      tag = 10,
      xmpp = "body$paic:msg:extbody"
  )
  @Nullable
  public final LocationBody location_body;

  //转发名片消息
  @WireField(
      tag = 11,
      adapter = "com.pingan.core.im.parser.protobuf.chat.VisitingCardBody#ADAPTER"
  )
  @XmppField(
      tag = 11,
      xmpp = "body"
  )
  @Nullable
  public final VisitingCardBody visiting_card_body;

  //动态图消息
  @WireField(
      tag = 12,
      adapter = "com.pingan.core.im.parser.protobuf.chat.DynamicImageBody#ADAPTER"
  )
  @XmppField(
      tag = 12,
      xmpp = "body"
  )
  @Nullable
  public final DynamicImageBody dynamic_image_body;

  //多张图文消息
  @WireField(
      tag = 13,
      adapter = "com.pingan.core.im.parser.protobuf.chat.MultiImageTextBody#ADAPTER"
  )
  @XmppField(
      tag = 13,
      xmpp = "body"
  )
  @Nullable
  public final MultiImageTextBody multi_image_text_body;

  //菜单事件消息
  @WireField(
      tag = 14,
      adapter = "com.pingan.core.im.parser.protobuf.chat.MenuEventBody#ADAPTER"
  )
  @XmppField(
      tag = 14,
      xmpp = "body"
  )
  @Nullable
  public final MenuEventBody menu_event_body;

  //超文本消息
  @WireField(
      tag = 15,
      adapter = "com.pingan.core.im.parser.protobuf.chat.HyperTextBody#ADAPTER"
  )
  @XmppField(
      tag = 15,
      xmpp = "body"
  )
  @Nullable
  public final HyperTextBody hyper_text_body;

  //原生内嵌消息
  @WireField(
      tag = 16,
      adapter = "com.pingan.core.im.parser.protobuf.chat.WebviewBody#ADAPTER"
  )
  @XmppField(
      tag = 16,
      xmpp = "body"
  )
  @Nullable
  public final WebviewBody webview_body;

  //渲染模版消息
  @WireField(
      tag = 17,
      adapter = "com.pingan.core.im.parser.protobuf.chat.TemplateBody#ADAPTER"
  )
  @XmppField(
      tag = 17,
      xmpp = "body"
  )
  @Nullable
  public final TemplateBody template_body;

  //图文消息
  @WireField(
      tag = 18,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ImageTextBody#ADAPTER"
  )
  @XmppField(
      tag = 18,
      xmpp = "body"
  )
  @Nullable
  public final ImageTextBody image_text_body;

  //额外参数：跳转的url
  @WireField(
      tag = 19,
      adapter = "com.pingan.core.im.parser.protobuf.chat.RetransmitUrlBody#ADAPTER"
  )
  @XmppField(
      tag = 19,
      xmpp = "body"
  )
  @Nullable
  public final RetransmitUrlBody retransmit_url_body;

  //保险：提交订单信息
  @WireField(
      tag = 20,
      adapter = "com.pingan.core.im.parser.protobuf.chat.LifeInsuranceOrderCommittedBody#ADAPTER"
  )
  @XmppField(
      tag = 20,
      xmpp = "body#JSON"
  )
  @Nullable
  public final LifeInsuranceOrderCommittedBody life_insurance_order_committed_body;

  //保险：下单完成弹出祝贺消息
  @WireField(
      tag = 21,
      adapter = "com.pingan.core.im.parser.protobuf.chat.LifeInsuranceCongratulationBody#ADAPTER"
  )
  @XmppField(
      tag = 21,
      xmpp = "body"
  )
  @Nullable
  public final LifeInsuranceCongratulationBody life_insurance_congratulation_body;

  //保险：商品介绍和业务员信息
  @WireField(
      tag = 22,
      adapter = "com.pingan.core.im.parser.protobuf.chat.LifeInsuranceAdvancedBody#ADAPTER"
  )
  @XmppField(
      tag = 22,
      xmpp = "body#JSON"
  )
  @Nullable
  public final LifeInsuranceAdvancedBody life_insurance_advanced_body;

  //客户经理:文字图片视频混合消息
  @WireField(
      tag = 23,
      adapter = "com.pingan.core.im.parser.protobuf.chat.CustomerManagerChatBody#ADAPTER"
  )
  @XmppField(
      tag = 23,
      xmpp = "body"
  )
  @Nullable
  public final CustomerManagerChatBody customer_manager_chat_body;

  //客户经理:文字消息
  @WireField(
      tag = 24,
      adapter = "com.pingan.core.im.parser.protobuf.chat.CustomerTextBody#ADAPTER"
  )
  @XmppField(
      tag = 24,
      xmpp = "body"
  )
  @Nullable
  public final CustomerTextBody customer_text_body;

  //客户经理:图片消息
  @WireField(
      tag = 25,
      adapter = "com.pingan.core.im.parser.protobuf.chat.CustomerImageBody#ADAPTER"
  )
  @XmppField(
      tag = 25,
      xmpp = "body"
  )
  @Nullable
  public final CustomerImageBody customer_image_body;

  //若干消息属性
  @WireField(
      tag = 26,
      adapter = "com.pingan.core.im.parser.protobuf.common.Property#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @XmppField(
      tag = 26,
      xmpp = "setProperty#METHOD"
  )
  public final List<Property> property;

  //错误信息
  @WireField(
      tag = 27,
      adapter = "com.pingan.core.im.parser.protobuf.common.Error#ADAPTER"
  )
  @XmppField(
      tag = 27,
      xmpp = "error"
  )
  @Nullable
  public final Error error_info;

  //第三方扩展消息
  @WireField(
      tag = 28,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ThirdPartyBody#ADAPTER"
  )
  @XmppField(
      tag = 28,
      xmpp = "body"
  )
  @Nullable
  public final ThirdPartyBody thirdPartyBody;

  //红包消息
  @WireField(
      tag = 29,
      adapter = "com.pingan.core.im.parser.protobuf.chat.RedPackageBody#ADAPTER"
  )
  @XmppField(
      tag = 29,
      xmpp = "body"
  )
  @Nullable
  public final RedPackageBody redPackageBody;

  /**
   * Convenience form for callers that have no unknown fields; it forwards every argument unchanged
   * and supplies ByteString.EMPTY, so encode appends nothing extra after tag 29.
   */
  public ChatMessage(String msg_id, @Nullable Type type, @Nullable Jid from_jid, @Nullable Jid to_jid, @Nullable ContentType content_type, @Nullable TextBody text_body, @Nullable ImageBody image_body, @Nullable AudioBody audio_body, @Nullable VideoBody video_body, @Nullable LocationBody location_body, @Nullable VisitingCardBody visiting_card_body, @Nullable DynamicImageBody dynamic_image_body, @Nullable MultiImageTextBody multi_image_text_body, @Nullable MenuEventBody menu_event_body, @Nullable HyperTextBody hyper_text_body, @Nullable WebviewBody webview_body, @Nullable TemplateBody template_body, @Nullable ImageTextBody image_text_body, @Nullable RetransmitUrlBody retransmit_url_body, @Nullable LifeInsuranceOrderCommittedBody life_insurance_order_committed_body, @Nullable LifeInsuranceCongratulationBody life_insurance_congratulation_body, @Nullable LifeInsuranceAdvancedBody life_insurance_advanced_body, @Nullable CustomerManagerChatBody customer_manager_chat_body, @Nullable CustomerTextBody customer_text_body, @Nullable CustomerImageBody customer_image_body, List<Property> property, @Nullable Error error_info, @Nullable ThirdPartyBody thirdPartyBody, @Nullable RedPackageBody redPackageBody) {
    this(msg_id, type, from_jid, to_jid, content_type, text_body, image_body, audio_body, video_body, location_body, visiting_card_body, dynamic_image_body, multi_image_text_body, menu_event_body, hyper_text_body, webview_body, template_body, image_text_body, retransmit_url_body, life_insurance_order_committed_body, life_insurance_congratulation_body, life_insurance_advanced_body, customer_manager_chat_body, customer_text_body,customer_image_body, property, error_info, thirdPartyBody, redPackageBody, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build; its argument order must match the field list exactly,
   * because every parameter of the same type (for example the two Jids) can be swapped without a
   * compile error.
   */
  public ChatMessage(String msg_id, @Nullable Type type, @Nullable Jid from_jid, @Nullable Jid to_jid, @Nullable ContentType content_type, @Nullable TextBody text_body, @Nullable ImageBody image_body, @Nullable AudioBody audio_body, @Nullable VideoBody video_body, @Nullable LocationBody location_body, @Nullable VisitingCardBody visiting_card_body, @Nullable DynamicImageBody dynamic_image_body, @Nullable MultiImageTextBody multi_image_text_body, @Nullable MenuEventBody menu_event_body, @Nullable HyperTextBody hyper_text_body, @Nullable WebviewBody webview_body, @Nullable TemplateBody template_body, @Nullable ImageTextBody image_text_body, @Nullable RetransmitUrlBody retransmit_url_body, @Nullable LifeInsuranceOrderCommittedBody life_insurance_order_committed_body, @Nullable LifeInsuranceCongratulationBody life_insurance_congratulation_body, @Nullable LifeInsuranceAdvancedBody life_insurance_advanced_body, @Nullable CustomerManagerChatBody customer_manager_chat_body, @Nullable CustomerTextBody customer_text_body, @Nullable CustomerImageBody customer_image_body, List<Property> property, @Nullable Error error_info, @Nullable ThirdPartyBody thirdPartyBody, @Nullable RedPackageBody redPackageBody, ByteString unknownFields) {
    // The superclass keeps the adapter and the raw unknown bytes; unknownFields() later returns
    // those bytes for equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.type = type;
    this.from_jid = from_jid;
    this.to_jid = to_jid;
    this.content_type = content_type;
    this.text_body = text_body;
    this.image_body = image_body;
    this.audio_body = audio_body;
    this.video_body = video_body;
    this.location_body = location_body;
    this.visiting_card_body = visiting_card_body;
    this.dynamic_image_body = dynamic_image_body;
    this.multi_image_text_body = multi_image_text_body;
    this.menu_event_body = menu_event_body;
    this.hyper_text_body = hyper_text_body;
    this.webview_body = webview_body;
    this.template_body = template_body;
    this.image_text_body = image_text_body;
    this.retransmit_url_body = retransmit_url_body;
    this.life_insurance_order_committed_body = life_insurance_order_committed_body;
    this.life_insurance_congratulation_body = life_insurance_congratulation_body;
    this.life_insurance_advanced_body = life_insurance_advanced_body;
    this.customer_manager_chat_body = customer_manager_chat_body;
    this.customer_text_body = customer_text_body;
    this.customer_image_body = customer_image_body;
    // The property list is stored as an immutable copy, so a caller or Builder that keeps editing
    // its own list after construction does not change this message.
    this.property = Internal.immutableCopyOf("property", property);
    this.error_info = error_info;
    this.thirdPartyBody = thirdPartyBody;
    this.redPackageBody = redPackageBody;
  }

  /**
   * Copies every field into a fresh Builder so a message can be changed by building a new one; the
   * original stays untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.type = type;
    builder.from_jid = from_jid;
    builder.to_jid = to_jid;
    builder.content_type = content_type;
    builder.text_body = text_body;
    builder.image_body = image_body;
    builder.audio_body = audio_body;
    builder.video_body = video_body;
    builder.location_body = location_body;
    builder.visiting_card_body = visiting_card_body;
    builder.dynamic_image_body = dynamic_image_body;
    builder.multi_image_text_body = multi_image_text_body;
    builder.menu_event_body = menu_event_body;
    builder.hyper_text_body = hyper_text_body;
    builder.webview_body = webview_body;
    builder.template_body = template_body;
    builder.image_text_body = image_text_body;
    builder.retransmit_url_body = retransmit_url_body;
    builder.life_insurance_order_committed_body = life_insurance_order_committed_body;
    builder.life_insurance_congratulation_body = life_insurance_congratulation_body;
    builder.life_insurance_advanced_body = life_insurance_advanced_body;
    builder.customer_manager_chat_body = customer_manager_chat_body;
    builder.customer_text_body = customer_text_body;
    builder.customer_image_body = customer_image_body;
    // The property list is copied into a mutable list here, so adding to builder.property (as
    // decode and redact do) never writes into this message's immutable list.
    builder.property = Internal.copyOf("property", property);
    builder.error_info = error_info;
    builder.thirdPartyBody = thirdPartyBody;
    builder.redPackageBody = redPackageBody;
    // Carries the raw unknown bytes over, so newBuilder().build() encodes to the same bytes as
    // this message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only if every field and the unknown bytes match; the unknown bytes are
   * checked first.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatMessage)) return false;
    ChatMessage o = (ChatMessage) other;
    // Comparing unknown fields means two messages with identical known fields but different
    // unrecognised tags from the wire are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(type, o.type)
        && Internal.equals(from_jid, o.from_jid)
        && Internal.equals(to_jid, o.to_jid)
        && Internal.equals(content_type, o.content_type)
        && Internal.equals(text_body, o.text_body)
        && Internal.equals(image_body, o.image_body)
        && Internal.equals(audio_body, o.audio_body)
        && Internal.equals(video_body, o.video_body)
        && Internal.equals(location_body, o.location_body)
        && Internal.equals(visiting_card_body, o.visiting_card_body)
        && Internal.equals(dynamic_image_body, o.dynamic_image_body)
        && Internal.equals(multi_image_text_body, o.multi_image_text_body)
        && Internal.equals(menu_event_body, o.menu_event_body)
        && Internal.equals(hyper_text_body, o.hyper_text_body)
        && Internal.equals(webview_body, o.webview_body)
        && Internal.equals(template_body, o.template_body)
        && Internal.equals(image_text_body, o.image_text_body)
        && Internal.equals(retransmit_url_body, o.retransmit_url_body)
        && Internal.equals(life_insurance_order_committed_body, o.life_insurance_order_committed_body)
        && Internal.equals(life_insurance_congratulation_body, o.life_insurance_congratulation_body)
        && Internal.equals(life_insurance_advanced_body, o.life_insurance_advanced_body)
        && Internal.equals(customer_manager_chat_body, o.customer_manager_chat_body)
        && Internal.equals(customer_text_body, o.customer_text_body)
        && Internal.equals(customer_image_body, o.customer_image_body)
        && Internal.equals(property, o.property)
        && Internal.equals(error_info, o.error_info)
        && Internal.equals(thirdPartyBody, o.thirdPartyBody)
        && Internal.equals(redPackageBody, o.redPackageBody);
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode field, where 0 means not yet
   * computed; a message whose hash really is 0 is simply recomputed on each call, which gives the
   * same answer.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      // Starts from the unknown bytes and folds in each field with multiplier 37; for example,
      // with unknown-bytes hash u and msg_id hash m, the value after this line and the next is
      // u*37 + m, and each later field repeats the step.
      result = unknownFields().hashCode();
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (from_jid != null ? from_jid.hashCode() : 0);
      result = result * 37 + (to_jid != null ? to_jid.hashCode() : 0);
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      result = result * 37 + (text_body != null ? text_body.hashCode() : 0);
      result = result * 37 + (image_body != null ? image_body.hashCode() : 0);
      result = result * 37 + (audio_body != null ? audio_body.hashCode() : 0);
      result = result * 37 + (video_body != null ? video_body.hashCode() : 0);
      result = result * 37 + (location_body != null ? location_body.hashCode() : 0);
      result = result * 37 + (visiting_card_body != null ? visiting_card_body.hashCode() : 0);
      result = result * 37 + (dynamic_image_body != null ? dynamic_image_body.hashCode() : 0);
      result = result * 37 + (multi_image_text_body != null ? multi_image_text_body.hashCode() : 0);
      result = result * 37 + (menu_event_body != null ? menu_event_body.hashCode() : 0);
      result = result * 37 + (hyper_text_body != null ? hyper_text_body.hashCode() : 0);
      result = result * 37 + (webview_body != null ? webview_body.hashCode() : 0);
      result = result * 37 + (template_body != null ? template_body.hashCode() : 0);
      result = result * 37 + (image_text_body != null ? image_text_body.hashCode() : 0);
      result = result * 37 + (retransmit_url_body != null ? retransmit_url_body.hashCode() : 0);
      result = result * 37 + (life_insurance_order_committed_body != null ? life_insurance_order_committed_body.hashCode() : 0);
      result = result * 37 + (life_insurance_congratulation_body != null ? life_insurance_congratulation_body.hashCode() : 0);
      result = result * 37 + (life_insurance_advanced_body != null ? life_insurance_advanced_body.hashCode() : 0);
      result = result * 37 + (customer_manager_chat_body != null ? customer_manager_chat_body.hashCode() : 0);
      result = result * 37 + (customer_text_body != null ? customer_text_body.hashCode() : 0);
      result = result * 37 + (customer_image_body != null ? customer_image_body.hashCode() : 0);
      result = result * 37 + (property != null ? property.hashCode() : 1);
      result = result * 37 + (error_info != null ? error_info.hashCode() : 0);
      result = result * 37 + (thirdPartyBody != null ? thirdPartyBody.hashCode() : 0);
      result = result * 37 + (redPackageBody != null ? redPackageBody.hashCode() : 0);
      // Stores the result for later calls; the fields are final, so the cached value stays valid
      // for the life of the object.
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Writes the whole message as one protobuf byte array; flags are ignored, and the read side must
   * be CREATOR, which decodes the same array.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(ADAPTER.encode(this));
  }

  /**
   * Rebuilds a ChatMessage from a parcel written by writeToParcel, by reading the byte array back
   * and decoding it with the same adapter.
   */
  public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {

    @Override
    public ChatMessage createFromParcel(Parcel in) {
      try {
        // Decoding goes through build, so bytes without tag 1 fail there; an IOException from
        // malformed bytes is rethrown unchecked, which ends the parcel read with an exception
        // instead of returning null.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public ChatMessage[] newArray(int size) {
      // Array factory required by the Parcelable contract; slots start as null.
      return new ChatMessage[size];
    }
  };

  @Override
  public int describeContents() {
    // No file descriptors are written, because the parcel holds only the encoded byte array.
    return 0;
  }

  /**
   * Lists only the non-null fields, each preceded by ", ", then swaps the first two characters for
   * the class-name prefix.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (type != null) builder.append(", type=").append(type);
    if (from_jid != null) builder.append(", from_jid=").append(from_jid);
    if (to_jid != null) builder.append(", to_jid=").append(to_jid);
    if (content_type != null) builder.append(", content_type=").append(content_type);
    if (text_body != null) builder.append(", text_body=").append(text_body);
    if (image_body != null) builder.append(", image_body=").append(image_body);
    if (audio_body != null) builder.append(", audio_body=").append(audio_body);
    if (video_body != null) builder.append(", video_body=").append(video_body);
    if (location_body != null) builder.append(", location_body=").append(location_body);
    if (visiting_card_body != null) builder.append(", visiting_card_body=").append(visiting_card_body);
    if (dynamic_image_body != null) builder.append(", dynamic_image_body=").append(dynamic_image_body);
    if (multi_image_text_body != null) builder.append(", multi_image_text_body=").append(multi_image_text_body);
    if (menu_event_body != null) builder.append(", menu_event_body=").append(menu_event_body);
    if (hyper_text_body != null) builder.append(", hyper_text_body=").append(hyper_text_body);
    if (webview_body != null) builder.append(", webview_body=").append(webview_body);
    if (template_body != null) builder.append(", template_body=").append(template_body);
    if (image_text_body != null) builder.append(", image_text_body=").append(image_text_body);
    if (retransmit_url_body != null) builder.append(", retransmit_url_body=").append(retransmit_url_body);
    if (life_insurance_order_committed_body != null) builder.append(", life_insurance_order_committed_body=").append(life_insurance_order_committed_body);
    if (life_insurance_congratulation_body != null) builder.append(", life_insurance_congratulation_body=").append(life_insurance_congratulation_body);
    if (life_insurance_advanced_body != null) builder.append(", life_insurance_advanced_body=").append(life_insurance_advanced_body);
    if (customer_manager_chat_body != null) builder.append(", customer_manager_chat_body=").append(customer_manager_chat_body);
    if (customer_text_body != null) builder.append(", customer_text_body=").append(customer_text_body);
    if (customer_image_body != null) builder.append(", customer_image_body=").append(customer_image_body);
    if (property != null) builder.append(", property=").append(property);
    if (error_info != null) builder.append(", error_info=").append(error_info);
    if (thirdPartyBody != null) builder.append(", thirdPartyBody=").append(thirdPartyBody);
    if (redPackageBody != null) builder.append(", redPackageBody=").append(redPackageBody);
    // For msg_id "a1", type chat and an empty property list, the builder holds ", msg_id=a1,
    // type=chat, property=[]" and the result is "ChatMessage{msg_id=a1, type=chat, property=[]}";
    // if nothing was appended, replace clamps its end to the empty length and the result is
    // "ChatMessage{}".
    return builder.replace(0, 2, "ChatMessage{").append('}').toString();
  }

  /**
   * Mutable staging area for a ChatMessage. Fields can be set directly or through the fluent
   * setters, and nothing is checked until build, except null elements in property.
   */
  public static final class Builder extends Message.Builder<ChatMessage, Builder> {
    public String msg_id;

    public Type type;

    public Jid from_jid;

    public Jid to_jid;

    public ContentType content_type;

    public TextBody text_body;

    public ImageBody image_body;

    public AudioBody audio_body;

    public VideoBody video_body;

    public LocationBody location_body;

    public VisitingCardBody visiting_card_body;

    public DynamicImageBody dynamic_image_body;

    public MultiImageTextBody multi_image_text_body;

    public MenuEventBody menu_event_body;

    public HyperTextBody hyper_text_body;

    public WebviewBody webview_body;

    public TemplateBody template_body;

    public ImageTextBody image_text_body;

    public RetransmitUrlBody retransmit_url_body;

    public LifeInsuranceOrderCommittedBody life_insurance_order_committed_body;

    public LifeInsuranceCongratulationBody life_insurance_congratulation_body;

    public LifeInsuranceAdvancedBody life_insurance_advanced_body;

    public CustomerManagerChatBody customer_manager_chat_body;

    public CustomerTextBody customer_text_body;

    public CustomerImageBody customer_image_body;

    public List<Property> property;

    public Error error_info;

    public ThirdPartyBody thirdPartyBody;

    public RedPackageBody redPackageBody;

    public Builder() {
      // Starts property as an empty mutable list so decode can append repeated tag 26 entries
      // straight into it, without a setter call per element.
      property = Internal.newMutableList();
    }

    /**
     * Required field: build rejects the Builder while this is null.
     */
    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder from_jid(Jid from_jid) {
      this.from_jid = from_jid;
      return this;
    }

    public Builder to_jid(Jid to_jid) {
      this.to_jid = to_jid;
      return this;
    }

    public Builder content_type(ContentType content_type) {
      this.content_type = content_type;
      return this;
    }

    public Builder text_body(TextBody text_body) {
      this.text_body = text_body;
      return this;
    }

    public Builder image_body(ImageBody image_body) {
      this.image_body = image_body;
      return this;
    }

    public Builder audio_body(AudioBody audio_body) {
      this.audio_body = audio_body;
      return this;
    }

    public Builder video_body(VideoBody video_body) {
      this.video_body = video_body;
      return this;
    }

    public Builder location_body(LocationBody location_body) {
      this.location_body = location_body;
      return this;
    }

    public Builder visiting_card_body(VisitingCardBody visiting_card_body) {
      this.visiting_card_body = visiting_card_body;
      return this;
    }

    public Builder dynamic_image_body(DynamicImageBody dynamic_image_body) {
      this.dynamic_image_body = dynamic_image_body;
      return this;
    }

    public Builder multi_image_text_body(MultiImageTextBody multi_image_text_body) {
      this.multi_image_text_body = multi_image_text_body;
      return this;
    }

    public Builder menu_event_body(MenuEventBody menu_event_body) {
      this.menu_event_body = menu_event_body;
      return this;
    }

    public Builder hyper_text_body(HyperTextBody hyper_text_body) {
      this.hyper_text_body = hyper_text_body;
      return this;
    }

    public Builder webview_body(WebviewBody webview_body) {
      this.webview_body = webview_body;
      return this;
    }

    public Builder template_body(TemplateBody template_body) {
      this.template_body = template_body;
      return this;
    }

    public Builder image_text_body(ImageTextBody image_text_body) {
      this.image_text_body = image_text_body;
      return this;
    }

    public Builder retransmit_url_body(RetransmitUrlBody retransmit_url_body) {
      this.retransmit_url_body = retransmit_url_body;
      return this;
    }

    public Builder life_insurance_order_committed_body(LifeInsuranceOrderCommittedBody life_insurance_order_committed_body) {
      this.life_insurance_order_committed_body = life_insurance_order_committed_body;
      return this;
    }

    public Builder life_insurance_congratulation_body(LifeInsuranceCongratulationBody life_insurance_congratulation_body) {
      this.life_insurance_congratulation_body = life_insurance_congratulation_body;
      return this;
    }

    public Builder life_insurance_advanced_body(LifeInsuranceAdvancedBody life_insurance_advanced_body) {
      this.life_insurance_advanced_body = life_insurance_advanced_body;
      return this;
    }

    public Builder customer_manager_chat_body(CustomerManagerChatBody customer_manager_chat_body) {
      this.customer_manager_chat_body = customer_manager_chat_body;
      return this;
    }

    public Builder customer_text_body(CustomerTextBody customer_text_body) {
      this.customer_text_body = customer_text_body;
      return this;
    }

    public Builder customer_image_body(CustomerImageBody customer_image_body) {
      this.customer_image_body = customer_image_body;
      return this;
    }

    /**
     * Rejects a list that contains null elements, then keeps the caller's list itself; the
     * immutable copy is only taken when build calls the constructor.
     */
    public Builder property(List<Property> property) {
      Internal.checkElementsNotNull(property);
      this.property = property;
      return this;
    }

    public Builder error_info(Error error_info) {
      this.error_info = error_info;
      return this;
    }

    public Builder thirdPartyBody(ThirdPartyBody thirdPartyBody) {
      this.thirdPartyBody = thirdPartyBody;
      return this;
    }

    public Builder redPackageBody(RedPackageBody redPackageBody) {
      this.redPackageBody = redPackageBody;
      return this;
    }

    /**
     * Turns the staged fields into an immutable message; only msg_id is checked, so every other
     * field, including all bodies, may still be null.
     */
    @Override
    public ChatMessage build() {
      if (msg_id == null) {
        // Fails through Wire's missing-required-field error, which names msg_id, so a decoded
        // message without tag 1 surfaces here.
        throw Internal.missingRequiredFields(msg_id, "msg_id");
      }
      // Passes the unknown fields gathered by addUnknownField during decode, or copied by
      // newBuilder, so they survive into the built message.
      return new ChatMessage(msg_id, type, from_jid, to_jid, content_type, text_body, image_body, audio_body, video_body, location_body, visiting_card_body, dynamic_image_body, multi_image_text_body, menu_event_body, hyper_text_body, webview_body, template_body, image_text_body, retransmit_url_body, life_insurance_order_committed_body, life_insurance_congratulation_body, life_insurance_advanced_body, customer_manager_chat_body, customer_text_body, customer_image_body, property, error_info, thirdPartyBody, redPackageBody, buildUnknownFields());
    }
  }

  /**
   * Message kind; the number in each constant is what the adapter writes for tag 2, so renumbering
   * a constant changes the wire format.
   */
  public enum Type implements WireEnum {
    chat(0),

    groupchat(1),

    error(2);

    /**
     * Enum adapter driven by WireEnum.getValue; a number with no constant makes its decode throw
     * EnumConstantNotFoundException, which the message decode catches.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number to its constant; any number outside 0 to 2 yields null.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return chat;
        case 1: return groupchat;
        case 2: return error;
        default: return null;
      }
    }

    /**
     * Matches a string against the constant names, ignoring case, so "GroupChat" gives groupchat;
     * a null string matches none of the three tests and yields null.
     */
    public static Type fromValue(String value) {
      if(chat.toString().equalsIgnoreCase(value)) return chat;
      if(groupchat.toString().equalsIgnoreCase(value)) return groupchat;
      if(error.toString().equalsIgnoreCase(value)) return error;
      return null;
    }

    /**
     * Maps a wire number to its lowercase text form; for example 1 gives "groupchat", and numbers
     * outside 0 to 2 give null.
     */
    public static String fromXmppValue(int value) {
      switch (value) {
        case 0: return "chat";
        case 1: return "groupchat";
        case 2: return "error";
        default: return null;
      }
    }

    public int getValue() {
      return value;
    }

    /**
     * Prefers the text from fromXmppValue and falls back to the decimal number; all three Type
     * constants have text, so error gives "error".
     */
    public String getValueName() {
      String xmppValue = fromXmppValue(value);
      return xmppValue != null ? xmppValue : (value + "");
    }
  }

  /**
   * Kind of content carried; values run from 0 to 17 with no gaps, and each constant's number must
   * stay the same as its case in fromValue(int).
   */
  public enum ContentType implements WireEnum {
    TEXT(0),

    IMAGE(1),

    AUDIO(2),

    VIDEO(3),

    LOCATION(4),

    VISITING_CARD(5),

    DYNAMIC_IMAGE(6),

    MULTI_IMAGETEXT(7),

    MENU_EVENT(8),

    HYPERTEXT(9),

    WEBVIEW(10),

    CRM_CD(11),

    TEMPLATE(12),

    IMAGETEXT(13),


    RETRANSMIT_URL(14),

    LIFE_INSURANCE_ORDER_COMMITTED_CD(15),

    LIFE_INSURANCE_CONGRATULATION_CD(16),

    LIFE_INSURANCE_ADVANCED_CD(17);

    /**
     * Same enum-adapter scheme as Type: numbers come from getValue, and an unknown number on
     * decode raises the exception the message decode catches.
     */
    public static final ProtoAdapter<ContentType> ADAPTER = ProtoAdapter.newEnumAdapter(ContentType.class);

    private final int value;

    ContentType(int value) {
      this.value = value;
    }

    /**
     * Wire number to constant; for example 13 gives IMAGETEXT, while 18 or any negative number
     * gives null.
     */
    public static ContentType fromValue(int value) {
      switch (value) {
        case 0: return TEXT;
        case 1: return IMAGE;
        case 2: return AUDIO;
        case 3: return VIDEO;
        case 4: return LOCATION;
        case 5: return VISITING_CARD;
        case 6: return DYNAMIC_IMAGE;
        case 7: return MULTI_IMAGETEXT;
        case 8: return MENU_EVENT;
        case 9: return HYPERTEXT;
        case 10: return WEBVIEW;
        case 11: return CRM_CD;
        case 12: return TEMPLATE;
        case 13: return IMAGETEXT;
        case 14: return RETRANSMIT_URL;
        case 15: return LIFE_INSURANCE_ORDER_COMMITTED_CD;
        case 16: return LIFE_INSURANCE_CONGRATULATION_CD;
        case 17: return LIFE_INSURANCE_ADVANCED_CD;
        default: return null;
      }
    }

    public static ContentType fromValue(String value) {
      // Returns null for every string, including a constant's own name, so a ContentType can only
      // be looked up by number through fromValue(int).
      return null;
    }

    /**
     * The switch has only a default branch, so every number, valid or not, maps to null.
     */
    public static String fromXmppValue(int value) {
      switch (value) {
        default: return null;
      }
    }

    public int getValue() {
      return value;
    }

    /**
     * Because fromXmppValue yields null for every value, this always falls back to the number as
     * text; for example VIDEO gives "3" and LIFE_INSURANCE_ADVANCED_CD gives "17".
     */
    public String getValueName() {
      String xmppValue = fromXmppValue(value);
      return xmppValue != null ? xmppValue : (value + "");
    }
  }

  /**
   * Wire adapter that writes, sizes, reads and redacts ChatMessage. Its encoding is
   * length-delimited, which lets the message be nested inside other messages as a field.
   */
  private static final class ProtoAdapter_ChatMessage extends ProtoAdapter<ChatMessage> {
    ProtoAdapter_ChatMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatMessage.class);
    }

    /**
     * Returns the exact byte count that encode writes, so the two methods must include the same
     * fields under the same tags; an absent optional field adds 0, and an empty property list adds
     * nothing.
     */
    @Override
    public int encodedSize(ChatMessage value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
          + (value.from_jid != null ? Jid.ADAPTER.encodedSizeWithTag(3, value.from_jid) : 0)
          + (value.to_jid != null ? Jid.ADAPTER.encodedSizeWithTag(4, value.to_jid) : 0)
          + (value.content_type != null ? ContentType.ADAPTER.encodedSizeWithTag(5, value.content_type) : 0)
          + (value.text_body != null ? TextBody.ADAPTER.encodedSizeWithTag(6, value.text_body) : 0)
          + (value.image_body != null ? ImageBody.ADAPTER.encodedSizeWithTag(7, value.image_body) : 0)
          + (value.audio_body != null ? AudioBody.ADAPTER.encodedSizeWithTag(8, value.audio_body) : 0)
          + (value.video_body != null ? VideoBody.ADAPTER.encodedSizeWithTag(9, value.video_body) : 0)
          + (value.location_body != null ? LocationBody.ADAPTER.encodedSizeWithTag(10, value.location_body) : 0)
          + (value.visiting_card_body != null ? VisitingCardBody.ADAPTER.encodedSizeWithTag(11, value.visiting_card_body) : 0)
          + (value.dynamic_image_body != null ? DynamicImageBody.ADAPTER.encodedSizeWithTag(12, value.dynamic_image_body) : 0)
          + (value.multi_image_text_body != null ? MultiImageTextBody.ADAPTER.encodedSizeWithTag(13, value.multi_image_text_body) : 0)
          + (value.menu_event_body != null ? MenuEventBody.ADAPTER.encodedSizeWithTag(14, value.menu_event_body) : 0)
          + (value.hyper_text_body != null ? HyperTextBody.ADAPTER.encodedSizeWithTag(15, value.hyper_text_body) : 0)
          + (value.webview_body != null ? WebviewBody.ADAPTER.encodedSizeWithTag(16, value.webview_body) : 0)
          + (value.template_body != null ? TemplateBody.ADAPTER.encodedSizeWithTag(17, value.template_body) : 0)
          + (value.image_text_body != null ? ImageTextBody.ADAPTER.encodedSizeWithTag(18, value.image_text_body) : 0)
          + (value.retransmit_url_body != null ? RetransmitUrlBody.ADAPTER.encodedSizeWithTag(19, value.retransmit_url_body) : 0)
          + (value.life_insurance_order_committed_body != null ? LifeInsuranceOrderCommittedBody.ADAPTER.encodedSizeWithTag(20, value.life_insurance_order_committed_body) : 0)
          + (value.life_insurance_congratulation_body != null ? LifeInsuranceCongratulationBody.ADAPTER.encodedSizeWithTag(21, value.life_insurance_congratulation_body) : 0)
          + (value.life_insurance_advanced_body != null ? LifeInsuranceAdvancedBody.ADAPTER.encodedSizeWithTag(22, value.life_insurance_advanced_body) : 0)
          + (value.customer_manager_chat_body != null ? CustomerManagerChatBody.ADAPTER.encodedSizeWithTag(23, value.customer_manager_chat_body) : 0)
          + (value.customer_text_body != null ? CustomerTextBody.ADAPTER.encodedSizeWithTag(24, value.customer_text_body) : 0)
          + (value.customer_image_body != null ? CustomerImageBody.ADAPTER.encodedSizeWithTag(25, value.customer_image_body) : 0)
          + Property.ADAPTER.asRepeated().encodedSizeWithTag(26, value.property)
          + (value.error_info != null ? Error.ADAPTER.encodedSizeWithTag(27, value.error_info) : 0)
          + (value.thirdPartyBody != null ? ThirdPartyBody.ADAPTER.encodedSizeWithTag(28, value.thirdPartyBody) : 0)
          + (value.redPackageBody != null ? RedPackageBody.ADAPTER.encodedSizeWithTag(29, value.redPackageBody) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes tags 1 to 29 in ascending order, skipping null fields, then appends the unknown
     * bytes; a decoded message is therefore re-encoded with its unknown fields at the end,
     * wherever they stood in the input.
     */
    @Override
    public void encode(ProtoWriter writer, ChatMessage value) throws IOException {
      // msg_id is written without a null check, because build guarantees it for any message built
      // through the Builder.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 2, value.type);
      if (value.from_jid != null) Jid.ADAPTER.encodeWithTag(writer, 3, value.from_jid);
      if (value.to_jid != null) Jid.ADAPTER.encodeWithTag(writer, 4, value.to_jid);
      if (value.content_type != null) ContentType.ADAPTER.encodeWithTag(writer, 5, value.content_type);
      if (value.text_body != null) TextBody.ADAPTER.encodeWithTag(writer, 6, value.text_body);
      if (value.image_body != null) ImageBody.ADAPTER.encodeWithTag(writer, 7, value.image_body);
      if (value.audio_body != null) AudioBody.ADAPTER.encodeWithTag(writer, 8, value.audio_body);
      if (value.video_body != null) VideoBody.ADAPTER.encodeWithTag(writer, 9, value.video_body);
      if (value.location_body != null) LocationBody.ADAPTER.encodeWithTag(writer, 10, value.location_body);
      if (value.visiting_card_body != null) VisitingCardBody.ADAPTER.encodeWithTag(writer, 11, value.visiting_card_body);
      if (value.dynamic_image_body != null) DynamicImageBody.ADAPTER.encodeWithTag(writer, 12, value.dynamic_image_body);
      if (value.multi_image_text_body != null) MultiImageTextBody.ADAPTER.encodeWithTag(writer, 13, value.multi_image_text_body);
      if (value.menu_event_body != null) MenuEventBody.ADAPTER.encodeWithTag(writer, 14, value.menu_event_body);
      if (value.hyper_text_body != null) HyperTextBody.ADAPTER.encodeWithTag(writer, 15, value.hyper_text_body);
      if (value.webview_body != null) WebviewBody.ADAPTER.encodeWithTag(writer, 16, value.webview_body);
      if (value.template_body != null) TemplateBody.ADAPTER.encodeWithTag(writer, 17, value.template_body);
      if (value.image_text_body != null) ImageTextBody.ADAPTER.encodeWithTag(writer, 18, value.image_text_body);
      if (value.retransmit_url_body != null) RetransmitUrlBody.ADAPTER.encodeWithTag(writer, 19, value.retransmit_url_body);
      if (value.life_insurance_order_committed_body != null) LifeInsuranceOrderCommittedBody.ADAPTER.encodeWithTag(writer, 20, value.life_insurance_order_committed_body);
      if (value.life_insurance_congratulation_body != null) LifeInsuranceCongratulationBody.ADAPTER.encodeWithTag(writer, 21, value.life_insurance_congratulation_body);
      if (value.life_insurance_advanced_body != null) LifeInsuranceAdvancedBody.ADAPTER.encodeWithTag(writer, 22, value.life_insurance_advanced_body);
      if (value.customer_manager_chat_body != null) CustomerManagerChatBody.ADAPTER.encodeWithTag(writer, 23, value.customer_manager_chat_body);
      if (value.customer_text_body != null) CustomerTextBody.ADAPTER.encodeWithTag(writer, 24, value.customer_text_body);
      if (value.customer_image_body != null) CustomerImageBody.ADAPTER.encodeWithTag(writer, 25, value.customer_image_body);
      // Writes one tag 26 entry per list element; an empty list writes nothing.
      if (value.property != null) Property.ADAPTER.asRepeated().encodeWithTag(writer, 26, value.property);
      if (value.error_info != null) Error.ADAPTER.encodeWithTag(writer, 27, value.error_info);
      if (value.thirdPartyBody != null) ThirdPartyBody.ADAPTER.encodeWithTag(writer, 28, value.thirdPartyBody);
      if (value.redPackageBody != null) RedPackageBody.ADAPTER.encodeWithTag(writer, 29, value.redPackageBody);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 and routes each one to the Builder. A repeated singular
     * tag overwrites the earlier value through its setter, so the last one wins, while tag 26
     * appends.
     */
    @Override
    public ChatMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed back to endMessage after the loop, which
      // closes the nested-message bounds on the reader.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          // If the number has no Type constant, for example 7, type stays null and the number is
          // kept as a varint unknown field under tag 2, so re-encoding still writes it.
          case 2: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.from_jid(Jid.ADAPTER.decode(reader)); break;
          case 4: builder.to_jid(Jid.ADAPTER.decode(reader)); break;
          // Same handling as tag 2: an unrecognised content-type number, such as 20, becomes an
          // unknown varint under tag 5 instead of failing the whole decode.
          case 5: {
            try {
              builder.content_type(ContentType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.text_body(TextBody.ADAPTER.decode(reader)); break;
          case 7: builder.image_body(ImageBody.ADAPTER.decode(reader)); break;
          case 8: builder.audio_body(AudioBody.ADAPTER.decode(reader)); break;
          case 9: builder.video_body(VideoBody.ADAPTER.decode(reader)); break;
          case 10: builder.location_body(LocationBody.ADAPTER.decode(reader)); break;
          case 11: builder.visiting_card_body(VisitingCardBody.ADAPTER.decode(reader)); break;
          case 12: builder.dynamic_image_body(DynamicImageBody.ADAPTER.decode(reader)); break;
          case 13: builder.multi_image_text_body(MultiImageTextBody.ADAPTER.decode(reader)); break;
          case 14: builder.menu_event_body(MenuEventBody.ADAPTER.decode(reader)); break;
          case 15: builder.hyper_text_body(HyperTextBody.ADAPTER.decode(reader)); break;
          case 16: builder.webview_body(WebviewBody.ADAPTER.decode(reader)); break;
          case 17: builder.template_body(TemplateBody.ADAPTER.decode(reader)); break;
          case 18: builder.image_text_body(ImageTextBody.ADAPTER.decode(reader)); break;
          case 19: builder.retransmit_url_body(RetransmitUrlBody.ADAPTER.decode(reader)); break;
          case 20: builder.life_insurance_order_committed_body(LifeInsuranceOrderCommittedBody.ADAPTER.decode(reader)); break;
          case 21: builder.life_insurance_congratulation_body(LifeInsuranceCongratulationBody.ADAPTER.decode(reader)); break;
          case 22: builder.life_insurance_advanced_body(LifeInsuranceAdvancedBody.ADAPTER.decode(reader)); break;
          case 23: builder.customer_manager_chat_body(CustomerManagerChatBody.ADAPTER.decode(reader)); break;
          case 24: builder.customer_text_body(CustomerTextBody.ADAPTER.decode(reader)); break;
          case 25: builder.customer_image_body(CustomerImageBody.ADAPTER.decode(reader)); break;
          // Appends straight to the Builder's mutable list started in its constructor, so each
          // occurrence of tag 26 adds one Property.
          case 26: builder.property.add(Property.ADAPTER.decode(reader)); break;
          case 27: builder.error_info(Error.ADAPTER.decode(reader)); break;
          case 28: builder.thirdPartyBody(ThirdPartyBody.ADAPTER.decode(reader)); break;
          case 29: builder.redPackageBody(RedPackageBody.ADAPTER.decode(reader)); break;
          // Any tag outside 1 to 29 is read raw with the encoding its header declares and stored
          // as an unknown field, so newer senders' fields pass through unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails through build when no tag 1 was present in the input.
      return builder.build();
    }

    /**
     * Produces a copy with each nested message passed through its own adapter's redact and all
     * unknown fields dropped; msg_id, type, content_type and the other top-level values are kept
     * as they are.
     */
    @Override
    public ChatMessage redact(ChatMessage value) {
      // Works on a Builder copy, so the message passed in is never changed.
      Builder builder = value.newBuilder();
      if (builder.from_jid != null) builder.from_jid = Jid.ADAPTER.redact(builder.from_jid);
      if (builder.to_jid != null) builder.to_jid = Jid.ADAPTER.redact(builder.to_jid);
      if (builder.text_body != null) builder.text_body = TextBody.ADAPTER.redact(builder.text_body);
      if (builder.image_body != null) builder.image_body = ImageBody.ADAPTER.redact(builder.image_body);
      if (builder.audio_body != null) builder.audio_body = AudioBody.ADAPTER.redact(builder.audio_body);
      if (builder.video_body != null) builder.video_body = VideoBody.ADAPTER.redact(builder.video_body);
      if (builder.location_body != null) builder.location_body = LocationBody.ADAPTER.redact(builder.location_body);
      if (builder.visiting_card_body != null) builder.visiting_card_body = VisitingCardBody.ADAPTER.redact(builder.visiting_card_body);
      if (builder.dynamic_image_body != null) builder.dynamic_image_body = DynamicImageBody.ADAPTER.redact(builder.dynamic_image_body);
      if (builder.multi_image_text_body != null) builder.multi_image_text_body = MultiImageTextBody.ADAPTER.redact(builder.multi_image_text_body);
      if (builder.menu_event_body != null) builder.menu_event_body = MenuEventBody.ADAPTER.redact(builder.menu_event_body);
      if (builder.hyper_text_body != null) builder.hyper_text_body = HyperTextBody.ADAPTER.redact(builder.hyper_text_body);
      if (builder.webview_body != null) builder.webview_body = WebviewBody.ADAPTER.redact(builder.webview_body);
      if (builder.template_body != null) builder.template_body = TemplateBody.ADAPTER.redact(builder.template_body);
      if (builder.image_text_body != null) builder.image_text_body = ImageTextBody.ADAPTER.redact(builder.image_text_body);
      if (builder.retransmit_url_body != null) builder.retransmit_url_body = RetransmitUrlBody.ADAPTER.redact(builder.retransmit_url_body);
      if (builder.life_insurance_order_committed_body != null) builder.life_insurance_order_committed_body = LifeInsuranceOrderCommittedBody.ADAPTER.redact(builder.life_insurance_order_committed_body);
      if (builder.life_insurance_congratulation_body != null) builder.life_insurance_congratulation_body = LifeInsuranceCongratulationBody.ADAPTER.redact(builder.life_insurance_congratulation_body);
      if (builder.life_insurance_advanced_body != null) builder.life_insurance_advanced_body = LifeInsuranceAdvancedBody.ADAPTER.redact(builder.life_insurance_advanced_body);
      if (builder.customer_manager_chat_body != null) builder.customer_manager_chat_body = CustomerManagerChatBody.ADAPTER.redact(builder.customer_manager_chat_body);
      if (builder.customer_text_body != null) builder.customer_text_body = CustomerTextBody.ADAPTER.redact(builder.customer_text_body);
      if (builder.customer_image_body != null) builder.customer_image_body = CustomerImageBody.ADAPTER.redact(builder.customer_image_body);
      // Redacts each Property in place inside the Builder's list, which is a mutable copy made by
      // newBuilder, so the original's list is not touched.
      Internal.redactElements(builder.property, Property.ADAPTER);
      if (builder.error_info != null) builder.error_info = Error.ADAPTER.redact(builder.error_info);
      if (builder.thirdPartyBody != null) builder.thirdPartyBody = ThirdPartyBody.ADAPTER.redact(builder.thirdPartyBody);
      if (builder.redPackageBody != null) builder.redPackageBody = RedPackageBody.ADAPTER.redact(builder.redPackageBody);
      // Unknown fields are dropped, since their contents cannot be redacted field by field.
      builder.clearUnknownFields();
      // build cannot fail here, because msg_id was copied from an existing message and is left as
      // it is.
      return builder.build();
    }
  }
}
