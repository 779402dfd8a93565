/*
 * Holds one required string key and converts it to and from protobuf bytes through the nested
 * adapter. The same bytes carry it across an Android Parcel. Decoding fills a Builder and then
 * calls build, so input without tag 1 is rejected there. Any other tag is kept as unknown bytes
 * and written back after the key.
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

public final class VideoBody extends Message<VideoBody, VideoBody.Builder> implements Parcelable {
  public static final ProtoAdapter<VideoBody> ADAPTER = new ProtoAdapter_VideoBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  /**
   * 文件唯一的key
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

  public static final Creator<VideoBody> CREATOR = new Creator<VideoBody>() {
    @Override
    public VideoBody createFromParcel(Parcel source) {
      // Reads the array written by writeToParcel. IOException is rethrown unchecked because
      // createFromParcel cannot declare it.
      try {
          return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
          throw new RuntimeException(e);
      }
    }

    @Override
    public VideoBody[] newArray(int size) {
      return new VideoBody[size];
    }
  };

  public VideoBody(String key) {
    this(key, ByteString.EMPTY);
  }

  public VideoBody(String key, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoBody)) return false;
    VideoBody o = (VideoBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(key, o.key);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base field, with 0 meaning not yet computed, so a hash that really
    // equals 0 is recomputed on every call. Unknown bytes are included, matching equals.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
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
    if (key != null) builder.append(", key=").append(key);
    // Each present field adds a leading ", ", and replacing the first two characters turns that
    // into the class name: key "abc" gives VideoBody{key=abc}, and a null key gives VideoBody{}.
    return builder.replace(0, 2, "VideoBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VideoBody, Builder> {
    public String key;

    public Builder() {
    }

    /**
     * 文件唯一的key
     */
    public Builder key(String key) {
      this.key = key;
      return this;
    }

    @Override
    public VideoBody build() {
      // Enforces the required label, both for decoded input that lacks tag 1 and for builders
      // where key was never set.
      if (key == null) {
        throw Internal.missingRequiredFields(key, "key");
      }
      return new VideoBody(key, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoBody extends ProtoAdapter<VideoBody> {
    ProtoAdapter_VideoBody() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoBody.class);
    }

    @Override
    public int encodedSize(VideoBody value) {
      // Must count exactly what encode writes: for key "abc" that is one tag byte, one length byte
      // and three UTF-8 bytes, 5 in all, plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If tag 1 repeats, the later value
      // overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored on the
            // builder, so re-encoding keeps it.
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
    public VideoBody redact(VideoBody value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
