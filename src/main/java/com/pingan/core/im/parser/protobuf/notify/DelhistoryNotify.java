/*
 * Models a history-deletion notification as an immutable Wire protobuf message with a required
 * command string, a required CHAT/GROUPCHAT type and a list of nested MessageIdItem entries, each
 * holding optional msgId, msgFrom and groupId strings. Instances come from Builder.build(), which
 * rejects a missing command or type. ProtoAdapter_DelhistoryNotify.decode also fills a fresh
 * Builder tag by tag and ends in that same build() check. Encoding runs back through the adapters,
 * nesting MessageIdItem.ADAPTER for each item. The Parcelable methods reuse ADAPTER, so a parcel
 * carries the encoded protobuf bytes as one byte array.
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
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.XmppField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class DelhistoryNotify extends Message<DelhistoryNotify, DelhistoryNotify.Builder> implements Parcelable {
  /**
   * Passed to the Message superclass by every constructor and used by writeToParcel and CREATOR,
   * so all serialization of this type goes through this one adapter.
   */
  public static final ProtoAdapter<DelhistoryNotify> ADAPTER = new ProtoAdapter_DelhistoryNotify();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COMMAND = "DEL_HISTORY_MSG";

  public static final Type DEFAULT_TYPE = Type.CHAT;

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
   * Required; on the wire it is the enum's varint number through Type.ADAPTER, 0 for CHAT and 1
   * for GROUPCHAT.
   */
  @WireField(
      tag = 2,
      adapter = "com.pingan.core.im.parser.protobuf.notify.DelhistoryNotify$Type#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 2,
      xmpp = "messageIdItems.type#ATTRIBUTE"
  )
  public final Type type;

  /**
   * Repeated tag 3: each element is written as its own tagged, length-delimited MessageIdItem, and
   * decode appends them in the order they arrive.
   */
  @WireField(
      tag = 3,
      adapter = "com.pingan.core.im.parser.protobuf.notify.DelhistoryNotify$MessageIdItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @XmppField(
      tag = 3,
      xmpp = "messageIdItems.messageIdItem"
  )
  public final List<MessageIdItem> messageIdItem;

  public DelhistoryNotify(String command, Type type, List<MessageIdItem> messageIdItem) {
    this(command, type, messageIdItem, ByteString.EMPTY);
  }

  public DelhistoryNotify(String command, Type type, List<MessageIdItem> messageIdItem, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.command = command;
    this.type = type;
    // Stored as an immutable copy, so later changes to the caller's or a builder's list do not
    // reach this message.
    this.messageIdItem = Internal.immutableCopyOf("messageIdItem", messageIdItem);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.command = command;
    builder.type = type;
    // Gives the builder its own mutable copy, because this message's list is immutable and edits
    // made through the builder must not touch this instance.
    builder.messageIdItem = Internal.copyOf("messageIdItem", messageIdItem);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DelhistoryNotify)) return false;
    DelhistoryNotify o = (DelhistoryNotify) other;
    // Unknown fields count toward equality, so two messages with the same command, type and items
    // but different preserved unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command)
        && Internal.equals(type, o.type)
        && Internal.equals(messageIdItem, o.messageIdItem);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed; a hash that really comes
    // out as 0 is therefore recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (command != null ? command.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (messageIdItem != null ? messageIdItem.hashCode() : 1);
      super.hashCode = result;
    }
    return result;
  }
  public final static Creator<DelhistoryNotify> CREATOR = new Creator<DelhistoryNotify>() {
    @Override
    public DelhistoryNotify createFromParcel(Parcel source) {
      // Reads back the single byte array written by writeToParcel and decodes it; an IOException
      // is rethrown unchecked because Creator methods cannot declare it.
      try {
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public DelhistoryNotify[] newArray(int size) {
      return new DelhistoryNotify[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the whole message as one protobuf byte array, the format createFromParcel expects;
    // flags are not consulted.
    dest.writeByteArray(ADAPTER.encode(this));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (command != null) builder.append(", command=").append(command);
    if (type != null) builder.append(", type=").append(type);
    if (messageIdItem != null) builder.append(", messageIdItem=").append(messageIdItem);
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by the class name and brace; messageIdItem is appended whenever the list is
    // non-null, even when empty.
    return builder.replace(0, 2, "DelhistoryNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DelhistoryNotify, Builder> {
    public String command;

    public Type type;

    public List<MessageIdItem> messageIdItem;

    public Builder() {
      // Starts with an empty mutable list so decode can add items one at a time without first
      // calling messageIdItem(List).
      messageIdItem = Internal.newMutableList();
    }

    public Builder command(String command) {
      this.command = command;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder messageIdItem(List<MessageIdItem> messageIdItem) {
      // Rejects a list containing null elements, then keeps the caller's list itself rather than a
      // copy; the message constructor copies it at build time.
      Internal.checkElementsNotNull(messageIdItem);
      this.messageIdItem = messageIdItem;
      return this;
    }

    @Override
    public DelhistoryNotify build() {
      // command and type are the REQUIRED fields and must be set explicitly; the item list may be
      // empty.
      if (command == null
          || type == null) {
        throw Internal.missingRequiredFields(command, "command",
                                             type, "type");
      }
      return new DelhistoryNotify(command, type, messageIdItem, buildUnknownFields());
    }
  }

  public enum Type implements WireEnum {
    CHAT(0),

    GROUPCHAT(1);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Maps the wire number to a constant; any number other than 0 or 1 yields null rather than
     * throwing.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return CHAT;
        case 1: return GROUPCHAT;
        default: return null;
      }
    }

    /**
     * Case-insensitive match on the XMPP text, e.g. "GroupChat" gives GROUPCHAT; null or any other
     * text gives null.
     */
    public static Type fromValue(String value) {
      if ("chat".equalsIgnoreCase(value)) {
        return CHAT;
      }
      if ("groupchat".equalsIgnoreCase(value)) {
        return GROUPCHAT;
      }
      return null;
    }

    /**
     * Inverse mapping from wire number to the lower-case XMPP text, null for numbers other than 0
     * and 1.
     */
    public static String fromXmppValue(int value) {
      switch (value) {
        case 0: return "chat";
        case 1: return "groupchat";
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Both constants carry 0 or 1, so fromXmppValue always finds a name here, e.g. GROUPCHAT gives
     * "groupchat"; the numeric string fallback is not reached by either constant.
     */
    public String getValueName() {
      String xmpp = fromXmppValue(value);
      return (xmpp != null) ? xmpp : (value + "");
    }
  }

  /**
   * Nested message naming one entry in the notification; all three strings are optional and its
   * build() performs no checks, so an item may carry none of them.
   */
  public static final class MessageIdItem extends Message<MessageIdItem, MessageIdItem.Builder> implements Parcelable {
    public static final ProtoAdapter<MessageIdItem> ADAPTER = new ProtoAdapter_MessageIdItem();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MSGID = "";

    public static final String DEFAULT_MSGFROM = "";

    public static final String DEFAULT_GROUPID = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(
        tag = 1,
        xmpp = "msgId"
    )
    @Nullable
    public final String msgId;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(
        tag = 2,
        xmpp = "msgFrom"
    )
    @Nullable
    public final String msgFrom;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppField(
        tag = 3,
        xmpp = "groupId"
    )
    @Nullable
    public final String groupId;

    public MessageIdItem(@Nullable String msgId, @Nullable String msgFrom, @Nullable String groupId) {
      this(msgId, msgFrom, groupId, ByteString.EMPTY);
    }

    public MessageIdItem(@Nullable String msgId, @Nullable String msgFrom, @Nullable String groupId, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.msgId = msgId;
      this.msgFrom = msgFrom;
      this.groupId = groupId;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.msgId = msgId;
      builder.msgFrom = msgFrom;
      builder.groupId = groupId;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof MessageIdItem)) return false;
      MessageIdItem o = (MessageIdItem) other;
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(msgId, o.msgId)
          && Internal.equals(msgFrom, o.msgFrom)
          && Internal.equals(groupId, o.groupId);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
        result = result * 37 + (msgFrom != null ? msgFrom.hashCode() : 0);
        result = result * 37 + (groupId != null ? groupId.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }
    public final static Creator<MessageIdItem> CREATOR = new Creator<MessageIdItem>() {
      @Override
      public MessageIdItem createFromParcel(Parcel source) {
        try {
          return ADAPTER.decode(source.createByteArray());
        } catch (IOException e) {
          throw new RuntimeException(e);
        }
      }

      @Override
      public MessageIdItem[] newArray(int size) {
        return new MessageIdItem[size];
      }
    };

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
      StringBuilder builder = new StringBuilder();
      if (msgId != null) builder.append(", msgId=").append(msgId);
      if (msgFrom != null) builder.append(", msgFrom=").append(msgFrom);
      if (groupId != null) builder.append(", groupId=").append(groupId);
      return builder.replace(0, 2, "MessageIdItem{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MessageIdItem, Builder> {
      public String msgId;

      public String msgFrom;

      public String groupId;

      public Builder() {
      }

      public Builder msgId(String msgId) {
        this.msgId = msgId;
        return this;
      }

      public Builder msgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
        return this;
      }

      public Builder groupId(String groupId) {
        this.groupId = groupId;
        return this;
      }

      @Override
      public MessageIdItem build() {
        return new MessageIdItem(msgId, msgFrom, groupId, buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_MessageIdItem extends ProtoAdapter<MessageIdItem> {
      ProtoAdapter_MessageIdItem() {
        super(FieldEncoding.LENGTH_DELIMITED, MessageIdItem.class);
      }

      @Override
      public int encodedSize(MessageIdItem value) {
        // Each null field adds 0 bytes, matching encode, which skips null fields; the unknown
        // bytes are added at their raw size because encode writes them unchanged.
        return (value.msgId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgId) : 0)
            + (value.msgFrom != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msgFrom) : 0)
            + (value.groupId != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.groupId) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MessageIdItem value) throws IOException {
        if (value.msgId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgId);
        if (value.msgFrom != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msgFrom);
        if (value.groupId != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.groupId);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public MessageIdItem decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage must be handed to endMessage after the loop, bounding
        // reading to this nested message's length.
        long token = reader.beginMessage();
        // Loops until nextTag returns -1 at the end of this message; if a tag repeats, the setter
        // overwrites the earlier value, so the last one wins.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.msgId(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.msgFrom(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.groupId(ProtoAdapter.STRING.decode(reader)); break;
            // Unrecognized tags are read with the raw adapter for their wire type and kept, so
            // re-encoding this item writes them back.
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
      public MessageIdItem redact(MessageIdItem value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  private static final class ProtoAdapter_DelhistoryNotify extends ProtoAdapter<DelhistoryNotify> {
    ProtoAdapter_DelhistoryNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, DelhistoryNotify.class);
    }

    @Override
    public int encodedSize(DelhistoryNotify value) {
      // command and type are sized without null checks because build() guarantees both for built
      // and decoded messages; the items add one tagged, length-delimited entry each.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
          + Type.ADAPTER.encodedSizeWithTag(2, value.type)
          + MessageIdItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.messageIdItem)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DelhistoryNotify value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      Type.ADAPTER.encodeWithTag(writer, 2, value.type);
      if (value.messageIdItem != null)     MessageIdItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.messageIdItem);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DelhistoryNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // An unrecognized type number, say 5, makes the enum adapter throw; the number is
              // then kept as an unknown varint under tag 2 and type stays unset, so unless another
              // tag 2 carries 0 or 1, build() below fails for the missing type.
              builder.type(Type.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Appends to the builder's initial mutable list; each tag-3 occurrence is one item, so
          // the wire order becomes the list order.
          case 3: builder.messageIdItem.add(MessageIdItem.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when command or type never arrived, so every message returned by decode has both.
      return builder.build();
    }

    @Override
    public DelhistoryNotify redact(DelhistoryNotify value) {
      Builder builder = value.newBuilder();
      // Redacts each nested item in the builder's mutable copy, which for MessageIdItem only
      // clears its unknown fields, then clears this message's own unknown fields; command, type
      // and the item strings survive.
      Internal.redactElements(builder.messageIdItem, MessageIdItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
