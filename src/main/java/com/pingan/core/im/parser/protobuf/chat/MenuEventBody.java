/*
 * Wraps a single required string, event_id, as an immutable protobuf message encoded and decoded
 * with the Wire library. The nested adapter writes tag 1 plus any retained unknown fields, and its
 * decode collects tags into a Builder whose build() refuses a null event_id. Parcel support sends
 * the same protobuf bytes as one byte array, so the parcel form and the wire form are identical.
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

public final class MenuEventBody extends Message<MenuEventBody, MenuEventBody.Builder> implements Parcelable {
  public static final ProtoAdapter<MenuEventBody> ADAPTER = new ProtoAdapter_MenuEventBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_EVENT_ID = "";

  public static final Parcelable.Creator<MenuEventBody> CREATOR =  new Parcelable.Creator<MenuEventBody>() {

      @Override
      public MenuEventBody createFromParcel(Parcel source) {
          try {
              // Pairs with writeToParcel: the whole message is one byte array, and an IOException
              // becomes unchecked since this method cannot throw it.
              return ADAPTER.decode(source.createByteArray());
          } catch (IOException e) {
              throw new RuntimeException(e);
          }
      }

	   
      @Override
      public MenuEventBody[] newArray(int size) {
          return new MenuEventBody[size];
      }
  };
  
  /**
   * Required and the only known field, so build() throws on null and the adapter always writes it
   * as tag 1.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
  		tag = 1,
  		xmpp = "#VALUE")
  public final String event_id;

  public MenuEventBody(String event_id) {
    this(event_id, ByteString.EMPTY);
  }

  /**
   * No null check here; only Builder.build() enforces event_id.
   */
  public MenuEventBody(String event_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event_id = event_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event_id = event_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MenuEventBody)) return false;
    MenuEventBody o = (MenuEventBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(event_id, o.event_id);
  }

  @Override
  public int hashCode() {
    // Cached in super.hashCode with 0 meaning unset: result = unknownFieldsHash * 37 + event_id
    // hash, a null event_id counting as 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (event_id != null ? event_id.hashCode() : 0);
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
    if (event_id != null) builder.append(", event_id=").append(event_id);
    // Drops the leading ", " by replacing it with the prefix, giving for instance
    // "MenuEventBody{event_id=42}"; a null event_id yields "MenuEventBody{}".
    return builder.replace(0, 2, "MenuEventBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MenuEventBody, Builder> {
    public String event_id;

    public Builder() {
    }

    public Builder event_id(String event_id) {
      this.event_id = event_id;
      return this;
    }

    @Override
    public MenuEventBody build() {
      if (event_id == null) {
        throw Internal.missingRequiredFields(event_id, "event_id");
      }
      return new MenuEventBody(event_id, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MenuEventBody extends ProtoAdapter<MenuEventBody> {
    ProtoAdapter_MenuEventBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MenuEventBody.class);
    }

    @Override
    public int encodedSize(MenuEventBody value) {
      // Must equal what encode writes: tag 1 with the string, plus the raw unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.event_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MenuEventBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MenuEventBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag 1 keeps the last value, and other tags are
      // preserved as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here if the input carried no tag 1, after the whole message was consumed.
      return builder.build();
    }

    @Override
    public MenuEventBody redact(MenuEventBody value) {
      // Redaction only strips unknown fields; event_id is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
