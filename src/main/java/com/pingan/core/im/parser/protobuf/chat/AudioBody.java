/*
 * Immutable one-field Wire protobuf message holding a required string key, which can also cross
 * Android process boundaries as a Parcelable. Instances come from the Builder, whose build()
 * rejects a missing key, or from the nested adapter, which decodes bytes into a Builder and then
 * builds. writeToParcel stores the adapter's encoded bytes and CREATOR decodes the same bytes, so
 * the parcel form and the wire form are identical. Unknown tags read during decoding are kept and
 * written back out, and equals and hashCode both include them.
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

public final class AudioBody extends Message<AudioBody, AudioBody.Builder> implements Parcelable {
  public static final ProtoAdapter<AudioBody> ADAPTER = new ProtoAdapter_AudioBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  /**
   * Field 1 is required: build() throws when it is null, so every instance made through the
   * Builder or by decoding has a key.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "#VALUE"
  )
  public final String key;

  public AudioBody(String key) {
    this(key, ByteString.EMPTY);
  }

  public AudioBody(String key, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
  }

  @Override
  public AudioBody.Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AudioBody)) return false;
    AudioBody o = (AudioBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(key, o.key);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed, so a hash that
    // really works out to 0 is recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeByteArray(ADAPTER.encode(this));
  }

  public static final Parcelable.Creator<AudioBody> CREATOR = new Parcelable.Creator<AudioBody>() {
    @Override
    public AudioBody createFromParcel(Parcel in) {
      try {
        // Malformed bytes surface as an unchecked RuntimeException that wraps the IOException.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public AudioBody[] newArray(int size) {
      return new AudioBody[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    // Each present field adds a leading ", ". Replacing the first two characters with the class
    // prefix turns ", key=k" into "AudioBody{key=k}", and turns an empty buffer into
    // "AudioBody{}".
    return builder.replace(0, 2, "AudioBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AudioBody, Builder> {
    public String key;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    @Override
    public AudioBody build() {
      if (key == null) {
        throw Internal.missingRequiredFields(key, "key");
      }
      return new AudioBody(key, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AudioBody extends ProtoAdapter<AudioBody> {
    ProtoAdapter_AudioBody() {
      super(FieldEncoding.LENGTH_DELIMITED, AudioBody.class);
    }

    @Override
    public int encodedSize(AudioBody value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AudioBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AudioBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and a repeated tag 1 overwrites the earlier
      // key.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read with their own wire encoding and stored, so re-encoding
            // keeps them.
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
    public AudioBody redact(AudioBody value) {
      // No field is marked for redaction, so only the unknown fields are dropped and the key is
      // kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
