/*
 * Holds a location message body, a required label string plus optional latitude, longitude and
 * scale strings, and converts it to and from protobuf bytes with the Wire library. Instances are
 * immutable; edits go through newBuilder(), and both Builder.build() and the adapter's decode,
 * which ends in build(), reject a missing label. Parcel transport reuses the same adapter, writing
 * the encoded bytes as one byte array that CREATOR decodes back. Unrecognised tags are kept as
 * unknown fields, so they survive decode, re-encode and equality checks.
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

public final class LocationBody extends Message<LocationBody, LocationBody.Builder> implements Parcelable {
  public static final ProtoAdapter<LocationBody> ADAPTER = new ProtoAdapter_LocationBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LABEL = "";

  public static final String DEFAULT_LATITUDE = "";

  public static final String DEFAULT_LONGITUDE = "";

  public static final String DEFAULT_SCALE = "";

  /**
   * Reads back what writeToParcel wrote, one byte array of protobuf encoding, so both sides must
   * keep the same byte-array call pair.
   */
  public static final Parcelable.Creator<LocationBody> CREATOR =  new Parcelable.Creator<LocationBody>() {

      @Override
      public LocationBody createFromParcel(Parcel source) {
          try {
              return ADAPTER.decode(source.createByteArray());
          } catch (IOException e) {
              // Malformed bytes surface as IOException, which is rethrown unchecked because
              // createFromParcel cannot declare it; a missing label fails in build() with an
              // unchecked exception that passes straight through.
              throw new RuntimeException(e);
          }
      }

	   
      @Override
      public LocationBody[] newArray(int size) {
          return new LocationBody[size];
      }
  };

  /**
   * Required: Builder.build() throws when it is null, and the adapter encodes it without a null
   * check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
  		tag = 1,
  		xmpp = "label")
  public final String label;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
  		tag = 2,
  		xmpp = "latitude")
  @Nullable
  public final String latitude;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
  		tag = 3,
  		xmpp = "longitude")
  @Nullable
  public final String longitude;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
  		tag = 4,
  		xmpp = "scale")
  @Nullable
  public final String scale;

  public LocationBody(String label, @Nullable String latitude, @Nullable String longitude, @Nullable String scale) {
    this(label, latitude, longitude, scale, ByteString.EMPTY);
  }

  /**
   * Stores values as given; the required-field check lives only in Builder.build().
   */
  public LocationBody(String label, @Nullable String latitude, @Nullable String longitude, @Nullable String scale, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.label = label;
    this.latitude = latitude;
    this.longitude = longitude;
    this.scale = scale;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.label = label;
    builder.latitude = latitude;
    builder.longitude = longitude;
    builder.scale = scale;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationBody)) return false;
    LocationBody o = (LocationBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(label, o.label)
        && Internal.equals(latitude, o.latitude)
        && Internal.equals(longitude, o.longitude)
        && Internal.equals(scale, o.scale);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed. Each field folds in as
    // result * 37 + hash, a null counting as 0, so unknown-field hash u and label hash a with no
    // optionals give (u*37 + a)*37*37*37.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (label != null ? label.hashCode() : 0);
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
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
    if (label != null) builder.append(", label=").append(label);
    if (latitude != null) builder.append(", latitude=").append(latitude);
    if (longitude != null) builder.append(", longitude=").append(longitude);
    if (scale != null) builder.append(", scale=").append(scale);
    // Every present field adds a leading ", " and replacing the first two characters turns that
    // into the class prefix, so label "home" alone gives "LocationBody{label=home}"; with all
    // fields null the result is "LocationBody{}".
    return builder.replace(0, 2, "LocationBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LocationBody, Builder> {
    public String label;

    public String latitude;

    public String longitude;

    public String scale;

    public Builder() {
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder latitude(String latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(String longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder scale(String scale) {
      this.scale = scale;
      return this;
    }

    @Override
    public LocationBody build() {
      // Optional fields may stay null; they are then left out of the encoding.
      if (label == null) {
        throw Internal.missingRequiredFields(label, "label");
      }
      return new LocationBody(label, latitude, longitude, scale, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LocationBody extends ProtoAdapter<LocationBody> {
    ProtoAdapter_LocationBody() {
      super(FieldEncoding.LENGTH_DELIMITED, LocationBody.class);
    }

    @Override
    public int encodedSize(LocationBody value) {
      // Must match encode byte for byte: label always, each optional string only when non-null,
      // plus the raw unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.label)
          + (value.latitude != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.latitude) : 0)
          + (value.longitude != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.longitude) : 0)
          + (value.scale != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.scale) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LocationBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label);
      if (value.latitude != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.latitude);
      if (value.longitude != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.longitude);
      if (value.scale != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.scale);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LocationBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier value
      // through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.label(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.latitude(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.longitude(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.scale(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire encoding and stored,
            // so the bytes are consumed and the field survives re-encoding.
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
    public LocationBody redact(LocationBody value) {
      // Only unknown fields are dropped; the four known fields pass through unchanged and must
      // still satisfy build()'s label check.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
