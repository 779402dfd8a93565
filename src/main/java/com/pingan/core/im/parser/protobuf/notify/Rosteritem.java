/*
 * Holds one roster entry as thirteen optional string fields, tags 1 to 13, encoded and decoded
 * with Wire and passed between Android components as a Parcel. Every field may be null. The
 * encoder writes only non-null fields and the decoder leaves absent ones null, so null means "not
 * sent", while an empty string is sent as a zero-length field. Tags outside 1 to 13 are kept as
 * unknown fields through decode, newBuilder, build and encode, and are dropped only by redact. The
 * Parcel path stores the protobuf encoding, so writeToParcel and CREATOR depend on the same
 * adapter.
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

public final class Rosteritem extends Message<Rosteritem, Rosteritem.Builder>implements Parcelable {
    public static final ProtoAdapter<Rosteritem> ADAPTER = new ProtoAdapter_Rosteritem();

    private static final long serialVersionUID = 0L;
    /**
     * None of the shown code applies these constants: build and decode leave unset fields null
     * rather than substituting them.
     */
    public static final String DEFAULT_USERSNAME = "";
    public static final String DEFAULT_ALBUMURL = "";
    public static final String DEFAULT_SEX = "";
    public static final String DEFAULT_HEARTID = "";
    public static final String DEFAULT_SIGNATURE = "";
    public static final String DEFAULT_REGION = "";
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_GROUP = "";
    public static final String DEFAULT_ROSTERSTATUS = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_CREATECST = "";
    public static final String DEFAULT_VERSION = "";
    public static final String DEFAULT_CONTENT = "";
    public static final Parcelable.Creator<Rosteritem> CREATOR = new Parcelable.Creator<Rosteritem>() {
        @Override
            public Rosteritem createFromParcel(Parcel in) {
            try {
                // Reads the byte array written by writeToParcel. An IOException from a malformed
                // payload is rethrown unchecked because createFromParcel cannot declare it.
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Rosteritem[] newArray(int size) {
            // Only allocates an array of nulls of the requested size for the Parcel framework.
            return new Rosteritem[size];
        }
    };

    /**
     * Each field pairs a protobuf tag with a name in XmppField. The number must match the
     * WireField tag and the cases in the adapter's encodedSize, encode and decode, or a field
     * would be written under one number and read under another.
     */
    @XmppField(
            tag = 1,
            xmpp = "name"
    )
    @Nullable
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String usersname;
    @XmppField(
            tag = 2,
            xmpp = "albumurl"
    )
    @Nullable
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String albumurl;
    @XmppField(
            tag = 3,
            xmpp = "sex"
    )
    @Nullable
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sex;
    @XmppField(
            tag = 4,
            xmpp = "heartid"
    )
    @Nullable
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String heartid;
    @XmppField(
            tag = 5,
            xmpp = "signature"
    )
    @Nullable
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String signature;
    @XmppField(
            tag = 6,
            xmpp = "region"
    )
    @Nullable
            @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String region;
    @XmppField(
            tag = 7,
            xmpp = "source"
    )
    @Nullable
            @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String source;
    @XmppField(
            tag = 8,
            xmpp = "group"
    )
    @Nullable
            @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group;
    @XmppField(
            tag = 9,
            xmpp = "rosterstatus"
    )
    @Nullable
            @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rosterstatus;
    @XmppField(
            tag = 10,
            xmpp = "message"
    )
    @Nullable
            @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;
    @XmppField(
            tag = 11,
            xmpp = "createCST"
    )
    @Nullable
            @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String createCST;
    @XmppField(
            tag = 12,
            xmpp = "version"
    )
    @Nullable
            @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String version;
    @XmppField(
            tag = 13,
            xmpp = "content"
    )
    @Nullable
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    /**
     * Builds a message with no preserved unknown fields. The thirteen positional strings follow
     * tag order, so swapping two arguments still compiles but stores the values under the wrong
     * fields.
     */
    public Rosteritem(@Nullable String usersname, @Nullable String albumurl, @Nullable String sex, @Nullable String heartid, @Nullable String signature, @Nullable String region, @Nullable String source, @Nullable String group, @Nullable String rosterstatus, @Nullable String message, @Nullable String createCST, @Nullable String version, @Nullable String content) {
        this(usersname, albumurl, sex, heartid, signature, region, source, group, rosterstatus, message, createCST, version, content, ByteString.EMPTY);
    }

    public Rosteritem(@Nullable String usersname, @Nullable String albumurl, @Nullable String sex, @Nullable String heartid, @Nullable String signature, @Nullable String region, @Nullable String source, @Nullable String group, @Nullable String rosterstatus, @Nullable String message, @Nullable String createCST, @Nullable String version, @Nullable String content, ByteString unknownFields) {
        // unknownFields is handed to the base class, which returns it through unknownFields() for
        // encode, equals and hashCode.
        super(ADAPTER, unknownFields);
        this.usersname = usersname;
        this.albumurl = albumurl;
        this.sex = sex;
        this.heartid = heartid;
        this.signature = signature;
        this.region = region;
        this.source = source;
        this.group = group;
        this.rosterstatus = rosterstatus;
        this.message = message;
        this.createCST = createCST;
        this.version = version;
        this.content = content;
    }

    public Rosteritem.Builder newBuilder() {
        Rosteritem.Builder builder = new Rosteritem.Builder();
        // Copies every field plus the unknown fields, so calling build on an unmodified builder
        // yields an equal message.
        builder.usersname = this.usersname;
        builder.albumurl = this.albumurl;
        builder.sex = this.sex;
        builder.heartid = this.heartid;
        builder.signature = this.signature;
        builder.region = this.region;
        builder.source = this.source;
        builder.group = this.group;
        builder.rosterstatus = this.rosterstatus;
        builder.message = this.message;
        builder.createCST = this.createCST;
        builder.version = this.version;
        builder.content = this.content;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Rosteritem)) {
            return false;
        } else {
            Rosteritem o = (Rosteritem)other;
            // Unknown fields are compared first, then each of the thirteen fields null-safely
            // through Internal.equals. Entries with identical known fields but different preserved
            // extra tags are therefore unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.usersname, o.usersname) && Internal.equals(this.albumurl, o.albumurl) && Internal.equals(this.sex, o.sex) && Internal.equals(this.heartid, o.heartid) && Internal.equals(this.signature, o.signature) && Internal.equals(this.region, o.region) && Internal.equals(this.source, o.source) && Internal.equals(this.group, o.group) && Internal.equals(this.rosterstatus, o.rosterstatus) && Internal.equals(this.message, o.message) && Internal.equals(this.createCST, o.createCST) && Internal.equals(this.version, o.version) && Internal.equals(this.content, o.content);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning "not computed". The
        // cache stays valid because every field is final; a hash that is genuinely 0 is simply
        // recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, or 0
            // for null. Field order therefore shapes the result, and reordering these lines
            // changes every cached hash.
            result = result * 37 + (this.usersname != null?this.usersname.hashCode():0);
            result = result * 37 + (this.albumurl != null?this.albumurl.hashCode():0);
            result = result * 37 + (this.sex != null?this.sex.hashCode():0);
            result = result * 37 + (this.heartid != null?this.heartid.hashCode():0);
            result = result * 37 + (this.signature != null?this.signature.hashCode():0);
            result = result * 37 + (this.region != null?this.region.hashCode():0);
            result = result * 37 + (this.source != null?this.source.hashCode():0);
            result = result * 37 + (this.group != null?this.group.hashCode():0);
            result = result * 37 + (this.rosterstatus != null?this.rosterstatus.hashCode():0);
            result = result * 37 + (this.message != null?this.message.hashCode():0);
            result = result * 37 + (this.createCST != null?this.createCST.hashCode():0);
            result = result * 37 + (this.version != null?this.version.hashCode():0);
            result = result * 37 + (this.content != null?this.content.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Writes the full protobuf encoding as one byte array, which CREATOR reads back with
        // createByteArray, so the two must stay paired.
        out.writeByteArray(ADAPTER.encode(this));
    }

    public int describeContents() {
        // The parcel holds only a byte array and no file descriptors, so no content flags are
        // reported.
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.usersname != null) {
            builder.append(", usersname=").append(this.usersname);
        }

        if(this.albumurl != null) {
            builder.append(", albumurl=").append(this.albumurl);
        }

        if(this.sex != null) {
            builder.append(", sex=").append(this.sex);
        }

        if(this.heartid != null) {
            builder.append(", heartid=").append(this.heartid);
        }

        if(this.signature != null) {
            builder.append(", signature=").append(this.signature);
        }

        if(this.region != null) {
            builder.append(", region=").append(this.region);
        }

        if(this.source != null) {
            builder.append(", source=").append(this.source);
        }

        if(this.group != null) {
            builder.append(", group=").append(this.group);
        }

        if(this.rosterstatus != null) {
            builder.append(", rosterstatus=").append(this.rosterstatus);
        }

        if(this.message != null) {
            builder.append(", message=").append(this.message);
        }

        if(this.createCST != null) {
            builder.append(", createCST=").append(this.createCST);
        }

        if(this.version != null) {
            builder.append(", version=").append(this.version);
        }

        if(this.content != null) {
            builder.append(", content=").append(this.content);
        }

        // Uses the same separator trick as the wrapper message. With only sex="m" and region="x"
        // set, the builder holds ", sex=m, region=x" and the result is "Rosteritem{sex=m,
        // region=x}". With nothing set, the empty builder becomes "Rosteritem{}". Values are
        // printed in full.
        return builder.replace(0, 2, "Rosteritem{").append('}').toString();
    }

    /**
     * Mutable counterpart of the message, with public fields and chaining setters. No field is
     * required, so build never throws for missing values.
     */
    public static final class Builder extends Message.Builder<Rosteritem, Rosteritem.Builder>{
        public String usersname;
        public String albumurl;
        public String sex;
        public String heartid;
        public String signature;
        public String region;
        public String source;
        public String group;
        public String rosterstatus;
        public String message;
        public String createCST;
        public String version;
        public String content;

        public Builder() {
        }

        /**
         * Each setter stores the value as given, null included, so passing null clears a field.
         */
        public Rosteritem.Builder usersname(String usersname) {
            this.usersname = usersname;
            return this;
        }

        public Rosteritem.Builder albumurl(String albumurl) {
            this.albumurl = albumurl;
            return this;
        }

        public Rosteritem.Builder sex(String sex) {
            this.sex = sex;
            return this;
        }

        public Rosteritem.Builder heartid(String heartid) {
            this.heartid = heartid;
            return this;
        }

        public Rosteritem.Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public Rosteritem.Builder region(String region) {
            this.region = region;
            return this;
        }

        public Rosteritem.Builder source(String source) {
            this.source = source;
            return this;
        }

        public Rosteritem.Builder group(String group) {
            this.group = group;
            return this;
        }

        public Rosteritem.Builder rosterstatus(String rosterstatus) {
            this.rosterstatus = rosterstatus;
            return this;
        }

        public Rosteritem.Builder message(String message) {
            this.message = message;
            return this;
        }

        public Rosteritem.Builder createCST(String createCST) {
            this.createCST = createCST;
            return this;
        }

        public Rosteritem.Builder version(String version) {
            this.version = version;
            return this;
        }

        public Rosteritem.Builder content(String content) {
            this.content = content;
            return this;
        }

        public Rosteritem build() {
            // buildUnknownFields carries the tags preserved by decode or newBuilder into the new
            // message.
            return new Rosteritem(this.usersname, this.albumurl, this.sex, this.heartid, this.signature, this.region, this.source, this.group, this.rosterstatus, this.message, this.createCST, this.version, this.content, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Rosteritem extends ProtoAdapter<Rosteritem> {
        ProtoAdapter_Rosteritem() {
            super(FieldEncoding.LENGTH_DELIMITED, Rosteritem.class);
        }

        public int encodedSize(Rosteritem value) {
            // Sums each non-null field's tagged size plus the raw unknown bytes, using the same
            // null checks and tags as encode; an enclosing message such as RosterPhoneNotify uses
            // this value as its length prefix. For example, usersname "abc" alone costs one key
            // byte (tag 1, length-delimited), one length byte and three payload bytes, 5 in total.
            // Lengths count UTF-8 bytes, not chars.
            return  (value.usersname != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.usersname):0) + (value.albumurl != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.albumurl):0) + (value.sex != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.sex):0) + (value.heartid != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.heartid):0) + (value.signature != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.signature):0) + (value.region != null?ProtoAdapter.STRING.encodedSizeWithTag(6, value.region):0) + (value.source != null?ProtoAdapter.STRING.encodedSizeWithTag(7, value.source):0) + (value.group != null?ProtoAdapter.STRING.encodedSizeWithTag(8, value.group):0) + (value.rosterstatus != null?ProtoAdapter.STRING.encodedSizeWithTag(9, value.rosterstatus):0) + (value.message != null?ProtoAdapter.STRING.encodedSizeWithTag(10, value.message):0) + (value.createCST != null?ProtoAdapter.STRING.encodedSizeWithTag(11, value.createCST):0) + (value.version != null?ProtoAdapter.STRING.encodedSizeWithTag(12, value.version):0) + (value.content != null?ProtoAdapter.STRING.encodedSizeWithTag(13, value.content):0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Rosteritem value) throws IOException {
            // A null field is skipped entirely, so absence round-trips as null. Known fields are
            // written in ascending tag order.
            if(value.usersname != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.usersname);
            }

            if(value.albumurl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.albumurl);
            }

            if(value.sex != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sex);
            }

            if(value.heartid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.heartid);
            }

            if(value.signature != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.signature);
            }

            if(value.region != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.region);
            }

            if(value.source != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.source);
            }

            if(value.group != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.group);
            }

            if(value.rosterstatus != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.rosterstatus);
            }

            if(value.message != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.message);
            }

            if(value.createCST != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.createCST);
            }

            if(value.version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.version);
            }

            if(value.content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.content);
            }

            // Unknown fields always follow all known ones, whatever position they held in the
            // input.
            writer.writeBytes(value.unknownFields());
        }

        public Rosteritem decode(ProtoReader reader) throws IOException {
            Rosteritem.Builder builder = new Rosteritem.Builder();
            // beginMessage limits the reader to this message's length-delimited bytes, and the
            // token it returns must be passed to endMessage.
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag = reader.nextTag();
                    // A tag of -1 ends the message. Since no field is required, build cannot fail
                    // at this point.
                    if(tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch(tag) {
                        case 1:
                            // If a tag appears twice, the later value wins, because each setter
                            // simply overwrites.
                            builder.usersname(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.albumurl(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.sex(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.heartid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.signature(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.region(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.source(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 8:
                            builder.group(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 9:
                            builder.rosterstatus(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 10:
                            builder.message(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 11:
                            builder.createCST(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 12:
                            builder.version(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 13:
                            builder.content(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // An unrecognised tag, such as 14, is read by its wire type and stored
                            // on the builder, so re-encoding writes it back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        public Rosteritem redact(Rosteritem value) {
            // No field is marked redacted, so all thirteen strings are kept and only the unknown
            // fields are cleared.
            Rosteritem.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
