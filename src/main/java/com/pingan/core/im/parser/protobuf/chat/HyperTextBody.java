/*
 * Holds one required text string as an immutable protobuf message, and converts it to and from its
 * wire form through the nested adapter held in ADAPTER. Decoding fills a Builder field by field,
 * and build() rejects a message that never carried tag 1. Encoding writes that field and then
 * replays any unknown fields kept from decoding, so those fields survive a round trip. Android
 * parceling reuses the same adapter by writing the encoded bytes as one byte array. Equality and
 * hashing cover the unknown fields as well as the string.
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

public final class HyperTextBody extends Message<HyperTextBody, HyperTextBody.Builder> implements Parcelable {
  /**
   * Every constructor passes this instance to the superclass, so the Message base and the parcel
   * methods both encode through it.
   */
  public static final ProtoAdapter<HyperTextBody> ADAPTER = new ProtoAdapter_HyperTextBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  public static final Parcelable.Creator<HyperTextBody> CREATOR = new Parcelable.Creator<HyperTextBody>() {
    @Override
    public HyperTextBody createFromParcel(Parcel in) {
      try {
        // Reads the byte array written by writeToParcel and decodes it. A payload without tag 1
        // fails inside Builder.build, not here.
        return HyperTextBody.ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // Creator methods cannot throw checked exceptions, so a malformed payload reaches the
        // unparceling caller as an unchecked exception.
        throw new RuntimeException(e);
      }
    }

    @Override
    public HyperTextBody[] newArray(int size) {
      return new HyperTextBody[size];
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
  public final String content;

  public HyperTextBody(String content) {
    this(content, ByteString.EMPTY);
  }

  /**
   * Neither constructor checks for null; only Builder.build enforces the required field, so direct
   * construction can give a message with null content.
   */
  public HyperTextBody(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    // Copying the unknown fields means a decode, edit and build cycle keeps tags this class does
    // not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HyperTextBody)) return false;
    HyperTextBody o = (HyperTextBody) other;
    // Unknown fields are compared too, so two bodies with the same text but different unknown
    // bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    // Zero means the hash has not been computed yet. If the real hash is zero, it is recomputed on
    // every call and gives the same value each time.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    // Each present field is appended with a leading ", ", and replacing the first two characters
    // turns that into the class prefix. For example, "hi" gives ", content=hi" and then
    // "HyperTextBody{content=hi}". With null content the buffer is empty, the replace end is
    // clamped to 0, and the result is "HyperTextBody{}".
    return builder.replace(0, 2, "HyperTextBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HyperTextBody, Builder> {
    public String content;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public HyperTextBody build() {
      if (content == null) {
        throw Internal.missingRequiredFields(content, "content");
      }
      return new HyperTextBody(content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HyperTextBody extends ProtoAdapter<HyperTextBody> {
    ProtoAdapter_HyperTextBody() {
      super(FieldEncoding.LENGTH_DELIMITED, HyperTextBody.class);
    }

    @Override
    public int encodedSize(HyperTextBody value) {
      // This must match what encode writes. For "hi" that is one key byte, one length byte and two
      // UTF-8 bytes, 4 in total, plus the size of the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HyperTextBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HyperTextBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage. A repeated tag 1
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored on the
            // builder; encode later writes these back after tag 1.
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
    public HyperTextBody redact(HyperTextBody value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; the content string is returned unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
