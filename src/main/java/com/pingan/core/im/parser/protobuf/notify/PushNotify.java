/*
 * Models a push notification with a required createtime string and optional url, alert and extend
 * strings, and converts it between protobuf bytes, a Builder and an Android Parcel. Encoding walks
 * tags 1 to 4 and leaves out null optional ones. Decoding collects tags into a Builder, whose
 * build() refuses a missing createtime. The Parcelable methods write and read one byte array made
 * by the same adapter, so the parceled and wire forms match. Tags outside 1 to 4 survive a decode
 * and re-encode as unknown fields and count in equals and hashCode.
 */
package com.pingan.core.im.parser.protobuf.notify;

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

public final class PushNotify extends Message<PushNotify, PushNotify.Builder> implements Parcelable {
  /**
   * The shared codec that the constructors register with the Message base and that parceling uses
   * for both directions.
   */
  public static final ProtoAdapter<PushNotify> ADAPTER = new ProtoAdapter_PushNotify();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CREATETIME = "";

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_ALERT = "";

  public static final String DEFAULT_EXTEND = "";

  /**
   * Required: build() throws when createtime is null and encode writes tag 1 without a null check.
   * Like the other three fields, its xmpp name is a plain top-level key.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "createtime"
  )
  public final String createtime;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "url"
  )
  @Nullable
  public final String url;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "alert"
  )
  @Nullable
  public final String alert;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "extend"
  )
  @Nullable
  public final String extend;

  /**
   * Supplies empty unknown fields; no constructor validates createtime, only the Builder does.
   */
  public PushNotify(String createtime, @Nullable String url, @Nullable String alert, @Nullable String extend) {
    this(createtime, url, alert, extend, ByteString.EMPTY);
  }

  public PushNotify(String createtime, @Nullable String url, @Nullable String alert, @Nullable String extend, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.createtime = createtime;
    this.url = url;
    this.alert = alert;
    this.extend = extend;
  }

  @Override
  public Builder newBuilder() {
    // Carries the values and unknown fields over, so rebuilding without changes gives an equal
    // message.
    Builder builder = new Builder();
    builder.createtime = createtime;
    builder.url = url;
    builder.alert = alert;
    builder.extend = extend;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushNotify)) return false;
    PushNotify o = (PushNotify) other;
    // Unknown fields take part in equality, so two messages that differ only in preserved extra
    // tags compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(createtime, o.createtime)
        && Internal.equals(url, o.url)
        && Internal.equals(alert, o.alert)
        && Internal.equals(extend, o.extend);
  }

  @Override
  public int hashCode() {
    // Reuses the cached base-class hash unless it is 0, which also means a real hash of 0 is
    // recomputed each time. Each field is folded in as result * 37 + its hash, null counting as 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (createtime != null ? createtime.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (alert != null ? alert.hashCode() : 0);
      result = result * 37 + (extend != null ? extend.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes only the protobuf encoding, which createFromParcel expects to read back as a single
    // byte array.
    out.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<PushNotify> CREATOR = new Creator<PushNotify>() {

    @Override
    public PushNotify createFromParcel(Parcel in) {
        try {
            // Decode failures come out as IOException, which is rethrown unchecked because the
            // Creator signature cannot declare it; an absent createtime fails in build() instead.
            return ADAPTER.decode(in . createByteArray ());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public PushNotify[] newArray(int size) {
      return new PushNotify[size];
    }
  };

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (createtime != null) builder.append(", createtime=").append(createtime);
    if (url != null) builder.append(", url=").append(url);
    if (alert != null) builder.append(", alert=").append(alert);
    if (extend != null) builder.append(", extend=").append(extend);
    // Turns the leading ", " of the first present field into the class prefix. For example url=u
    // alone gives ", url=u", which becomes PushNotify{url=u}. An empty buffer becomes
    // PushNotify{}.
    return builder.replace(0, 2, "PushNotify{").append('}').toString();
  }

  /**
   * Collects values from callers, newBuilder and decode; the setters accept null and return this
   * for chaining.
   */
  public static final class Builder extends Message.Builder<PushNotify, Builder> {
    public String createtime;

    public String url;

    public String alert;

    public String extend;

    public Builder() {
    }

    public Builder createtime(String createtime) {
      this.createtime = createtime;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder alert(String alert) {
      this.alert = alert;
      return this;
    }

    public Builder extend(String extend) {
      this.extend = extend;
      return this;
    }

    @Override
    public PushNotify build() {
      // Only createtime is enforced; the three optional fields may stay null and are then omitted
      // on the wire.
      if (createtime == null) {
        throw Internal.missingRequiredFields(new Object[]{ createtime, "createtime" });
      }
      return new PushNotify(createtime, url, alert, extend, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PushNotify extends ProtoAdapter<PushNotify> {
    ProtoAdapter_PushNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, PushNotify.class);
    }

    @Override
    public int encodedSize(PushNotify value) {
      // Has to agree with encode: tag 1 is always counted, each optional field only when non-null,
      // plus the raw length of the unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.createtime) + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0) + (value.alert != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.alert) : 0) + (value.extend != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.extend) : 0) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PushNotify value) throws IOException {
      // Known tags are written in ascending order, followed by the preserved unknown bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.createtime);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
      if (value.alert != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.alert);
      if (value.extend != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extend);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PushNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the message end. A repeated tag keeps its last value,
      // since each case overwrites the builder field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.createtime(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.alert(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.extend(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is decoded by its wire type alone and kept, so it is written again on
            // the next encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails when no tag 1 was read, because createtime is then null.
      return builder.build();
    }

    @Override
    public PushNotify redact(PushNotify value) {
      // Keeps all four known values, since none is marked redacted, drops unknown fields, and
      // still requires createtime in build().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
