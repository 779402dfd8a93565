/*
 * Models a friends-circle notification as an immutable Wire protobuf message with a required type
 * string, a required content string and an optional addresses string. Builder.build() enforces the
 * two required strings. ProtoAdapter_FriendscircleNotify.decode fills a Builder tag by tag before
 * calling build(), so every decoded instance has both. Encoding and the Parcelable methods run
 * through the same adapter, a parcel holding the encoded bytes as one byte array.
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

public final class FriendscircleNotify extends Message<FriendscircleNotify, FriendscircleNotify.Builder> implements Parcelable {
  public static final ProtoAdapter<FriendscircleNotify> ADAPTER = new ProtoAdapter_FriendscircleNotify();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TYPE = "COMMENT";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_ADDRESSES = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "type"
  )
  public final String type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 2,
      xmpp = "content"
  )
  public final String content;

  /**
   * Optional; when null it is left out of both the size calculation and the encoded bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "%addresses$paic:msg:friendscircle"
  )
  @Nullable
  public final String addresses;

  public FriendscircleNotify(String type, String content, @Nullable String addresses) {
    this(type, content, addresses, ByteString.EMPTY);
  }

  public FriendscircleNotify(String type, String content, @Nullable String addresses, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.content = content;
    this.addresses = addresses;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.content = content;
    builder.addresses = addresses;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FriendscircleNotify)) return false;
    FriendscircleNotify o = (FriendscircleNotify) other;
    // Unknown fields count toward equality, so messages differing only in preserved unknown bytes
    // are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(content, o.content)
        && Internal.equals(addresses, o.addresses);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash of exactly 0 is
    // recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (addresses != null ? addresses.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  public final static Creator<FriendscircleNotify> CREATOR = new Creator<FriendscircleNotify>() {
    @Override
    public FriendscircleNotify createFromParcel(Parcel source) {
      try {
        // Decodes the byte array written by writeToParcel; an IOException is rethrown unchecked
        // because Creator cannot declare it.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public FriendscircleNotify[] newArray(int size) {
      return new FriendscircleNotify[size];
    }
  };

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
    if (type != null) builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    if (addresses != null) builder.append(", addresses=").append(addresses);
    // E.g. type "COMMENT", content "hi" and null addresses build ", type=COMMENT, content=hi", and
    // replacing the first two characters gives "FriendscircleNotify{type=COMMENT, content=hi}".
    return builder.replace(0, 2, "FriendscircleNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FriendscircleNotify, Builder> {
    public String type;

    public String content;

    public String addresses;

    public Builder() {
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder addresses(String addresses) {
      this.addresses = addresses;
      return this;
    }

    @Override
    public FriendscircleNotify build() {
      // type and content are required and must be set explicitly; addresses may stay null.
      if (type == null
          || content == null) {
        throw Internal.missingRequiredFields(type, "type",
                                             content, "content");
      }
      return new FriendscircleNotify(type, content, addresses, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FriendscircleNotify extends ProtoAdapter<FriendscircleNotify> {
    ProtoAdapter_FriendscircleNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, FriendscircleNotify.class);
    }

    @Override
    public int encodedSize(FriendscircleNotify value) {
      // type and content are sized without null checks because build() guarantees them; addresses
      // adds 0 bytes when null, matching encode.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
          + (value.addresses != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.addresses) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FriendscircleNotify value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      if (value.addresses != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.addresses);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FriendscircleNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag overwrites the earlier value, so the last
      // one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.addresses(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and preserved,
            // so re-encoding writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when type or content never arrived in the bytes.
      return builder.build();
    }

    @Override
    public FriendscircleNotify redact(FriendscircleNotify value) {
      // Only unknown fields are removed; type, content and addresses are all kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
