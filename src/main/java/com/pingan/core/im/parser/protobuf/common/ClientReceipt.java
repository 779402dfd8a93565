/*
 * Carries one optional message id as a Wire protobuf message that can also be passed as an Android
 * Parcelable. Both parcel directions go through ADAPTER. writeToParcel stores the protobuf
 * encoding as a byte array, and CREATOR decodes that array back, so parcels and the wire share one
 * format. Builder gathers the field, and build() creates the immutable message; decode also ends
 * there. Tags the adapter does not recognise are kept as unknown fields and written back after
 * msg_id on encode.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ClientReceipt extends Message<ClientReceipt, ClientReceipt.Builder> implements Parcelable {
  public static final ProtoAdapter<ClientReceipt> ADAPTER = new ProtoAdapter_ClientReceipt();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG_ID = "";

  public static final Creator<ClientReceipt> CREATOR = new Creator<ClientReceipt>() {
    public ClientReceipt createFromParcel(Parcel in) {
      try {
        // createFromParcel cannot declare IOException, so a decode failure such as truncated bytes
        // is rethrown unchecked.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    public ClientReceipt[] newArray(int size) {
      return new ClientReceipt[size];
    }
  };

  /**
   * 消息id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String msg_id;

  public ClientReceipt(@Nullable String msg_id) {
    this(msg_id, ByteString.EMPTY);
  }

  public ClientReceipt(@Nullable String msg_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientReceipt)) return false;
    ClientReceipt o = (ClientReceipt) other;
    // Unknown fields count toward equality, so two receipts with the same msg_id but different
    // unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, with 0 meaning not yet computed. A message whose
    // hash really is 0 is recomputed on every call and gives the same value.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  public void writeToParcel(Parcel out, int flags) {
      out.writeByteArray(ADAPTER.encode(this));
  }

  public int describeContents() {
      return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    // Each present field adds a leading ", " and replace swaps those first two characters for the
    // prefix. For example, msg_id "a1" gives ", msg_id=a1" and then "ClientReceipt{msg_id=a1}".
    // With msg_id null the builder is empty, the end index is clamped to 0, and the result is
    // "ClientReceipt{}".
    return builder.replace(0, 2, "ClientReceipt{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ClientReceipt, Builder> {
    public String msg_id;

    public Builder() {
    }

    /**
     * 消息id
     */
    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    @Override
    public ClientReceipt build() {
      return new ClientReceipt(msg_id, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ClientReceipt extends ProtoAdapter<ClientReceipt> {
    ProtoAdapter_ClientReceipt() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientReceipt.class);
    }

    @Override
    public int encodedSize(ClientReceipt value) {
      // Must agree with what encode writes: a null msg_id adds no bytes, and unknown fields count
      // at their stored length.
      return (value.msg_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientReceipt value) throws IOException {
      if (value.msg_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientReceipt decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds opened by beginMessage are used up. A repeated tag 1
      // simply overwrites the builder, so the last msg_id wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read in its raw encoding and kept, so encoding this message
            // again does not lose it.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ClientReceipt redact(ClientReceipt value) {
      // Only unknown fields are dropped; msg_id is kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
