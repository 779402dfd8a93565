/*
 * Defines an immutable protobuf message, built on the Wire runtime, that holds several fields: a
 * required message id, an optional result code, an offline-messages flag, a nested Versions
 * message of eleven optional signed 64-bit numbers, and a protocol version. Instances come from a
 * Builder, which checks the required id, or from the private adapter classes. Those adapters read
 * tags in a loop, fill a Builder, and keep any unrecognised tag as an unknown field so that
 * re-encoding writes it back. Both message classes implement Parcelable by putting their encoded
 * protobuf bytes into the Parcel and decoding them on the other side, so the Parcel form and the
 * wire form are the same bytes. The two enums map fixed wire numbers to constants. Those numbers,
 * the field tags and the adapters' switch cases must be kept in step by hand.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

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

/**
 * Every field is final, so an instance never changes after construction. Equality and hashing
 * cover the unknown fields as well as the five declared ones.
 */
public final class LogInRes extends Message<LogInRes, LogInRes.Builder> implements Parcelable {
    /**
     * This one shared adapter is passed to the Message superclass by every constructor.
     * writeToParcel and CREATOR also use it to turn the message into bytes and back.
     */
    public static final ProtoAdapter<LogInRes> ADAPTER = new ProtoAdapter_LogInRes();
    private static final long serialVersionUID = 0L;
    /**
     * The Builder and the decoder never apply the DEFAULT_ constants. A field missing from the
     * input stays null, so a caller who wants these values must substitute them when reading.
     */
    public static final String DEFAULT_MSG_ID = "";
    public static final ResultCode DEFAULT_RESULT_CODE = ResultCode.SUCC;

    public static final Boolean DEFAULT_HAS_OFFLINE_MESSAGES = false;
    public static final ProtocolVersion DEFAULT_PROTOCOL_VERSION = ProtocolVersion.V3;
    /**
     * Reverses writeToParcel by decoding the stored byte array. An IOException from malformed
     * bytes is rethrown unchecked because createFromParcel cannot declare it.
     */
    public static final Creator<LogInRes> CREATOR = new Creator<LogInRes>() {
        
        @Override
        public LogInRes createFromParcel(Parcel in) {
            try {
                return ADAPTER.decode(in.createByteArray());
            }catch (IOException e){
                throw new RuntimeException(e);
            }
        }
        
        @Override
        public LogInRes[] newArray(int size) {
            return new LogInRes[size];
        }
    };
    /**
     * Tag 1 is the only required field. Builder.build rejects a null id, and the adapter encodes
     * this field without a null check.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppField(tag = 1, xmpp = "setPacketID#METHOD")
    
    public final String msg_id;
    /**
     * Stays null when tag 2 is absent. It also stays null when the received number has no
     * ResultCode constant; in that case the raw number is kept among the unknown fields instead.
     */
    @WireField(
            tag = 2,
            adapter = "com.pingan.core.im.parser.protobuf.common.LogInRes$ResultCode#ADAPTER"
    )
    @Nullable
    @XmppField(tag = 2, xmpp = "state")
    public final ResultCode result_code;
    /**
     * 后台是否还有离线消息需要拉取
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Nullable
    @XmppField(tag = 3, xmpp = "pull")
    public final Boolean has_offline_messages;
    /**
     * Nested message under tag 4. When tag 4 appears more than once in the input, the last
     * occurrence replaces the earlier one whole rather than being merged with it.
     */
    @WireField(
            tag = 4,
            adapter = "com.pingan.core.im.parser.protobuf.common.LogInRes$Versions#ADAPTER"
    )
    @Nullable
    @XmppField(tag = 4, xmpp = "versions")
    public final Versions versions;
    /**
     * As with result_code, a number under tag 5 that has no constant leaves this null, and the
     * number is kept as an unknown varint field.
     */
    @WireField(
            tag = 5,
            adapter = "com.pingan.core.im.parser.protobuf.common.LogInRes$ProtocolVersion#ADAPTER"
    )
    @Nullable
    @XmppField(tag = 5, xmpp = "protocol_version")
    public final ProtocolVersion protocol_version;
    
    /**
     * Builds a message with no unknown fields. This constructor does not check msg_id; only
     * Builder.build does.
     */
    public LogInRes(String msg_id, @Nullable ResultCode result_code, @Nullable Boolean has_offline_messages, @Nullable Versions versions, @Nullable ProtocolVersion protocol_version) {
        this(msg_id, result_code, has_offline_messages, versions, protocol_version, ByteString.EMPTY);
    }
    
    /**
     * Builder.build uses this full constructor. The unknownFields bytes are written out unchanged
     * after the known fields on every encode.
     */
    public LogInRes(String msg_id, @Nullable ResultCode result_code, @Nullable Boolean has_offline_messages, @Nullable Versions versions, @Nullable ProtocolVersion protocol_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_id = msg_id;
        this.result_code = result_code;
        this.has_offline_messages = has_offline_messages;
        this.versions = versions;
        this.protocol_version = protocol_version;
    }
    
    /**
     * Copies every declared field and the unknown fields, so newBuilder().build() gives a message
     * equal to this one. The adapter's redact starts from this copy.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_id = msg_id;
        builder.result_code = result_code;
        builder.has_offline_messages = has_offline_messages;
        builder.versions = versions;
        builder.protocol_version = protocol_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    /**
     * Unknown fields are compared first. Two messages with the same declared values but different
     * unrecognised tags are therefore not equal, which matches hashCode folding them in too.
     */
    public boolean equals(Object other) {
        if(other == this) return true;
        if(!(other instanceof LogInRes)) return false;
        LogInRes o = (LogInRes) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(msg_id, o.msg_id)
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(has_offline_messages, o.has_offline_messages)
                && Internal.equals(versions, o.versions)
                && Internal.equals(protocol_version, o.protocol_version);
    }
    
    /**
     * The hash is cached in the superclass's hashCode field, where 0 means not yet computed. The
     * fields are folded in declaration order with multiplier 37, and each null field adds 0. If
     * the computed hash is exactly 0, it is recomputed on every call.
     */
    public int hashCode() {
        int result = super.hashCode;
        if(result == 0) {
            result = unknownFields().hashCode();
            result = result * 37
                    + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37
                    + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37
                    + (has_offline_messages != null ? has_offline_messages.hashCode() : 0);
            result = result * 37
                    + (versions != null ? versions.hashCode() : 0);
            result = result * 37
                    + (protocol_version != null ? protocol_version.hashCode() : 0);
            // Storing the result lets later calls skip the work. Because the message is immutable,
            // the cached value stays valid.
            super.hashCode = result;
        }
        return result;
    }
    
    
    /**
     * Writes the whole message as one byte array in protobuf form, which CREATOR decodes back; the
     * flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Each present field adds a leading ", " pair, then replace(0, 2, ...) swaps the first pair
     * for the class prefix. For example, only msg_id "a" gives "LogInRes{msg_id=a}". With every
     * field null the builder is empty, replace clamps its end to the length, and the result is
     * "LogInRes{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.msg_id != null) builder.append(", msg_id=").append(this.msg_id);
        if(this.result_code != null) builder.append(", result_code=").append(this.result_code);
        if(this.has_offline_messages != null) builder.append(", has_offline_messages=").append(this.has_offline_messages);
        if(this.versions != null) builder.append(", versions=").append(this.versions);
        if(this.protocol_version != null) builder.append(", protocol_version=").append(this.protocol_version);
        return builder.replace(0, 2, "LogInRes{")
                .append('}').toString();
    }
    
    /**
     * Mutable holder filled by the decoder or by callers. The setters accept null and check
     * nothing; all validation happens in build.
     */
    public static final class Builder extends Message.Builder<LogInRes, Builder> {
        public String msg_id;
        public ResultCode result_code;
        public Boolean has_offline_messages;
        public Versions versions;
        public ProtocolVersion protocol_version;
        public Builder() {
        }
        
        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }
        
        public Builder result_code(ResultCode result_code) {
            this.result_code = result_code;
            return this;
        }
        
        public Builder has_offline_messages(Boolean has_offline_messages) {
            this.has_offline_messages = has_offline_messages;
            return this;
        }
        
        public Builder versions(Versions versions) {
            this.versions = versions;
            return this;
        }
        
        public Builder protocol_version(ProtocolVersion protocol_version) {
            this.protocol_version = protocol_version;
            return this;
        }
        
        /**
         * Throws the exception built by Internal.missingRequiredFields when msg_id is still null.
         * This is how a decoded input that never carried tag 1 fails. The other four fields may
         * stay null.
         */
        @Override
        public LogInRes build() {
            if(msg_id == null) {
                throw Internal.missingRequiredFields(msg_id, "msg_id");
            }
            return new LogInRes(msg_id, result_code, has_offline_messages, versions, protocol_version, super.buildUnknownFields());
        }
    }
    
    /**
     * These numbers are the values sent on the wire, so renumbering a constant changes how
     * already-encoded messages are read. Only 0 to 3 are known.
     */
    public enum ResultCode implements WireEnum {
        SUCC(0),
        INVALID_PARAM(1),
        SESSION_TIMEOUT(2),
        SERVICE_UNAVAILABLE(3);
        
        /**
         * Enum adapter for this type. When it meets a number with no constant it throws
         * EnumConstantNotFoundException, which the LogInRes decoder catches.
         */
        public static final ProtoAdapter<ResultCode> ADAPTER = ProtoAdapter.newEnumAdapter(ResultCode.class);
        
        /**
         * Has no cases, so it returns null for every input, and getValueName always falls back to
         * the number.
         */
        public static String fromXmppValue(int value) {
            switch (value) {
                default:
                    return null;
            }
        }
        
        private final int value;
        
        
        
        ResultCode(int value) {
            this.value = value;
        }
        
        
        @Override
        public int getValue() {
            return value;
        }
        
        /**
         * Returns the name from fromXmppValue when there is one, otherwise the decimal value as
         * text; for example, SESSION_TIMEOUT gives "2".
         */
        public String getValueName() {
            String xmpp = fromXmppValue(value);
            return xmpp != null ? xmpp : value + "";
        }
        
        
        /**
         * Maps a wire number to its constant. Numbers outside 0 to 3, such as 4 or -1, give null
         * rather than throwing.
         */
        public static ResultCode fromValue(int value) {
            switch (value) {
                case 0:
                    return SUCC;
                case 1:
                    return INVALID_PARAM;
                case 2:
                    return SESSION_TIMEOUT;
                case 3:
                    return SERVICE_UNAVAILABLE;
                default:
                    return null;
            }
        }
        
        public static ResultCode fromValue(String value) {
            return null;
        }
    }
    
    /**
     * V2 is sent as 0 and V3 as 1. DEFAULT_PROTOCOL_VERSION names V3, but the decoder does not
     * fill it in when tag 5 is absent.
     */
    public enum ProtocolVersion implements WireEnum {
        V2(0),
        V3(1);
        
        /**
         * Used for tag 5. As with ResultCode, an unknown number makes it throw
         * EnumConstantNotFoundException, which the outer decoder turns into an unknown field.
         */
        public static final ProtoAdapter<ProtocolVersion> ADAPTER = ProtoAdapter.newEnumAdapter(ProtocolVersion.class);
        
        public static String fromXmppValue(int value) {
            switch (value) {
                default:
                    return null;
            }
        }
        
        private final int value;
        
        
        
        ProtocolVersion(int value) {
            this.value = value;
        }
        
        
        @Override
        public int getValue() {
            return value;
        }
        
        /**
         * Same fallback as ResultCode.getValueName: V3 gives "1".
         */
        public String getValueName() {
            String xmpp = fromXmppValue(value);
            return xmpp != null ? xmpp : value + "";
        }
        
        
        /**
         * Only 0 and 1 map to constants; any other number returns null.
         */
        public static ProtocolVersion fromValue(int value) {
            switch (value) {
                case 0:
                    return V2;
                case 1:
                    return V3;
                default:
                    return null;
            }
        }
        
        public static ProtocolVersion fromValue(String value) {
            return null;
        }
    }
    
    /**
     * Nested message of eleven optional signed 64-bit fields, k1 to k11 under tags 1 to 11. Unlike
     * LogInRes it has no required field, so its build never throws, and an empty input decodes to
     * a message with every field null.
     */
    public static final class Versions extends Message<Versions, Versions.Builder> implements Parcelable {
        /**
         * Used for tag 4 of LogInRes and also by this class's own Parcel methods.
         */
        public static final ProtoAdapter<Versions> ADAPTER = new ProtoAdapter_Versions();
        private static final long serialVersionUID = 0L;
        /**
         * Defaults of 0 are declared but, as in LogInRes, never substituted: an absent field
         * decodes as null, not 0.
         */
        public static final Long DEFAULT_K1 = 0L;
        public static final Long DEFAULT_K2 = 0L;
        public static final Long DEFAULT_K3 = 0L;
        public static final Long DEFAULT_K4 = 0L;
        public static final Long DEFAULT_K5 = 0L;
        public static final Long DEFAULT_K6 = 0L;
        public static final Long DEFAULT_K7 = 0L;
        public static final Long DEFAULT_K8 = 0L;
        public static final Long DEFAULT_K9 = 0L;
        public static final Long DEFAULT_K10 = 0L;
        public static final Long DEFAULT_K11 = 0L;
        /**
         * Same byte-array round trip as the outer CREATOR; an IOException from bad bytes is
         * rethrown as a RuntimeException.
         */
        public static final Creator<Versions> CREATOR = new Creator<Versions>() {
            @Override
            public Versions createFromParcel(Parcel in) {
                try {
                    return ADAPTER.decode(in.createByteArray());
                }catch (IOException e){
                    throw new RuntimeException(e);
                }
            }
    
            @Override
            public Versions[] newArray(int size) {
                return new Versions[size];
            }
        };
        /**
         * Every k field follows this pattern: INT64 encoding, nullable, and left out of the
         * encoding entirely when null.
         */
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 1, xmpp = "k1")
        public final Long k1;
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 2, xmpp = "k2")
        public final Long k2;
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 3, xmpp = "k3")
        public final Long k3;
        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 4, xmpp = "k4")
        public final Long k4;
        @WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 5, xmpp = "k5")
        public final Long k5;
        @WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 6, xmpp = "k6")
        public final Long k6;
        @WireField(
                tag = 7,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 7, xmpp = "k7")
        public final Long k7;
        @WireField(
                tag = 8,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 8, xmpp = "k8")
        public final Long k8;
        @WireField(
                tag = 9,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 9, xmpp = "k9")
        public final Long k9;
        @WireField(
                tag = 10,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 10, xmpp = "k10")
        public final Long k10;
        @WireField(
                tag = 11,
                adapter = "com.squareup.wire.ProtoAdapter#INT64"
        )
        @Nullable
        @XmppField(tag = 11, xmpp = "k11")
        public final Long k11;
        
        /**
         * Builds a message with no unknown fields; any argument may be null.
         */
        public Versions(@Nullable Long k1, @Nullable Long k2, @Nullable Long k3, @Nullable Long k4, @Nullable Long k5, @Nullable Long k6, @Nullable Long k7, @Nullable Long k8, @Nullable Long k9, @Nullable Long k10, @Nullable Long k11) {
            this(k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, ByteString.EMPTY);
        }
        
        public Versions(@Nullable Long k1, @Nullable Long k2, @Nullable Long k3, @Nullable Long k4, @Nullable Long k5, @Nullable Long k6, @Nullable Long k7, @Nullable Long k8, @Nullable Long k9, @Nullable Long k10, @Nullable Long k11, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.k1 = k1;
            this.k2 = k2;
            this.k3 = k3;
            this.k4 = k4;
            this.k5 = k5;
            this.k6 = k6;
            this.k7 = k7;
            this.k8 = k8;
            this.k9 = k9;
            this.k10 = k10;
            this.k11 = k11;
        }
    
        /**
         * Copies all eleven fields and the unknown bytes, so rebuilding yields an equal message.
         */
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.k1 = k1;
            builder.k2 = k2;
            builder.k3 = k3;
            builder.k4 = k4;
            builder.k5 = k5;
            builder.k6 = k6;
            builder.k7 = k7;
            builder.k8 = k8;
            builder.k9 = k9;
            builder.k10 = k10;
            builder.k11 = k11;
            builder.addUnknownFields(unknownFields());
            return builder;
        }
    
        /**
         * As in LogInRes, the unknown fields take part in equality, so decoding inputs that differ
         * only in extra tags gives unequal messages.
         */
        public boolean equals(Object other) {
            if(other == this) return true;
            if(!(other instanceof Versions)) return false;
            Versions o = (Versions) other;
            return Internal.equals(unknownFields(), o.unknownFields())
                    && Internal.equals(k1, o.k1)
                    && Internal.equals(k2, o.k2)
                    && Internal.equals(k3, o.k3)
                    && Internal.equals(k4, o.k4)
                    && Internal.equals(k5, o.k5)
                    && Internal.equals(k6, o.k6)
                    && Internal.equals(k7, o.k7)
                    && Internal.equals(k8, o.k8)
                    && Internal.equals(k9, o.k9)
                    && Internal.equals(k10, o.k10)
                    && Internal.equals(k11, o.k11);
        }
    
        /**
         * Same lazy caching as LogInRes.hashCode, folding the eleven fields in tag order with
         * multiplier 37.
         */
        public int hashCode() {
            int result = super.hashCode;
            if(result == 0) {
                result = unknownFields().hashCode();
                result = result * 37
                        + (k1 != null ? k1.hashCode() : 0);
                result = result * 37
                        + (k2 != null ? k2.hashCode() : 0);
                result = result * 37
                        + (k3 != null ? k3.hashCode() : 0);
                result = result * 37
                        + (k4 != null ? k4.hashCode() : 0);
                result = result * 37
                        + (k5 != null ? k5.hashCode() : 0);
                result = result * 37
                        + (k6 != null ? k6.hashCode() : 0);
                result = result * 37
                        + (k7 != null ? k7.hashCode() : 0);
                result = result * 37
                        + (k8 != null ? k8.hashCode() : 0);
                result = result * 37
                        + (k9 != null ? k9.hashCode() : 0);
                result = result * 37
                        + (k10 != null ? k10.hashCode() : 0);
                result = result * 37
                        + (k11 != null ? k11.hashCode() : 0);
                super.hashCode = result;
            }
            return result;
        }
    
    
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeByteArray(ADAPTER.encode(this));
        }
    
    
        @Override
        public int describeContents() {
            return 0;
        }
    
        /**
         * Same ", " trimming as LogInRes.toString. For example, only k2=5 and k7=9 give
         * "Versions{k2=5, k7=9}", and no fields at all give "Versions{}".
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if(this.k1 != null) builder.append(", k1=").append(this.k1);
            if(this.k2 != null) builder.append(", k2=").append(this.k2);
            if(this.k3 != null) builder.append(", k3=").append(this.k3);
            if(this.k4 != null) builder.append(", k4=").append(this.k4);
            if(this.k5 != null) builder.append(", k5=").append(this.k5);
            if(this.k6 != null) builder.append(", k6=").append(this.k6);
            if(this.k7 != null) builder.append(", k7=").append(this.k7);
            if(this.k8 != null) builder.append(", k8=").append(this.k8);
            if(this.k9 != null) builder.append(", k9=").append(this.k9);
            if(this.k10 != null) builder.append(", k10=").append(this.k10);
            if(this.k11 != null) builder.append(", k11=").append(this.k11);
            return builder.replace(0, 2, "Versions{")
                    .append('}').toString();
        }
    
        /**
         * Mutable holder for the eleven values. The setters accept null and nothing is checked.
         */
        public static final class Builder extends Message.Builder<Versions, Versions.Builder> {
            public Long k1;
            public Long k2;
            public Long k3;
            public Long k4;
            public Long k5;
            public Long k6;
            public Long k7;
            public Long k8;
            public Long k9;
            public Long k10;
            public Long k11;
        
            public Builder() {
            }
        
            public Builder k1(Long k1) {
                this.k1 = k1;
                return this;
            }
        
            public Builder k2(Long k2) {
                this.k2 = k2;
                return this;
            }
        
            public Builder k3(Long k3) {
                this.k3 = k3;
                return this;
            }
        
            public Builder k4(Long k4) {
                this.k4 = k4;
                return this;
            }
        
            public Builder k5(Long k5) {
                this.k5 = k5;
                return this;
            }
        
            public Builder k6(Long k6) {
                this.k6 = k6;
                return this;
            }
        
            public Builder k7(Long k7) {
                this.k7 = k7;
                return this;
            }
        
            public Builder k8(Long k8) {
                this.k8 = k8;
                return this;
            }
        
            public Builder k9(Long k9) {
                this.k9 = k9;
                return this;
            }
        
            public Builder k10(Long k10) {
                this.k10 = k10;
                return this;
            }
        
            public Builder k11(Long k11) {
                this.k11 = k11;
                return this;
            }
        
            /**
             * Attaches the unknown fields collected while decoding. With no required fields, this
             * never throws.
             */
            @Override
            public Versions build() {
                return new Versions(k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, super.buildUnknownFields());
            }
        }
    
        private static final class ProtoAdapter_Versions extends ProtoAdapter<Versions> {
            ProtoAdapter_Versions() {
                super(FieldEncoding.LENGTH_DELIMITED, Versions.class);
            }
        
            /**
             * Sums the key-plus-varint size of each present field and adds the raw unknown bytes.
             * For example, k11 = 300 costs 3 bytes: one key byte, since 11 << 3 = 88 is below 128,
             * plus two varint bytes for 300. Any negative value costs 11 bytes, because INT64
             * writes a negative number as 10 varint bytes.
             */
            public int encodedSize(Versions value) {
                return (value.k1 != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.k1) : 0)
                        + (value.k2 != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.k2) : 0)
                        + (value.k3 != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.k3) : 0)
                        + (value.k4 != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.k4) : 0)
                        + (value.k5 != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.k5) : 0)
                        + (value.k6 != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.k6) : 0)
                        + (value.k7 != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.k7) : 0)
                        + (value.k8 != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.k8) : 0)
                        + (value.k9 != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.k9) : 0)
                        + (value.k10 != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.k10) : 0)
                        + (value.k11 != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.k11) : 0)
                        + value.unknownFields().size();
            }
        
            /**
             * Writes fields in tag order and then the unknown bytes. The byte count must agree
             * with encodedSize, because a parent such as LogInRes writes that size as the length
             * prefix before these bytes.
             */
            public void encode(ProtoWriter writer, Versions value) throws IOException {
                if(value.k1 != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.k1);
                if(value.k2 != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.k2);
                if(value.k3 != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.k3);
                if(value.k4 != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.k4);
                if(value.k5 != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.k5);
                if(value.k6 != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.k6);
                if(value.k7 != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.k7);
                if(value.k8 != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.k8);
                if(value.k9 != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.k9);
                if(value.k10 != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.k10);
                if(value.k11 != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.k11);
                writer.writeBytes(value.unknownFields());
            }
        
            /**
             * Reads tags until nextTag returns -1, which marks the end of this message's bytes.
             * endMessage must receive the token from beginMessage before returning, so the reader
             * resumes inside the enclosing message.
             */
            public Versions decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
            
                while(true) {
                    int tag;
                    do {
                        tag = reader.nextTag();
                        if(tag == -1) {
                            reader.endMessage(token);
                            return builder.build();
                        }
                    
                        // A repeated tag overwrites the earlier value in the builder, so the last
                        // occurrence wins.
                        switch (tag) {
                            case 1:
                                builder.k1(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 2:
                                builder.k2(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 3:
                                builder.k3(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 4:
                                builder.k4(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 5:
                                builder.k5(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 6:
                                builder.k6(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 7:
                                builder.k7(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 8:
                                builder.k8(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 9:
                                builder.k9(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 10:
                                builder.k10(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 11:
                                builder.k11(ProtoAdapter.INT64.decode(reader));
                                break;
                            // An unrecognised tag is decoded with the raw adapter for its wire
                            // type and kept, so encode writes it back unchanged after the known
                            // fields.
                            default:
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                                builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    }while(true);
                }
            }
        
            /**
             * No field here is marked for redaction, so redacting only drops the unknown fields.
             */
            public Versions redact(Versions value) {
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }
    
    /**
     * Reads and writes the outer message. It delegates tag 4 to Versions.ADAPTER and tags 2 and 5
     * to the enum adapters.
     */
    private static final class ProtoAdapter_LogInRes extends ProtoAdapter<LogInRes> {
        ProtoAdapter_LogInRes() {
            super(FieldEncoding.LENGTH_DELIMITED, LogInRes.class);
        }
        
        /**
         * For example, take msg_id "ab" and has_offline_messages true with nothing else. Tag 1
         * costs 1 key byte + 1 length byte + 2 bytes = 4, and tag 3 costs 1 key byte + 1 value
         * byte = 2, giving 6 in total. A present versions adds its key byte, a length prefix and
         * Versions.ADAPTER.encodedSize.
         */
        @Override
        public int encodedSize(LogInRes value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
                    + (value.result_code != null ? ResultCode.ADAPTER.encodedSizeWithTag(2, value.result_code) : 0)
                    + (value.has_offline_messages != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_offline_messages) : 0)
                    + (value.versions != null ? Versions.ADAPTER.encodedSizeWithTag(4, value.versions) : 0)
                    + (value.protocol_version != null ? ProtocolVersion.ADAPTER.encodedSizeWithTag(5, value.protocol_version) : 0)
                    + value.unknownFields().size();
        }
        
        /**
         * msg_id is written first and unconditionally. result_code is written whenever it is
         * non-null, including SUCC whose number is 0, so a present SUCC can be told apart from an
         * absent field.
         */
        @Override
        public void encode(ProtoWriter writer, LogInRes value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
            if(value.result_code != null) ResultCode.ADAPTER.encodeWithTag(writer, 2, value.result_code);
            if(value.has_offline_messages != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_offline_messages);
            if(value.versions != null) Versions.ADAPTER.encodeWithTag(writer, 4, value.versions);
            if(value.protocol_version != null) ProtocolVersion.ADAPTER.encodeWithTag(writer, 5, value.protocol_version);
            writer.writeBytes(value.unknownFields());
        }
        
        /**
         * Reads tags until -1, closes the message with its token, then builds. The build throws
         * when tag 1 never arrived.
         */
        @Override
        public LogInRes decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                
                // The try surrounds the whole switch because the adapters for tags 2 and 5 can
                // throw EnumConstantNotFoundException. The loop then goes on with the next tag.
                try {
                    switch (tag) {
                        case 1:
                            builder.msg_id(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.result_code(ResultCode.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.has_offline_messages(ProtoAdapter.BOOL.decode(reader));
                            break;
                        case 4:
                            builder.versions(Versions.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.protocol_version(ProtocolVersion.ADAPTER.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // For example, tag 2 carrying 7: ResultCode has no constant for 7, so
                    // result_code keeps its previous value (null if this was the first tag 2). The
                    // 7 is stored as unknown varint field 2 and is re-encoded after the known
                    // fields.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
        }
        
        /**
         * Redacts the nested versions through its own adapter and drops the unknown fields at both
         * levels. The declared fields are kept as they are.
         */
        @Override
        public LogInRes redact(LogInRes value) {
            Builder builder = value.newBuilder();
            // Must run before build so that the rebuilt message carries the redacted nested copy
            // rather than the original.
            if(builder.versions != null) builder.versions = Versions.ADAPTER.redact(builder.versions);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
