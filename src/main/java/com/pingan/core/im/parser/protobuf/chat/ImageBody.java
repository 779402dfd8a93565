/*
 * Carries one required string key as an immutable protobuf message; the adapter in ADAPTER does
 * all byte-level encoding and decoding. Decoding collects tag 1 and any unrecognised tags on a
 * Builder, and build() refuses a message with no key. Encoding writes the key followed by the kept
 * unknown bytes. Parceling and equality both build on that same encoded or stored state.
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

public final class ImageBody extends Message<ImageBody, ImageBody.Builder> implements Parcelable {
  /**
   * The constructors hand this to the Message base class, and writeToParcel and CREATOR call it
   * directly, so a change here alters every serialised form.
   */
  public static final ProtoAdapter<ImageBody> ADAPTER = new ProtoAdapter_ImageBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  public static final Parcelable.Creator<ImageBody> CREATOR = new Parcelable.Creator<ImageBody>() {
    @Override
    public ImageBody createFromParcel(Parcel in) {
      try {
        // This is the inverse of writeToParcel: the parcel holds exactly one byte array with the
        // full protobuf encoding.
        return ImageBody.ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // IOException is checked, but the Creator interface does not declare it, so it is rethrown
        // unchecked.
        throw new RuntimeException(e);
      }
    }

    @Override
    public ImageBody[] newArray(int size) {
      return new ImageBody[size];
    }
  };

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

  public ImageBody(String key) {
    this(key, ByteString.EMPTY);
  }

  /**
   * The key is not validated here. A null key only fails when encode tries to write it, whereas
   * Builder.build rejects null up front.
   */
  public ImageBody(String key, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    // A builder made from a decoded message carries its unknown fields forward, so rebuilding does
    // not lose them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageBody)) return false;
    ImageBody o = (ImageBody) other;
    // Both the key and the retained unknown bytes must match for equality.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(key, o.key);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    // The hash is cached in the base class field, with zero as the "unset" marker. It combines as
    // unknownHash * 37 + keyHash, with 0 used for a null key.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // flags are ignored; the whole message goes out as its encoded bytes.
    out.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    // The leading ", " of the first field is swapped for "ImageBody{", so key "k1" prints as
    // "ImageBody{key=k1}".
    return builder.replace(0, 2, "ImageBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImageBody, Builder> {
    public String key;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    @Override
    public ImageBody build() {
      if (key == null) {
        // Decoding calls this too, so a payload without tag 1 fails here rather than producing a
        // message with a null key.
        throw Internal.missingRequiredFields(key, "key");
      }
      return new ImageBody(key, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ImageBody extends ProtoAdapter<ImageBody> {
    ProtoAdapter_ImageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageBody.class);
    }

    @Override
    public int encodedSize(ImageBody value) {
      // The key costs one key byte, a varint length and its UTF-8 bytes. For example, "abc" costs
      // 5 bytes before the unknown fields are added.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads tags until -1; endMessage then checks that the reader stopped at the
      // message boundary.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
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
    public ImageBody redact(ImageBody value) {
      Builder builder = value.newBuilder();
      // Redaction keeps the key and removes only unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
