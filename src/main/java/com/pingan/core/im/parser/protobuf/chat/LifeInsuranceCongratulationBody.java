/*
 * Immutable single-string message that a Wire ProtoAdapter encodes as protobuf tag 1, and that is
 * passed through Android Parcels as those encoded bytes. Decoding reads tags into a Builder whose
 * build() throws unless content was set, so decoded instances always carry a non-null content.
 * Unrecognized tags are kept in unknownFields; equals and hashCode include them, and encode writes
 * them back after tag 1.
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

@SuppressWarnings("all")
public final class LifeInsuranceCongratulationBody extends Message<LifeInsuranceCongratulationBody, LifeInsuranceCongratulationBody.Builder> implements Parcelable {
  public static final ProtoAdapter<LifeInsuranceCongratulationBody> ADAPTER = new ProtoAdapter_LifeInsuranceCongratulationBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  /**
   * Required: Builder.build() rejects null, though the public constructors accept it.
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
  public final String content;

  public LifeInsuranceCongratulationBody(String content) {
    this(content, ByteString.EMPTY);
  }

  /**
   * The unknown bytes are stored as given and re-emitted by encode; the one-argument constructor
   * passes ByteString.EMPTY.
   */
  public LifeInsuranceCongratulationBody(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public LifeInsuranceCongratulationBody.Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LifeInsuranceCongratulationBody)) return false;
    LifeInsuranceCongratulationBody o = (LifeInsuranceCongratulationBody) other;
    // Equal content with different unknown bytes still compares unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; a computed hash of 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  public static final Parcelable.Creator<LifeInsuranceCongratulationBody> CREATOR = new Parcelable.Creator<LifeInsuranceCongratulationBody>() {
    public LifeInsuranceCongratulationBody createFromParcel(Parcel in) {
      try {
        // Decodes the byte array written by writeToParcel and wraps a decode IOException in
        // RuntimeException.
        return LifeInsuranceCongratulationBody.ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    public LifeInsuranceCongratulationBody[] newArray(int size) {
      return new LifeInsuranceCongratulationBody[size];
    }
  };

  public void writeToParcel(Parcel out, int flags) {
    // The encoded bytes, unknown fields included, form the entire Parcel payload.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Content "hi" gives ", content=hi", and replacing the first two characters yields
    // "LifeInsuranceCongratulationBody{content=hi}"; null content gives
    // "LifeInsuranceCongratulationBody{}".
    if (content != null) builder.append(", content=").append(content);
    return builder.replace(0, 2, "LifeInsuranceCongratulationBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LifeInsuranceCongratulationBody, Builder> {
    public String content;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public LifeInsuranceCongratulationBody build() {
      if (content == null) {
        throw Internal.missingRequiredFields(content, "content");
      }
      return new LifeInsuranceCongratulationBody(content, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LifeInsuranceCongratulationBody extends ProtoAdapter<LifeInsuranceCongratulationBody> {
    ProtoAdapter_LifeInsuranceCongratulationBody() {
      super(FieldEncoding.LENGTH_DELIMITED, LifeInsuranceCongratulationBody.class);
    }

    @Override
    public int encodedSize(LifeInsuranceCongratulationBody value) {
      // Must equal the bytes encode writes. Content "hi" costs one key byte, one length byte and
      // two data bytes, 4 in all, plus the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LifeInsuranceCongratulationBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LifeInsuranceCongratulationBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a repeated tag 1 overwrites, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read with the raw adapter for their wire encoding and kept for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if no tag 1 was read.
      return builder.build();
    }

    @Override
    public LifeInsuranceCongratulationBody redact(LifeInsuranceCongratulationBody value) {
      // Only unknown fields are stripped; content is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
