/*
 * Describes a game card as an immutable Wire protobuf message: a required msg_id plus optional
 * title, icon, description, notice and url strings. Building goes through the Builder, whose
 * build() rejects a missing msg_id. The private adapter encodes fields in tag order 1 to 6 and
 * decodes them back through the Builder. Because decoding ends in build(), any payload without tag
 * 1 cannot be decoded. The Parcelable methods move the adapter's byte encoding through a Parcel,
 * and unrecognized tags are kept in unknownFields and written back on encode.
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

public final class GameBody extends Message<GameBody, GameBody.Builder> implements Parcelable {
  public static final ProtoAdapter<GameBody> ADAPTER = new ProtoAdapter_GameBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG_ID = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICON = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_NOTICE = "";

  public static final String DEFAULT_URL = "";

  /**
   * Required tag 1: it is always encoded, and Builder.build() refuses a null value. Its XMPP name
   * is "id", unlike the Java field name.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "id"
  )
  public final String msg_id;

  /**
   * Tags 2 to 6 are optional; a null value is skipped by both encodedSize and encode.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "title"
  )
  @Nullable
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "icon"
  )
  @Nullable
  public final String icon;

  /**
   * The Java field is description, but its XMPP name is "desc".
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "desc"
  )
  @Nullable
  public final String description;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 5,
      xmpp = "notice"
  )
  @Nullable
  public final String notice;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 6,
      xmpp = "url"
  )
  @Nullable
  public final String url;

  /**
   * Neither constructor checks that msg_id is non-null; only Builder.build() enforces it.
   */
  public GameBody(String msg_id, @Nullable String title, @Nullable String icon, @Nullable String description, @Nullable String notice, @Nullable String url) {
    this(msg_id, title, icon, description, notice, url, ByteString.EMPTY);
  }

  public GameBody(String msg_id, @Nullable String title, @Nullable String icon, @Nullable String description, @Nullable String notice, @Nullable String url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.title = title;
    this.icon = icon;
    this.description = description;
    this.notice = notice;
    this.url = url;
  }

  /**
   * Copies all six fields and the unknown-field bytes, so build() on the unchanged builder returns
   * an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.title = title;
    builder.icon = icon;
    builder.description = description;
    builder.notice = notice;
    builder.url = url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equality requires matching unknown-field bytes as well as all six fields, each compared
   * null-safely.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameBody)) return false;
    GameBody o = (GameBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(title, o.title)
        && Internal.equals(icon, o.icon)
        && Internal.equals(description, o.description)
        && Internal.equals(notice, o.notice)
        && Internal.equals(url, o.url);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in Message's slot, with 0 meaning not yet computed.
    // Fields are folded in declaration order with multiplier 37, so reordering these lines changes
    // every hash value.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (notice != null ? notice.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parcel stores the full protobuf encoding as one byte array, including any unknown
    // fields.
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<GameBody> CREATOR = new Parcelable.Creator<GameBody>() {
    @Override
    public GameBody createFromParcel(Parcel in) {
      try {
        // Corrupt bytes raise an IOException, which is rethrown unchecked. A payload missing
        // msg_id fails in build() with an unchecked exception that passes through this catch
        // unchanged.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public GameBody[] newArray(int size) {
      return new GameBody[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (title != null) builder.append(", title=").append(title);
    if (icon != null) builder.append(", icon=").append(icon);
    if (description != null) builder.append(", description=").append(description);
    if (notice != null) builder.append(", notice=").append(notice);
    if (url != null) builder.append(", url=").append(url);
    // Only non-null fields are listed. For example, msg_id "7" and url "u" give ", msg_id=7,
    // url=u", which becomes "GameBody{msg_id=7, url=u}" once replace swaps the leading separator
    // for the prefix.
    return builder.replace(0, 2, "GameBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GameBody, Builder> {
    public String msg_id;

    public String title;

    public String icon;

    public String description;

    public String notice;

    public String url;

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder notice(String notice) {
      this.notice = notice;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public GameBody build() {
      // Enforces the one required field; the other five may stay null.
      if (msg_id == null) {
        throw Internal.missingRequiredFields(msg_id, "msg_id");
      }
      return new GameBody(msg_id, title, icon, description, notice, url, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GameBody extends ProtoAdapter<GameBody> {
    ProtoAdapter_GameBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GameBody.class);
    }

    @Override
    public int encodedSize(GameBody value) {
      // The size is the sum of each present field's tag, length prefix and bytes, plus the raw
      // unknown bytes. For example, msg_id "ab" with title "c" gives (1+1+2) + (1+1+1) = 7 bytes.
      // msg_id is counted without a null check because it is required.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.description) : 0)
          + (value.notice != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.notice) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameBody value) throws IOException {
      // msg_id is written unconditionally, then present optional fields in tag order, then the
      // unknown tags, matching what encodedSize counts.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.icon != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.description);
      if (value.notice != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.notice);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of the message. A repeated tag overwrites its earlier value
      // through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.notice(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags are decoded by their wire encoding and stored in the builder, so
          // they are re-emitted on encode.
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
    public GameBody redact(GameBody value) {
      // Only unknown fields are removed; every declared field, including msg_id, is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
