/*
 * Defines an immutable protobuf receipt message with five optional fields: a message id, a nested
 * Jid recipient, an int64 system time, a client id string, and a source type from the Type enum
 * (COMMON 0, SHORT_LIVED 1). ProtoAdapter_ServerReceipt encodes the fields in tag order 1 to 5,
 * skips nulls, and appends unrecognized bytes. Its decode fills a Builder and calls build().
 * Parcelable support round-trips through the encoded bytes, and newBuilder() copies an instance
 * back into a Builder. Redaction also passes the nested recipient through Jid.ADAPTER's own
 * redact.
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

public final class ServerReceipt extends Message<ServerReceipt, ServerReceipt.Builder> implements Parcelable {
  public static final ProtoAdapter<ServerReceipt> ADAPTER = new ProtoAdapter_ServerReceipt();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied by decode or build(), so any absent field stays null.
   */
  public static final String DEFAULT_MSG_ID = "";

  public static final Long DEFAULT_SYS_TIME = 0L;

  public static final String DEFAULT_CLIENT_IM_NO = "";

  public static final Type DEFAULT_SRC_MSG_TYPE = Type.COMMON;

  /**
   * Decodes the bytes written by writeToParcel; an IOException surfaces as a RuntimeException.
   */
  public static final Creator<ServerReceipt> CREATOR = new Creator<ServerReceipt>() {
    @Override public ServerReceipt createFromParcel(Parcel source) {
      try {
        return ServerReceipt.ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override public ServerReceipt[] newArray(int size) {
      return new ServerReceipt[size];
    }
  };

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 1,
      xmpp = "setPacketID#METHOD"
  )
  @Nullable
  public final String msg_id;

  /**
   * 接收方,不包括Resource
   */
  @WireField(
      tag = 2,
      adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
  )
  @XmppField(
      tag = 2,
      xmpp = "body.touser#VALUE"
  )
  @Nullable
  public final Jid to_jid;

  /**
   * 系统时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @XmppField(
      tag = 3,
      xmpp = "setProperty.createCST#METHOD"
  )
  @Nullable
  public final Long sys_time;

  /**
   * 消息源客户端的id
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "body.clientImNo"
  )
  @Nullable
  public final String client_im_no;

  /**
   * 消息来源类型
   */
  @WireField(
      tag = 5,
      adapter = "com.pingan.core.im.parser.protobuf.common.ServerReceipt$Type#ADAPTER"
  )
  @XmppField(
      tag = 5,
      xmpp = "body.msgType"
  )
  @Nullable
  public final Type src_msg_type;

  public ServerReceipt(@Nullable String msg_id, @Nullable Jid to_jid, @Nullable Long sys_time,
      @Nullable String client_im_no, @Nullable Type src_msg_type) {
    this(msg_id, to_jid, sys_time, client_im_no, src_msg_type, ByteString.EMPTY);
  }

  /**
   * Primary constructor; every field may be null, and unknownFields carries raw bytes to re-emit
   * on encode.
   */
  public ServerReceipt(@Nullable String msg_id, @Nullable Jid to_jid, @Nullable Long sys_time,
      @Nullable String client_im_no, @Nullable Type src_msg_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.to_jid = to_jid;
    this.sys_time = sys_time;
    this.client_im_no = client_im_no;
    this.src_msg_type = src_msg_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.to_jid = to_jid;
    builder.sys_time = sys_time;
    builder.client_im_no = client_im_no;
    builder.src_msg_type = src_msg_type;
    // Copying the unknown fields keeps them through a newBuilder().build() round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ServerReceipt)) return false;
    ServerReceipt o = (ServerReceipt) other;
    // Unknown fields count toward equality, and to_jid is compared through its own equals, with
    // nulls handled by Internal.equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(to_jid, o.to_jid)
        && Internal.equals(sys_time, o.sys_time)
        && Internal.equals(client_im_no, o.client_im_no)
        && Internal.equals(src_msg_type, o.src_msg_type);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, with 0 meaning not yet computed. Each field folds in as
    // result*37 plus its hash, with null counting as 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (to_jid != null ? to_jid.hashCode() : 0);
      result = result * 37 + (sys_time != null ? sys_time.hashCode() : 0);
      result = result * 37 + (client_im_no != null ? client_im_no.hashCode() : 0);
      result = result * 37 + (src_msg_type != null ? src_msg_type.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(ServerReceipt.ADAPTER.encode(this));
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (to_jid != null) builder.append(", to_jid=").append(to_jid);
    if (sys_time != null) builder.append(", sys_time=").append(sys_time);
    if (client_im_no != null) builder.append(", client_im_no=").append(client_im_no);
    if (src_msg_type != null) builder.append(", src_msg_type=").append(src_msg_type);
    // Only non-null fields appear; for example, only msg_id "m1" gives "ServerReceipt{msg_id=m1}",
    // and all nulls give "ServerReceipt{}".
    return builder.replace(0, 2, "ServerReceipt{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ServerReceipt, Builder> {
    public String msg_id;

    public Jid to_jid;

    public Long sys_time;

    public String client_im_no;

    public Type src_msg_type;

    public Builder() {
    }

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder to_jid(Jid to_jid) {
      this.to_jid = to_jid;
      return this;
    }

    public Builder sys_time(Long sys_time) {
      this.sys_time = sys_time;
      return this;
    }

    public Builder client_im_no(String client_im_no) {
      this.client_im_no = client_im_no;
      return this;
    }

    public Builder src_msg_type(Type src_msg_type) {
      this.src_msg_type = src_msg_type;
      return this;
    }

    @Override
    public ServerReceipt build() {
      // Performs no checks, so an unset field becomes null in the message.
      return new ServerReceipt(msg_id, to_jid, sys_time, client_im_no, src_msg_type, buildUnknownFields());
    }
  }

  /**
   * The two constants encode as 0 and 1; any other number has no constant.
   */
  public enum Type implements WireEnum {
    /**
     * 普通消息，默认
     */
    COMMON(0),

    /**
     * 短时效
     */
    SHORT_LIVED(1);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Any number other than 0 or 1 returns null; for example 2 gives null.
      switch (value) {
        case 0: return COMMON;
        case 1: return SHORT_LIVED;
        default: return null;
      }
    }

    /**
     * The match ignores case ("short_lived" gives SHORT_LIVED); null or any other text gives null.
     */
    public static Type fromValue(String value) {
      if ("COMMON".equalsIgnoreCase(value)) return COMMON;
      if ("SHORT_LIVED".equalsIgnoreCase(value)) return SHORT_LIVED;
      return null;
    }

    public static String fromXmppValue(int value) {
      switch (value) {
        case 0: return "COMMON";
        case 1: return "SHORT_LIVED";
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public String getValueName() {
      // Both constants have a case in fromXmppValue, so the decimal fallback is not reached for
      // them.
      String name = fromXmppValue(value);
      return (name != null) ? name : value + "";
    }
  }

  private static final class ProtoAdapter_ServerReceipt extends ProtoAdapter<ServerReceipt> {
    ProtoAdapter_ServerReceipt() {
      super(FieldEncoding.LENGTH_DELIMITED, ServerReceipt.class);
    }

    @Override
    public int encodedSize(ServerReceipt value) {
      // Must equal the byte count encode writes. For example, sys_time 0 costs 2 bytes (tag plus
      // one varint byte), while a negative int64 varint takes 10 bytes, so it costs 11.
      return (value.msg_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id) : 0)
          + (value.to_jid != null ? Jid.ADAPTER.encodedSizeWithTag(2, value.to_jid) : 0)
          + (value.sys_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.sys_time) : 0)
          + (value.client_im_no != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.client_im_no) : 0)
          + (value.src_msg_type != null ? Type.ADAPTER.encodedSizeWithTag(5, value.src_msg_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ServerReceipt value) throws IOException {
      if (value.msg_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      // The nested Jid is written length-prefixed under tag 2 through Jid's own adapter.
      if (value.to_jid != null) Jid.ADAPTER.encodeWithTag(writer, 2, value.to_jid);
      if (value.sys_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.sys_time);
      if (value.client_im_no != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.client_im_no);
      if (value.src_msg_type != null) Type.ADAPTER.encodeWithTag(writer, 5, value.src_msg_type);
      // Preserved unknown bytes always follow the five known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ServerReceipt decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag reports -1 at the message's end; the token pairs beginMessage
      // with endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.to_jid(Jid.ADAPTER.decode(reader)); break;
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 3: builder.sys_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.client_im_no(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              // An undefined source type number is kept as an unknown varint under tag 5, so
              // src_msg_type stays null but re-encoding preserves it.
              builder.src_msg_type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognized tags are decoded by wire type and kept as unknown fields for
            // re-encoding.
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
    public ServerReceipt redact(ServerReceipt value) {
      Builder builder = value.newBuilder();
      // Only the nested recipient is redacted by Jid's own rules; the other four fields are kept,
      // and the unknown fields are then dropped.
      if (builder.to_jid != null) builder.to_jid = Jid.ADAPTER.redact(builder.to_jid);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
