/*
 * Holds a contact card: one required owner_jid and three optional strings (heart_id, nickname,
 * head_portrait). It converts them to and from protobuf tags 1 to 4 through the nested adapter,
 * and those bytes also carry the object across an Android Parcel. Decoding collects tags into a
 * Builder and then calls build, which rejects input lacking owner_jid. Unrecognised tags are kept
 * as unknown bytes and appended after the known fields on encode. A null optional field is simply
 * left out of the bytes, so it reads back as null.
 */
package com.pingan.core.im.parser.protobuf.chat;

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

public final class VisitingCardBody extends Message<VisitingCardBody, VisitingCardBody.Builder> implements Parcelable {
  public static final ProtoAdapter<VisitingCardBody> ADAPTER = new ProtoAdapter_VisitingCardBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OWNER_JID = "";

  public static final String DEFAULT_HEART_ID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_HEAD_PORTRAIT = "";

  /**
   * 名片的拥有者，jid
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "jid"
  )
  public final String owner_jid;

  /**
   * 名片的拥有者，心号
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "hid"
  )
  @Nullable
  public final String heart_id;

  /**
   * 名片的拥有者，昵称
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "nickname"
  )
  @Nullable
  public final String nickname;

  /**
   * 名片的拥有者，头像
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "album"
  )
  @Nullable
  public final String head_portrait;

  public static final Creator<VisitingCardBody> CREATOR = new Creator<VisitingCardBody>() {
    @Override
    public VisitingCardBody createFromParcel(Parcel source) {
      // Rebuilds the card from the bytes written by writeToParcel. IOException is rethrown
      // unchecked because the Creator signature cannot declare it, and a missing owner_jid fails
      // in build during the decode.
      try {
          return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
          throw new RuntimeException(e);
      }
    }

    @Override
    public VisitingCardBody[] newArray(int size) {
      return new VisitingCardBody[size];
    }
  };

  /**
   * Starts with no unknown bytes. The three optional arguments may be null, which means that field
   * is absent.
   */
  public VisitingCardBody(String owner_jid, @Nullable String heart_id, @Nullable String nickname, @Nullable String head_portrait) {
    this(owner_jid, heart_id, nickname, head_portrait, ByteString.EMPTY);
  }

  public VisitingCardBody(String owner_jid, @Nullable String heart_id, @Nullable String nickname, @Nullable String head_portrait, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owner_jid = owner_jid;
    this.heart_id = heart_id;
    this.nickname = nickname;
    this.head_portrait = head_portrait;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owner_jid = owner_jid;
    builder.heart_id = heart_id;
    builder.nickname = nickname;
    builder.head_portrait = head_portrait;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VisitingCardBody)) return false;
    VisitingCardBody o = (VisitingCardBody) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(owner_jid, o.owner_jid)
        && Internal.equals(heart_id, o.heart_id)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(head_portrait, o.head_portrait);
  }

  @Override
  public int hashCode() {
    // Combines unknown bytes and the four fields with multiplier 37, counting null as 0, and
    // caches the result in the base field. Since 0 marks "not computed", a hash that really equals
    // 0 is recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (owner_jid != null ? owner_jid.hashCode() : 0);
      result = result * 37 + (heart_id != null ? heart_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (head_portrait != null ? head_portrait.hashCode() : 0);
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
    // Null fields are skipped. Every present one adds a ", " prefix, and the first such prefix is
    // later replaced by the class name.
    StringBuilder builder = new StringBuilder();
    if (owner_jid != null) builder.append(", owner_jid=").append(owner_jid);
    if (heart_id != null) builder.append(", heart_id=").append(heart_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (head_portrait != null) builder.append(", head_portrait=").append(head_portrait);
    // For example, owner_jid "a" and nickname "b" give VisitingCardBody{owner_jid=a, nickname=b}.
    return builder.replace(0, 2, "VisitingCardBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VisitingCardBody, Builder> {
    public String owner_jid;

    public String heart_id;

    public String nickname;

    public String head_portrait;

    public Builder() {
    }

    /**
     * 名片的拥有者，jid
     */
    public Builder owner_jid(String owner_jid) {
      this.owner_jid = owner_jid;
      return this;
    }

    /**
     * 名片的拥有者，心号
     */
    public Builder heart_id(String heart_id) {
      this.heart_id = heart_id;
      return this;
    }

    /**
     * 名片的拥有者，昵称
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * 名片的拥有者，头像
     */
    public Builder head_portrait(String head_portrait) {
      this.head_portrait = head_portrait;
      return this;
    }

    @Override
    public VisitingCardBody build() {
      // Only owner_jid is checked; the other three may stay null.
      if (owner_jid == null) {
        throw Internal.missingRequiredFields(owner_jid, "owner_jid");
      }
      return new VisitingCardBody(owner_jid, heart_id, nickname, head_portrait, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VisitingCardBody extends ProtoAdapter<VisitingCardBody> {
    ProtoAdapter_VisitingCardBody() {
      super(FieldEncoding.LENGTH_DELIMITED, VisitingCardBody.class);
    }

    @Override
    public int encodedSize(VisitingCardBody value) {
      // Must stay in step with encode, which writes an optional field only when it is non-null. A
      // card with owner_jid "ab" and nothing else is 1 tag byte + 1 length byte + 2 bytes = 4,
      // plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.owner_jid)
          + (value.heart_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.heart_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
          + (value.head_portrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.head_portrait) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VisitingCardBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.owner_jid);
      // These null checks mirror those in encodedSize. If one side changed without the other, the
      // size would no longer match the bytes written.
      if (value.heart_id != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.heart_id);
      }
      if (value.nickname != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
      }
      if (value.head_portrait != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.head_portrait);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VisitingCardBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A repeated tag overwrites the earlier value, so the last one
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.owner_jid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.heart_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.head_portrait(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag other than 1 to 4 is decoded by its wire type and kept on the builder, so it
          // survives a decode-encode round trip.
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
    public VisitingCardBody redact(VisitingCardBody value) {
      // The result keeps all four fields but loses the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
