/*
 * Holds a required click-through url and a repeated list of suspension URLs, converting them to
 * and from protobuf tags 1 and 2 through the nested adapter. The same bytes carry the object
 * across an Android Parcel. Decoding starts from a Builder whose list is already empty and
 * mutable, appends one element per tag 2, and then build checks that url is present. Unrecognised
 * tags are kept as unknown bytes and written after the known fields.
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

public final class WebviewBody extends Message<WebviewBody, WebviewBody.Builder> implements Parcelable {
  public static final ProtoAdapter<WebviewBody> ADAPTER = new ProtoAdapter_WebviewBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_URL = "";

  /**
   * 点击消息 调转到的URL
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "url"
  )
  public final String url;

  /**
   * 进入富媒体消息后，此URL数组所指向的网页会显示在屏幕上，随时点击并跳转到信息指向的网页。
该字段可重复多次，一次性传输多个URL信息。
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  @XmppField(
      tag = 2,
      xmpp = "suspensionurl"
  )
  public final List<String> suspension_url;

  public static final Creator<WebviewBody> CREATOR = new Creator<WebviewBody>() {
    @Override
    public WebviewBody createFromParcel(Parcel source) {
      try {
          return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
          throw new RuntimeException(e);
      }
    }

    @Override
    public WebviewBody[] newArray(int size) {
      return new WebviewBody[size];
    }
  };

  public WebviewBody(String url, List<String> suspension_url) {
    this(url, suspension_url, ByteString.EMPTY);
  }

  public WebviewBody(String url, List<String> suspension_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    // The message holds its own immutable copy, so later changes to the caller's list or to a
    // builder's list do not reach it.
    this.suspension_url = Internal.immutableCopyOf("suspension_url", suspension_url);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
      builder.url = url;
      // A mutable copy is made so that editing the builder's list leaves this message's immutable
      // list as it is.
      builder.suspension_url = Internal.copyOf("suspension_url", suspension_url);
      builder.addUnknownFields(unknownFields());
      return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebviewBody)) return false;
    WebviewBody o = (WebviewBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(suspension_url, o.suspension_url);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (suspension_url != null ? suspension_url.hashCode() : 1);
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
    if (url != null) builder.append(", url=").append(url);
    // suspension_url is always non-null after construction, so it is always printed, e.g.
    // WebviewBody{url=u, suspension_url=[a, b]}.
    if (suspension_url != null) builder.append(", suspension_url=").append(suspension_url);
    return builder.replace(0, 2, "WebviewBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WebviewBody, Builder> {
    public String url;

    public List<String> suspension_url;

    public Builder() {
      // Starts with an empty mutable list because decode appends to this field directly rather
      // than through the setter.
      suspension_url = Internal.newMutableList();
    }

    /**
     * 点击消息 调转到的URL
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * 进入富媒体消息后，此URL数组所指向的网页会显示在屏幕上，随时点击并跳转到信息指向的网页。
该字段可重复多次，一次性传输多个URL信息。
     */
    public Builder suspension_url(List<String> suspension_url) {
      // Rejects null elements and then stores the given list itself, replacing the one made in the
      // constructor. Build then copies it into the message.
      Internal.checkElementsNotNull(suspension_url);
      this.suspension_url = suspension_url;
      return this;
    }

    @Override
    public WebviewBody build() {
      if (url == null) {
        throw Internal.missingRequiredFields(url, "url");
      }
      return new WebviewBody(url, suspension_url, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WebviewBody extends ProtoAdapter<WebviewBody> {
    ProtoAdapter_WebviewBody() {
        super(FieldEncoding.LENGTH_DELIMITED, WebviewBody.class);
    }

    @Override
    public int encodedSize(WebviewBody value) {
      // The repeated adapter sums one tagged entry per element, so an empty list adds 0. Two
      // entries "a" and "b" add (1 + 1 + 1) × 2 = 6 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.suspension_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebviewBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.suspension_url != null) {
          ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.suspension_url);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebviewBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 occurrence appends one element in arrival order, and duplicates are kept.
          // For example, entries "a", "b" and "a" decode to [a, b, a].
          case 2: builder.suspension_url.add(ProtoAdapter.STRING.decode(reader)); break;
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
    public WebviewBody redact(WebviewBody value) {
      // url and the list are kept; only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
