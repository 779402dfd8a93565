/*
 * Immutable Wire-style protobuf message with optional strings subject, main_part and url (tags 1,
 * 2 and 4). It also holds a repeated TemplateBlank list, blank (tag 3), an optional
 * TemplateNotice, notice (tag 5), and a repeated TemplateUrl list, new_url (tag 6). The
 * constructor stores unmodifiable copies of the lists, and Builder collects fields and list
 * elements. ADAPTER encodes, decodes and redacts the nested messages through their own adapters.
 * Parcelable support writes the encoded bytes.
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
import java.util.List;

import okio.ByteString;

/**
 * Template message body, in the XML layout TemplateBodyBuilder reads.
 */
public final class TemplateBody extends Message<TemplateBody, TemplateBody.Builder> implements Parcelable {
  public static final ProtoAdapter<TemplateBody> ADAPTER = new ProtoAdapter_TemplateBody();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 1,
      xmpp = "subject"
  )
  @Nullable
  public final String subject;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "mainpart"
  )
  @Nullable
  public final String main_part;

  /**
   * Repeated: each element is a separate tag-3 record on the wire, kept in order.
   */
  @WireField(
      tag = 3,
      adapter = "com.pingan.core.im.parser.protobuf.chat.TemplateBlank#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @XmppField(
      tag = 3,
      xmpp = "%blank"
  )
  public final List<TemplateBlank> blank;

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

  /**
   * A nested optional message, encoded and decoded by TemplateNotice.ADAPTER; it may be null.
   */
  @WireField(
      tag = 5,
      adapter = "com.pingan.core.im.parser.protobuf.chat.TemplateNotice#ADAPTER"
  )
  @XmppField(
      tag = 5,
      xmpp = "notice"
  )
  @Nullable
  public final TemplateNotice notice;

  /**
   * Repeated like blank, at tag 6, with elements handled by TemplateUrl.ADAPTER.
   */
  @WireField(
      tag = 6,
      adapter = "com.pingan.core.im.parser.protobuf.chat.TemplateUrl#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @XmppField(
      tag = 6,
      xmpp = "urllist.urllist"
  )
  public final List<TemplateUrl> new_url;

  /**
   * Creates a message with no unknown fields.
   */
  public TemplateBody(@Nullable String subject, @Nullable String main_part, List<TemplateBlank> blank, @Nullable String url, @Nullable TemplateNotice notice, List<TemplateUrl> new_url) {
    this(subject, main_part, blank, url, notice, new_url, ByteString.EMPTY);
  }

  public TemplateBody(@Nullable String subject, @Nullable String main_part, List<TemplateBlank> blank, @Nullable String url, @Nullable TemplateNotice notice, List<TemplateUrl> new_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.subject = subject;
    this.main_part = main_part;
    // The lists are copied into unmodifiable lists, so later changes to the caller's lists do not
    // reach the message.
    this.blank = Internal.immutableCopyOf("blank", blank);
    this.url = url;
    this.notice = notice;
    this.new_url = Internal.immutableCopyOf("new_url", new_url);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.subject = subject;
    builder.main_part = main_part;
    // The builder gets mutable copies, so editing it leaves this message unchanged.
    builder.blank = Internal.copyOf("blank", blank);
    builder.url = url;
    builder.notice = notice;
    builder.new_url = Internal.copyOf("new_url", new_url);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TemplateBody)) return false;
    TemplateBody o = (TemplateBody) other;
    // Lists compare element by element through each element's equals, and unknown fields count
    // too.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(subject, o.subject)
        && Internal.equals(main_part, o.main_part)
        && Internal.equals(blank, o.blank)
        && Internal.equals(url, o.url)
        && Internal.equals(notice, o.notice)
        && Internal.equals(new_url, o.new_url);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed. Each field
    // multiplies the running total by 37 and adds its hash, with a null string or notice adding 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (main_part != null ? main_part.hashCode() : 0);
      result = result * 37 + (blank != null ? blank.hashCode() : 1);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (notice != null ? notice.hashCode() : 0);
      result = result * 37 + (new_url != null ? new_url.hashCode() : 1);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<TemplateBody> CREATOR = new Parcelable.Creator<TemplateBody>() {
    @Override
    public TemplateBody createFromParcel(Parcel in) {
      try {
        // Reads back the byte array written by writeToParcel; a decode failure becomes
        // RuntimeException.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public TemplateBody[] newArray(int size) {
      return new TemplateBody[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (subject != null) builder.append(", subject=").append(subject);
    if (main_part != null) builder.append(", main_part=").append(main_part);
    if (blank != null) builder.append(", blank=").append(blank);
    if (url != null) builder.append(", url=").append(url);
    if (notice != null) builder.append(", notice=").append(notice);
    if (new_url != null) builder.append(", new_url=").append(new_url);
    // Only non-null fields appear, in tag order. Lists print with their elements, so an empty
    // blank list shows as "blank=[]".
    return builder.replace(0, 2, "TemplateBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TemplateBody, Builder> {
    public String subject;

    public String main_part;

    public List<TemplateBlank> blank;

    public String url;

    public TemplateNotice notice;

    public List<TemplateUrl> new_url;

    public Builder() {
      // The lists start empty and mutable so that decode can append elements one by one.
      blank = Internal.newMutableList();
      new_url = Internal.newMutableList();
    }

    public Builder subject(String subject) {
      this.subject = subject;
      return this;
    }

    public Builder main_part(String main_part) {
      this.main_part = main_part;
      return this;
    }

    public Builder blank(List<TemplateBlank> blank) {
      // Rejects a list holding null elements. The list is kept by reference and is copied only
      // when build runs.
      Internal.checkElementsNotNull(blank);
      this.blank = blank;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder notice(TemplateNotice notice) {
      this.notice = notice;
      return this;
    }

    public Builder new_url(List<TemplateUrl> new_url) {
      Internal.checkElementsNotNull(new_url);
      this.new_url = new_url;
      return this;
    }

    @Override
    public TemplateBody build() {
      // The lists are copied here, so the builder can keep changing them without affecting the
      // built message.
      return new TemplateBody(subject, main_part, blank, url, notice, new_url, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TemplateBody extends ProtoAdapter<TemplateBody> {
    ProtoAdapter_TemplateBody() {
      super(FieldEncoding.LENGTH_DELIMITED, TemplateBody.class);
    }

    @Override
    public int encodedSize(TemplateBody value) {
      // Each element of a repeated field adds one tag byte, a length varint and its own encoding,
      // and an empty list adds 0. For example, one blank whose own encoding is 8 bytes adds 1 + 1
      // + 8 = 10. A non-null notice is counted the same way at tag 5.
      return (value.subject != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.subject) : 0)
          + (value.main_part != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.main_part) : 0)
          + TemplateBlank.ADAPTER.asRepeated().encodedSizeWithTag(3, value.blank)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) : 0)
          + (value.notice != null ? TemplateNotice.ADAPTER.encodedSizeWithTag(5, value.notice) : 0)
          + TemplateUrl.ADAPTER.asRepeated().encodedSizeWithTag(6, value.new_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TemplateBody value) throws IOException {
      if (value.subject != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.subject);
      if (value.main_part != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.main_part);
      // Each element is written as its own tag-3 record, in list order.
      if (value.blank != null) TemplateBlank.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.blank);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
      if (value.notice != null) TemplateNotice.ADAPTER.encodeWithTag(writer, 5, value.notice);
      if (value.new_url != null) TemplateUrl.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.new_url);
      // Unknown field bytes go last, after all known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TemplateBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.subject(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.main_part(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record appends one blank, so repeated records build up the list in wire
          // order.
          case 3: builder.blank.add(TemplateBlank.ADAPTER.decode(reader)); break;
          case 4: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          // A later tag-5 record replaces the earlier notice rather than merging with it.
          case 5: builder.notice(TemplateNotice.ADAPTER.decode(reader)); break;
          case 6: builder.new_url.add(TemplateUrl.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are kept with their wire encoding for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the nested read opened by beginMessage, using its token.
      reader.endMessage(token);
      // build never fails here, since no field is required.
      return builder.build();
    }

    @Override
    public TemplateBody redact(TemplateBody value) {
      Builder builder = value.newBuilder();
      // Each blank element in the builder's list is replaced by its redacted form.
      Internal.redactElements(builder.blank, TemplateBlank.ADAPTER);
      // A null notice is left as it is; otherwise its own adapter redacts it.
      if (builder.notice != null) builder.notice = TemplateNotice.ADAPTER.redact(builder.notice);
      // The url elements are redacted in place the same way as the blanks.
      Internal.redactElements(builder.new_url, TemplateUrl.ADAPTER);
      // The unknown fields of this message are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
