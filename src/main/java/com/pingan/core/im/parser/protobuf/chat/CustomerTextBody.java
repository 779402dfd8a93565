/*
 * Holds an optional text payload of three strings (content, customer, context) as an immutable
 * Wire protobuf message that can also cross Android process boundaries. The nested Builder
 * collects field values and build() creates the message. The private adapter turns messages into
 * protobuf bytes and back, and decoding fills a Builder tag by tag. writeToParcel and CREATOR
 * reuse that same adapter, so a parcel holds exactly the protobuf encoding. Unknown tags read
 * during decoding are carried in unknownFields and written back on encode, so they survive a round
 * trip.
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

public final class CustomerTextBody extends Message<CustomerTextBody, CustomerTextBody.Builder> implements Parcelable {
  /**
   * Single shared codec; the constructors pass it to Message, and the parcel methods encode and
   * decode through it.
   */
  public static final ProtoAdapter<CustomerTextBody> ADAPTER = new ProtoAdapter_CustomerTextBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_CUSTOMER = "";

  public static final String DEFAULT_CONTEXT = "";

  /**
   * Optional string at tag 1; null means absent, and the adapter then writes nothing for this tag.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 1,
      xmpp = "content"
  )
  @Nullable
  public final String content;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "customer"
  )
  @Nullable
  public final String customer;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "context"
  )
  @Nullable
  public final String context;

  /**
   * Convenience form for messages built in code, which have no unknown fields.
   */
  public CustomerTextBody(@Nullable String content, @Nullable String customer, @Nullable String context) {
    this(content, customer, context, ByteString.EMPTY);
  }

  public CustomerTextBody(@Nullable String content, @Nullable String customer, @Nullable String context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    this.customer = customer;
    this.context = context;
  }

  /**
   * Copies every field plus the unknown-field bytes, so calling build() on the untouched builder
   * yields a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.customer = customer;
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Null-safe comparison of all three fields and of the unknown-field bytes, so two messages that
   * differ only in preserved unknown tags are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomerTextBody)) return false;
    CustomerTextBody o = (CustomerTextBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content)
        && Internal.equals(customer, o.customer)
        && Internal.equals(context, o.context);
  }

  /**
   * The result is cached in Message's hashCode slot, where 0 means not yet computed; a hash that
   * really comes out as 0 is recomputed on every call. Each field is folded in with multiplier 37,
   * and a null field contributes 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (customer != null ? customer.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * The parcel carries one byte array holding the protobuf encoding; flags are ignored.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<CustomerTextBody> CREATOR = new Parcelable.Creator<CustomerTextBody>() {
    @Override
    public CustomerTextBody createFromParcel(Parcel in) {
      try {
        // A malformed byte array surfaces here as an IOException, which is rethrown unchecked
        // because Creator cannot declare it.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public CustomerTextBody[] newArray(int size) {
      return new CustomerTextBody[size];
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
    if (customer != null) builder.append(", customer=").append(customer);
    if (context != null) builder.append(", context=").append(context);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first separator for
    // the class prefix. For example, content "hi" and context "x" build ", content=hi, context=x",
    // which becomes "CustomerTextBody{content=hi, context=x}". With every field null, the builder
    // is empty, replace clamps its end to length 0, and the result is "CustomerTextBody{}".
    return builder.replace(0, 2, "CustomerTextBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CustomerTextBody, Builder> {
    public String content;

    public String customer;

    public String context;

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder customer(String customer) {
      this.customer = customer;
      return this;
    }

    public Builder context(String context) {
      this.context = context;
      return this;
    }

    @Override
    public CustomerTextBody build() {
      // No field is required, so any combination, including all null, builds without error.
      return new CustomerTextBody(content, customer, context, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CustomerTextBody extends ProtoAdapter<CustomerTextBody> {
    ProtoAdapter_CustomerTextBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomerTextBody.class);
    }

    @Override
    public int encodedSize(CustomerTextBody value) {
      // Must match encode exactly: a null field adds 0 bytes, and the raw unknown-field bytes are
      // counted at their stored length.
      return (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.content) : 0)
          + (value.customer != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.customer) : 0)
          + (value.context != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.context) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomerTextBody value) throws IOException {
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      if (value.customer != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.customer);
      if (value.context != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.context);
      // Preserved unknown tags are written after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomerTextBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag repeats, its setter runs again and
      // the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.customer(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.context(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag other than 1 to 3 is read with the raw adapter for its wire encoding and kept,
          // so re-encoding preserves it.
          default: {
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
    public CustomerTextBody redact(CustomerTextBody value) {
      // No field is marked for redaction, so only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
