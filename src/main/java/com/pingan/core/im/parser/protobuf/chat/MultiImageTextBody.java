/*
 * Holds an ordered list of ImageTextItem messages, each carried as a repeated protobuf tag 1, and
 * converts it with the Wire library. The Builder starts with an empty mutable list that decode
 * appends to, and build() hands it to the constructor, which stores an immutable copy, so the
 * built message does not share the builder's list. There is no required field, so an empty list
 * builds, encodes to only its unknown-field bytes, and decodes back to an empty list. Parcel
 * support writes the same protobuf bytes as one byte array.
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
import java.util.List;

import okio.ByteString;

public final class MultiImageTextBody extends Message<MultiImageTextBody, MultiImageTextBody.Builder> implements Parcelable {
  public static final ProtoAdapter<MultiImageTextBody> ADAPTER = new ProtoAdapter_MultiImageTextBody();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<MultiImageTextBody> CREATOR =  new Parcelable.Creator<MultiImageTextBody>() {

      @Override
      public MultiImageTextBody createFromParcel(Parcel source) {
          try {
              // Decodes the byte array writeToParcel stored; an IOException is rethrown unchecked
              // since this method cannot declare it.
              return ADAPTER.decode(source.createByteArray());
          } catch (IOException e) {
              throw new RuntimeException(e);
          }
      }

	   
      @Override
      public MultiImageTextBody[] newArray(int size) {
          return new MultiImageTextBody[size];
      }
  };

  @WireField(
      tag = 1,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ImageTextItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @XmppField(
  		tag = 1,
  		xmpp = "link")
  public final List<ImageTextItem> item;

  public MultiImageTextBody(List<ImageTextItem> item) {
    this(item, ByteString.EMPTY);
  }

  public MultiImageTextBody(List<ImageTextItem> item, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The stored list is immutable, so edits must go through newBuilder(), which takes a mutable
    // copy.
    this.item = Internal.immutableCopyOf("item", item);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.item = Internal.copyOf("item", item);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MultiImageTextBody)) return false;
    MultiImageTextBody o = (MultiImageTextBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(item, o.item);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Cached in super.hashCode with 0 meaning unset; the list's own hash, which depends on
      // element order, is folded in as result * 37 + hash.
      result = result * 37 + (item != null ? item.hashCode() : 1);
      super.hashCode = result;
    }
    return result;
  }

  @Override
	 public void writeToParcel(Parcel dest, int flags) {
		 dest.writeByteArray(ADAPTER.encode(this));

	 }

	 @Override
	 public int describeContents() {
		 return 0;
	 }
  
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (item != null) builder.append(", item=").append(item);
    return builder.replace(0, 2, "MultiImageTextBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MultiImageTextBody, Builder> {
    public List<ImageTextItem> item;

    public Builder() {
      // Starts non-null and mutable because decode adds to builder.item directly instead of going
      // through the setter.
      item = Internal.newMutableList();
    }

    /**
     * Rejects null elements, then keeps the caller's list itself; it is copied only when build()
     * constructs the message, so edits made before build() still count.
     */
    public Builder item(List<ImageTextItem> item) {
      Internal.checkElementsNotNull(item);
      this.item = item;
      return this;
    }

    @Override
    public MultiImageTextBody build() {
      // No required field, so build() never fails for missing data.
      return new MultiImageTextBody(item, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MultiImageTextBody extends ProtoAdapter<MultiImageTextBody> {
    ProtoAdapter_MultiImageTextBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MultiImageTextBody.class);
    }

    @Override
    public int encodedSize(MultiImageTextBody value) {
      // The repeated adapter sums one tag-1 entry per element, so an empty list adds nothing and
      // only unknown-field bytes count.
      return ImageTextItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MultiImageTextBody value) throws IOException {
      if (value.item != null) ImageTextItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MultiImageTextBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence is one whole ImageTextItem appended in arrival order, so the
          // list order matches the wire order.
          case 1: builder.item.add(ImageTextItem.ADAPTER.decode(reader)); break;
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
    public MultiImageTextBody redact(MultiImageTextBody value) {
      Builder builder = value.newBuilder();
      // Each element is redacted with ImageTextItem's own adapter before unknown fields are
      // cleared.
      Internal.redactElements(builder.item, ImageTextItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
