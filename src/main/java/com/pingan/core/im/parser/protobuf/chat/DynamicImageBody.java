/*
 * Wraps a single required string key as an immutable Wire protobuf message that is also
 * Parcelable. Decoding reads tags into a Builder, and build() refuses to produce a message without
 * a key. As a result, both decoding and unparceling fail on input that lacks tag 1. Tags other
 * than 1 are kept in unknownFields and re-emitted on encode. The parcel form is the adapter's
 * protobuf byte array.
 */
package com.pingan.core.im.parser.protobuf.chat;

import android.os.Parcel;
import android.os.Parcelable;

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

public final class DynamicImageBody extends Message<DynamicImageBody, DynamicImageBody.Builder> implements Parcelable {
  public static final ProtoAdapter<DynamicImageBody> ADAPTER = new ProtoAdapter_DynamicImageBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  /**
   * Required tag 1: Builder.build() rejects a null key. The public constructors do not check for
   * null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "#VALUE"
  )
  public final String key;

  public DynamicImageBody(String key) {
    this(key, ByteString.EMPTY);
  }

  /**
   * Stores the unknown-field bytes that a later encode writes back after the key.
   */
  public DynamicImageBody(String key, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DynamicImageBody)) return false;
    DynamicImageBody o = (DynamicImageBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(key, o.key);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's slot, with 0 meaning not yet computed; a null key
    // contributes 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<DynamicImageBody> CREATOR = new Parcelable.Creator<DynamicImageBody>() {
    @Override
    public DynamicImageBody createFromParcel(Parcel in) {
      try {
        // A byte array without tag 1 fails inside build() during decode. That failure is
        // unchecked, so it escapes this catch, and only IOExceptions are rewrapped.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public DynamicImageBody[] newArray(int size) {
      return new DynamicImageBody[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    // Produces "DynamicImageBody{key=...}" when the key is set, and "DynamicImageBody{}" when it
    // is null, because replace clamps on the empty builder.
    return builder.replace(0, 2, "DynamicImageBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DynamicImageBody, Builder> {
    public String key;

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    @Override
    public DynamicImageBody build() {
      // Enforces the required label, so a message built or decoded here always has a non-null key.
      if (key == null) {
        throw Internal.missingRequiredFields(key, "key");
      }
      return new DynamicImageBody(key, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DynamicImageBody extends ProtoAdapter<DynamicImageBody> {
    ProtoAdapter_DynamicImageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, DynamicImageBody.class);
    }

    @Override
    public int encodedSize(DynamicImageBody value) {
      // The key is counted without a null check because it is required. For example, key "hi"
      // costs one tag byte, one length byte and two data bytes, for 4 bytes in total, plus any
      // unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DynamicImageBody value) throws IOException {
      // The key is written first, then the preserved unknown tags, in the same order that
      // encodedSize counts them.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DynamicImageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value. Once the loop ends, build() checks that
          // at least one tag 1 was seen.
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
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
    public DynamicImageBody redact(DynamicImageBody value) {
      Builder builder = value.newBuilder();
      // Drops only the unknown fields; the key is kept, so build() cannot fail here for a valid
      // message.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
