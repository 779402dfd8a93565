/*
 * Wraps one required Rosteritem at tag 1 as a Wire protobuf message that can also be passed as an
 * Android Parcel. The nested adapter decodes tag 1 through Rosteritem's adapter, keeps any other
 * tag as unknown bytes, and finishes in Builder.build(), which rejects a missing item. Encoding
 * writes the item, then the retained unknown bytes. Parcel reads and writes reuse ADAPTER, so a
 * parcel simply holds the protobuf bytes.
 */
package com.pingan.core.im.parser.protobuf.notify;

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

public final class RosterNotify extends Message<RosterNotify, RosterNotify.Builder> implements Parcelable {
  public static final ProtoAdapter<RosterNotify> ADAPTER = new ProtoAdapter_RosterNotify();
  /**
   * Decodes the byte array that writeToParcel stored; IOException is rethrown unchecked since this
   * method cannot declare it.
   */
  public static final Creator<RosterNotify> CREATOR = new Creator<RosterNotify>() {
       @Override
       public RosterNotify createFromParcel(Parcel source) {
           try {
               return ADAPTER.decode(source.createByteArray());
           } catch (IOException e) {
               throw new RuntimeException(e);
           }
       }

       @Override
       public RosterNotify[] newArray(int count) {
           return new RosterNotify[count];
       }
     };

  private static final long serialVersionUID = 0L;

  /**
   * Required: build() rejects null and encode writes it with no null test, ahead of the unknown
   * bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.pingan.core.im.parser.protobuf.notify.Rosteritem#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "rosteritem"
  )
  public final Rosteritem rosteritem;

  public RosterNotify(Rosteritem rosteritem) {
    this(rosteritem, ByteString.EMPTY);
  }

  public RosterNotify(Rosteritem rosteritem, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rosteritem = rosteritem;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rosteritem = rosteritem;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RosterNotify)) return false;
    RosterNotify o = (RosterNotify) other;
    // Unknown bytes count toward equality, so otherwise equal messages decoded from different
    // extra tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(rosteritem, o.rosteritem);
  }

  @Override
  public int hashCode() {
    // Zero in the cached field means not yet computed; if the real hash is zero it is recomputed
    // on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rosteritem != null ? rosteritem.hashCode() : 0);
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
    if (rosteritem != null) builder.append(", rosteritem=").append(rosteritem);
    // replace(0, 2, ...) swaps the leading ", " for the prefix, giving
    // "RosterNotify{rosteritem=...}", or "RosterNotify{}" when the item is null.
    return builder.replace(0, 2, "RosterNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RosterNotify, Builder> {
    public Rosteritem rosteritem;

    public Builder() {
    }

    public Builder rosteritem(Rosteritem rosteritem) {
      this.rosteritem = rosteritem;
      return this;
    }

    @Override
    public RosterNotify build() {
      // A decoded message with no tag 1 fails here instead of producing an instance with a null
      // item.
      if (rosteritem == null) {
        throw Internal.missingRequiredFields(rosteritem, "rosteritem");
      }
      return new RosterNotify(rosteritem, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RosterNotify extends ProtoAdapter<RosterNotify> {
    ProtoAdapter_RosterNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, RosterNotify.class);
    }

    @Override
    public int encodedSize(RosterNotify value) {
      // Must match encode exactly: the tagged item plus the raw unknown bytes.
      return Rosteritem.ADAPTER.encodedSizeWithTag(1, value.rosteritem)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RosterNotify value) throws IOException {
      Rosteritem.ADAPTER.encodeWithTag(writer, 1, value.rosteritem);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RosterNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 overwrites the first item rather than merging with it.
          case 1: builder.rosteritem(Rosteritem.ADAPTER.decode(reader)); break;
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
    public RosterNotify redact(RosterNotify value) {
      Builder builder = value.newBuilder();
      // Redaction is applied to the nested item through its own adapter, then the wrapper's
      // unknown fields are cleared.
      if (builder.rosteritem != null) builder.rosteritem = Rosteritem.ADAPTER.redact(builder.rosteritem);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
