/*
 * Immutable protobuf message with two optional strings: value (tag 1) and color (tag 2). Instances
 * come from the constructors or from Builder. The nested ADAPTER turns them into bytes and back,
 * and the Parcelable methods move those same bytes across Android processes. Tags this class does
 * not know are kept in unknownFields during decode, so they survive re-encoding and count in
 * equals and hashCode; only redact drops them.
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
 * Notice of a template message: value and color, under body/notice.
 */
public final class TemplateNotice extends Message<TemplateNotice, TemplateNotice.Builder> implements Parcelable {
  /**
   * Single shared codec; writeToParcel, CREATOR and the Message superclass all encode and decode
   * through it.
   */
  public static final ProtoAdapter<TemplateNotice> ADAPTER = new ProtoAdapter_TemplateNotice();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 1,
      xmpp = "value"
  )
  @Nullable
  public final String value;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "color"
  )
  @Nullable
  public final String color;

  public TemplateNotice(@Nullable String value, @Nullable String color) {
    this(value, color, ByteString.EMPTY);
  }

  /**
   * unknownFields carries the raw bytes of unrecognised tags; the two-argument constructor passes
   * ByteString.EMPTY.
   */
  public TemplateNotice(@Nullable String value, @Nullable String color, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.value = value;
    this.color = color;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.value = value;
    builder.color = color;
    // The unknown bytes are copied as well, so calling build() on an untouched builder yields an
    // equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TemplateNotice)) return false;
    TemplateNotice o = (TemplateNotice) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(value, o.value)
        && Internal.equals(color, o.color);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, and 0 means not yet computed, so a hash that really is 0
    // is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // flags is ignored; the whole encoded message is written as one length-prefixed byte array,
    // which CREATOR reads back.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<TemplateNotice> CREATOR = new Parcelable.Creator<TemplateNotice>() {
    @Override
    public TemplateNotice createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // createFromParcel cannot throw IOException, so malformed bytes surface as an unchecked
        // exception here.
        throw new RuntimeException(e);
      }
    }

    @Override
    public TemplateNotice[] newArray(int size) {
      return new TemplateNotice[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (value != null) builder.append(", value=").append(value);
    if (color != null) builder.append(", color=").append(color);
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // class prefix. For example, value="a" with color=null gives TemplateNotice{value=a}. With
    // both fields null the result is TemplateNotice{}, because replace clamps the end index to the
    // length.
    return builder.replace(0, 2, "TemplateNotice{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TemplateNotice, Builder> {
    public String value;

    public String color;

    public Builder() {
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
    public TemplateNotice build() {
      return new TemplateNotice(value, color, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TemplateNotice extends ProtoAdapter<TemplateNotice> {
    ProtoAdapter_TemplateNotice() {
      super(FieldEncoding.LENGTH_DELIMITED, TemplateNotice.class);
    }

    @Override
    public int encodedSize(TemplateNotice value) {
      // Null fields add nothing. For example, value="ab" costs 4 bytes: one key byte, one length
      // byte and two data bytes.
      return (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.value) : 0)
          + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.color) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TemplateNotice value) throws IOException {
      if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.value);
      if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
      // Kept unknown bytes are appended after the known fields, exactly as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TemplateNotice decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag repeats, the later value
      // overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire encoding and stored, so re-encoding reproduces
            // it.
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
    public TemplateNotice redact(TemplateNotice value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
