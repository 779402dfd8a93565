/*
 * Represents a notice as an immutable Wire protobuf message with a required command (tag 1) and
 * two optional strings, stakeholders (tag 2) and addresses (tag 3). Builder.build enforces
 * command. ProtoAdapter_PanoticeNotify.decode fills a Builder from tagged input and then calls
 * build. encode writes the set fields in tag order, followed by any unknown fields kept from
 * decoding, and parceling sends those same bytes through an Android Parcel.
 */
package com.pingan.core.im.parser.protobuf.notify;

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

public final class PanoticeNotify extends Message<PanoticeNotify, PanoticeNotify.Builder> implements Parcelable {
  public static final ProtoAdapter<PanoticeNotify> ADAPTER = new ProtoAdapter_PanoticeNotify();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COMMAND = "";

  public static final String DEFAULT_STAKEHOLDERS = "";

  public static final String DEFAULT_ADDRESSES = "";

  /**
   * Builder.build rejects a null command, and encode writes it with no null check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "command"
  )
  public final String command;

  /**
   * This field and addresses are null when absent from decoded input, and encode skips them when
   * null.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "stakeholders"
  )
  @Nullable
  public final String stakeholders;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "addresses"
  )
  @Nullable
  public final String addresses;

  /**
   * Passes ByteString.EMPTY as the unknown fields. Neither constructor checks command, so direct
   * callers must supply a non-null one.
   */
  public PanoticeNotify(String command, @Nullable String stakeholders, @Nullable String addresses) {
    this(command, stakeholders, addresses, ByteString.EMPTY);
  }

  public PanoticeNotify(String command, @Nullable String stakeholders, @Nullable String addresses, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.command = command;
    this.stakeholders = stakeholders;
    this.addresses = addresses;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.command = command;
    builder.stakeholders = stakeholders;
    builder.addresses = addresses;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PanoticeNotify)) return false;
    PanoticeNotify o = (PanoticeNotify) other;
    // Unknown-field bytes count toward equality, and Internal.equals copes with the nullable
    // fields.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command)
        && Internal.equals(stakeholders, o.stakeholders)
        && Internal.equals(addresses, o.addresses);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, with 0 meaning not computed yet. For example,
    // with unknown-field hash h, command hash c, stakeholders null and addresses hash a, the
    // result is ((h*37+c)*37+0)*37+a.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (command != null ? command.hashCode() : 0);
      result = result * 37 + (stakeholders != null ? stakeholders.hashCode() : 0);
      result = result * 37 + (addresses != null ? addresses.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parcel holds one byte array with the protobuf encoding. createFromParcel decodes it and
    // wraps any IOException in a RuntimeException, because Creator methods cannot throw checked
    // exceptions.
    out.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<PanoticeNotify> CREATOR = new Creator<PanoticeNotify>() {
    @Override
    public PanoticeNotify createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public PanoticeNotify[] newArray(int size) {
      return new PanoticeNotify[size];
    }
  };

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (command != null) builder.append(", command=").append(command);
    if (stakeholders != null) builder.append(", stakeholders=").append(stakeholders);
    if (addresses != null) builder.append(", addresses=").append(addresses);
    // Replaces the leading ", " of the first entry: command "x" alone gives ", command=x" and then
    // "PanoticeNotify{command=x}". With every field null, the result is "PanoticeNotify{}".
    return builder.replace(0, 2, "PanoticeNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PanoticeNotify, Builder> {
    public String command;

    public String stakeholders;

    public String addresses;

    public Builder command(String command) {
      this.command = command;
      return this;
    }

    public Builder stakeholders(String stakeholders) {
      this.stakeholders = stakeholders;
      return this;
    }

    public Builder addresses(String addresses) {
      this.addresses = addresses;
      return this;
    }

    @Override
    public PanoticeNotify build() {
      // Only command is checked; stakeholders and addresses may stay null.
      if (command == null) {
        throw Internal.missingRequiredFields(command, "command");
      }
      return new PanoticeNotify(command, stakeholders, addresses, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PanoticeNotify extends ProtoAdapter<PanoticeNotify> {
    ProtoAdapter_PanoticeNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, PanoticeNotify.class);
    }

    @Override
    public int encodedSize(PanoticeNotify value) {
      // Must count exactly what encode writes: command always, each optional field only when
      // non-null, plus the unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
          + (value.stakeholders != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.stakeholders) : 0)
          + (value.addresses != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.addresses) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PanoticeNotify value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      if (value.stakeholders != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stakeholders);
      if (value.addresses != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.addresses);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PanoticeNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this call with endMessage for the same message, and nextTag returns -1 at
      // its end. A repeated tag keeps its last value, and any unrecognised tag is stored as an
      // unknown field for encode to write back.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.stakeholders(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.addresses(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when the input lacked tag 1.
      return builder.build();
    }

    @Override
    public PanoticeNotify redact(PanoticeNotify value) {
      // Removes only the unknown fields; command, stakeholders and addresses are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
