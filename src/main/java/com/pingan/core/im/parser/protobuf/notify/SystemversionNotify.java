/*
 * Wire-based protobuf message for a system-version notification, holding a required command string
 * and a repeated list of key/val string pairs. Each pair is the nested VersionIdItem message.
 * Instances are built through the nested Builder, whose build() checks required fields, and are
 * converted to and from bytes by the static ADAPTER. The same bytes carry the object across an
 * Android Parcel through writeToParcel and CREATOR. Decoding reads tags until the message ends,
 * appending each tag-2 item to the builder's list and keeping unrecognized tags as unknown fields,
 * so a re-encode writes them back.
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
import java.util.List;

import okio.ByteString;

public final class SystemversionNotify extends Message<SystemversionNotify, SystemversionNotify.Builder> implements Parcelable {
    /**
     * Single codec instance, handed to the Message superclass in the constructor and used by
     * writeToParcel and CREATOR.
     */
    public static final ProtoAdapter<SystemversionNotify> ADAPTER = new ProtoAdapter_SystemversionNotify();
    public static final Creator<SystemversionNotify> CREATOR = new Creator<SystemversionNotify>() {
        public SystemversionNotify createFromParcel(Parcel in) {
            try {
                // Reverses writeToParcel by reading back the one byte array it wrote and decoding
                // it. A missing command throws from Builder.build rather than as an IOException,
                // so that error is not wrapped here.
                return (SystemversionNotify) SystemversionNotify.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // createFromParcel cannot declare checked exceptions, so a malformed payload
                // surfaces as an unchecked RuntimeException.
                throw new RuntimeException(e);
            }
        }

        public SystemversionNotify[] newArray(int size) {
            return new SystemversionNotify[size];
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Not applied in the code shown: Builder.build requires command to be set explicitly and does
     * not fall back to this value.
     */
    public static final String DEFAULT_COMMAND = "SYSTEM_VERSION";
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
    /**
     * Repeated field: each element is written as its own tag-2 length-delimited entry, in list
     * order.
     */
    @WireField(
        tag = 2,
        adapter = "com.pingan.core.im.parser.protobuf.notify.SystemversionNotify$VersionIdItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    @XmppField(
        tag = 2,
        xmpp = "versionIdItems#VALUE"
    )
    public final List<VersionIdItem> versionIdItem;

    public SystemversionNotify(String command, List<VersionIdItem> versionIdItem) {
        this(command, versionIdItem, ByteString.EMPTY);
    }

    /**
     * unknownFields carries the tags this class does not recognize, captured during decode, so
     * re-encoding keeps them.
     */
    public SystemversionNotify(String command, List<VersionIdItem> versionIdItem, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command = command;
        // Stores an immutable copy, so later changes to the caller's list or a builder's list do
        // not reach this message.
        this.versionIdItem = Internal.immutableCopyOf("versionIdItem", versionIdItem);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command = this.command;
        // Gives the builder a mutable copy, so edits to the builder's list cannot alter this
        // message's list.
        builder.versionIdItem = Internal.copyOf("versionIdItem", this.versionIdItem);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SystemversionNotify)) {
            return false;
        } else {
            SystemversionNotify o = (SystemversionNotify) other;
            // Unknown fields take part in equality, so two messages with the same command and
            // items but different unrecognized tags are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.command, o.command) && Internal.equals(this.versionIdItem, o.versionIdItem);
        }
    }

    public int hashCode() {
        // hashCode is a cache field from Message, where 0 means not yet computed. A hash that
        // really is 0 is recomputed on each call, which gives the same answer because the fields
        // are final.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.command != null ? this.command.hashCode() : 0);
            // A null list contributes 1 here while a null command contributes 0. Multiplying by 37
            // mixes each field into the running value.
            result = result * 37 + (this.versionIdItem != null ? this.versionIdItem.hashCode() : 1);
            this.hashCode = result;
        }

        return result;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The Parcel form is just the protobuf bytes, so CREATOR must read them back with
        // createByteArray.
        out.writeByteArray(ADAPTER.encode(this));
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.command != null) {
            builder.append(", command=").append(this.command);
        }

        if (this.versionIdItem != null) {
            builder.append(", versionIdItem=").append(this.versionIdItem);
        }

        // Each present field was appended with a leading ", ", and replacing the first two
        // characters swaps that separator for the class prefix. For example this gives
        // "SystemversionNotify{command=SYSTEM_VERSION, versionIdItem=[]}". With nothing appended
        // the buffer is empty and the result is "SystemversionNotify{}".
        return builder.replace(0, 2, "SystemversionNotify{").append('}').toString();
    }

    private static final class ProtoAdapter_SystemversionNotify extends ProtoAdapter<SystemversionNotify> {
        ProtoAdapter_SystemversionNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, SystemversionNotify.class);
        }

        public int encodedSize(SystemversionNotify value) {
            // Must agree with the bytes encode writes, because this count is used as the length
            // prefix whenever the message is embedded as a length-delimited field. The repeated
            // adapter sums each item's tag, length prefix and body.
            return STRING.encodedSizeWithTag(1, value.command) + SystemversionNotify.VersionIdItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.versionIdItem) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SystemversionNotify value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.command);
            // Only the list is null-guarded here. Messages made by build() always have a non-null
            // command.
            if (value.versionIdItem != null) {
                SystemversionNotify.VersionIdItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.versionIdItem);
            }

            writer.writeBytes(value.unknownFields());
        }

        public SystemversionNotify decode(ProtoReader reader) throws IOException {
            SystemversionNotify.Builder builder = new SystemversionNotify.Builder();
            // beginMessage returns a token that endMessage needs in order to restore the reader's
            // limits. The two calls bracket every read of this message.
            long token = reader.beginMessage();

            while (true) {
                int tag;
                do {
                    // nextTag returns -1 once the message's bytes are exhausted, and only then is
                    // the builder finished. If tag 1 never arrived, build throws at this point.
                    if ((tag = reader.nextTag()) == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {

                        case 1:
                            builder.command(STRING.decode(reader));
                            break;
                        case 2:
                            // Each occurrence of tag 2 decodes one nested item and appends it, so
                            // items accumulate in wire order and duplicates are kept.
                            builder.versionIdItem.add(SystemversionNotify.VersionIdItem.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognized tags are read by their wire encoding and stored, so
                            // extra fields survive a decode/encode round trip.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                } while (true);
            }
        }

        public SystemversionNotify redact(SystemversionNotify value) {
            SystemversionNotify.Builder builder = value.newBuilder();
            // Redaction clears unknown fields on this message and on each item. No known field is
            // blanked.
            Internal.redactElements(builder.versionIdItem, SystemversionNotify.VersionIdItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SystemversionNotify, SystemversionNotify.Builder> {
        public String command;
        /**
         * Starts as an empty mutable list so decode can append items directly without going
         * through the setter.
         */
        public List<VersionIdItem> versionIdItem = Internal.newMutableList();

        public Builder() {
        }

        public SystemversionNotify.Builder command(String command) {
            this.command = command;
            return this;
        }

        public SystemversionNotify.Builder versionIdItem(List<VersionIdItem> versionIdItem) {
            // Rejects null elements, then keeps the caller's list by reference. The immutable copy
            // is taken only when build() constructs the message.
            Internal.checkElementsNotNull(versionIdItem);
            this.versionIdItem = versionIdItem;
            return this;
        }

        public SystemversionNotify build() {
            if (this.command == null) {
                // command is REQUIRED. missingRequiredFields takes value/name pairs and reports
                // the names whose values are null.
                throw Internal.missingRequiredFields(new Object[]{this.command, "command"});
            } else {
                return new SystemversionNotify(this.command, this.versionIdItem, this.buildUnknownFields());
            }
        }
    }

    /**
     * Nested key/val pair carried in the versionIdItem list. It follows the same builder, adapter
     * and Parcel pattern as the outer class, with both strings required.
     */
    public static final class VersionIdItem extends Message<SystemversionNotify.VersionIdItem, SystemversionNotify.VersionIdItem.Builder> implements Parcelable {
        public static final ProtoAdapter<VersionIdItem> ADAPTER = new ProtoAdapter_VersionIdItem();
        public static final Creator<VersionIdItem> CREATOR = new Creator<VersionIdItem>() {
            public SystemversionNotify.VersionIdItem createFromParcel(Parcel in) {
                try {
                    return (SystemversionNotify.VersionIdItem) VersionIdItem.ADAPTER.decode(in.createByteArray());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            public SystemversionNotify.VersionIdItem[] newArray(int size) {
                return new SystemversionNotify.VersionIdItem[size];
            }
        };
        private static final long serialVersionUID = 0;
        /**
         * Empty-string defaults are declared for both fields, but build() does not apply them; it
         * throws when either field is null.
         */
        public static final String DEFAULT_KEY = "";
        public static final String DEFAULT_VAL = "";
        @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
        )
        @XmppField(
            tag = 1,
            xmpp = "VER.0#VALUE"
        )
        public final String key;
        @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
        )
        @XmppField(
            tag = 2,
            xmpp = "VER.1#VALUE"
        )
        public final String val;

        public VersionIdItem(String key, String val) {
            this(key, val, ByteString.EMPTY);
        }

        public VersionIdItem(String key, String val, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.key = key;
            this.val = val;
        }

        public SystemversionNotify.VersionIdItem.Builder newBuilder() {
            SystemversionNotify.VersionIdItem.Builder builder = new SystemversionNotify.VersionIdItem.Builder();
            builder.key = this.key;
            builder.val = this.val;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof SystemversionNotify.VersionIdItem)) {
                return false;
            } else {
                SystemversionNotify.VersionIdItem o = (SystemversionNotify.VersionIdItem) other;
                return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.key, o.key) && Internal.equals(this.val, o.val);
            }
        }

        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                // Unlike the outer class's list term, a null here contributes 0 for both fields.
                result = result * 37 + (this.key != null ? this.key.hashCode() : 0);
                result = result * 37 + (this.val != null ? this.val.hashCode() : 0);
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
            if (this.key != null) {
                builder.append(", key=").append(this.key);
            }

            if (this.val != null) {
                builder.append(", val=").append(this.val);
            }

            // Uses the same leading-separator replacement as the outer toString, so key "a" and
            // val "b" give "VersionIdItem{key=a, val=b}".
            return builder.replace(0, 2, "VersionIdItem{").append('}').toString();
        }

        private static final class ProtoAdapter_VersionIdItem extends ProtoAdapter<SystemversionNotify.VersionIdItem> {
            ProtoAdapter_VersionIdItem() {
                super(FieldEncoding.LENGTH_DELIMITED, SystemversionNotify.VersionIdItem.class);
            }

            public int encodedSize(SystemversionNotify.VersionIdItem value) {
                // Both strings are counted unconditionally. This total becomes the length prefix
                // when the item is written inside the outer message's tag 2.
                return STRING.encodedSizeWithTag(1, value.key) + STRING.encodedSizeWithTag(2, value.val) + value.unknownFields().size();
            }

            public void encode(ProtoWriter writer, SystemversionNotify.VersionIdItem value) throws IOException {
                STRING.encodeWithTag(writer, 1, value.key);
                STRING.encodeWithTag(writer, 2, value.val);
                writer.writeBytes(value.unknownFields());
            }

            public SystemversionNotify.VersionIdItem decode(ProtoReader reader) throws IOException {
                SystemversionNotify.VersionIdItem.Builder builder = new SystemversionNotify.VersionIdItem.Builder();
                long token = reader.beginMessage();

                while (true) {
                    int tag;
                    do {
                        // -1 marks the end of this item's bytes. build() then throws unless both
                        // tags were seen.
                        if ((tag = reader.nextTag()) == -1) {
                            reader.endMessage(token);
                            return builder.build();
                        }

                        switch (tag) {
                            case 1:
                                // If tag 1 appears more than once, the setter keeps only the last
                                // value, and the same holds for tag 2.
                                builder.key(STRING.decode(reader));
                                break;
                            case 2:
                                builder.val(STRING.decode(reader));
                                break;
                            default:
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                                builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    } while (true);
                }
            }

            public SystemversionNotify.VersionIdItem redact(SystemversionNotify.VersionIdItem value) {
                SystemversionNotify.VersionIdItem.Builder builder = value.newBuilder();
                // Only unknown fields are dropped; key and val are kept as they are.
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        public static final class Builder extends Message.Builder<SystemversionNotify.VersionIdItem, SystemversionNotify.VersionIdItem.Builder> {
            public String key;
            public String val;

            public Builder() {
            }

            public SystemversionNotify.VersionIdItem.Builder key(String key) {
                this.key = key;
                return this;
            }

            public SystemversionNotify.VersionIdItem.Builder val(String val) {
                this.val = val;
                return this;
            }

            public SystemversionNotify.VersionIdItem build() {
                // Both fields are required. If either is null, the error lists whichever names are
                // missing.
                if (this.key != null && this.val != null) {
                    return new SystemversionNotify.VersionIdItem(this.key, this.val, this.buildUnknownFields());
                } else {
                    throw Internal.missingRequiredFields(new Object[]{this.key, "key", this.val, "val"});
                }
            }
        }
    }
}
