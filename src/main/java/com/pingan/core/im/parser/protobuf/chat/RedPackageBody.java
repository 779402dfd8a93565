/*
 * Wraps one required string, content, as an immutable protobuf message encoded and decoded with
 * the Wire library. Construction goes through Builder, whose build() rejects a null content, and
 * the nested adapter's decode also ends in build(), so bytes lacking tag 1 cannot produce an
 * instance. Parcel support writes the same protobuf encoding as a single byte array and CREATOR
 * decodes it back.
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

import okio.ByteString;

public final class RedPackageBody extends Message<RedPackageBody, RedPackageBody.Builder> implements Parcelable {
  public static final ProtoAdapter<RedPackageBody> ADAPTER = new ProtoAdapter_RedPackageBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";
  public static final Parcelable.Creator<RedPackageBody> CREATOR =  new Parcelable.Creator<RedPackageBody>() {

      @Override
      public RedPackageBody createFromParcel(Parcel source) {
          try {
              // Bytes must come from writeToParcel's single byte array; a decode IOException is
              // wrapped in RuntimeException, and a missing content fails in build().
              return ADAPTER.decode(source.createByteArray());
          } catch (IOException e) {
              throw new RuntimeException(e);
          }
      }

	   
      @Override
      public RedPackageBody[] newArray(int size) {
          return new RedPackageBody[size];
      }
  };

  /**
   * Required and the only known field; encode writes it as tag 1 with no null check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
  		tag = 1,
  		xmpp = "#VALUE")
  public final String content;

  public RedPackageBody(String content) {
    this(content, ByteString.EMPTY);
  }

  /**
   * Accepts null content; only Builder.build() checks it.
   */
  public RedPackageBody(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    // Copying unknown fields lets a rebuilt message re-encode every tag it was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RedPackageBody)) return false;
    RedPackageBody o = (RedPackageBody) other;
    // Unknown fields take part in equality, so equal content alone is not enough.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    // super.hashCode holds the cached value with 0 as unset: result = unknownFieldsHash * 37 +
    // content hash, with a null content counting as 0.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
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
    if (content != null) builder.append(", content=").append(content);
    // Replaces the leading ", " with the prefix, so content "hi" prints as
    // "RedPackageBody{content=hi}".
    return builder.replace(0, 2, "RedPackageBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RedPackageBody, Builder> {
    public String content;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public RedPackageBody build() {
      if (content == null) {
        throw Internal.missingRequiredFields(content, "content");
      }
      return new RedPackageBody(content, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RedPackageBody extends ProtoAdapter<RedPackageBody> {
    ProtoAdapter_RedPackageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, RedPackageBody.class);
    }

    @Override
    public int encodedSize(RedPackageBody value) {
      // Must match encode: tag 1 plus the raw unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RedPackageBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RedPackageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a later tag 1 overwrites an earlier one, and other tags
      // are kept as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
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
    public RedPackageBody redact(RedPackageBody value) {
      // Keeps content and strips only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
