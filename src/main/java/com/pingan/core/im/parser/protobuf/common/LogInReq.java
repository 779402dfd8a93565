/*
 * Defines the protobuf message for a client login request: a required message id plus an optional
 * login session string and an optional boolean asking for the connection version to be sent back.
 * Instances are assembled through the nested Builder, whose build rejects a missing message id,
 * and are encoded and decoded by the nested ProtoAdapter. The same adapter is used for Android
 * Parcel transport, where the object travels as its encoded byte array. Tags the decoder does not
 * know are kept as unknown fields and written back on encode.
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
import com.squareup.wire.WireField;
import com.squareup.wire.XmppField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 客户端登录
 */
public final class LogInReq extends Message<LogInReq, LogInReq.Builder> implements Parcelable {
  public static final ProtoAdapter<LogInReq> ADAPTER = new ProtoAdapter_LogInReq();

  private static final long serialVersionUID = 0L;

  /**
   * Neither build nor decode applies these defaults; absent optional fields stay null.
   */
  public static final String DEFAULT_MSG_ID = "";

  public static final String DEFAULT_LOGIN_SESSION = "";

  public static final Boolean DEFAULT_VERSION_BACK = false;

  public static final Creator<LogInReq> CREATOR = new Creator<LogInReq>() {
    @Override
    public LogInReq createFromParcel(Parcel source) {
      try {
        // Decoding goes through Builder.build, so parcel bytes without tag 1 fail here instead of
        // yielding a LogInReq with a null msg_id.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public LogInReq[] newArray(int size) {
      return new LogInReq[size];
    }
  };

  /**
   * 消息唯一标识
   */
  @XmppField(tag = 1, xmpp = "setPacketID#METHOD")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String msg_id;

  /**
   * 登录session
   */
  @XmppField(tag = 2, xmpp = "ls")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String login_session;

  /**
   * 是否回传连接的版本号
   */
  @XmppField(tag = 3, xmpp = "vb")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Nullable
  public final Boolean version_back;

  /**
   * The constructors do not check msg_id; only Builder.build enforces that it is present.
   */
  public LogInReq(String msg_id, @Nullable String login_session, @Nullable Boolean version_back) {
    this(msg_id, login_session, version_back, ByteString.EMPTY);
  }

  public LogInReq(String msg_id, @Nullable String login_session, @Nullable Boolean version_back,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.login_session = login_session;
    this.version_back = version_back;
  }

  /**
   * 构建对象
   */
  public LogInReq.Builder newBuilder() {
    LogInReq.Builder builder = new LogInReq.Builder();
    builder.msg_id = msg_id;
    builder.login_session = login_session;
    builder.version_back = version_back;
    // Carrying the unknown fields over keeps unrecognised tags when the request is rebuilt and
    // re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogInReq)) return false;
    LogInReq o = (LogInReq) other;
    // Unknown-field bytes take part in equality, so otherwise identical requests decoded from
    // different inputs can compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(login_session, o.login_session)
        && Internal.equals(version_back, o.version_back);
  }

  @Override
  public int hashCode() {
    // A zero in the inherited cache means "not computed", so the hash is built once from the
    // unknown fields and the three values using the multiplier 37, then stored.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (login_session != null ? login_session.hashCode() : 0);
      result = result * 37 + (version_back != null ? version_back.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (login_session != null) builder.append(", login_session=").append(login_session);
    if (version_back != null) builder.append(", version_back=").append(version_back);
    // The leading ", " of the first present field is replaced by "LogInReq{"; msg_id "m1" alone
    // gives "LogInReq{msg_id=m1}".
    return builder.replace(0, 2, "LogInReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogInReq, LogInReq.Builder> {
    /**
     * 消息唯一标识
     */
    public String msg_id;

    /**
     * 登录session
     */
    public String login_session;

    /**
     * 是否回传连接的版本号
     */
    public Boolean version_back;

    public Builder() {
    }

    /**
     * 消息唯一标识
     */
    public LogInReq.Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    /**
     * 登录session
     */
    public LogInReq.Builder login_session(String login_session) {
      this.login_session = login_session;
      return this;
    }

    /**
     * 是否回传连接的版本号
     */
    public LogInReq.Builder version_back(Boolean version_back) {
      this.version_back = version_back;
      return this;
    }

    @Override
    public LogInReq build() {
      // msg_id is the only required field; login_session and version_back may be left null.
      if (msg_id == null) {
        throw Internal.missingRequiredFields(msg_id, "msg_id");
      }
      // buildUnknownFields packages whatever addUnknownField collected during decoding, or what
      // newBuilder copied over.
      return new LogInReq(msg_id, login_session, version_back, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogInReq extends ProtoAdapter<LogInReq> {
    ProtoAdapter_LogInReq() {
      super(FieldEncoding.LENGTH_DELIMITED, LogInReq.class);
    }

    @Override
    public int encodedSize(LogInReq value) {
      // msg_id is counted without a null check because build guarantees it; msg_id "m1" plus
      // version_back true gives 4 + 2 = 6 bytes with no unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + (value.login_session != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.login_session) : 0)
          + (value.version_back != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.version_back) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogInReq value) throws IOException {
      // Written first and unconditionally, matching encodedSize, while the optional fields are
      // written only when non-null.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      if (value.login_session != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.login_session);
      if (value.version_back != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.version_back);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogInReq decode(ProtoReader reader) throws IOException {
      LogInReq.Builder builder = new LogInReq.Builder();
      // The token pairs beginMessage with endMessage so the reader can confirm the message
      // boundary was reached.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 repeats, the later value overwrites the earlier one in the builder.
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.login_session(ProtoAdapter.STRING.decode(reader)); break;
          // version_back is decoded as a protobuf bool.
          case 3: builder.version_back(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The raw adapter chosen by the peeked wire type reads the unknown value so the loop
            // can move on to the next tag.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Because build checks msg_id, input that never contained tag 1 makes decode throw.
      return builder.build();
    }

    @Override
    public LogInReq redact(LogInReq value) {
      LogInReq.Builder builder = value.newBuilder();
      // Only unknown fields are removed; msg_id, login_session and version_back stay, and build
      // again requires msg_id to be present.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
