/*
 * Immutable protobuf message wrapping one required string, content, at tag 1. It works like the
 * other message types: Builder assembles instances, and the nested ADAPTER encodes and decodes
 * them. Parcelable support reuses those bytes. build() throws when content is null, so decoding
 * bytes that lack tag 1 fails rather than returning an empty body, although the public
 * constructors accept null. Unrecognised tags stay in unknownFields through every encode,
 * comparison and hash until redact removes them.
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

/**
 * Third-party message body: one required string, tag 1, the text of the XML body.
 */
public final class ThirdPartyBody extends Message<ThirdPartyBody, ThirdPartyBody.Builder> implements Parcelable {
  /**
   * Shared codec behind writeToParcel, CREATOR and the Message superclass.
   */
  public static final ProtoAdapter<ThirdPartyBody> ADAPTER = new ProtoAdapter_ThirdPartyBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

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

  public ThirdPartyBody(String content) {
    this(content, ByteString.EMPTY);
  }

  /**
   * No null check on content here; only Builder.build() enforces the required field.
   */
  public ThirdPartyBody(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    // Carrying the unknown bytes across keeps newBuilder().build() equal to the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ThirdPartyBody)) return false;
    ThirdPartyBody o = (ThirdPartyBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // A cached 0 means not yet computed, so a body whose hash is truly 0 is rehashed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // flags is ignored, and the encoded message is stored as one byte array for CREATOR to decode.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<ThirdPartyBody> CREATOR = new Parcelable.Creator<ThirdPartyBody>() {
    @Override
    public ThirdPartyBody createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // Malformed input is rethrown unchecked, because the Creator interface cannot throw
        // IOException.
        throw new RuntimeException(e);
      }
    }

    @Override
    public ThirdPartyBody[] newArray(int size) {
      return new ThirdPartyBody[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    // The leading ", " is replaced by the class prefix. For example, content "x" prints
    // ThirdPartyBody{content=x}; null content prints ThirdPartyBody{}.
    return builder.replace(0, 2, "ThirdPartyBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ThirdPartyBody, Builder> {
    public String content;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public ThirdPartyBody build() {
      if (content == null) {
        // Only null fails; an empty string is accepted. This is also where decoding fails when tag
        // 1 was absent.
        throw Internal.missingRequiredFields(content, "content");
      }
      return new ThirdPartyBody(content, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ThirdPartyBody extends ProtoAdapter<ThirdPartyBody> {
    ProtoAdapter_ThirdPartyBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ThirdPartyBody.class);
    }

    @Override
    public int encodedSize(ThirdPartyBody value) {
      // Content always counts, since build() forbids null. For example, "abc" is 5 bytes: key,
      // length and three characters.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ThirdPartyBody value) throws IOException {
      // Content first, then any unknown bytes kept from an earlier decode.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ThirdPartyBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at message end; a repeated tag 1 overwrites the earlier content.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 are decoded raw by their wire encoding and kept for re-encoding.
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
    public ThirdPartyBody redact(ThirdPartyBody value) {
      // Rebuilds through build(), keeping content and clearing only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
