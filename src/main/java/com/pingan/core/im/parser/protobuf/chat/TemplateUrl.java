/*
 * Immutable protobuf message for one link, made of three optional strings: url (tag 1), url_name
 * (tag 2) and color (tag 3). The @XmppField names differ from the Java names: url maps to urlnew
 * and url_name maps to linkname, so XML mapping code must use the annotation, not the field name.
 * Builder assembles instances, and the nested ADAPTER encodes and decodes them; Parcel transport
 * reuses the same encoded bytes. Unrecognised tags ride along in unknownFields through encoding,
 * equality and hashing until redact strips them.
 */
package com.pingan.core.im.parser.protobuf.chat;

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
 * One link of a template message, an urllist element under body/urllist.
 */
public final class TemplateUrl extends Message<TemplateUrl, TemplateUrl.Builder> implements Parcelable {
  /**
   * Shared codec used by writeToParcel, CREATOR and the Message superclass.
   */
  public static final ProtoAdapter<TemplateUrl> ADAPTER = new ProtoAdapter_TemplateUrl();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 1,
      xmpp = "urlnew"
  )
  @Nullable
  public final String url;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "linkname"
  )
  @Nullable
  public final String url_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "color"
  )
  @Nullable
  public final String color;

  public TemplateUrl(@Nullable String url, @Nullable String url_name, @Nullable String color) {
    this(url, url_name, color, ByteString.EMPTY);
  }

  /**
   * Every public creation path ends here; the three-argument form supplies ByteString.EMPTY for
   * the unknown bytes.
   */
  public TemplateUrl(@Nullable String url, @Nullable String url_name, @Nullable String color, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.url_name = url_name;
    this.color = color;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.url_name = url_name;
    builder.color = color;
    // Unknown bytes are carried into the builder so that build() round-trips to an equal object.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TemplateUrl)) return false;
    TemplateUrl o = (TemplateUrl) other;
    // The unknown bytes are compared first, so two links with equal strings but different extra
    // tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(url_name, o.url_name)
        && Internal.equals(color, o.color);
  }

  @Override
  public int hashCode() {
    // A hash of 0 is treated as not cached and is recomputed each time; any other value is stored
    // once in super.hashCode.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (url_name != null ? url_name.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The encoded message goes in as a single byte array, and CREATOR reverses it; flags plays no
    // part.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<TemplateUrl> CREATOR = new Parcelable.Creator<TemplateUrl>() {
    @Override
    public TemplateUrl createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // IOException from bad bytes is rethrown unchecked, because Parcelable.Creator cannot
        // declare it.
        throw new RuntimeException(e);
      }
    }

    @Override
    public TemplateUrl[] newArray(int size) {
      return new TemplateUrl[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (url_name != null) builder.append(", url_name=").append(url_name);
    if (color != null) builder.append(", color=").append(color);
    // Each present field is prefixed with ", ", and the first two characters are then replaced by
    // the class name. For example, url_name="go" alone prints TemplateUrl{url_name=go}.
    return builder.replace(0, 2, "TemplateUrl{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TemplateUrl, Builder> {
    public String url;

    public String url_name;

    public String color;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder url_name(String url_name) {
      this.url_name = url_name;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    @Override
    public TemplateUrl build() {
      return new TemplateUrl(url, url_name, color, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TemplateUrl extends ProtoAdapter<TemplateUrl> {
    ProtoAdapter_TemplateUrl() {
      super(FieldEncoding.LENGTH_DELIMITED, TemplateUrl.class);
    }

    @Override
    public int encodedSize(TemplateUrl value) {
      // Only null is skipped, not the empty string. For example, url="abc" plus color="" costs 5 +
      // 2 = 7 bytes: each field takes a key byte and a length byte, plus its characters.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.url_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url_name) : 0)
          + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.color) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TemplateUrl value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.url_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url_name);
      if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.color);
      // Extra bytes kept from decoding are written after the three known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TemplateUrl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag gives -1 at this message's end; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.url_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded raw by their wire encoding and kept for the next
            // encode.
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
    public TemplateUrl redact(TemplateUrl value) {
      // Only the unknown fields are cleared; the url, name and color strings pass through
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
