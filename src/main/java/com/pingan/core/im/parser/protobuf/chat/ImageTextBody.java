/*
 * Wraps a required ImageTextItem and an optional string as an immutable protobuf message, nesting
 * the item as a length-delimited submessage under tag 1. The adapter in ADAPTER delegates the
 * item's bytes to ImageTextItem.ADAPTER when sizing, encoding, decoding and redacting. Decoded
 * tags go through a Builder, whose build() insists on the item and leaves the string nullable.
 * Encoding writes the item, then the string only when present, then the retained unknown bytes;
 * parceling and equality rest on the same state.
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

public final class ImageTextBody extends Message<ImageTextBody, ImageTextBody.Builder> implements Parcelable {
  /**
   * Every constructor registers this adapter with the Message base; writeToParcel and CREATOR also
   * use it for the parcel bytes.
   */
  public static final ProtoAdapter<ImageTextBody> ADAPTER = new ProtoAdapter_ImageTextBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MORE = "";

  public static final Parcelable.Creator<ImageTextBody> CREATOR = new Parcelable.Creator<ImageTextBody>() {
    @Override
    public ImageTextBody createFromParcel(Parcel in) {
      try {
        // A parcelled body decodes its nested item too, so a missing title inside the item fails
        // the whole body.
        return ImageTextBody.ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // Any IOException from decoding is wrapped, because createFromParcel cannot declare it.
        throw new RuntimeException(e);
      }
    }

    @Override
    public ImageTextBody[] newArray(int size) {
      return new ImageTextBody[size];
    }
  };

  @WireField(
      tag = 1,
      adapter = "com.pingan.core.im.parser.protobuf.chat.ImageTextItem#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "link"
  )
  public final ImageTextItem content;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "more"
  )
  @Nullable
  public final String more;

  public ImageTextBody(ImageTextItem content, @Nullable String more) {
    this(content, more, ByteString.EMPTY);
  }

  /**
   * Nothing here checks that content is non-null; only Builder.build does.
   */
  public ImageTextBody(ImageTextItem content, @Nullable String more, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    this.more = more;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.more = more;
    // Copying both fields and the unknown bytes lets callers change one field and rebuild without
    // losing the rest.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageTextBody)) return false;
    ImageTextBody o = (ImageTextBody) other;
    // The nested item is compared with its own equals, so the item's unknown fields also affect
    // equality here.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content)
        && Internal.equals(more, o.more);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    // The hash is computed once and stored in the base class field. It folds three values in
    // order, (unknownHash * 37 + itemHash) * 37 + moreHash, using 0 for each null field.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (more != null ? more.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    if (more != null) builder.append(", more=").append(more);
    // Absent fields add nothing. For example, content only with more null prints
    // "ImageTextBody{content=ImageTextItem{...}}", with no ", more=" segment.
    return builder.replace(0, 2, "ImageTextBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImageTextBody, Builder> {
    public ImageTextItem content;

    public String more;

    public Builder() {
    }

    public Builder content(ImageTextItem content) {
      this.content = content;
      return this;
    }

    public Builder more(String more) {
      this.more = more;
      return this;
    }

    @Override
    public ImageTextBody build() {
      // Only the item is required; a null more is allowed and is simply left out when encoding.
      if (content == null) {
        throw Internal.missingRequiredFields(content, "content");
      }
      return new ImageTextBody(content, more, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ImageTextBody extends ProtoAdapter<ImageTextBody> {
    ProtoAdapter_ImageTextBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageTextBody.class);
    }

    @Override
    public int encodedSize(ImageTextBody value) {
      // The item contributes its key byte, a varint length and its own encodedSize. The string
      // adds nothing when null, which keeps this total equal to what encode writes.
      return ImageTextItem.ADAPTER.encodedSizeWithTag(1, value.content)
          + (value.more != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.more) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageTextBody value) throws IOException {
      ImageTextItem.ADAPTER.encodeWithTag(writer, 1, value.content);
      // A null more is skipped, so an absent field and the decoded result of an absent field are
      // both null.
      if (value.more != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.more);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageTextBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested item is decoded within its own length bounds; a second tag 1 replaces the
          // first item rather than merging with it.
          case 1: builder.content(ImageTextItem.ADAPTER.decode(reader)); break;
          case 2: builder.more(ProtoAdapter.STRING.decode(reader)); break;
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
    public ImageTextBody redact(ImageTextBody value) {
      Builder builder = value.newBuilder();
      // The nested item is redacted through its own adapter, which clears the item's unknown
      // fields as well as this body's.
      if (builder.content != null) builder.content = ImageTextItem.ADAPTER.redact(builder.content);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
