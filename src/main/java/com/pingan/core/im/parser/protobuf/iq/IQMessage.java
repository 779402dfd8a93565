/*
 * Defines an immutable IQ packet as a Wire protobuf message with a required id, an optional type,
 * optional sender and recipient Jids and an optional Error, and each field also carries an
 * XmppField mapping. Instances are made through the Builder, whose build() enforces the id.
 * ProtoAdapter_IQMessage encodes and decodes them and carries through any tags it does not
 * recognize as unknown fields. Parcelable support moves a message between Android components by
 * encoding it to a byte array in writeToParcel and decoding it again in CREATOR. The nested Type
 * enum converts between wire numbers and the lowercase names error, get, set and result.
 */
package com.pingan.core.im.parser.protobuf.iq;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.pingan.core.im.parser.protobuf.common.Error;
import com.pingan.core.im.parser.protobuf.common.Jid;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.XmppField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class IQMessage extends Message<IQMessage, IQMessage.Builder> implements Parcelable {
    /**
     * Created in the static block below, before CREATOR. Every constructor passes it to the
     * superclass, so it must be set before any instance exists.
     */
    public static final ProtoAdapter<IQMessage> ADAPTER;
    public static final String DEFAULT_IQ_ID = "";
    /**
     * Set to ERROR in the static block. Decode does not apply it, so a message without tag 2 keeps
     * type null.
     */
    public static final IQMessage.Type DEFAULT_TYPE;
    private static final long serialVersionUID = 0L;
    public static final Creator<IQMessage> CREATOR;
    /**
     * Required on the wire: Builder.build() throws when it is null, and encode always writes tag
     * 1.
     */
    @XmppField(
        tag = 1,
        xmpp = "setPacketID#METHOD"
    )
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String iq_id;
    @XmppField(
        tag = 2,
        xmpp = "type#ATTRIBUTE"
    )
    @WireField(
        tag = 2,
        adapter = "com.pingan.core.im.parser.protobuf.iq.IQMessage$Type#ADAPTER"
    )
    @Nullable
    public final IQMessage.Type type;
    @XmppField(
        tag = 3,
        xmpp = "from#ATTRIBUTE"
    )
    @WireField(
        tag = 3,
        adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
    )
    @Nullable
    public final Jid from_jid;
    @XmppField(
        tag = 4,
        xmpp = "to#ATTRIBUTE"
    )
    @WireField(
        tag = 4,
        adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
    )
    @Nullable
    public final Jid to_jid;
    @XmppField(
        tag = 5,
        xmpp = "error"
    )
    @WireField(
        tag = 5,
        adapter = "com.pingan.core.im.parser.protobuf.common.Error#ADAPTER"
    )
    @Nullable
    public final Error error;

    public IQMessage(String iq_id, @Nullable IQMessage.Type type, @Nullable Jid from_jid, @Nullable Jid to_jid, @Nullable Error error) {
        this(iq_id, type, from_jid, to_jid, error, ByteString.EMPTY);
    }

    /**
     * Stores the fields as given with no null check; only Builder.build() enforces the required
     * iq_id. unknownFields holds the bytes of unrecognized tags so they survive re-encoding.
     */
    public IQMessage(String iq_id, @Nullable IQMessage.Type type, @Nullable Jid from_jid, @Nullable Jid to_jid, @Nullable Error error, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.iq_id = iq_id;
        this.type = type;
        this.from_jid = from_jid;
        this.to_jid = to_jid;
        this.error = error;
    }

    /**
     * Copies every field and the unknown-field bytes, so newBuilder().build() yields a message
     * equal to this one.
     */
    public IQMessage.Builder newBuilder() {
        IQMessage.Builder builder = new IQMessage.Builder();
        builder.iq_id = this.iq_id;
        builder.type = this.type;
        builder.from_jid = this.from_jid;
        builder.to_jid = this.to_jid;
        builder.error = this.error;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in equality, so two messages with the same five fields but
     * different unrecognized tags are not equal.
     */
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof IQMessage)) {
            return false;
        } else {
            IQMessage o = (IQMessage)other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.iq_id, o.iq_id) && Internal.equals(this.type, o.type) && Internal.equals(this.from_jid, o.from_jid) && Internal.equals(this.to_jid, o.to_jid) && Internal.equals(this.error, o.error);
        }
    }

    /**
     * Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose hash works out to 0 is recomputed on each call. Each step multiplies by 37 and
     * adds the next field's hash, with null counting as 0.
     */
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.iq_id != null?this.iq_id.hashCode():0);
            result = result * 37 + (this.type != null?this.type.hashCode():0);
            result = result * 37 + (this.from_jid != null?this.from_jid.hashCode():0);
            result = result * 37 + (this.to_jid != null?this.to_jid.hashCode():0);
            result = result * 37 + (this.error != null?this.error.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Writes the full protobuf encoding as one byte array, which CREATOR reads back with
     * createByteArray. The flags are ignored.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each present field gets a ", " prefix, and the first two characters are then replaced by the
     * class name. For example, iq_id "7" and type GET give ", iq_id=7, type=GET" and then
     * "IQMessage{iq_id=7, type=GET}". With no field set, the empty builder becomes "IQMessage{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.iq_id != null) {
            builder.append(", iq_id=").append(this.iq_id);
        }

        if(this.type != null) {
            builder.append(", type=").append(this.type);
        }

        if(this.from_jid != null) {
            builder.append(", from_jid=").append(this.from_jid);
        }

        if(this.to_jid != null) {
            builder.append(", to_jid=").append(this.to_jid);
        }

        if(this.error != null) {
            builder.append(", error=").append(this.error);
        }

        return builder.replace(0, 2, "IQMessage{").append('}').toString();
    }

    static {
        ADAPTER = new IQMessage.ProtoAdapter_IQMessage();
        DEFAULT_TYPE = IQMessage.Type.ERROR;
        CREATOR = new Creator<IQMessage>() {
            @Override
            public IQMessage createFromParcel(Parcel in) {
                try{
                    // Decoding failures arrive as IOException and are rethrown unchecked, since
                    // createFromParcel cannot declare them. A decoded message without iq_id fails
                    // in Builder.build().
                    return (IQMessage)ADAPTER.decode(in.createByteArray());
                }catch(IOException e){
                    throw new RuntimeException(e);
                }
            }
            @Override
            public IQMessage[] newArray(int size) {
                return new IQMessage[size];
            }
        };
    }

    /**
     * Wire numbers run from 0 to 3. fromValue(int) and fromXmppValue cover exactly these numbers
     * and return null for any other.
     */
    public static enum Type implements WireEnum {
        ERROR(0),
        GET(1),
        SET(2),
        RESULT(3);
        /**
         * When decoding a number that has no constant, this adapter throws
         * EnumConstantNotFoundException, which decode catches for tag 2.
         */
        public static final ProtoAdapter<IQMessage.Type> ADAPTER = ProtoAdapter.newEnumAdapter(IQMessage.Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public static IQMessage.Type fromValue(int value) {
            switch(value) {
                case 0:
                    return ERROR;
                case 1:
                    return GET;
                case 2:
                    return SET;
                case 3:
                    return RESULT;
                default:
                    return null;
            }
        }

        /**
         * Matching ignores case, so "GET" and "get" both give GET. Null or any other text gives
         * null.
         */
        public static IQMessage.Type fromValue(String value) {
            return "error".equalsIgnoreCase(value)?ERROR:("get".equalsIgnoreCase(value)?GET:("set".equalsIgnoreCase(value)?SET:("result".equalsIgnoreCase(value)?RESULT:null)));
        }

        public static String fromXmppValue(int value) {
            switch(value) {
                case 0:
                    return "error";
                case 1:
                    return "get";
                case 2:
                    return "set";
                case 3:
                    return "result";
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns the lowercase XMPP name; for example, SET gives "set". Every constant's value is
         * 0 to 3, so the current constants never reach the decimal fallback.
         */
        public String getValueName() {
            String xmpp = fromXmppValue(this.value);
            return xmpp != null?xmpp:"" + this.value;
        }
    }

    private static final class ProtoAdapter_IQMessage extends ProtoAdapter<IQMessage> {
        ProtoAdapter_IQMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, IQMessage.class);
        }

        /**
         * Must count exactly the bytes encode writes: tag 1 always, tags 2 to 5 only when
         * non-null, plus the raw unknown-field bytes.
         */
        public int encodedSize(IQMessage value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.iq_id) + (value.type != null?IQMessage.Type.ADAPTER.encodedSizeWithTag(2, value.type):0) + (value.from_jid != null?Jid.ADAPTER.encodedSizeWithTag(3, value.from_jid):0) + (value.to_jid != null?Jid.ADAPTER.encodedSizeWithTag(4, value.to_jid):0) + (value.error != null?Error.ADAPTER.encodedSizeWithTag(5, value.error):0) + value.unknownFields().size();
        }

        /**
         * Fields are written in tag order and the preserved unknown fields are appended last, so a
         * decode-then-encode round trip keeps tags this class does not know.
         */
        public void encode(ProtoWriter writer, IQMessage value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.iq_id);
            if(value.type != null) {
                IQMessage.Type.ADAPTER.encodeWithTag(writer, 2, value.type);
            }

            if(value.from_jid != null) {
                Jid.ADAPTER.encodeWithTag(writer, 3, value.from_jid);
            }

            if(value.to_jid != null) {
                Jid.ADAPTER.encodeWithTag(writer, 4, value.to_jid);
            }

            if(value.error != null) {
                Error.ADAPTER.encodeWithTag(writer, 5, value.error);
            }

            writer.writeBytes(value.unknownFields());
        }

        public IQMessage decode(ProtoReader reader) throws IOException {
            IQMessage.Builder builder = new IQMessage.Builder();
            // The token from beginMessage must be handed back to endMessage once nextTag returns
            // -1, which marks the end of this message's bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Each setter overwrites the previous value, so when a tag appears twice the later
                // value wins.
                switch(tag) {
                    case 1:
                        builder.iq_id((String)ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.type((IQMessage.Type)IQMessage.Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // keep unrecognized enum values as unknown fields
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 3:
                        builder.from_jid((Jid)Jid.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.to_jid((Jid)Jid.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.error((Error)Error.ADAPTER.decode(reader));
                        break;
                    // Any other tag is read with the raw adapter for its wire encoding and kept as
                    // an unknown field.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Redacts the nested Jids and Error through their own adapters and drops unknown fields.
         * iq_id and type are copied unchanged.
         */
        public IQMessage redact(IQMessage value) {
            IQMessage.Builder builder = value.newBuilder();
            if(builder.from_jid != null) {
                builder.from_jid = (Jid)Jid.ADAPTER.redact(builder.from_jid);
            }

            if(builder.to_jid != null) {
                builder.to_jid = (Jid)Jid.ADAPTER.redact(builder.to_jid);
            }

            if(builder.error != null) {
                builder.error = (Error)Error.ADAPTER.redact(builder.error);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable public fields with chaining setters; nothing is validated until build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<IQMessage, IQMessage.Builder> {
        public String iq_id;
        public IQMessage.Type type;
        public Jid from_jid;
        public Jid to_jid;
        public Error error;

        public Builder() {
        }

        public IQMessage.Builder iq_id(String iq_id) {
            this.iq_id = iq_id;
            return this;
        }

        public IQMessage.Builder type(IQMessage.Type type) {
            this.type = type;
            return this;
        }

        public IQMessage.Builder from_jid(Jid from_jid) {
            this.from_jid = from_jid;
            return this;
        }

        public IQMessage.Builder to_jid(Jid to_jid) {
            this.to_jid = to_jid;
            return this;
        }

        public IQMessage.Builder error(Error error) {
            this.error = error;
            return this;
        }

        public IQMessage build() {
            // A missing iq_id raises the exception from Internal.missingRequiredFields, naming the
            // field, instead of producing a message.
            if(this.iq_id == null) {
                throw Internal.missingRequiredFields(new Object[]{this.iq_id, "iq_id"});
            } else {
                return new IQMessage(this.iq_id, this.type, this.from_jid, this.to_jid, this.error, this.buildUnknownFields());
            }
        }
    }
}
