/*
 * Holds a required title and three optional strings as an immutable protobuf message under tags 1
 * to 4. The adapter in ADAPTER sizes and encodes the title unconditionally and each optional
 * string only when non-null, then appends the retained unknown bytes. Decoding collects fields on
 * a Builder in any order, and build() fails if no title arrived. ImageTextBody embeds this message
 * and calls the same adapter for its nested field.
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

public final class ImageTextItem extends Message<ImageTextItem, ImageTextItem.Builder> implements Parcelable {
  /**
   * The constructors pass this adapter to the Message base, and the parcel methods encode and
   * decode through it.
   */
  public static final ProtoAdapter<ImageTextItem> ADAPTER = new ProtoAdapter_ImageTextItem();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_ALBUM = "";

  public static final String DEFAULT_URL = "";

  public static final Parcelable.Creator<ImageTextItem> CREATOR = new Parcelable.Creator<ImageTextItem>() {
    @Override
    public ImageTextItem createFromParcel(Parcel in) {
      try {
        // The byte array is the full encoding from writeToParcel; decoding it rebuilds all four
        // strings and the unknown fields.
        return ImageTextItem.ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // Wrapped because createFromParcel cannot throw a checked IOException.
        throw new RuntimeException(e);
      }
    }

    @Override
    public ImageTextItem[] newArray(int size) {
      return new ImageTextItem[size];
    }
  };

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "title"
  )
  public final String title;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "desc"
  )
  @Nullable
  public final String description;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "album"
  )
  @Nullable
  public final String album;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "url"
  )
  @Nullable
  public final String url;

  public ImageTextItem(String title, @Nullable String description, @Nullable String album, @Nullable String url) {
    this(title, description, album, url, ByteString.EMPTY);
  }

  /**
   * Only the title is required, but no check is made here; Builder.build enforces it.
   */
  public ImageTextItem(String title, @Nullable String description, @Nullable String album, @Nullable String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.description = description;
    this.album = album;
    this.url = url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.description = description;
    builder.album = album;
    builder.url = url;
    // Carrying the unknown fields into the builder preserves them across an edit and rebuild.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageTextItem)) return false;
    ImageTextItem o = (ImageTextItem) other;
    // All four strings and the unknown bytes must match, with null equal only to null.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(description, o.description)
        && Internal.equals(album, o.album)
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    // The hash is cached with zero as "unset". Fields are folded in tag order by multiplying by 37
    // each step, so swapping the album and url values changes the hash.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (album != null ? album.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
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
    if (title != null) builder.append(", title=").append(title);
    if (description != null) builder.append(", description=").append(description);
    if (album != null) builder.append(", album=").append(album);
    if (url != null) builder.append(", url=").append(url);
    // Only non-null fields appear. For example, title "T", null description and album, and url "u"
    // prints "ImageTextItem{title=T, url=u}".
    return builder.replace(0, 2, "ImageTextItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImageTextItem, Builder> {
    public String title;

    public String description;

    public String album;

    public String url;

    public Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder album(String album) {
      this.album = album;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public ImageTextItem build() {
      // Decoding ends here as well, so an encoded item without tag 1 is rejected instead of
      // yielding a null title.
      if (title == null) {
        throw Internal.missingRequiredFields(title, "title");
      }
      return new ImageTextItem(title, description, album, url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ImageTextItem extends ProtoAdapter<ImageTextItem> {
    ProtoAdapter_ImageTextItem() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageTextItem.class);
    }

    @Override
    public int encodedSize(ImageTextItem value) {
      // Each present string costs one key byte, a varint length and its UTF-8 bytes. For example,
      // title "T" with url "u" is 3 + 3 = 6 bytes plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) : 0)
          + (value.album != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.album) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageTextItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      // Null optional fields are left out of the output entirely, matching the zero terms in
      // encodedSize.
      if (value.description != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      }
      if (value.album != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.album);
      }
      if (value.url != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageTextItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order; each known tag sets its builder field, and a repeated tag
      // keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.album(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is decoded by its wire type and kept, so encode can write it back
            // after tag 4.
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
    public ImageTextItem redact(ImageTextItem value) {
      Builder builder = value.newBuilder();
      // Redaction removes unknown fields only; all four strings are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
