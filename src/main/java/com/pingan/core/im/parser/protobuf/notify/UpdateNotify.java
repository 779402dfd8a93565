/*
 * Wire-based protobuf message for an update notification that carries one required string,
 * createcst, as tag 1. The nested Builder collects the value, and build() refuses to finish
 * without it. The static ADAPTER sizes, writes and reads the bytes, and those same bytes are what
 * writeToParcel stores and CREATOR decodes. Unrecognized tags found while decoding are kept as
 * unknown fields and written back on encode.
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

public final class UpdateNotify extends Message<UpdateNotify, UpdateNotify.Builder> implements Parcelable {
    public static final ProtoAdapter<UpdateNotify> ADAPTER = new ProtoAdapter_UpdateNotify();
    public static final Creator<UpdateNotify> CREATOR = new Creator<UpdateNotify>() {
        public UpdateNotify createFromParcel(Parcel in) {
            try {
                // Decodes the byte array written by writeToParcel. A payload lacking tag 1 fails
                // in Builder.build.
                return (UpdateNotify) UpdateNotify.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // IOException is checked and createFromParcel cannot declare it, so it is rethrown
                // wrapped in an unchecked exception.
                throw new RuntimeException(e);
            }
        }

        public UpdateNotify[] newArray(int size) {
            return new UpdateNotify[size];
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Not used as a fallback: build() throws rather than substituting this empty string.
     */
    public static final String DEFAULT_CREATECST = "";
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    @XmppField(
        tag = 1,
        xmpp = "createcst"
    )
    public final String createcst;

    public UpdateNotify(String createcst) {
        this(createcst, ByteString.EMPTY);
    }

    public UpdateNotify(String createcst, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.createcst = createcst;
    }

    public UpdateNotify.Builder newBuilder() {
        UpdateNotify.Builder builder = new UpdateNotify.Builder();
        builder.createcst = this.createcst;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UpdateNotify)) {
            return false;
        } else {
            UpdateNotify o = (UpdateNotify) other;
            // Unknown fields count toward equality as well as createcst.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.createcst, o.createcst);
        }
    }

    public int hashCode() {
        // Cached hash from Message, where 0 means not yet computed. A real hash of 0 is simply
        // recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.createcst != null ? this.createcst.hashCode() : 0);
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
        if (this.createcst != null) {
            builder.append(", createcst=").append(this.createcst);
        }

        // Drops the leading ", " of the appended field, giving for example
        // "UpdateNotify{createcst=abc}", or "UpdateNotify{}" when createcst is null.
        return builder.replace(0, 2, "UpdateNotify{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateNotify extends ProtoAdapter<UpdateNotify> {
        ProtoAdapter_UpdateNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateNotify.class);
        }

        public int encodedSize(UpdateNotify value) {
            // Counts the tag, length and UTF-8 bytes of createcst plus the raw unknown-field
            // bytes. It must match what encode writes, because this count is used as the length
            // prefix whenever the message is embedded as a length-delimited field.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.createcst) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdateNotify value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.createcst);
            writer.writeBytes(value.unknownFields());
        }

        public UpdateNotify decode(ProtoReader reader) throws IOException {
            UpdateNotify.Builder builder = new UpdateNotify.Builder();
            // The token ties beginMessage to endMessage, which restores the reader's limits after
            // this message.
            long token = reader.beginMessage();

            while (true) {
                int tag;
                do {
                    // -1 marks the end of this message, and build() then enforces that tag 1 was
                    // seen.
                    if ((tag = reader.nextTag()) == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            // A repeated tag 1 overwrites the earlier value, so the last
                            // occurrence wins.
                            builder.createcst(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Unknown tags are decoded by their wire type and kept so encode can
                            // write them back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                } while (true);
            }
        }

        public UpdateNotify redact(UpdateNotify value) {
            UpdateNotify.Builder builder = value.newBuilder();
            // Redaction only drops unknown fields and leaves createcst as it is.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UpdateNotify, UpdateNotify.Builder> {
        public String createcst;

        public Builder() {
        }

        public UpdateNotify.Builder createcst(String createcst) {
            this.createcst = createcst;
            return this;
        }

        public UpdateNotify build() {
            if (this.createcst == null) {
                // createcst is the only required field, so it is the one name reported when it is
                // null.
                throw Internal.missingRequiredFields(new Object[]{this.createcst, "createcst"});
            } else {
                return new UpdateNotify(this.createcst, this.buildUnknownFields());
            }
        }
    }
}
