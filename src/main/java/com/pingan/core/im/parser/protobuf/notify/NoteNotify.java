/*
 * Holds one immutable notification message with twenty tagged fields and converts it to and from
 * the protobuf wire format through the Wire library. Five fields (command, content, createcst,
 * msgtime, msgType) are required and the other fifteen are optional strings that stay null when
 * absent. The nested adapter sizes, writes and reads the bytes, and the Builder gathers field
 * values before build() rejects any missing required field. The same protobuf bytes serve as the
 * Android Parcel form, so parcelling and network encoding share one path. Tags the code does not
 * know are kept as unknown fields and written back out on encode.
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

/**
 * Each instance is bound to ADAPTER through the super constructor, and its hash is cached in the
 * inherited hashCode field once computed.
 */
public final class NoteNotify extends Message<NoteNotify, NoteNotify.Builder> implements Parcelable {
    public static final ProtoAdapter<NoteNotify> ADAPTER = new ProtoAdapter_NoteNotify();

    /**
     * build() never substitutes these defaults, so a required field left unset makes build() throw
     * rather than fall back to one of these values.
     */
    public static final Command DEFAULT_COMMAND = Command.JOIN_ROOM;

    public static final String DEFAULT_CONTENT = "";

    public static final String DEFAULT_CREATECST = "";

    public static final String DEFAULT_MSGTIME = "";

    public static final String DEFAULT_MSGTYPE = "";

    public static final String DEFAULT_GROUPNAME = "";

    public static final String DEFAULT_PORTRAIT = "";

    public static final String DEFAULT_JID = "";

    public static final String DEFAULT_USERSNAME = "";

    public static final String DEFAULT_MOBILEPHONE = "";

    public static final String DEFAULT_ALBUMURL = "";

    public static final String DEFAULT_HEARTID = "";

    public static final String DEFAULT_REGION = "";

    public static final String DEFAULT_SIGNATURE = "";

    public static final String DEFAULT_SEX = "";

    public static final String DEFAULT_OWNERJID = "";

    public static final String DEFAULT_LEAVEJID = "";

    public static final String DEFAULT_NEWROOMNAME = "";

    public static final String DEFAULT_UPDATEDBY = "";

    public static final String DEFAULT_NEWALBUMURL = "";

    private static final long serialVersionUID = 0L;

    /**
     * Required enum field. When decode meets tag 1 with a number that Command does not define, the
     * value goes into the unknown fields and this field stays null, so build() throws unless
     * another tag 1 in the same input carried a known value.
     */
    @WireField(
            tag = 1,
            adapter = "com.pingan.core.im.parser.protobuf.notify.Command#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    @XmppField(tag = 1 ,xmpp = "command")
    public final Command command;

    /**
     * Required string fields (tags 2 to 5) are sized and written with no null check, and build()
     * refuses to create a message while any of them is null.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppField(tag = 2 ,xmpp = "content")
    public final String content;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppField(tag = 3 ,xmpp = "createcst")
    public final String createcst;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppField(tag = 4 ,xmpp = "msgtime")
    public final String msgtime;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppField(tag = 5 ,xmpp = "msgType")
    public final String msgType;

    /**
     * From tag 6 on, every field is optional: null means absent, and encodedSize, encode and
     * toString each skip it when it is null.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 6 ,xmpp = "groupname")
    @Nullable
    public final String groupname;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 7 ,xmpp = "portrait")
    @Nullable
    public final String portrait;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 8 ,xmpp = "jid")
    @Nullable
    public final String jid;

    /**
     * The xmpp name here is "name" rather than the field name, so renaming the Java field leaves
     * that mapping unchanged.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 9 ,xmpp = "name")
    @Nullable
    public final String usersname;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 10 ,xmpp = "mobilephone")
    @Nullable
    public final String mobilephone;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 11 ,xmpp = "albumurl")
    @Nullable
    public final String albumurl;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 12 ,xmpp = "heartid")
    @Nullable
    public final String heartid;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 13 ,xmpp = "region")
    @Nullable
    public final String region;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 14 ,xmpp = "signature")
    @Nullable
    public final String signature;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 15 ,xmpp = "sex")
    @Nullable
    public final String sex;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 16 ,xmpp = "ownerJid")
    @Nullable
    public final String ownerJid;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 17 ,xmpp = "leavejid")
    @Nullable
    public final String leavejid;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 18 ,xmpp = "newroomname")
    @Nullable
    public final String newroomname;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 19 ,xmpp = "updatedby")
    @Nullable
    public final String updatedby;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(tag = 20 ,xmpp = "newalbumurl")
    @Nullable
    public final String newalbumurl;

    /**
     * Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields.
     */
    public NoteNotify(Command command, String content, String createcst, String msgtime, String msgType, @Nullable String groupname, @Nullable String portrait, @Nullable String jid, @Nullable String usersname, @Nullable String mobilephone, @Nullable String albumurl, @Nullable String heartid, @Nullable String region, @Nullable String signature, @Nullable String sex, @Nullable String ownerJid, @Nullable String leavejid, @Nullable String newroomname, @Nullable String updatedby, @Nullable String newalbumurl) {
        this(command, content, createcst, msgtime, msgType, groupname, portrait, jid, usersname, mobilephone, albumurl, heartid, region, signature, sex, ownerJid, leavejid, newroomname, updatedby, newalbumurl, ByteString.EMPTY);
    }

    /**
     * Performs no null checks. The required-field rule is enforced only in Builder.build(), so
     * calling this constructor directly can create an instance with null required fields.
     */
    public NoteNotify(Command command, String content, String createcst, String msgtime, String msgType, @Nullable String groupname, @Nullable String portrait, @Nullable String jid, @Nullable String usersname, @Nullable String mobilephone, @Nullable String albumurl, @Nullable String heartid, @Nullable String region, @Nullable String signature, @Nullable String sex, @Nullable String ownerJid, @Nullable String leavejid, @Nullable String newroomname, @Nullable String updatedby, @Nullable String newalbumurl, ByteString unknownFields) {
        // Passing ADAPTER here is what lets the inherited Message methods encode this instance
        // with ProtoAdapter_NoteNotify.
        super(ADAPTER, unknownFields);
        this.command = command;
        this.content = content;
        this.createcst = createcst;
        this.msgtime = msgtime;
        this.msgType = msgType;
        this.groupname = groupname;
        this.portrait = portrait;
        this.jid = jid;
        this.usersname = usersname;
        this.mobilephone = mobilephone;
        this.albumurl = albumurl;
        this.heartid = heartid;
        this.region = region;
        this.signature = signature;
        this.sex = sex;
        this.ownerJid = ownerJid;
        this.leavejid = leavejid;
        this.newroomname = newroomname;
        this.updatedby = updatedby;
        this.newalbumurl = newalbumurl;
    }

    /**
     * Copies every field and the unknown-field bytes into a new mutable Builder. Changing that
     * builder does not affect this immutable instance, and redact() depends on this copy.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command = command;
        builder.content = content;
        builder.createcst = createcst;
        builder.msgtime = msgtime;
        builder.msgType = msgType;
        builder.groupname = groupname;
        builder.portrait = portrait;
        builder.jid = jid;
        builder.usersname = usersname;
        builder.mobilephone = mobilephone;
        builder.albumurl = albumurl;
        builder.heartid = heartid;
        builder.region = region;
        builder.signature = signature;
        builder.sex = sex;
        builder.ownerJid = ownerJid;
        builder.leavejid = leavejid;
        builder.newroomname = newroomname;
        builder.updatedby = updatedby;
        builder.newalbumurl = newalbumurl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Internal.equals treats two nulls as equal. Unknown fields take part in the comparison, so
     * two messages with identical known fields but different extra tags are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NoteNotify)) return false;
        NoteNotify o = (NoteNotify) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(command, o.command)
                && Internal.equals(content, o.content)
                && Internal.equals(createcst, o.createcst)
                && Internal.equals(msgtime, o.msgtime)
                && Internal.equals(msgType, o.msgType)
                && Internal.equals(groupname, o.groupname)
                && Internal.equals(portrait, o.portrait)
                && Internal.equals(jid, o.jid)
                && Internal.equals(usersname, o.usersname)
                && Internal.equals(mobilephone, o.mobilephone)
                && Internal.equals(albumurl, o.albumurl)
                && Internal.equals(heartid, o.heartid)
                && Internal.equals(region, o.region)
                && Internal.equals(signature, o.signature)
                && Internal.equals(sex, o.sex)
                && Internal.equals(ownerJid, o.ownerJid)
                && Internal.equals(leavejid, o.leavejid)
                && Internal.equals(newroomname, o.newroomname)
                && Internal.equals(updatedby, o.updatedby)
                && Internal.equals(newalbumurl, o.newalbumurl);
    }

    /**
     * The cached value lives in the inherited hashCode field, where 0 means not yet computed. If
     * the computed hash happens to be 0, it is simply recomputed on each call. Caching works
     * because every field is final.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null adding 0, so
            // field order matters. For example, a running value r followed by content "a" (hash
            // 97) becomes r*37+97.
            result = result * 37 + (command != null ? command.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (createcst != null ? createcst.hashCode() : 0);
            result = result * 37 + (msgtime != null ? msgtime.hashCode() : 0);
            result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
            result = result * 37 + (groupname != null ? groupname.hashCode() : 0);
            result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
            result = result * 37 + (jid != null ? jid.hashCode() : 0);
            result = result * 37 + (usersname != null ? usersname.hashCode() : 0);
            result = result * 37 + (mobilephone != null ? mobilephone.hashCode() : 0);
            result = result * 37 + (albumurl != null ? albumurl.hashCode() : 0);
            result = result * 37 + (heartid != null ? heartid.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);
            result = result * 37 + (signature != null ? signature.hashCode() : 0);
            result = result * 37 + (sex != null ? sex.hashCode() : 0);
            result = result * 37 + (ownerJid != null ? ownerJid.hashCode() : 0);
            result = result * 37 + (leavejid != null ? leavejid.hashCode() : 0);
            result = result * 37 + (newroomname != null ? newroomname.hashCode() : 0);
            result = result * 37 + (updatedby != null ? updatedby.hashCode() : 0);
            result = result * 37 + (newalbumurl != null ? newalbumurl.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    /**
     * Writes the complete protobuf encoding as a length-prefixed byte array and ignores flags.
     * CREATOR must read it back with the matching createByteArray call.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }

    /**
     * Rebuilds the message by decoding the parcelled protobuf bytes, so parcel round trips keep
     * unknown fields just as network decoding does.
     */
    public static final Parcelable.Creator<NoteNotify> CREATOR = new Parcelable.Creator<NoteNotify>() {
        public NoteNotify createFromParcel(Parcel in) {
            try {
                // decode ends with build(), so parcelled bytes that lack a required field fail
                // here with build()'s unchecked exception, which passes through unwrapped.
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // Parcelable.Creator cannot declare IOException, so a read failure is rethrown as
                // an unchecked RuntimeException.
                throw new RuntimeException(e);
            }
        }

        public NoteNotify[] newArray(int size) {
            return new NoteNotify[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which fits since only a byte
     * array is written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Only non-null fields appear, and each one is prefixed with ", ". The final replace swaps the
     * first two characters for the class header.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (command != null) builder.append(", command=").append(command);
        if (content != null) builder.append(", content=").append(content);
        if (createcst != null) builder.append(", createcst=").append(createcst);
        if (msgtime != null) builder.append(", msgtime=").append(msgtime);
        if (msgType != null) builder.append(", msgType=").append(msgType);
        if (groupname != null) builder.append(", groupname=").append(groupname);
        if (portrait != null) builder.append(", portrait=").append(portrait);
        if (jid != null) builder.append(", jid=").append(jid);
        if (usersname != null) builder.append(", usersname=").append(usersname);
        if (mobilephone != null) builder.append(", mobilephone=").append(mobilephone);
        if (albumurl != null) builder.append(", albumurl=").append(albumurl);
        if (heartid != null) builder.append(", heartid=").append(heartid);
        if (region != null) builder.append(", region=").append(region);
        if (signature != null) builder.append(", signature=").append(signature);
        if (sex != null) builder.append(", sex=").append(sex);
        if (ownerJid != null) builder.append(", ownerJid=").append(ownerJid);
        if (leavejid != null) builder.append(", leavejid=").append(leavejid);
        if (newroomname != null) builder.append(", newroomname=").append(newroomname);
        if (updatedby != null) builder.append(", updatedby=").append(updatedby);
        if (newalbumurl != null) builder.append(", newalbumurl=").append(newalbumurl);
        // For command X and content "hi" the buffer holds ", command=X, content=hi", which becomes
        // "NoteNotify{command=X, content=hi}". When every field is null the buffer is empty,
        // replace clamps its end to length 0, and the result is "NoteNotify{}".
        return builder.replace(0, 2, "NoteNotify{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED is the encoding a nested message uses when it is embedded as a field of
     * another message.
     */
    private static final class ProtoAdapter_NoteNotify extends ProtoAdapter<NoteNotify> {
        ProtoAdapter_NoteNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, NoteNotify.class);
        }

        /**
         * Must agree byte for byte with encode(). A field added to or removed from one of them has
         * to change in the other too, or ProtoWriter output will not match the size callers
         * reserved.
         */
        @Override
        public int encodedSize(NoteNotify value) {
            // Required fields are sized with no null check, optional ones only when non-null, and
            // the unknown-field bytes are added at their raw length because encode writes them
            // verbatim.
            return Command.ADAPTER.encodedSizeWithTag(1, value.command)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.createcst)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.msgtime)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.msgType)
                    + (value.groupname != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.groupname) : 0)
                    + (value.portrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.portrait) : 0)
                    + (value.jid != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.jid) : 0)
                    + (value.usersname != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.usersname) : 0)
                    + (value.mobilephone != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.mobilephone) : 0)
                    + (value.albumurl != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.albumurl) : 0)
                    + (value.heartid != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.heartid) : 0)
                    + (value.region != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.region) : 0)
                    + (value.signature != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.signature) : 0)
                    + (value.sex != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.sex) : 0)
                    + (value.ownerJid != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.ownerJid) : 0)
                    + (value.leavejid != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.leavejid) : 0)
                    + (value.newroomname != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.newroomname) : 0)
                    + (value.updatedby != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.updatedby) : 0)
                    + (value.newalbumurl != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.newalbumurl) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NoteNotify value) throws IOException {
            // Writes fields in ascending tag order: the five required ones unconditionally, then
            // each optional field only if it is non-null.
            Command.ADAPTER.encodeWithTag(writer, 1, value.command);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.createcst);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msgtime);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msgType);
            if (value.groupname != null)ProtoAdapter.STRING.encodeWithTag(writer, 6, value.groupname);
            if (value.portrait != null)ProtoAdapter.STRING.encodeWithTag(writer, 7, value.portrait);
            if (value.jid != null)ProtoAdapter.STRING.encodeWithTag(writer, 8, value.jid);
            if (value.usersname != null)ProtoAdapter.STRING.encodeWithTag(writer, 9, value.usersname);
            if (value.mobilephone != null)ProtoAdapter.STRING.encodeWithTag(writer, 10, value.mobilephone);
            if (value.albumurl != null)ProtoAdapter.STRING.encodeWithTag(writer, 11, value.albumurl);
            if (value.heartid != null)ProtoAdapter.STRING.encodeWithTag(writer, 12, value.heartid);
            if (value.region != null)ProtoAdapter.STRING.encodeWithTag(writer, 13, value.region);
            if (value.signature != null)ProtoAdapter.STRING.encodeWithTag(writer, 14, value.signature);
            if (value.sex != null)ProtoAdapter.STRING.encodeWithTag(writer, 15, value.sex);
            if (value.ownerJid != null)ProtoAdapter.STRING.encodeWithTag(writer, 16, value.ownerJid);
            if (value.leavejid != null)ProtoAdapter.STRING.encodeWithTag(writer, 17, value.leavejid);
            if (value.newroomname != null)ProtoAdapter.STRING.encodeWithTag(writer, 18, value.newroomname);
            if (value.updatedby != null)ProtoAdapter.STRING.encodeWithTag(writer, 19, value.updatedby);
            if (value.newalbumurl != null)ProtoAdapter.STRING.encodeWithTag(writer, 20, value.newalbumurl);
            // Appending the unknown-field bytes last lets tags this class does not define survive
            // a decode followed by an encode unchanged.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until the reader reports the end of the message, feeds each value into a
         * Builder, and lets build() check the required fields at the end. If a tag appears more
         * than once, the setter overwrites the value, so the last occurrence wins.
         */
        @Override
        public NoteNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage below. It marks where this
            // message's bytes end, so nested decoding stops at the right place.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.command(Command.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Stores the undefined enum number as a VARINT unknown field, so
                            // re-encoding keeps it even though command stays unset.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.createcst(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.msgtime(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.msgType(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.groupname(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.portrait(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.jid(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.usersname(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.mobilephone(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.albumurl(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.heartid(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.region(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.signature(ProtoAdapter.STRING.decode(reader)); break;
                    case 15: builder.sex(ProtoAdapter.STRING.decode(reader)); break;
                    case 16: builder.ownerJid(ProtoAdapter.STRING.decode(reader)); break;
                    case 17: builder.leavejid(ProtoAdapter.STRING.decode(reader)); break;
                    case 18: builder.newroomname(ProtoAdapter.STRING.decode(reader)); break;
                    case 19: builder.updatedby(ProtoAdapter.STRING.decode(reader)); break;
                    case 20: builder.newalbumurl(ProtoAdapter.STRING.decode(reader)); break;
                    // Any tag outside 1 to 20 is read with the raw adapter for its wire encoding
                    // and kept, so forward-compatible data is carried along instead of dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Throws if any required field never arrived or was an undefined enum value, so decode
            // never returns a message with a null required field.
            return builder.build();
        }

        /**
         * Drops only the unknown fields. Every known field, including the optional strings, is
         * copied into the result unchanged.
         */
        @Override
        public NoteNotify redact(NoteNotify value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable, chainable collector of field values. Its public fields can be set directly or
     * through the setters, and nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<NoteNotify, Builder> {
        public Command command;

        public String content;

        public String createcst;

        public String msgtime;

        public String msgType;

        public String groupname;

        public String portrait;

        public String jid;

        public String usersname;

        public String mobilephone;

        public String albumurl;

        public String heartid;

        public String region;

        public String signature;

        public String sex;

        public String ownerJid;

        public String leavejid;

        public String newroomname;

        public String updatedby;

        public String newalbumurl;

        /**
         * Every field starts as null, so the required ones must be set before build() is called.
         */
        public Builder() {
        }

        /**
         * Setters store their argument as given, including null. For an optional field null means
         * absent, and for a required field it makes build() throw.
         */
        public Builder command(Command command) {
            this.command = command;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder createcst(String createcst) {
            this.createcst = createcst;
            return this;
        }

        public Builder msgtime(String msgtime) {
            this.msgtime = msgtime;
            return this;
        }

        public Builder msgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        /**
         * Setting an optional field to null removes it from the encoded output, because the
         * adapter writes only non-null optional fields.
         */
        public Builder groupname(String groupname) {
            this.groupname = groupname;
            return this;
        }

        public Builder portrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public Builder jid(String jid) {
            this.jid = jid;
            return this;
        }

        public Builder usersname(String usersname) {
            this.usersname = usersname;
            return this;
        }

        public Builder mobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
            return this;
        }

        public Builder albumurl(String albumurl) {
            this.albumurl = albumurl;
            return this;
        }

        public Builder heartid(String heartid) {
            this.heartid = heartid;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder sex(String sex) {
            this.sex = sex;
            return this;
        }

        public Builder ownerJid(String ownerJid) {
            this.ownerJid = ownerJid;
            return this;
        }

        public Builder leavejid(String leavejid) {
            this.leavejid = leavejid;
            return this;
        }

        public Builder newroomname(String newroomname) {
            this.newroomname = newroomname;
            return this;
        }

        public Builder updatedby(String updatedby) {
            this.updatedby = updatedby;
            return this;
        }

        public Builder newalbumurl(String newalbumurl) {
            this.newalbumurl = newalbumurl;
            return this;
        }

        /**
         * Produces the immutable message only when all five required fields are non-null.
         */
        @Override
        public NoteNotify build() {
            if (command == null
                    || content == null
                    || createcst == null
                    || msgtime == null
                    || msgType == null) {
                // Receives each required value paired with its name, and the exception it builds
                // reports the fields that are null.
                throw Internal.missingRequiredFields(command, "command",
                        content, "content",
                        createcst, "createcst",
                        msgtime, "msgtime",
                        msgType, "msgType");
            }
            // buildUnknownFields() collects whatever addUnknownField and addUnknownFields added,
            // either while decoding or copied in by newBuilder().
            return new NoteNotify(command, content, createcst, msgtime, msgType, groupname, portrait, jid, usersname, mobilephone, albumurl, heartid, region, signature, sex, ownerJid, leavejid, newroomname, updatedby, newalbumurl, buildUnknownFields());
        }
    }
}
