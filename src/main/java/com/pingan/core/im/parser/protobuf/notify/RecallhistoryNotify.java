/*
 * Carries a recall notification of up to eight string fields as a Wire protobuf message that can
 * also cross Android process boundaries as a Parcel. Data comes in either through the Builder or
 * through the nested adapter's decode, which feeds each tagged field into a Builder. Both paths
 * end in the same build(), which insists on a non-null command. Going out, the adapter writes tags
 * 1 to 8 in ascending order, skips null optional fields, then appends any unknown bytes kept from
 * decoding. The Parcelable methods reuse the adapter, so a parcel holds the protobuf encoding as
 * one byte array.
 */
package com.pingan.core.im.parser.protobuf.notify;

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

public final class RecallhistoryNotify extends Message<RecallhistoryNotify, RecallhistoryNotify.Builder> implements Parcelable {
  public static final String DEFAULT_COMMAND = "RECALL_MSG";
  public static final String DEFAULT_MSGID = "";
  public static final String DEFAULT_MSGFROM = "";
  public static final String DEFAULT_MSGTIME = "";
  public static final String DEFAULT_GROUPID = "";
  public static final String DEFAULT_NICKNAME = "";
  public static final String DEFAULT_SHOW = "";
  public static final String DEFAULT_MSGTYPE = "";
  public static final ProtoAdapter<RecallhistoryNotify> ADAPTER = new ProtoAdapter_RecallhistoryNotify();
  /**
   * Rebuilds a message by reading the single byte array that writeToParcel wrote and decoding it
   * with ADAPTER, so the read here must mirror that write.
   */
  public static final Creator<RecallhistoryNotify> CREATOR = new Creator<RecallhistoryNotify>() {
       @Override
       public RecallhistoryNotify createFromParcel(Parcel source) {
           try {
               return ADAPTER.decode(source.createByteArray());
           } catch (IOException e) {
               // createFromParcel cannot declare IOException, so a truncated or malformed array
               // surfaces as an unchecked exception; a message lacking command fails instead in
               // build() with its own exception.
               throw new RuntimeException(e);
           }
       }

       @Override
       public RecallhistoryNotify[] newArray(int count) {
           return new RecallhistoryNotify[count];
       }
     };

  private static final long serialVersionUID = 0L;

  /**
   * Required tag 1: Builder.build() rejects null here, and the adapter writes this field before
   * any other.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "command"
  )
  public final String command;

  /**
   * Tags 2 to 8 are optional strings. Null means absent, so encode and encodedSize skip them,
   * while an empty string is still written.
   */
  @Nullable
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "msgId"
  )
  public final String msgId;

  @Nullable
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "msgFrom"
  )
  public final String msgFrom;

  @Nullable
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "msgtime"
  )
  public final String msgtime;

  @Nullable
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 5,
      xmpp = "groupId"
  )
  public final String groupId;

  @Nullable
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 6,
      xmpp = "nickname"
  )
  public final String nickname;

  @Nullable
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 7,
      xmpp = "show"
  )
  public final String show;

  @Nullable
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 8,
      xmpp = "msgType"
  )
  public final String msgType;

  public RecallhistoryNotify(String command, @Nullable String msgId, @Nullable String msgFrom, @Nullable String msgtime, @Nullable String groupId, @Nullable String nickname, @Nullable String show, @Nullable String msgType) {
    // Starts with no unknown fields, so encoding adds nothing after the known tags.
    this(command, msgId, msgFrom, msgtime, groupId, nickname, show, msgType, ByteString.EMPTY);
  }

  public RecallhistoryNotify(String command, @Nullable String msgId, @Nullable String msgFrom, @Nullable String msgtime, @Nullable String groupId, @Nullable String nickname, @Nullable String show, @Nullable String msgType, ByteString unknownFields) {
    // Fields are assigned as given with no null check, so a null command can only reach an
    // instance through this constructor, not through Builder.build().
    super(ADAPTER, unknownFields);
    this.command = command;
    this.msgId = msgId;
    this.msgFrom = msgFrom;
    this.msgtime = msgtime;
    this.groupId = groupId;
    this.nickname = nickname;
    this.show = show;
    this.msgType = msgType;
  }

  /**
   * Copies every field plus the retained unknown bytes into a fresh Builder; redact relies on this
   * full copy before stripping.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.command = command;
    builder.msgId = msgId;
    builder.msgFrom = msgFrom;
    builder.msgtime = msgtime;
    builder.groupId = groupId;
    builder.nickname = nickname;
    builder.show = show;
    builder.msgType = msgType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RecallhistoryNotify)) return false;
    RecallhistoryNotify o = (RecallhistoryNotify) other;
    // Unknown fields take part in equality, so two messages with equal named fields differ if only
    // one was decoded with extra tags.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command)
        && Internal.equals(msgId, o.msgId)
        && Internal.equals(msgFrom, o.msgFrom)
        && Internal.equals(msgtime, o.msgtime)
        && Internal.equals(groupId, o.groupId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(show, o.show)
        && Internal.equals(msgType, o.msgType);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, with zero meaning not yet computed; a message
    // whose hash really is zero is simply recomputed on each call, giving the same value.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, so
      // moving the same string from one field to another generally changes the result.
      result = result * 37 + (command != null ? command.hashCode() : 0);
      result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
      result = result * 37 + (msgFrom != null ? msgFrom.hashCode() : 0);
      result = result * 37 + (msgtime != null ? msgtime.hashCode() : 0);
      result = result * 37 + (groupId != null ? groupId.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (show != null ? show.hashCode() : 0);
      result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the full protobuf encoding, unknown fields included, as one length-prefixed byte
    // array that createFromParcel reads back.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    // Zero because the parcel carries only bytes, no file descriptors.
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (command != null) builder.append(", command=").append(command);
    if (msgId != null) builder.append(", msgId=").append(msgId);
    if (msgFrom != null) builder.append(", msgFrom=").append(msgFrom);
    if (msgtime != null) builder.append(", msgtime=").append(msgtime);
    if (groupId != null) builder.append(", groupId=").append(groupId);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (show != null) builder.append(", show=").append(show);
    if (msgType != null) builder.append(", msgType=").append(msgType);
    // Each present field was appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the class prefix: ", command=RECALL_MSG, msgId=42" becomes
    // "RecallhistoryNotify{command=RECALL_MSG, msgId=42}". With every field null the buffer is
    // empty and the result is "RecallhistoryNotify{}".
    return builder.replace(0, 2, "RecallhistoryNotify{").append('}').toString();
  }

  /**
   * Mutable staging area used by callers and by decode; the fields are public, the setters return
   * this for chaining, and nothing is checked until build().
   */
  public static final class Builder extends Message.Builder<RecallhistoryNotify, Builder> {
    public String command;

    public String msgId;

    public String msgFrom;

    public String msgtime;

    public String groupId;

    public String nickname;

    public String show;

    public String msgType;

    public Builder() {
    }

    public Builder command(String command) {
      this.command = command;
      return this;
    }

    public Builder msgId(String msgId) {
      this.msgId = msgId;
      return this;
    }

    public Builder msgFrom(String msgFrom) {
      this.msgFrom = msgFrom;
      return this;
    }

    public Builder msgtime(String msgtime) {
      this.msgtime = msgtime;
      return this;
    }

    public Builder groupId(String groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder show(String show) {
      this.show = show;
      return this;
    }

    public Builder msgType(String msgType) {
      this.msgType = msgType;
      return this;
    }

    @Override
    public RecallhistoryNotify build() {
      // The only validation in the builder: a null command throws the exception returned by
      // Internal.missingRequiredFields, so a decoded message without tag 1 fails here instead of
      // producing an instance.
      if (command == null) {
        throw Internal.missingRequiredFields(command, "command");
      }
      // buildUnknownFields() hands over whatever addUnknownField collected during decode, or the
      // bytes copied in by newBuilder.
      return new RecallhistoryNotify(command, msgId, msgFrom, msgtime, groupId, nickname, show, msgType, buildUnknownFields());
    }
  }

  /**
   * Length-delimited adapter that converts between the message and its wire bytes; encodedSize and
   * encode must agree on exactly which fields are included.
   */
  private static final class ProtoAdapter_RecallhistoryNotify extends ProtoAdapter<RecallhistoryNotify> {
    ProtoAdapter_RecallhistoryNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, RecallhistoryNotify.class);
    }

    @Override
    public int encodedSize(RecallhistoryNotify value) {
      // Adds tag, length and UTF-8 bytes for each present field, using the same null tests as
      // encode, plus the raw unknown bytes. A mismatch with encode would corrupt the length prefix
      // of any enclosing message.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
          + (value.msgId != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msgId) : 0)
          + (value.msgFrom != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.msgFrom) : 0)
          + (value.msgtime != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.msgtime) : 0)
          + (value.groupId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.groupId) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.nickname) : 0)
          + (value.show != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.show) : 0)
          + (value.msgType != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.msgType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RecallhistoryNotify value) throws IOException {
      // Known fields go out in ascending tag order, with command first and written without a null
      // test.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      if (value.msgId != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msgId);
      if (value.msgFrom != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msgFrom);
      if (value.msgtime != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msgtime);
      if (value.groupId != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.groupId);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.nickname);
      if (value.show != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.show);
      if (value.msgType != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.msgType);
      // Unknown fields preserved from decoding are re-emitted unchanged after the known ones, so
      // relaying a message keeps tags this class does not understand.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RecallhistoryNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks this message's extent and must be handed to endMessage
      // once all its tags are consumed.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A tag seen twice keeps the later
      // value, because each setter replaces the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.msgId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.msgFrom(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.msgtime(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.groupId(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.show(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.msgType(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag outside 1 to 8 is read with the raw adapter for its wire encoding and stored
          // on the builder, so its bytes survive re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // The required-field check runs only here, after the whole message has been read.
      return builder.build();
    }

    @Override
    public RecallhistoryNotify redact(RecallhistoryNotify value) {
      // Redaction keeps all eight strings, since no field annotation marks one as redacted, and
      // only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
