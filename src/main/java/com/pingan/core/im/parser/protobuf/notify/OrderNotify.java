/*
 * Represents an order notification as an immutable Wire protobuf message of eleven string fields.
 * Only command (tag 1) is required; tags 2 to 11 may be null. Instances come from Builder, whose
 * build rejects a missing command, or from ProtoAdapter_OrderNotify.decode, which reads tagged
 * fields into a Builder and then calls build. ADAPTER.encode writes the set fields in tag order,
 * followed by any unknown fields kept from decoding. The same bytes carry the message across
 * Android Parcels, and newBuilder copies an instance back into a Builder for edits.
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

public final class OrderNotify extends Message<OrderNotify, OrderNotify.Builder> implements Parcelable {
  /**
   * The shared adapter is handed to the Message superclass by the constructor and used by
   * writeToParcel and CREATOR, so every encode and decode of this type goes through
   * ProtoAdapter_OrderNotify.
   */
  public static final ProtoAdapter<OrderNotify> ADAPTER = new ProtoAdapter_OrderNotify();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COMMAND = "";

  public static final String DEFAULT_ORDERID = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_MSGTIME = "";

  public static final String DEFAULT_MOOD = "";

  public static final String DEFAULT_ISPUSH = "";

  public static final String DEFAULT_NOTIFICATION = "";

  public static final String DEFAULT_EXPERTTAG = "";

  public static final String DEFAULT_USERNICK = "";

  public static final String DEFAULT_USERALBUMURL = "";

  public static final String DEFAULT_CHATMSG = "";

  /**
   * Builder.build throws when this is null, and the adapter writes it with no null check, so every
   * instance built or decoded through the Builder carries it.
   */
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
   * This and the fields below it up to tag 11 are written only when non-null and stay null when
   * absent from decoded input. Each WireField tag matches the number used in the adapter's switch
   * and encode calls, and XmppField repeats that tag alongside a name.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "orderid"
  )
  @Nullable
  public final String orderid;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 3,
      xmpp = "content"
  )
  @Nullable
  public final String content;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 4,
      xmpp = "msgtime"
  )
  @Nullable
  public final String msgtime;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 5,
      xmpp = "mood"
  )
  @Nullable
  public final String mood;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 6,
      xmpp = "isPush"
  )
  @Nullable
  public final String isPush;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 7,
      xmpp = "notification"
  )
  @Nullable
  public final String notification;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 8,
      xmpp = "expertTag"
  )
  @Nullable
  public final String expertTag;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 9,
      xmpp = "userNick"
  )
  @Nullable
  public final String userNick;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 10,
      xmpp = "userAlbumUrl"
  )
  @Nullable
  public final String userAlbumUrl;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 11,
      xmpp = "chatmsg"
  )
  @Nullable
  public final String chatmsg;

  /**
   * Passes ByteString.EMPTY, so equals and hashCode see an empty unknown-field tail. Neither
   * constructor checks command, so direct callers must supply a non-null one themselves.
   */
  public OrderNotify(String command, @Nullable String orderid, @Nullable String content, @Nullable String msgtime, @Nullable String mood, @Nullable String isPush, @Nullable String notification, @Nullable String expertTag, @Nullable String userNick, @Nullable String userAlbumUrl, @Nullable String chatmsg) {
    this(command, orderid, content, msgtime, mood, isPush, notification, expertTag, userNick, userAlbumUrl, chatmsg, ByteString.EMPTY);
  }

  public OrderNotify(String command, @Nullable String orderid, @Nullable String content, @Nullable String msgtime, @Nullable String mood, @Nullable String isPush, @Nullable String notification, @Nullable String expertTag, @Nullable String userNick, @Nullable String userAlbumUrl, @Nullable String chatmsg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.command = command;
    this.orderid = orderid;
    this.content = content;
    this.msgtime = msgtime;
    this.mood = mood;
    this.isPush = isPush;
    this.notification = notification;
    this.expertTag = expertTag;
    this.userNick = userNick;
    this.userAlbumUrl = userAlbumUrl;
    this.chatmsg = chatmsg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.command = command;
    builder.orderid = orderid;
    builder.content = content;
    builder.msgtime = msgtime;
    builder.mood = mood;
    builder.isPush = isPush;
    builder.notification = notification;
    builder.expertTag = expertTag;
    builder.userNick = userNick;
    builder.userAlbumUrl = userAlbumUrl;
    builder.chatmsg = chatmsg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OrderNotify)) return false;
    OrderNotify o = (OrderNotify) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command)
        && Internal.equals(orderid, o.orderid)
        && Internal.equals(content, o.content)
        && Internal.equals(msgtime, o.msgtime)
        && Internal.equals(mood, o.mood)
        && Internal.equals(isPush, o.isPush)
        && Internal.equals(notification, o.notification)
        && Internal.equals(expertTag, o.expertTag)
        && Internal.equals(userNick, o.userNick)
        && Internal.equals(userAlbumUrl, o.userAlbumUrl)
        && Internal.equals(chatmsg, o.chatmsg);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, with 0 meaning not yet computed, so a hash that
    // works out to exactly 0 is recomputed on every call. Each step multiplies by 37 and adds the
    // next field's hash, and a null field adds 0. For example, with unknown-field hash h and
    // command "a" (hash 97), the result after the command step is h*37+97.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (command != null ? command.hashCode() : 0);
      result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (msgtime != null ? msgtime.hashCode() : 0);
      result = result * 37 + (mood != null ? mood.hashCode() : 0);
      result = result * 37 + (isPush != null ? isPush.hashCode() : 0);
      result = result * 37 + (notification != null ? notification.hashCode() : 0);
      result = result * 37 + (expertTag != null ? expertTag.hashCode() : 0);
      result = result * 37 + (userNick != null ? userNick.hashCode() : 0);
      result = result * 37 + (userAlbumUrl != null ? userAlbumUrl.hashCode() : 0);
      result = result * 37 + (chatmsg != null ? chatmsg.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The parcel holds the protobuf encoding as a single byte array, so the parcel format follows
    // the adapter's wire format; flags are ignored.
    out.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reverses writeToParcel by decoding that byte array with ADAPTER, which runs Builder.build and
   * so rejects data that lacks command.
   */
  public static final Creator<OrderNotify> CREATOR = new Creator<OrderNotify>() {
    @Override
    public OrderNotify createFromParcel(Parcel in) {
      try {
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        // createFromParcel cannot throw a checked exception, so malformed bytes surface as a
        // RuntimeException wrapping the IOException.
        throw new RuntimeException(e);
      }
    }

    @Override
    public OrderNotify[] newArray(int size) {
      return new OrderNotify[size];
    }
  };

  @Override
  public String toString() {
    // Each non-null field adds ", name=value", and the replace swaps the leading ", " for the
    // class prefix. For example, command "x" and orderid "7" give ", command=x, orderid=7", which
    // becomes "OrderNotify{command=x, orderid=7}". If every field is null, replace clamps its end
    // to length 0 and the result is "OrderNotify{}".
    StringBuilder builder = new StringBuilder();
    if (command != null) builder.append(", command=").append(command);
    if (orderid != null) builder.append(", orderid=").append(orderid);
    if (content != null) builder.append(", content=").append(content);
    if (msgtime != null) builder.append(", msgtime=").append(msgtime);
    if (mood != null) builder.append(", mood=").append(mood);
    if (isPush != null) builder.append(", isPush=").append(isPush);
    if (notification != null) builder.append(", notification=").append(notification);
    if (expertTag != null) builder.append(", expertTag=").append(expertTag);
    if (userNick != null) builder.append(", userNick=").append(userNick);
    if (userAlbumUrl != null) builder.append(", userAlbumUrl=").append(userAlbumUrl);
    if (chatmsg != null) builder.append(", chatmsg=").append(chatmsg);
    return builder.replace(0, 2, "OrderNotify{").append('}').toString();
  }

  /**
   * A mutable, chainable holder used by decode and newBuilder. Its public fields can be set
   * directly or through the setters, and nothing is checked until build.
   */
  public static final class Builder extends Message.Builder<OrderNotify, Builder> {
    public String command;

    public String orderid;

    public String content;

    public String msgtime;

    public String mood;

    public String isPush;

    public String notification;

    public String expertTag;

    public String userNick;

    public String userAlbumUrl;

    public String chatmsg;

    public Builder command(String command) {
      this.command = command;
      return this;
    }

    public Builder orderid(String orderid) {
      this.orderid = orderid;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder msgtime(String msgtime) {
      this.msgtime = msgtime;
      return this;
    }

    public Builder mood(String mood) {
      this.mood = mood;
      return this;
    }

    public Builder isPush(String isPush) {
      this.isPush = isPush;
      return this;
    }

    public Builder notification(String notification) {
      this.notification = notification;
      return this;
    }

    public Builder expertTag(String expertTag) {
      this.expertTag = expertTag;
      return this;
    }

    public Builder userNick(String userNick) {
      this.userNick = userNick;
      return this;
    }

    public Builder userAlbumUrl(String userAlbumUrl) {
      this.userAlbumUrl = userAlbumUrl;
      return this;
    }

    public Builder chatmsg(String chatmsg) {
      this.chatmsg = chatmsg;
      return this;
    }

    @Override
    public OrderNotify build() {
      if (command == null) {
        throw Internal.missingRequiredFields(command, "command");
      }
      return new OrderNotify(command, orderid, content, msgtime, mood, isPush, notification, expertTag, userNick, userAlbumUrl, chatmsg, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OrderNotify extends ProtoAdapter<OrderNotify> {
    ProtoAdapter_OrderNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, OrderNotify.class);
    }

    @Override
    public int encodedSize(OrderNotify value) {
      // Must count exactly the bytes encode writes: command always, each optional field under the
      // same null check, plus the raw length of the unknown-field bytes that encode copies
      // verbatim.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
          + (value.orderid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.orderid) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
          + (value.msgtime != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.msgtime) : 0)
          + (value.mood != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.mood) : 0)
          + (value.isPush != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.isPush) : 0)
          + (value.notification != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.notification) : 0)
          + (value.expertTag != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.expertTag) : 0)
          + (value.userNick != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.userNick) : 0)
          + (value.userAlbumUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.userAlbumUrl) : 0)
          + (value.chatmsg != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.chatmsg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OrderNotify value) throws IOException {
      // Fields are written in ascending tag order and then the preserved unknown bytes, so a
      // decode-then-encode round trip keeps tags this class does not recognise.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      if (value.orderid != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.orderid);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      if (value.msgtime != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msgtime);
      if (value.mood != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.mood);
      if (value.isPush != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.isPush);
      if (value.notification != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.notification);
      if (value.expertTag != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.expertTag);
      if (value.userNick != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.userNick);
      if (value.userAlbumUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.userAlbumUrl);
      if (value.chatmsg != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.chatmsg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OrderNotify decode(ProtoReader reader) throws IOException {
      // beginMessage returns a token that endMessage needs to close the same message, and nextTag
      // yields -1 once that message's fields are used up.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the later setter call overwrites the earlier value,
          // so the last occurrence wins.
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.orderid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.msgtime(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.mood(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.isPush(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.notification(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.expertTag(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.userNick(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.userAlbumUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.chatmsg(ProtoAdapter.STRING.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire encoding and kept on the
          // builder, so it ends up in unknownFields and encode writes it back out.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when the input had no tag 1, so decoding fails rather than producing an instance
      // without command.
      return builder.build();
    }

    @Override
    public OrderNotify redact(OrderNotify value) {
      // Drops only the unknown fields; no known field is marked redacted, so all eleven values
      // stay in the returned copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
