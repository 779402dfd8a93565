/*
 * Defines an immutable protobuf message that pairs a property name, drawn from the TYPE enum with
 * wire numbers 0 to 24, with a string value. Both fields are optional and absent ones stay null.
 * The nested ProtoAdapter_Property writes field 1 as an enum varint and field 2 as a string, then
 * appends any unrecognized bytes verbatim. Decoding fills a Builder and calls build(), and
 * newBuilder() copies an instance back into a Builder for edits. Parcelable support encodes the
 * whole message to bytes through ADAPTER and decodes those bytes back.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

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

import okio.ByteString;

public final class Property extends Message<Property, Property.Builder> implements Parcelable {
  /**
   * Every instance receives this through super(ADAPTER, ...), and writeToParcel and CREATOR use it
   * to encode and decode.
   */
  public static final ProtoAdapter<Property> ADAPTER = new ProtoAdapter_Property();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the Builder nor the decoder here applies this default, so a missing field 1 leaves
   * prop_name null rather than msgProto.
   */
  public static final TYPE DEFAULT_PROP_NAME = TYPE.msgProto;

  /**
   * Like DEFAULT_PROP_NAME, this is not applied on decode, so an absent field 2 leaves value null
   * rather than empty.
   */
  public static final String DEFAULT_VALUE = "";

  /**
   * Rebuilds a Property from the byte array written by writeToParcel; a decode IOException is
   * rethrown wrapped in an unchecked RuntimeException.
   */
  public static final Creator<Property> CREATOR = new Creator<Property>() {
    @Override public Property createFromParcel(Parcel source) {
      try {
        // createByteArray must pair with the writeByteArray call in writeToParcel, or the bytes
        // read will not be the encoded message.
        return Property.ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override public Property[] newArray(int size) {
      return new Property[size];
    }
  };

  /**
   * 属性名
   */
  @WireField(
      tag = 1,
      adapter = "com.pingan.core.im.parser.protobuf.common.Property$TYPE#ADAPTER"
  )
  @XmppField(
      tag = 1,
      xmpp = "setProperty.0#VALUE"
  )
  @Nullable
  public final TYPE prop_name;

  /**
   * 值：字符串类型,如果是大数字，则转化为字符串格式
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "setProperty.1#VALUE"
  )
  @Nullable
  public final String value;

  /**
   * Convenience form that carries no unrecognized fields.
   */
  public Property(@Nullable TYPE prop_name, @Nullable String value) {
    this(prop_name, value, ByteString.EMPTY);
  }

  public Property(@Nullable TYPE prop_name, @Nullable String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.prop_name = prop_name;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.prop_name = prop_name;
    builder.value = value;
    // Copying the unknown fields lets build() on the returned Builder reproduce them when it
    // encodes again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Property)) return false;
    Property o = (Property) other;
    // Unknown fields take part in equality, so two instances with the same name and value but
    // different unrecognized bytes compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(prop_name, o.prop_name)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // result that really is 0 is therefore recomputed on every call. The formula is
    // ((unknownHash*37)+nameHash)*37+valueHash, with null fields counting as 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (prop_name != null ? prop_name.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // flags is ignored; the parcel holds only the encoded bytes, unknown fields included.
    dest.writeByteArray(Property.ADAPTER.encode(this));
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (prop_name != null) builder.append(", prop_name=").append(prop_name);
    if (value != null) builder.append(", value=").append(value);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first separator for
    // the prefix. For example, msgTo and "a" give "Property{prop_name=msgTo, value=a}". With both
    // fields null the buffer is empty and the result is "Property{}".
    return builder.replace(0, 2, "Property{").append('}').toString();
  }

  /**
   * Mutable holder with public fields and chaining setters; build() does no validation, so null
   * fields pass straight through.
   */
  public static final class Builder extends Message.Builder<Property, Builder> {
    public TYPE prop_name;

    public String value;

    public Builder() {
    }

    public Builder prop_name(TYPE prop_name) {
      this.prop_name = prop_name;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public Property build() {
      // buildUnknownFields gathers everything added through addUnknownField or addUnknownFields.
      return new Property(prop_name, value, buildUnknownFields());
    }
  }

  /**
   * Each constant stores the number it is encoded as, which here runs 0 to 24 in declaration
   * order.
   */
  public enum TYPE implements WireEnum {
    msgProto(0),

    originJid(1),

    /**
     * 消息发送对象
     */
    msgTo(2),

    /**
     * 消息的重传次数
     */
    retransmit(3),

    msgFrom(4),

    /**
     * 会话的分区号，集群部署使用
     */
    partitions(5),

    gifName(6),

    /**
     * originNickname消息的原始昵称，如果有
     */
    nickname(7),

    /**
     * 消息的创建时间（y-m-d H:i:s），groupchat用到
     */
    createCST(8),

    /**
     * web:外网web端请求;h5:外网h5端请求;voa:voa端请求;其它默认都是正常消息
     */
    origin(9),

    /**
     * 消息的状态：0:申请中,1:已通过,2:已拒绝
     */
    state(10),

    /**
     * CUSTOM:非预定义的消息,EMOTION:表情 FILE:文件
     * GIF:动态表情  IMAGE:图片 LOCATION:位置信息 MUSIC:语音 NEWS:新闻
     * TEXT文本 TOUCHPAINT:涂鸦图片 VCARD:名片 VIDEO:视频 VOICE:声音, UNSET为:未设置消息类型
     */
    contentType(11),

    /**
     * @ 的jid(可能有多个jid，每个jid用逗号分隔)
     */
    remind(12),

    /**
     * 群里如果开启密聊模式，则该字段不为空，否则没有该字段
     */
    privateLetterJid(13),

    /**
     * 存放其他扩展
     */
    extProperty(14),

    /**
     * MessagePacket中的msgId
     */
    sourceMsg(15),

    /**
     * 0：不是； 1：是
     */
    isGif(16),

    msgId(17),

    msgType(18),

    /**
     * 视频或这图片或者文件大小
     */
    totalSize(19),

    /**
     * 语音文件的时长
     */
    totalTime(20),

    /**
     * 只要值存在‘true’的话，就是专家列表的消息
     */
    expertTag(21),

    /**
     * 图片消息的缩略图文件名称
     */
    thumbnails(22),

    /**
     * 下载附件时使用
     */
    downloadToken(23),

    /**
     * 消息的来源昵称，如果有
     */
    fromNick(24);

    /**
     * Wire's enum adapter reads a varint and resolves it through fromValue(int); an unmatched
     * number raises EnumConstantNotFoundException, which decode catches.
     */
    public static final ProtoAdapter<TYPE> ADAPTER = ProtoAdapter.newEnumAdapter(TYPE.class);

    private final int value;

    TYPE(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static TYPE fromValue(int value) {
      // Numbers outside 0 to 24 return null; for example 25 gives null.
      switch (value) {
        case 0: return msgProto;
        case 1: return originJid;
        case 2: return msgTo;
        case 3: return retransmit;
        case 4: return msgFrom;
        case 5: return partitions;
        case 6: return gifName;
        case 7: return nickname;
        case 8: return createCST;
        case 9: return origin;
        case 10: return state;
        case 11: return contentType;
        case 12: return remind;
        case 13: return privateLetterJid;
        case 14: return extProperty;
        case 15: return sourceMsg;
        case 16: return isGif;
        case 17: return msgId;
        case 18: return msgType;
        case 19: return totalSize;
        case 20: return totalTime;
        case 21: return expertTag;
        case 22: return thumbnails;
        case 23: return downloadToken;
        case 24: return fromNick;
        default: return null;
      }
    }

    /**
     * Matching ignores case, so "MSGTO" returns msgTo; null input or an unmatched name returns
     * null.
     */
    public static TYPE fromValue(String value) {
      if ("msgProto".equalsIgnoreCase(value)) return msgProto;
      if ("originJid".equalsIgnoreCase(value)) return originJid;
      if ("msgTo".equalsIgnoreCase(value)) return msgTo;
      if ("retransmit".equalsIgnoreCase(value)) return retransmit;
      if ("msgFrom".equalsIgnoreCase(value)) return msgFrom;
      if ("partitions".equalsIgnoreCase(value)) return partitions;
      if ("gifName".equalsIgnoreCase(value)) return gifName;
      if ("nickname".equalsIgnoreCase(value)) return nickname;
      if ("createCST".equalsIgnoreCase(value)) return createCST;
      if ("origin".equalsIgnoreCase(value)) return origin;
      if ("state".equalsIgnoreCase(value)) return state;
      if ("contentType".equalsIgnoreCase(value)) return contentType;
      if ("remind".equalsIgnoreCase(value)) return remind;
      if ("privateLetterJid".equalsIgnoreCase(value)) return privateLetterJid;
      if ("extProperty".equalsIgnoreCase(value)) return extProperty;
      if ("sourceMsg".equalsIgnoreCase(value)) return sourceMsg;
      if ("isGif".equalsIgnoreCase(value)) return isGif;
      if ("msgId".equalsIgnoreCase(value)) return msgId;
      if ("msgType".equalsIgnoreCase(value)) return msgType;
      if ("totalSize".equalsIgnoreCase(value)) return totalSize;
      if ("totalTime".equalsIgnoreCase(value)) return totalTime;
      if ("expertTag".equalsIgnoreCase(value)) return expertTag;
      if ("thumbnails".equalsIgnoreCase(value)) return thumbnails;
      if ("downloadToken".equalsIgnoreCase(value)) return downloadToken;
      if ("fromNick".equalsIgnoreCase(value)) return fromNick;
      return null;
    }

    /**
     * For 0 to 24 this returns the same text as the constant's name; any other number returns
     * null.
     */
    public static String fromXmppValue(int value) {
      switch (value) {
        case 0: return "msgProto";
        case 1: return "originJid";
        case 2: return "msgTo";
        case 3: return "retransmit";
        case 4: return "msgFrom";
        case 5: return "partitions";
        case 6: return "gifName";
        case 7: return "nickname";
        case 8: return "createCST";
        case 9: return "origin";
        case 10: return "state";
        case 11: return "contentType";
        case 12: return "remind";
        case 13: return "privateLetterJid";
        case 14: return "extProperty";
        case 15: return "sourceMsg";
        case 16: return "isGif";
        case 17: return "msgId";
        case 18: return "msgType";
        case 19: return "totalSize";
        case 20: return "totalTime";
        case 21: return "expertTag";
        case 22: return "thumbnails";
        case 23: return "downloadToken";
        case 24: return "fromNick";
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public String getValueName() {
      // Every declared constant has a case in fromXmppValue, so the name is found (remind gives
      // 12, which gives "remind"). The decimal fallback would apply only to a number without a
      // case.
      String name = fromXmppValue(value);
      return (name != null) ? name : value + "";
    }
  }

  private static final class ProtoAdapter_Property extends ProtoAdapter<Property> {
    ProtoAdapter_Property() {
      // LENGTH_DELIMITED is needed because a Property nested in another message is written as a
      // length-prefixed byte run.
      super(FieldEncoding.LENGTH_DELIMITED, Property.class);
    }

    @Override
    public int encodedSize(Property value) {
      // Must match exactly what encode writes: null fields add 0 bytes, and unknown bytes count at
      // their raw size.
      return (value.prop_name != null ? TYPE.ADAPTER.encodedSizeWithTag(1, value.prop_name) : 0)
          + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Property value) throws IOException {
      // Fields go out in tag order, skipping nulls, and the preserved unknown bytes follow the
      // known fields.
      if (value.prop_name != null) TYPE.ADAPTER.encodeWithTag(writer, 1, value.prop_name);
      if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Property decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage to close this message's
      // bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If tag 1 appears more than once, the later value overwrites the earlier one.
              builder.prop_name(TYPE.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant, such as 30, is kept as an unknown varint under
              // tag 1, so prop_name stays null and re-encoding still emits it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and stored, so
            // re-encoding reproduces them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Property redact(Property value) {
      // Redaction keeps prop_name and value and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
