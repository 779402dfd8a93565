/*
 * Immutable Wire-style protobuf message with three optional strings: blank_name (tag 1), value
 * (tag 2) and color (tag 3). Each also carries an XmppField: blank_name maps through #NODE, and
 * the others map by the names value and color. ADAPTER writes only the non-null fields and reads
 * them back while keeping unknown tags. Parcelable support stores the encoded bytes. Any field may
 * be null, so build never fails.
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
 * One blank of a template message. blank_name names its XML element (blank1, blank2, ...) under body/blank.
 */
public final class TemplateBlank extends Message<TemplateBlank, TemplateBlank.Builder> implements Parcelable {
  /**
   * The single adapter instance behind encoding, decoding and the Parcel methods.
   */
  public static final ProtoAdapter<TemplateBlank> ADAPTER = new ProtoAdapter_TemplateBlank();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 1,
      xmpp = "#NODE"
  )
  @Nullable
  public final String blank_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "value"
  )
  @Nullable
  public final String value;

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

  /**
   * Creates a message with no unknown fields; every argument may be null.
   */
  public TemplateBlank(@Nullable String blank_name, @Nullable String value, @Nullable String color) {
    this(blank_name, value, color, ByteString.EMPTY);
  }

  public TemplateBlank(@Nullable String blank_name, @Nullable String value, @Nullable String color, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.blank_name = blank_name;
    this.value = value;
    this.color = color;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.blank_name = blank_name;
    builder.value = value;
    builder.color = color;
    // Unknown fields are copied so a rebuilt message still encodes the same extra tags.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TemplateBlank)) return false;
    TemplateBlank o = (TemplateBlank) other;
    // Fields are compared one by one with null-aware equality, unknown fields included.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(blank_name, o.blank_name)
        && Internal.equals(value, o.value)
        && Internal.equals(color, o.color);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed. Each field
    // multiplies the running total by 37 and adds its own hash, with null adding 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (blank_name != null ? blank_name.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The Parcel carries the protobuf encoding; flags are ignored.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<TemplateBlank> CREATOR = new Parcelable.Creator<TemplateBlank>() {
    @Override
    public TemplateBlank createFromParcel(Parcel in) {
      try {
        // Decode failures surface as RuntimeException. Since all fields are optional, any
        // well-formed bytes give a message.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public TemplateBlank[] newArray(int size) {
      return new TemplateBlank[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (blank_name != null) builder.append(", blank_name=").append(blank_name);
    if (value != null) builder.append(", value=").append(value);
    if (color != null) builder.append(", color=").append(color);
    // Only non-null fields appear. For example, blank_name "blank1" with color "red" gives
    // "TemplateBlank{blank_name=blank1, color=red}", and all null gives "TemplateBlank{}".
    return builder.replace(0, 2, "TemplateBlank{").append('}').toString();
  }

  /**
   * A mutable holder whose public fields and chaining setters feed build; no field is required.
   */
  public static final class Builder extends Message.Builder<TemplateBlank, Builder> {
    public String blank_name;

    public String value;

    public String color;

    public Builder() {
    }

    public Builder blank_name(String blank_name) {
      this.blank_name = blank_name;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    @Override
    public TemplateBlank build() {
      // Unknown fields gathered during decoding are attached here.
      return new TemplateBlank(blank_name, value, color, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TemplateBlank extends ProtoAdapter<TemplateBlank> {
    ProtoAdapter_TemplateBlank() {
      super(FieldEncoding.LENGTH_DELIMITED, TemplateBlank.class);
    }

    @Override
    public int encodedSize(TemplateBlank value) {
      // Each non-null string costs one tag byte, a length varint and its UTF-8 bytes, and a null
      // field costs nothing. For example, blank_name "blank1" and value "5" alone give (1 + 1 + 6)
      // + (1 + 1 + 1) = 11 bytes.
      return (value.blank_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.blank_name) : 0)
          + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) : 0)
          + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.color) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TemplateBlank value) throws IOException {
      // Fields go out in tag order, each only if non-null, followed by any unknown field bytes.
      if (value.blank_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.blank_name);
      if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.color);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TemplateBlank decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are read until nextTag reports the end with -1, and a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.blank_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are kept with their wire encoding and written back on encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message opened by beginMessage, using its token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TemplateBlank redact(TemplateBlank value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields; all three strings are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
