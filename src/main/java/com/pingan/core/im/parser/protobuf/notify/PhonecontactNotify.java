/*
 * Holds a contact notification with a required command and optional phone, nickname and username
 * strings, and converts it between protobuf bytes, a mutable Builder and an Android Parcel. The
 * nested adapter writes fields in tag order 1 to 4 and skips null optional ones. It decodes by
 * feeding each tag into a Builder, whose build() enforces the required command. Parceling sits on
 * top of the adapter: the whole message travels as one encoded byte array, so the parcel and wire
 * forms match. Unknown tags read from the wire are kept, written back out, and counted in equals
 * and hashCode.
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

public final class PhonecontactNotify extends Message<PhonecontactNotify, PhonecontactNotify.Builder> implements Parcelable {
  /**
   * A single shared codec: the constructors hand it to the Message base, and parceling, encoding
   * and decoding all go through it.
   */
  public static final ProtoAdapter<PhonecontactNotify> ADAPTER = new ProtoAdapter_PhonecontactNotify();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COMMAND = "nofifynewfriends";

  public static final String DEFAULT_PHONE = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_USERNAME = "";

  /**
   * Required: build() rejects a null command and encode writes tag 1 without a null check. The
   * xmpp attribute pairs each tag with a dotted name, a top-level one here while tags 2 to 4 sit
   * under content.contact.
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

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "content.contact.phone"
  )
  @Nullable
  public final String phone;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "content.contact.nickname"
  )
  @Nullable
  public final String nickname;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "content.contact.username"
  )
  @Nullable
  public final String username;

  /**
   * Convenience form with no unknown fields; neither constructor checks command for null, only the
   * Builder does.
   */
  public PhonecontactNotify(String command, @Nullable String phone, @Nullable String nickname, @Nullable String username) {
    this(command, phone, nickname, username, ByteString.EMPTY);
  }

  public PhonecontactNotify(String command, @Nullable String phone, @Nullable String nickname, @Nullable String username, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.command = command;
    this.phone = phone;
    this.nickname = nickname;
    this.username = username;
  }

  @Override
  public Builder newBuilder() {
    // Copies the four values and the unknown fields, so calling build() on an untouched copy gives
    // a message equal to this one.
    Builder builder = new Builder();
    builder.command = command;
    builder.phone = phone;
    builder.nickname = nickname;
    builder.username = username;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PhonecontactNotify)) return false;
    PhonecontactNotify o = (PhonecontactNotify) other;
    // Unknown fields are compared first, so two messages with equal known values but different
    // preserved extra bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command)
        && Internal.equals(phone, o.phone)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(username, o.username);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field, where 0 means not yet computed, so a hash that
    // really comes out as 0 is recomputed on every call. It starts from the unknown-field hash and
    // folds in each field as result * 37 + fieldHash, with null adding 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (command != null ? command.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (username != null ? username.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parcel carries only the encoded bytes, and createFromParcel reads them back in the same
    // single createByteArray step.
    out.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<PhonecontactNotify> CREATOR = new Creator<PhonecontactNotify>() {

    @Override
    public PhonecontactNotify createFromParcel(Parcel in) {
        try {
            // Malformed bytes surface as IOException and are rethrown unchecked because the
            // Creator method cannot declare it; a missing command fails inside build() with its
            // own exception.
            return ADAPTER.decode(in . createByteArray ());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public PhonecontactNotify[] newArray(int size) {
      return new PhonecontactNotify[size];
    }
  };

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (command != null) builder.append(", command=").append(command);
    if (phone != null) builder.append(", phone=").append(phone);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (username != null) builder.append(", username=").append(username);
    // Each present field was appended with a leading ", ", and this swaps the first two characters
    // for the class prefix. For example command=x and phone=1 give ", command=x, phone=1", which
    // becomes PhonecontactNotify{command=x, phone=1}. With nothing appended the replace acts on an
    // empty buffer and yields PhonecontactNotify{}.
    return builder.replace(0, 2, "PhonecontactNotify{").append('}').toString();
  }

  /**
   * Mutable collector used by newBuilder, by decode and by callers; each setter accepts null and
   * returns this for chaining.
   */
  public static final class Builder extends Message.Builder<PhonecontactNotify, Builder> {
    public String command;

    public String phone;

    public String nickname;

    public String username;

    public Builder() {
    }

    public Builder command(String command) {
      this.command = command;
      return this;
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    @Override
    public PhonecontactNotify build() {
      // Only command is checked, so a null phone, nickname or username simply stays absent from
      // the encoded form.
      if (command == null) {
        throw Internal.missingRequiredFields(new Object[]{ command, "command" });
      }
      return new PhonecontactNotify(command, phone, nickname, username, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PhonecontactNotify extends ProtoAdapter<PhonecontactNotify> {
    ProtoAdapter_PhonecontactNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, PhonecontactNotify.class);
    }

    @Override
    public int encodedSize(PhonecontactNotify value) {
      // Must match what encode writes: the tag 1 size is always included, optional fields count
      // only when non-null, and preserved unknown fields add their raw byte length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command) + (value.phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone) : 0) + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0) + (value.username != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.username) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PhonecontactNotify value) throws IOException {
      // Fields go out in ascending tag order, followed by the unknown fields copied as raw bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      if (value.phone != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
      if (value.username != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.username);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PhonecontactNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. A tag seen twice overwrites the
      // earlier value, because each case just calls the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.username(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read as a raw value of its wire type and stored, so a later
            // encode emits it again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if no tag 1 arrived, since command is then still null.
      return builder.build();
    }

    @Override
    public PhonecontactNotify redact(PhonecontactNotify value) {
      // None of the four fields is redacted; only unknown fields are dropped, and build() still
      // requires a non-null command.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
