/*
 * Immutable Wire protobuf message with three optional strings (url, customer, context) that also
 * works as an Android Parcelable. No field is required, so build() never fails and any field may
 * be null. The adapter skips null fields both when sizing and when writing, and decoding leaves
 * absent tags null. Writing and reading the parcel reuse the same adapter bytes, and unknown tags
 * survive decoding and re-encoding and take part in equals and hashCode.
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

public final class CustomerImageBody extends Message<CustomerImageBody, CustomerImageBody.Builder> implements Parcelable {
  public static final ProtoAdapter<CustomerImageBody> ADAPTER = new ProtoAdapter_CustomerImageBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_CUSTOMER = "";

  public static final String DEFAULT_CONTEXT = "";

  /**
   * Each field's WireField and XmppField tag matches the number hard-coded for it in encode,
   * encodedSize and decode, so changing one without the others breaks round trips.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 1,
      xmpp = "url"
  )
  @Nullable
  public final String url;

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

  public CustomerImageBody(@Nullable String url, @Nullable String customer, @Nullable String context) {
    this(url, customer, context, ByteString.EMPTY);
  }

  /**
   * Stores the values as given; null is allowed for all three, and the unknown-field bytes come
   * from the Builder or from decoding.
   */
  public CustomerImageBody(@Nullable String url, @Nullable String customer, @Nullable String context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.customer = customer;
    this.context = context;
  }

  @Override
  public CustomerImageBody.Builder newBuilder() {
    // Copies every field and the unknown fields, so building from the result gives an equal
    // message.
    Builder builder = new Builder();
    builder.url = url;
    builder.customer = customer;
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomerImageBody)) return false;
    CustomerImageBody o = (CustomerImageBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(customer, o.customer)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not computed, and null fields add
    // 0. For example, with only url set the result is (u*37 + url.hashCode())*37*37, where u is
    // the hash of the unknown fields.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (customer != null ? customer.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parcel holds exactly the protobuf bytes, and flags are ignored.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<CustomerImageBody> CREATOR = new Parcelable.Creator<CustomerImageBody>() {
    @Override
    public CustomerImageBody createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public CustomerImageBody[] newArray(int size) {
      return new CustomerImageBody[size];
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
    if (customer != null) builder.append(", customer=").append(customer);
    if (context != null) builder.append(", context=").append(context);
    // Only non-null fields appear. url "a" with context "c" gives "CustomerImageBody{url=a,
    // context=c}", and all fields null gives "CustomerImageBody{}".
    return builder.replace(0, 2, "CustomerImageBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CustomerImageBody, Builder> {
    public String url;

    public String customer;

    public String context;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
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
    public CustomerImageBody build() {
      return new CustomerImageBody(url, customer, context, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CustomerImageBody extends ProtoAdapter<CustomerImageBody> {
    ProtoAdapter_CustomerImageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomerImageBody.class);
    }

    @Override
    public int encodedSize(CustomerImageBody value) {
      // Null fields add nothing, which matches encode below, since it skips the same fields; the
      // two must agree or the declared length is wrong.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.customer != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.customer) : 0)
          + (value.context != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.context) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomerImageBody value) throws IOException {
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.customer != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.customer);
      if (value.context != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.context);
      // Unknown fields are appended after the known ones, whatever their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomerImageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1, and a repeated known tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.customer(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.context(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are kept with their wire encoding so that re-encoding preserves
            // them.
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
    public CustomerImageBody redact(CustomerImageBody value) {
      // Drops only the unknown fields; url, customer and context are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
