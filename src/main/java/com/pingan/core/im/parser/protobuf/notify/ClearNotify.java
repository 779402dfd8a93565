/*
 * Defines an immutable notification message with two required string fields, command and types,
 * encoded as a Wire protobuf message with matching XmppField mappings. The Builder enforces both
 * fields. ProtoAdapter_ClearNotify encodes them in tag order and keeps unrecognized tags as
 * unknown fields. Parcelable support moves a message between Android components as its encoded
 * byte array.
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

public final class ClearNotify extends Message<ClearNotify, ClearNotify.Builder> implements Parcelable {
    public static final ProtoAdapter<ClearNotify> ADAPTER;
    private static final long serialVersionUID = 0L;
    /**
     * The shown builder and decoder do not fill in this value, so a message without tag 1 fails to
     * build.
     */
    public static final String DEFAULT_COMMAND = "CLEAR_VERSION";
    public static final String DEFAULT_TYPES = "";
    public static final Creator<ClearNotify> CREATOR;
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    @XmppField(
        tag = 1,
        xmpp = "command"
    )
    public final String command;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    @XmppField(
        tag = 2,
        xmpp = "types"
    )
    public final String types;

    public ClearNotify(String command, String types) {
        this(command, types, ByteString.EMPTY);
    }

    /**
     * No null check here; only Builder.build() requires both strings.
     */
    public ClearNotify(String command, String types, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command = command;
        this.types = types;
    }

    public ClearNotify.Builder newBuilder() {
        ClearNotify.Builder builder = new ClearNotify.Builder();
        builder.command = this.command;
        builder.types = this.types;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Unknown fields count toward equality along with command and types.
     */
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof ClearNotify)) {
            return false;
        } else {
            ClearNotify o = (ClearNotify)other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.command, o.command) && Internal.equals(this.types, o.types);
        }
    }

    /**
     * Caches the result in the inherited hashCode field and treats 0 as not yet computed. It mixes
     * unknown fields, then command, then types, multiplying by 37 at each step.
     */
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.command != null?this.command.hashCode():0);
            result = result * 37 + (this.types != null?this.types.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Encodes the whole message to bytes. CREATOR decodes them back and wraps any IOException
     * unchecked.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * For example, command "CLEAR_VERSION" and types "" give ", command=CLEAR_VERSION, types=".
     * The leading ", " then becomes the class prefix, giving "ClearNotify{command=CLEAR_VERSION,
     * types=}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.command != null) {
            builder.append(", command=").append(this.command);
        }

        if(this.types != null) {
            builder.append(", types=").append(this.types);
        }

        return builder.replace(0, 2, "ClearNotify{").append('}').toString();
    }

    static {
        ADAPTER = new ProtoAdapter_ClearNotify();
        CREATOR = new Creator<ClearNotify>() {
            @Override
            public ClearNotify createFromParcel(Parcel in) {
                try{
                    return (ClearNotify)ADAPTER.decode(in.createByteArray());
                }catch(IOException e){
                    throw new RuntimeException(e);
                }
            }
            @Override
            public ClearNotify[] newArray(int size) {
                return new ClearNotify[size];
            }
        };
    }

    private static final class ProtoAdapter_ClearNotify extends ProtoAdapter<ClearNotify> {
        ProtoAdapter_ClearNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, ClearNotify.class);
        }

        /**
         * Both tags are always counted because both fields are required. This must match the bytes
         * encode writes.
         */
        public int encodedSize(ClearNotify value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.types) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ClearNotify value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.types);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1, then closes with the token from beginMessage. A
         * repeated tag overwrites the earlier value and unknown tags are kept raw. build() then
         * rejects input that lacked either field.
         */
        public ClearNotify decode(ProtoReader reader) throws IOException {
            ClearNotify.Builder builder = new ClearNotify.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.command((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.types((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Neither field is handled as sensitive here, so redaction only drops the unknown fields.
         */
        public ClearNotify redact(ClearNotify value) {
            ClearNotify.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ClearNotify, ClearNotify.Builder> {
        public String command;
        public String types;

        public Builder() {
        }

        public ClearNotify.Builder command(String command) {
            this.command = command;
            return this;
        }

        public ClearNotify.Builder types(String types) {
            this.types = types;
            return this;
        }

        public ClearNotify build() {
            // Both fields must be set. Internal.missingRequiredFields is given each value with its
            // name so the exception can report which ones are null.
            if(this.command != null && this.types != null) {
                return new ClearNotify(this.command, this.types, this.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{this.command, "command", this.types, "types"});
            }
        }
    }
}
