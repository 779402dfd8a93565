/*
 * Immutable message of a required type string plus optional content and usernames strings,
 * converted to and from protobuf bytes by its Wire ProtoAdapter and carried through Android
 * Parcels as those bytes. decode feeds each tag into a Builder, and build() throws when type is
 * missing, so decoded instances always have a type. Unrecognized tags go into unknownFields, take
 * part in equals and hashCode, and are appended after the known fields on encode.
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
public final class LifeInsuranceOrderCommittedBody extends Message<LifeInsuranceOrderCommittedBody, LifeInsuranceOrderCommittedBody.Builder> implements Parcelable {
  public static final ProtoAdapter<LifeInsuranceOrderCommittedBody> ADAPTER = new ProtoAdapter_LifeInsuranceOrderCommittedBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_USERNAMES = "";

  /**
   * Required: enforced only by Builder.build(); the public constructors accept null.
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

  public LifeInsuranceOrderCommittedBody(String type, @Nullable String content,
      @Nullable String usernames) {
    this(type, content, usernames, ByteString.EMPTY);
  }

  /**
   * The unknown bytes are kept as given and re-emitted by encode; the three-argument constructor
   * passes ByteString.EMPTY.
   */
  public LifeInsuranceOrderCommittedBody(String type, @Nullable String content,
      @Nullable String usernames, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.content = content;
    this.usernames = usernames;
  }

  @Override
  public LifeInsuranceOrderCommittedBody.Builder newBuilder() {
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
    if (!(other instanceof LifeInsuranceOrderCommittedBody)) return false;
    LifeInsuranceOrderCommittedBody o = (LifeInsuranceOrderCommittedBody) other;
    // Unknown bytes take part in equality alongside the three strings.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(content, o.content)
        && Internal.equals(usernames, o.usernames);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field; a computed value of 0 is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Hashes type, content and usernames with multiplier 37, in the same order equals compares
      // them.
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (usernames != null ? usernames.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  public static final Parcelable.Creator<LifeInsuranceOrderCommittedBody> CREATOR = new Parcelable.Creator<LifeInsuranceOrderCommittedBody>() {
    public LifeInsuranceOrderCommittedBody createFromParcel(Parcel in) {
      try {
        // Reads back the bytes written by writeToParcel; a decode IOException becomes a
        // RuntimeException.
        return LifeInsuranceOrderCommittedBody.ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    public LifeInsuranceOrderCommittedBody[] newArray(int size) {
      return new LifeInsuranceOrderCommittedBody[size];
    }
  };

  public void writeToParcel(Parcel out, int flags) {
    // The Parcel holds the whole encoded message, unknown fields included.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Present fields each add ", " then name=value; replace(0, 2, ...) turns the first separator
    // into the class name, e.g. type "t" alone gives "LifeInsuranceOrderCommittedBody{type=t}".
    // All-null fields give "LifeInsuranceOrderCommittedBody{}".
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    if (usernames != null) builder.append(", usernames=").append(usernames);
    return builder.replace(0, 2, "LifeInsuranceOrderCommittedBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LifeInsuranceOrderCommittedBody, Builder> {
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
    public LifeInsuranceOrderCommittedBody build() {
      if (type == null) {
        throw Internal.missingRequiredFields(type, "type");
      }
      return new LifeInsuranceOrderCommittedBody(type, content, usernames, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LifeInsuranceOrderCommittedBody extends ProtoAdapter<LifeInsuranceOrderCommittedBody> {
    ProtoAdapter_LifeInsuranceOrderCommittedBody() {
      super(FieldEncoding.LENGTH_DELIMITED, LifeInsuranceOrderCommittedBody.class);
    }

    @Override
    public int encodedSize(LifeInsuranceOrderCommittedBody value) {
      // Must match encode byte for byte; null content or usernames add nothing. Usernames "ab"
      // adds one key byte, one length byte and two data bytes, 4 in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
          + (value.usernames != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.usernames) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LifeInsuranceOrderCommittedBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      if (value.usernames != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.usernames);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LifeInsuranceOrderCommittedBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when this message ends; repeated tags overwrite, so the last value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.usernames(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are decoded with the raw adapter for their wire encoding and stored for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 was absent from the input.
      return builder.build();
    }

    @Override
    public LifeInsuranceOrderCommittedBody redact(LifeInsuranceOrderCommittedBody value) {
      // Redaction clears only unknown fields; all three strings are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
