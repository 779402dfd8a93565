/*
 * Immutable three-string message that a Wire ProtoAdapter encodes to protobuf bytes and back, and
 * that moves between Android components as a Parcel holding those same bytes. Decoding fills a
 * Builder tag by tag, and build() rejects a missing type, so every decoded instance has a non-null
 * type, while content and usernames stay null when absent. Tags the adapter doesn't recognize are
 * kept in unknownFields and written back after the known fields, so a decode/encode round trip
 * keeps them.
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

@SuppressWarnings("all")
public final class LifeInsuranceAdvancedBody extends Message<LifeInsuranceAdvancedBody, LifeInsuranceAdvancedBody.Builder> implements Parcelable {
  /**
   * One shared adapter serves the constructor, encode/decode and both Parcel methods.
   */
  public static final ProtoAdapter<LifeInsuranceAdvancedBody> ADAPTER = new ProtoAdapter_LifeInsuranceAdvancedBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_USERNAMES = "";

  /**
   * Required: Builder.build() refuses a null type, though the public constructors don't check it.
   */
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "content"
  )
  @Nullable
  public final String content;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "usernames"
  )
  @Nullable
  public final String usernames;

  public LifeInsuranceAdvancedBody(String type, @Nullable String content,
      @Nullable String usernames) {
    this(type, content, usernames, ByteString.EMPTY);
  }

  /**
   * The unknown bytes are stored as given and re-emitted by encode; the three-argument constructor
   * passes ByteString.EMPTY.
   */
  public LifeInsuranceAdvancedBody(String type, @Nullable String content,
      @Nullable String usernames, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.content = content;
    this.usernames = usernames;
  }

  @Override
  public LifeInsuranceAdvancedBody.Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.content = content;
    builder.usernames = usernames;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LifeInsuranceAdvancedBody)) return false;
    LifeInsuranceAdvancedBody o = (LifeInsuranceAdvancedBody) other;
    // Unknown fields count toward equality, so equal strings with different unrecognized tags
    // compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(content, o.content)
        && Internal.equals(usernames, o.usernames);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field; a computed hash of exactly 0 can't be told from "not
    // computed" and is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (usernames != null ? usernames.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  public static final Parcelable.Creator<LifeInsuranceAdvancedBody> CREATOR = new Parcelable.Creator<LifeInsuranceAdvancedBody>() {
    public LifeInsuranceAdvancedBody createFromParcel(Parcel in) {
      try {
        // Inverse of writeToParcel; a decode IOException is rethrown wrapped in RuntimeException.
        return LifeInsuranceAdvancedBody.ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    public LifeInsuranceAdvancedBody[] newArray(int size) {
      return new LifeInsuranceAdvancedBody[size];
    }
  };

  public void writeToParcel(Parcel out, int flags) {
    // The whole encoded message, unknown fields included, is the Parcel payload.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class name: type "a" with usernames "u" gives "LifeInsuranceAdvancedBody{type=a,
    // usernames=u}". With all fields null the result is "LifeInsuranceAdvancedBody{}".
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    if (usernames != null) builder.append(", usernames=").append(usernames);
    return builder.replace(0, 2, "LifeInsuranceAdvancedBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LifeInsuranceAdvancedBody, Builder> {
    public String type;

    public String content;

    public String usernames;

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

    public Builder usernames(String usernames) {
      this.usernames = usernames;
      return this;
    }

    @Override
    public LifeInsuranceAdvancedBody build() {
      if (type == null) {
        throw Internal.missingRequiredFields(type, "type");
      }
      return new LifeInsuranceAdvancedBody(type, content, usernames, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LifeInsuranceAdvancedBody extends ProtoAdapter<LifeInsuranceAdvancedBody> {
    ProtoAdapter_LifeInsuranceAdvancedBody() {
      super(FieldEncoding.LENGTH_DELIMITED, LifeInsuranceAdvancedBody.class);
    }

    @Override
    public int encodedSize(LifeInsuranceAdvancedBody value) {
      // Must match what encode writes: null optional fields add nothing. Type "ab" costs one key
      // byte, one length byte and two data bytes, 4 in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
          + (value.usernames != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.usernames) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LifeInsuranceAdvancedBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      if (value.usernames != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.usernames);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LifeInsuranceAdvancedBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag goes through the setter
      // again, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.usernames(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read with the raw adapter for their wire encoding and stored so
            // they can be re-encoded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here if tag 1 never appeared.
      return builder.build();
    }

    @Override
    public LifeInsuranceAdvancedBody redact(LifeInsuranceAdvancedBody value) {
      // Only unknown fields are removed; the three strings are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
