/*
 * Wraps one required roster entry in a Wire protocol-buffer message that can also cross Android
 * process boundaries as a Parcel. The nested adapter writes and reads the entry under tag 1. Any
 * other tag is carried through as an unknown field, so extra data survives a decode followed by a
 * re-encode. The Parcel path reuses the same encoding: writeToParcel stores the encoded bytes and
 * CREATOR decodes them back. Instances are immutable, and changes go through newBuilder, edit,
 * then build, which rejects a missing entry.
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

public final class RosterPhoneNotify extends Message<RosterPhoneNotify, RosterPhoneNotify.Builder>implements Parcelable {
    public static final ProtoAdapter<RosterPhoneNotify> ADAPTER = new ProtoAdapter_RosterPhoneNotify();

    private static final long serialVersionUID = 0L;

    public static final Parcelable.Creator<RosterPhoneNotify> CREATOR = new Parcelable.Creator<RosterPhoneNotify>() {
        @Override
        public RosterPhoneNotify createFromParcel(Parcel in) {
            try {
                // createByteArray reads back the array that writeToParcel wrote. Malformed bytes
                // surface as an unchecked RuntimeException because createFromParcel cannot declare
                // IOException.
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public RosterPhoneNotify[] newArray(int size) {
            return new RosterPhoneNotify[size];
        }
    };

    @XmppField(
            tag = 1,
            xmpp = "rosteritem"
    )
    @WireField(
            tag = 1,
            adapter = "com.pingan.core.im.parser.protobuf.notify.Rosteritem#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final Rosteritem rosteritem;

    public RosterPhoneNotify(Rosteritem rosteritem) {
        this(rosteritem, ByteString.EMPTY);
    }

    public RosterPhoneNotify(Rosteritem rosteritem, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.rosteritem = rosteritem;
    }

    public RosterPhoneNotify.Builder newBuilder() {
        RosterPhoneNotify.Builder builder = new RosterPhoneNotify.Builder();
        builder.rosteritem = this.rosteritem;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof RosterPhoneNotify)) {
            return false;
        } else {
            RosterPhoneNotify o = (RosterPhoneNotify)other;
            // Unknown fields take part in equality, so two notifies holding equal entries but
            // different preserved extra tags are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.rosteritem, o.rosteritem);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // hash that really comes out as 0 is recomputed on each call, which gives the same answer
        // because the message is immutable.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.rosteritem != null?this.rosteritem.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.rosteritem != null) {
            builder.append(", rosteritem=").append(this.rosteritem);
        }

        // Each field is appended with a leading ", ", and replace(0, 2, ...) swaps that first
        // separator for the class prefix. For example, ", rosteritem=X" becomes
        // "RosterPhoneNotify{rosteritem=X}". With a null entry the builder is empty, replace
        // clamps its end to the length, and the result is "RosterPhoneNotify{}".
        return builder.replace(0, 2, "RosterPhoneNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RosterPhoneNotify, RosterPhoneNotify.Builder>{
        public Rosteritem rosteritem;

        public Builder() {
        }

        public RosterPhoneNotify.Builder rosteritem(Rosteritem rosteritem) {
            this.rosteritem = rosteritem;
            return this;
        }

        public RosterPhoneNotify build() {
            if(this.rosteritem == null) {
                // The exception names "rosteritem". Because decode finishes through build, bytes
                // that lack tag 1 also fail here.
                throw Internal.missingRequiredFields(new Object[]{this.rosteritem, "rosteritem"});
            } else {
                return new RosterPhoneNotify(this.rosteritem, this.buildUnknownFields());
            }
        }
    }

    private static final class ProtoAdapter_RosterPhoneNotify extends ProtoAdapter<RosterPhoneNotify> {
        ProtoAdapter_RosterPhoneNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, RosterPhoneNotify.class);
        }

        public int encodedSize(RosterPhoneNotify value) {
            // This must stay in step with encode below, because an enclosing message uses this
            // size as the length prefix.
            return Rosteritem.ADAPTER.encodedSizeWithTag(1, value.rosteritem) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RosterPhoneNotify value) throws IOException {
            Rosteritem.ADAPTER.encodeWithTag(writer, 1, value.rosteritem);
            writer.writeBytes(value.unknownFields());
        }

        public RosterPhoneNotify decode(ProtoReader reader) throws IOException {
            RosterPhoneNotify.Builder builder = new RosterPhoneNotify.Builder();
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    // A tag of -1 marks the end of this message's bytes. endMessage must receive
                    // the token from beginMessage before returning, so the reader goes back to the
                    // enclosing scope.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            // A repeated tag 1 replaces the earlier entry rather than merging with
                            // it.
                            builder.rosteritem((Rosteritem) Rosteritem.ADAPTER.decode(reader));
                            break;
                        default:
                            // An unrecognised tag is read according to its wire encoding and kept,
                            // so encode can write it back verbatim.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        public RosterPhoneNotify redact(RosterPhoneNotify value) {
            // Redaction recurses into the entry and drops unknown fields, whose content the schema
            // does not describe.
            RosterPhoneNotify.Builder builder = value.newBuilder();
            if (builder.rosteritem != null) {
                builder.rosteritem = (Rosteritem) Rosteritem.ADAPTER.redact(builder.rosteritem);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
