/*
 * Wraps one required Rosteritem at tag 1 as a Wire protobuf message that can also travel as an
 * Android Parcel. Decoding reads tag 1 through the nested Rosteritem adapter and keeps every other
 * tag as unknown bytes; Builder.build() then rejects a message with no rosteritem. Encoding writes
 * the item first and the kept unknown bytes after it. writeToParcel and CREATOR both go through
 * ADAPTER, so a parcel carries the plain protobuf encoding.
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

public final class RosterChatNotify extends Message<RosterChatNotify, RosterChatNotify.Builder> implements Parcelable {
  public static final ProtoAdapter<RosterChatNotify> ADAPTER = new ProtoAdapter_RosterChatNotify();
  /**
   * Reads back the byte array written by writeToParcel and decodes it; IOException is wrapped
   * unchecked because this method cannot declare it.
   */
  public static final Creator<RosterChatNotify> CREATOR = new Creator<RosterChatNotify>() {
       @Override
       public RosterChatNotify createFromParcel(Parcel source) {
           try {
               return ADAPTER.decode(source.createByteArray());
           } catch (IOException e) {
               throw new RuntimeException(e);
           }
       }

       @Override
       public RosterChatNotify[] newArray(int count) {
           return new RosterChatNotify[count];
       }
     };

  private static final long serialVersionUID = 0L;

  /**
   * Required: the adapter always writes it and build() refuses null, so every built instance has
   * an item.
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

  public RosterChatNotify(Rosteritem rosteritem) {
    this(rosteritem, ByteString.EMPTY);
  }

  public RosterChatNotify(Rosteritem rosteritem, ByteString unknownFields) {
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
    if (!(other instanceof RosterChatNotify)) return false;
    RosterChatNotify o = (RosterChatNotify) other;
    // Equality covers the unknown bytes as well as the nested item's own equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(rosteritem, o.rosteritem);
  }

  @Override
  public int hashCode() {
    // Cached in the base-class field, with zero meaning not yet computed; a computed hash of zero
    // is just recalculated each call.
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
    // The leading ", " is replaced by the prefix, giving for example
    // "RosterChatNotify{rosteritem=...}", or "RosterChatNotify{}" when the item is null.
    return builder.replace(0, 2, "RosterChatNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RosterChatNotify, Builder> {
    public Rosteritem rosteritem;

    public Builder() {
    }

    public Builder rosteritem(Rosteritem rosteritem) {
      this.rosteritem = rosteritem;
      return this;
    }

    @Override
    public RosterChatNotify build() {
      // A decoded message that never contained tag 1 fails here rather than yielding an instance
      // with a null item.
      if (rosteritem == null) {
        throw Internal.missingRequiredFields(rosteritem, "rosteritem");
      }
      return new RosterChatNotify(rosteritem, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RosterChatNotify extends ProtoAdapter<RosterChatNotify> {
    ProtoAdapter_RosterChatNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, RosterChatNotify.class);
    }

    @Override
    public int encodedSize(RosterChatNotify value) {
      // Must count exactly what encode writes: the tagged, length-prefixed item plus the raw
      // unknown bytes.
      return Rosteritem.ADAPTER.encodedSizeWithTag(1, value.rosteritem)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RosterChatNotify value) throws IOException {
      Rosteritem.ADAPTER.encodeWithTag(writer, 1, value.rosteritem);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RosterChatNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier item rather than merging the two.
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
    public RosterChatNotify redact(RosterChatNotify value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the item through its own adapter before the unknown fields of this
      // wrapper are dropped.
      if (builder.rosteritem != null) builder.rosteritem = Rosteritem.ADAPTER.redact(builder.rosteritem);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
