/*
 * Immutable Wire protobuf message carrying five optional strings (content, penetration,
 * clientImNo, umId, context) that can also be passed as an Android Parcelable. Values are set
 * through the chained Builder or by the nested adapter's decode, which fills a Builder tag by tag
 * and then builds. No field is required, so build() always succeeds and missing tags stay null.
 * encode and encodedSize both skip null fields, and the same encoded bytes form the Parcel
 * payload. Unknown tags are preserved through decode, newBuilder and encode, and they count in
 * equals and hashCode.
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

public final class CustomerManagerChatBody extends Message<CustomerManagerChatBody, CustomerManagerChatBody.Builder> implements Parcelable {
  public static final ProtoAdapter<CustomerManagerChatBody> ADAPTER = new ProtoAdapter_CustomerManagerChatBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_PENETRATION = "";

  public static final String DEFAULT_CLIENTIMNO = "";

  public static final String DEFAULT_UMID = "";

  public static final String DEFAULT_CONTEXT = "";

  /**
   * Tags 1 to 5 in these annotations are the numbers hard-coded in encode, encodedSize and decode,
   * so all four places have to change together.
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
      xmpp = "penetration"
  )
  @Nullable
  public final String penetration;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "clientImNo"
  )
  @Nullable
  public final String clientImNo;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "umId"
  )
  @Nullable
  public final String umId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 5,
      xmpp = "context"
  )
  @Nullable
  public final String context;

  public CustomerManagerChatBody(@Nullable String content, @Nullable String penetration, @Nullable String clientImNo, @Nullable String umId, @Nullable String context) {
    this(content, penetration, clientImNo, umId, context, ByteString.EMPTY);
  }

  /**
   * Primary constructor used by build(). Any field may be null, and the unknown-field bytes come
   * from the Builder or from decoding.
   */
  public CustomerManagerChatBody(@Nullable String content, @Nullable String penetration, @Nullable String clientImNo, @Nullable String umId, @Nullable String context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    this.penetration = penetration;
    this.clientImNo = clientImNo;
    this.umId = umId;
    this.context = context;
  }

  @Override
  public CustomerManagerChatBody.Builder newBuilder() {
    // Copies all five fields and the unknown fields, so a caller can change one value and build a
    // modified copy.
    Builder builder = new Builder();
    builder.content = content;
    builder.penetration = penetration;
    builder.clientImNo = clientImNo;
    builder.umId = umId;
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomerManagerChatBody)) return false;
    CustomerManagerChatBody o = (CustomerManagerChatBody) other;
    // Two messages are equal only if the unknown-field bytes and all five fields match;
    // Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content)
        && Internal.equals(penetration, o.penetration)
        && Internal.equals(clientImNo, o.clientImNo)
        && Internal.equals(umId, o.umId)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and zero marks it as not yet computed. For each
    // field, the running value is multiplied by 37 before the field's hash is added (0 when null),
    // so the same value in different fields gives different results.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (penetration != null ? penetration.hashCode() : 0);
      result = result * 37 + (clientImNo != null ? clientImNo.hashCode() : 0);
      result = result * 37 + (umId != null ? umId.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes the adapter's encoding as a byte array, and createFromParcel decodes it back, so the
    // parcel form equals the wire form.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<CustomerManagerChatBody> CREATOR = new Parcelable.Creator<CustomerManagerChatBody>() {
    @Override
    public CustomerManagerChatBody createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // Malformed bytes surface as an unchecked RuntimeException that wraps the IOException.
        throw new RuntimeException(e);
      }
    }

    @Override
    public CustomerManagerChatBody[] newArray(int size) {
      return new CustomerManagerChatBody[size];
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
    if (penetration != null) builder.append(", penetration=").append(penetration);
    if (clientImNo != null) builder.append(", clientImNo=").append(clientImNo);
    if (umId != null) builder.append(", umId=").append(umId);
    if (context != null) builder.append(", context=").append(context);
    // Fields are listed in tag order and nulls are skipped. content "hi" with umId "u" builds ",
    // content=hi, umId=u", and replacing the leading ", " gives
    // "CustomerManagerChatBody{content=hi, umId=u}".
    return builder.replace(0, 2, "CustomerManagerChatBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CustomerManagerChatBody, Builder> {
    public String content;

    public String penetration;

    public String clientImNo;

    public String umId;

    public String context;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder penetration(String penetration) {
      this.penetration = penetration;
      return this;
    }

    public Builder clientImNo(String clientImNo) {
      this.clientImNo = clientImNo;
      return this;
    }

    public Builder umId(String umId) {
      this.umId = umId;
      return this;
    }

    public Builder context(String context) {
      this.context = context;
      return this;
    }

    @Override
    public CustomerManagerChatBody build() {
      // Never throws for missing values, since no field is required.
      return new CustomerManagerChatBody(content, penetration, clientImNo, umId, context, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CustomerManagerChatBody extends ProtoAdapter<CustomerManagerChatBody> {
    ProtoAdapter_CustomerManagerChatBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomerManagerChatBody.class);
    }

    @Override
    public int encodedSize(CustomerManagerChatBody value) {
      // Sum of each non-null field's tagged size plus the raw unknown-field bytes. It must agree
      // with encode, which skips the same null fields.
      return (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.content) : 0)
          + (value.penetration != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.penetration) : 0)
          + (value.clientImNo != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.clientImNo) : 0)
          + (value.umId != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.umId) : 0)
          + (value.context != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.context) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomerManagerChatBody value) throws IOException {
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      if (value.penetration != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.penetration);
      if (value.clientImNo != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.clientImNo);
      if (value.umId != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.umId);
      if (value.context != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.context);
      // Unknown fields go last, after the five known ones, whatever their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomerManagerChatBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at this message's end, and a known tag seen twice keeps the
      // last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.penetration(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.clientImNo(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.umId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.context(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read with their own encoding and stored on the Builder, so
            // encode writes them out again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage uses the token from beginMessage to close the span of this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CustomerManagerChatBody redact(CustomerManagerChatBody value) {
      // Clears only the unknown fields; all five known values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
