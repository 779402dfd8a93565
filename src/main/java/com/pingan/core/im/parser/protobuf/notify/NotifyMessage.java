/*
 * Defines an immutable protobuf notification message for the Wire runtime. It carries a required
 * string ID, an optional enum type, sender and receiver Jid values, and a set of optional nested
 * notification payloads, one per tag. Instances come from the Builder, whose build() rejects a
 * missing msg_id, or from NotifyMessageAdapter.decode, which fills a Builder tag by tag and then
 * calls build(). The same adapter also sizes, encodes and redacts messages, and it backs Android
 * parceling: writeToParcel stores the encoded bytes and CREATOR decodes them. Fields not
 * recognised on decode are kept as unknown-field bytes, so they survive a decode and re-encode.
 */
package com.pingan.core.im.parser.protobuf.notify;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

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

public final class NotifyMessage extends Message<NotifyMessage, NotifyMessage.Builder> implements Parcelable {
  /**
   * Single shared codec for this type. The constructor hands it to Message, and writeToParcel and
   * CREATOR both go through it, so any change to the wire layout also changes what is stored in
   * parcels.
   */
  public static final ProtoAdapter<NotifyMessage> ADAPTER = new NotifyMessageAdapter();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MSG_ID = "";

  /**
   * Decoding leaves type null when tag 2 is absent, and nothing in this class puts this constant
   * in place of a null type.
   */
  public static final Type DEFAULT_TYPE = Type.NORMAL;

  /**
   * Rebuilds a message from a parcel written by writeToParcel, which stores exactly one byte array
   * holding the protobuf encoding; the read here must match that single-array layout.
   */
  public static final Parcelable.Creator<NotifyMessage> CREATOR = new Parcelable.Creator<NotifyMessage>() {

    public NotifyMessage createFromParcel(Parcel in) {
        try {
			// A truncated or malformed array makes decode throw IOException, and a payload without
			// tag 1 fails inside build(). The IOException is rethrown unchecked because
			// createFromParcel cannot declare it.
			return (NotifyMessage)ADAPTER.decode(in.createByteArray());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
    }

    // Only allocates the array; every entry starts as null.
    public NotifyMessage[] newArray(int size) {
        return new NotifyMessage[size];
    }

  };

  /**
   * used to mark a message
   * 
   * 消息ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "setPacketID#METHOD"
  )
  public final String msg_id;

  /**
   * specifies the message type
   */
  @WireField(
      tag = 2,
      adapter = "com.pingan.core.im.parser.protobuf.notify.NotifyMessage$Type#ADAPTER"
  )
  @XmppField(
      tag = 2,
      xmpp = "type#ATTRIBUTE"
  )
  @Nullable
  public final Type type;

  /**
   * who send this message
   * 
   * 消息源
   */
  @WireField(
      tag = 3,
      adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
  )
  @XmppField(
      tag = 3,
      xmpp = "from#ATTRIBUTE"
  )
  @Nullable
  public final Jid from_jid;

  /**
   * who receive this message
   * 
   * 消息接收方
   */
  @WireField(
      tag = 4,
      adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
  )
  @XmppField(
      tag = 4,
      xmpp = "to#ATTRIBUTE"
  )
  @Nullable
  public final Jid to_jid;

  /**
   * Tags 5 to 17 and 300 each hold one optional nested payload. Nothing in this class limits how
   * many are set, so any number of them, including none, may be present, and every one that is set
   * gets encoded. This XmppField name starts with friendscircle$, while the other payload slots
   * start with notify$.
   */
  @WireField(
      tag = 5,
      adapter = "com.pingan.core.im.parser.protobuf.notify.FriendscircleNotify#ADAPTER"
  )
  @XmppField(
      tag = 5,
      xmpp = "friendscircle$paic:msg:friendscircle"
  )
  @Nullable
  public final FriendscircleNotify friendscircle_notify;

  @WireField(
      tag = 6,
      adapter = "com.pingan.core.im.parser.protobuf.notify.PhonecontactNotify#ADAPTER"
  )
  @XmppField(
      tag = 6,
      xmpp = "notify$paic:msg:phonecontact"
  )
  @Nullable
  public final PhonecontactNotify phonecontact_notify;

  @WireField(
      tag = 7,
      adapter = "com.pingan.core.im.parser.protobuf.notify.NoteNotify#ADAPTER"
  )
  @XmppField(
      tag = 7,
      xmpp = "notify$paic:msg:note"
  )
  @Nullable
  public final NoteNotify note_notify;

  /**
   * The field, the builder field and the setter all use the mixed-case spelling
   * rosterPhone_notify, unlike their neighbours. newBuilder, equals, hashCode, toString and redact
   * must keep the same spelling.
   */
  @WireField(
      tag = 8,
      adapter = "com.pingan.core.im.parser.protobuf.notify.RosterPhoneNotify#ADAPTER"
  )
  @XmppField(
      tag = 8,
      xmpp = "notify$paic:msg:roster:phonenotify"
  )
  @Nullable
  public final RosterPhoneNotify rosterPhone_notify;

  @WireField(
      tag = 9,
      adapter = "com.pingan.core.im.parser.protobuf.notify.ClearNotify#ADAPTER"
  )
  @XmppField(
      tag = 9,
      xmpp = "notify$paic:msg:clear"
  )
  @Nullable
  public final ClearNotify clear_notify;

  @WireField(
      tag = 10,
      adapter = "com.pingan.core.im.parser.protobuf.notify.RecallhistoryNotify#ADAPTER"
  )
  @XmppField(
      tag = 10,
      xmpp = "notify$paic:msg:recallhistory"
  )
  @Nullable
  public final RecallhistoryNotify recallhistory_notify;

  @WireField(
      tag = 11,
      adapter = "com.pingan.core.im.parser.protobuf.notify.DelhistoryNotify#ADAPTER"
  )
  @XmppField(
      tag = 11,
      xmpp = "notify$paic:msg:delhistory"
  )
  @Nullable
  public final DelhistoryNotify delhistory_notify;

  @WireField(
      tag = 12,
      adapter = "com.pingan.core.im.parser.protobuf.notify.SystemversionNotify#ADAPTER"
  )
  @XmppField(
      tag = 12,
      xmpp = "notify$paic:msg:systemversion"
  )
  @Nullable
  public final SystemversionNotify systemversion_notify;

  @WireField(
      tag = 13,
      adapter = "com.pingan.core.im.parser.protobuf.notify.OrderNotify#ADAPTER"
  )
  @XmppField(
      tag = 13,
      xmpp = "notify$paic:msg:order"
  )
  @Nullable
  public final OrderNotify order_notify;

  @WireField(
      tag = 14,
      adapter = "com.pingan.core.im.parser.protobuf.notify.RosterChatNotify#ADAPTER"
  )
  @XmppField(
      tag = 14,
      xmpp = "notify$paic:msg:roster:chat"
  )
  @Nullable
  public final RosterChatNotify rosterchat_notify;

  @WireField(
      tag = 15,
      adapter = "com.pingan.core.im.parser.protobuf.notify.RosterNotify#ADAPTER"
  )
  @XmppField(
      tag = 15,
      xmpp = "notify$paic:msg:roster"
  )
  @Nullable
  public final RosterNotify roster_notify;

  @WireField(
      tag = 16,
      adapter = "com.pingan.core.im.parser.protobuf.notify.PanoticeNotify#ADAPTER"
  )
  @XmppField(
      tag = 16,
      xmpp = "notify$paic:msg:panotice"
  )
  @Nullable
  public final PanoticeNotify panotice_notify;

  @WireField(
      tag = 17,
      adapter = "com.pingan.core.im.parser.protobuf.notify.UpdateNotify#ADAPTER"
  )
  @XmppField(
      tag = 17,
      xmpp = "notify$paic:msg:update"
  )
  @Nullable
  public final UpdateNotify update_notify;

  /**
   * Tag 300 sits far above the others. Its field key is (300 << 3) | 2 = 2402, which needs two
   * varint bytes. Tags 16 and 17 also need two bytes (keys 130 and 138), while tags 1 to 15 fit in
   * one byte.
   */
  @WireField(
      tag = 300,
      adapter = "com.pingan.core.im.parser.protobuf.notify.PushNotify#ADAPTER"
  )
  @XmppField(
      tag = 300,
      xmpp = "notify$paic:msg:push"
  )
  @Nullable
  public final PushNotify push_notify;

  /**
   * Form for direct callers; it passes ByteString.EMPTY, so the new message carries no unknown
   * fields.
   */
  public NotifyMessage(String msg_id, @Nullable Type type, @Nullable Jid from_jid, @Nullable Jid to_jid, @Nullable FriendscircleNotify friendscircle_notify, @Nullable PhonecontactNotify phonecontact_notify, @Nullable NoteNotify note_notify, @Nullable RosterPhoneNotify rosterPhone_notify, @Nullable ClearNotify clear_notify, @Nullable RecallhistoryNotify recallhistory_notify, @Nullable DelhistoryNotify delhistory_notify, @Nullable SystemversionNotify systemversion_notify, @Nullable OrderNotify order_notify, @Nullable RosterChatNotify rosterchat_notify, @Nullable RosterNotify roster_notify, @Nullable PanoticeNotify panotice_notify, @Nullable UpdateNotify update_notify, @Nullable PushNotify push_notify) {
    this(msg_id, type, from_jid, to_jid, friendscircle_notify, phonecontact_notify, note_notify, rosterPhone_notify, clear_notify, recallhistory_notify, delhistory_notify, systemversion_notify, order_notify, rosterchat_notify, roster_notify, panotice_notify, update_notify, push_notify, ByteString.EMPTY);
  }

  /**
   * Stores the references as given with no checks, so, unlike Builder.build(), it does not reject
   * a null msg_id.
   */
  public NotifyMessage(String msg_id, @Nullable Type type, @Nullable Jid from_jid, @Nullable Jid to_jid, @Nullable FriendscircleNotify friendscircle_notify, @Nullable PhonecontactNotify phonecontact_notify, @Nullable NoteNotify note_notify, @Nullable RosterPhoneNotify rosterPhone_notify, @Nullable ClearNotify clear_notify, @Nullable RecallhistoryNotify recallhistory_notify, @Nullable DelhistoryNotify delhistory_notify, @Nullable SystemversionNotify systemversion_notify, @Nullable OrderNotify order_notify, @Nullable RosterChatNotify rosterchat_notify, @Nullable RosterNotify roster_notify, @Nullable PanoticeNotify panotice_notify, @Nullable UpdateNotify update_notify, @Nullable PushNotify push_notify, ByteString unknownFields) {
    // Message keeps the adapter and the unknown-field bytes. unknownFields() later returns these
    // bytes for equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.type = type;
    this.from_jid = from_jid;
    this.to_jid = to_jid;
    this.friendscircle_notify = friendscircle_notify;
    this.phonecontact_notify = phonecontact_notify;
    this.note_notify = note_notify;
    this.rosterPhone_notify = rosterPhone_notify;
    this.clear_notify = clear_notify;
    this.recallhistory_notify = recallhistory_notify;
    this.delhistory_notify = delhistory_notify;
    this.systemversion_notify = systemversion_notify;
    this.order_notify = order_notify;
    this.rosterchat_notify = rosterchat_notify;
    this.roster_notify = roster_notify;
    this.panotice_notify = panotice_notify;
    this.update_notify = update_notify;
    this.push_notify = push_notify;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field reference into a fresh Builder, so editing the builder never touches this
    // immutable instance. Unknown fields are carried over too, so calling build() on an unchanged
    // builder yields an equal message.
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.type = type;
    builder.from_jid = from_jid;
    builder.to_jid = to_jid;
    builder.friendscircle_notify = friendscircle_notify;
    builder.phonecontact_notify = phonecontact_notify;
    builder.note_notify = note_notify;
    builder.rosterPhone_notify = rosterPhone_notify;
    builder.clear_notify = clear_notify;
    builder.recallhistory_notify = recallhistory_notify;
    builder.delhistory_notify = delhistory_notify;
    builder.systemversion_notify = systemversion_notify;
    builder.order_notify = order_notify;
    builder.rosterchat_notify = rosterchat_notify;
    builder.roster_notify = roster_notify;
    builder.panotice_notify = panotice_notify;
    builder.update_notify = update_notify;
    builder.push_notify = push_notify;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The identity check skips comparing all nineteen values when the same instance is passed.
    if (other == this) return true;
    // instanceof also rejects null, so equals(null) returns false.
    if (!(other instanceof NotifyMessage)) return false;
    NotifyMessage o = (NotifyMessage) other;
    // Unknown fields are compared first. Two messages with identical known fields still differ if
    // one kept extra tags from decoding. Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(type, o.type)
        && Internal.equals(from_jid, o.from_jid)
        && Internal.equals(to_jid, o.to_jid)
        && Internal.equals(friendscircle_notify, o.friendscircle_notify)
        && Internal.equals(phonecontact_notify, o.phonecontact_notify)
        && Internal.equals(note_notify, o.note_notify)
        && Internal.equals(rosterPhone_notify, o.rosterPhone_notify)
        && Internal.equals(clear_notify, o.clear_notify)
        && Internal.equals(recallhistory_notify, o.recallhistory_notify)
        && Internal.equals(delhistory_notify, o.delhistory_notify)
        && Internal.equals(systemversion_notify, o.systemversion_notify)
        && Internal.equals(order_notify, o.order_notify)
        && Internal.equals(rosterchat_notify, o.rosterchat_notify)
        && Internal.equals(roster_notify, o.roster_notify)
        && Internal.equals(panotice_notify, o.panotice_notify)
        && Internal.equals(update_notify, o.update_notify)
        && Internal.equals(push_notify, o.push_notify);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed. A message whose hash
    // works out to exactly 0 is recomputed on every call, which still gives the same value.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash (0 for null),
      // letting int overflow wrap. The same fields as equals are used, so equal messages hash
      // alike.
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (from_jid != null ? from_jid.hashCode() : 0);
      result = result * 37 + (to_jid != null ? to_jid.hashCode() : 0);
      result = result * 37 + (friendscircle_notify != null ? friendscircle_notify.hashCode() : 0);
      result = result * 37 + (phonecontact_notify != null ? phonecontact_notify.hashCode() : 0);
      result = result * 37 + (note_notify != null ? note_notify.hashCode() : 0);
      result = result * 37 + (rosterPhone_notify != null ? rosterPhone_notify.hashCode() : 0);
      result = result * 37 + (clear_notify != null ? clear_notify.hashCode() : 0);
      result = result * 37 + (recallhistory_notify != null ? recallhistory_notify.hashCode() : 0);
      result = result * 37 + (delhistory_notify != null ? delhistory_notify.hashCode() : 0);
      result = result * 37 + (systemversion_notify != null ? systemversion_notify.hashCode() : 0);
      result = result * 37 + (order_notify != null ? order_notify.hashCode() : 0);
      result = result * 37 + (rosterchat_notify != null ? rosterchat_notify.hashCode() : 0);
      result = result * 37 + (roster_notify != null ? roster_notify.hashCode() : 0);
      result = result * 37 + (panotice_notify != null ? panotice_notify.hashCode() : 0);
      result = result * 37 + (update_notify != null ? update_notify.hashCode() : 0);
      result = result * 37 + (push_notify != null ? push_notify.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

	public void writeToParcel(Parcel out, int flags) {
		// Writes the whole message as one protobuf byte array, the only thing CREATOR reads back;
		// flags are not consulted.
		out.writeByteArray(ADAPTER.encode(this));
	}

	public int describeContents() {
		// No file descriptors are written, since the parcel holds only a byte array.
		return 0;
	}

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every appended part starts with ", ". The final replace swaps those first two characters for
    // the class prefix, so msg_id "a" alone gives "NotifyMessage{msg_id=a}". With every field null
    // the builder is empty and the result is "NotifyMessage{}".
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (type != null) builder.append(", type=").append(type);
    if (from_jid != null) builder.append(", from_jid=").append(from_jid);
    if (to_jid != null) builder.append(", to_jid=").append(to_jid);
    if (friendscircle_notify != null) builder.append(", friendscircle_notify=").append(friendscircle_notify);
    if (phonecontact_notify != null) builder.append(", phonecontact_notify=").append(phonecontact_notify);
    if (note_notify != null) builder.append(", note_notify=").append(note_notify);
    if (rosterPhone_notify != null) builder.append(", rosterPhone_notify=").append(rosterPhone_notify);
    if (clear_notify != null) builder.append(", clear_notify=").append(clear_notify);
    if (recallhistory_notify != null) builder.append(", recallhistory_notify=").append(recallhistory_notify);
    if (delhistory_notify != null) builder.append(", delhistory_notify=").append(delhistory_notify);
    if (systemversion_notify != null) builder.append(", systemversion_notify=").append(systemversion_notify);
    if (order_notify != null) builder.append(", order_notify=").append(order_notify);
    if (rosterchat_notify != null) builder.append(", rosterchat_notify=").append(rosterchat_notify);
    if (roster_notify != null) builder.append(", roster_notify=").append(roster_notify);
    if (panotice_notify != null) builder.append(", panotice_notify=").append(panotice_notify);
    if (update_notify != null) builder.append(", update_notify=").append(update_notify);
    if (push_notify != null) builder.append(", push_notify=").append(push_notify);
    return builder.replace(0, 2, "NotifyMessage{").append('}').toString();
  }

  /**
   * The only constant is NORMAL, with protobuf value 0. The int lookup, the XMPP-string lookup and
   * the name lookup below each know only that one value and return null for anything else.
   */
  public enum Type implements WireEnum {
    /**
     * this is a normal type
     */
    NORMAL(0);

    /**
     * Wire's enum adapter writes getValue() as a varint. On decode, an unrecognised number throws
     * EnumConstantNotFoundException, which NotifyMessageAdapter.decode catches.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // Any number other than 0, such as 1 or -1, gives null instead of an exception.
      switch (value) {
        case 0: return NORMAL;
        default: return null;
      }
    }

    public static Type fromValue(java.lang.String xmpp) {
      // Matches case-insensitively, so "normal" and "NORMAL" both give NORMAL; null or any other
      // text gives null.
      if ("normal".equalsIgnoreCase(xmpp)) return NORMAL;
      return null;
    }

    /**
     * Returns the lowercase spelling that fromValue(String) accepts, so NORMAL round-trips through
     * the two.
     */
    public static String fromXmppValue(int value) {
      switch (value) {
        case 0: return "normal";
        default: return null;
      }
    }

    @Override
    public int getValue() {
      // This number is what gets written on the wire for tag 2.
      return value;
    }

    public String getValueName() {
      // Prefers the XMPP spelling and falls back to the decimal number; for NORMAL this gives
      // "normal".
      String xmpp = fromXmppValue(value);
      return xmpp != null ? xmpp : ""+value;
    }
  }

  /**
   * Mutable staging area. Setters assign and return this for chaining, and the public fields may
   * also be set directly, as redact does. Nothing is validated until build().
   */
  public static final class Builder extends Message.Builder<NotifyMessage, Builder> {
    public String msg_id;

    public Type type;

    public Jid from_jid;

    public Jid to_jid;

    public FriendscircleNotify friendscircle_notify;

    public PhonecontactNotify phonecontact_notify;

    public NoteNotify note_notify;

    public RosterPhoneNotify rosterPhone_notify;

    public ClearNotify clear_notify;

    public RecallhistoryNotify recallhistory_notify;

    public DelhistoryNotify delhistory_notify;

    public SystemversionNotify systemversion_notify;

    public OrderNotify order_notify;

    public RosterChatNotify rosterchat_notify;

    public RosterNotify roster_notify;

    public PanoticeNotify panotice_notify;

    public UpdateNotify update_notify;

    public PushNotify push_notify;

    /**
     * used to mark a message
     * 
     * 消息ID
     */
    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    /**
     * specifies the message type
     */
    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    /**
     * who send this message
     * 
     * 消息源
     */
    public Builder from_jid(Jid from_jid) {
      this.from_jid = from_jid;
      return this;
    }

    /**
     * who receive this message
     * 
     * 消息接收方
     */
    public Builder to_jid(Jid to_jid) {
      this.to_jid = to_jid;
      return this;
    }

    public Builder friendscircle_notify(FriendscircleNotify friendscircle_notify) {
      this.friendscircle_notify = friendscircle_notify;
      return this;
    }

    public Builder phonecontact_notify(PhonecontactNotify phonecontact_notify) {
      this.phonecontact_notify = phonecontact_notify;
      return this;
    }

    public Builder note_notify(NoteNotify note_notify) {
      this.note_notify = note_notify;
      return this;
    }

    public Builder rosterPhone_notify(RosterPhoneNotify rosterPhone_notify) {
      this.rosterPhone_notify = rosterPhone_notify;
      return this;
    }

    public Builder clear_notify(ClearNotify clear_notify) {
      this.clear_notify = clear_notify;
      return this;
    }

    public Builder recallhistory_notify(RecallhistoryNotify recallhistory_notify) {
      this.recallhistory_notify = recallhistory_notify;
      return this;
    }

    public Builder delhistory_notify(DelhistoryNotify delhistory_notify) {
      this.delhistory_notify = delhistory_notify;
      return this;
    }

    public Builder systemversion_notify(SystemversionNotify systemversion_notify) {
      this.systemversion_notify = systemversion_notify;
      return this;
    }

    public Builder order_notify(OrderNotify order_notify) {
      this.order_notify = order_notify;
      return this;
    }

    public Builder rosterchat_notify(RosterChatNotify rosterchat_notify) {
      this.rosterchat_notify = rosterchat_notify;
      return this;
    }

    public Builder roster_notify(RosterNotify roster_notify) {
      this.roster_notify = roster_notify;
      return this;
    }

    public Builder panotice_notify(PanoticeNotify panotice_notify) {
      this.panotice_notify = panotice_notify;
      return this;
    }

    public Builder update_notify(UpdateNotify update_notify) {
      this.update_notify = update_notify;
      return this;
    }

    public Builder push_notify(PushNotify push_notify) {
      this.push_notify = push_notify;
      return this;
    }

    @Override
    public NotifyMessage build() {
      // msg_id is the only required field; every other slot may stay null. A decode whose input
      // lacks tag 1 also ends here, because decode always finishes with build().
      if (msg_id == null) {
        throw Internal.missingRequiredFields(msg_id, "msg_id");
      }
      // buildUnknownFields() hands over the bytes collected through addUnknownFields in newBuilder
      // or addUnknownField in decode.
      return new NotifyMessage(msg_id, type, from_jid, to_jid, friendscircle_notify, phonecontact_notify, note_notify, rosterPhone_notify, clear_notify, recallhistory_notify, delhistory_notify, systemversion_notify, order_notify, rosterchat_notify, roster_notify, panotice_notify, update_notify, push_notify, buildUnknownFields());
    }
  }

  private static final class NotifyMessageAdapter extends ProtoAdapter<NotifyMessage> {
    NotifyMessageAdapter() {
      // LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
      // length prefix followed by the bytes from encode.
      super(FieldEncoding.LENGTH_DELIMITED, NotifyMessage.class);
    }

    @Override
    public int encodedSize(NotifyMessage value) {
      // Must equal, field for field, the byte count that encode writes, because Wire uses it for
      // length prefixes. A field added to encode but not here produces corrupt output. msg_id is
      // counted unconditionally because it is required.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id)
          + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
          + (value.from_jid != null ? Jid.ADAPTER.encodedSizeWithTag(3, value.from_jid) : 0)
          + (value.to_jid != null ? Jid.ADAPTER.encodedSizeWithTag(4, value.to_jid) : 0)
          + (value.friendscircle_notify != null ? FriendscircleNotify.ADAPTER.encodedSizeWithTag(5, value.friendscircle_notify) : 0)
          + (value.phonecontact_notify != null ? PhonecontactNotify.ADAPTER.encodedSizeWithTag(6, value.phonecontact_notify) : 0)
          + (value.note_notify != null ? NoteNotify.ADAPTER.encodedSizeWithTag(7, value.note_notify) : 0)
          + (value.rosterPhone_notify != null ? RosterPhoneNotify.ADAPTER.encodedSizeWithTag(8, value.rosterPhone_notify) : 0)
          + (value.clear_notify != null ? ClearNotify.ADAPTER.encodedSizeWithTag(9, value.clear_notify) : 0)
          + (value.recallhistory_notify != null ? RecallhistoryNotify.ADAPTER.encodedSizeWithTag(10, value.recallhistory_notify) : 0)
          + (value.delhistory_notify != null ? DelhistoryNotify.ADAPTER.encodedSizeWithTag(11, value.delhistory_notify) : 0)
          + (value.systemversion_notify != null ? SystemversionNotify.ADAPTER.encodedSizeWithTag(12, value.systemversion_notify) : 0)
          + (value.order_notify != null ? OrderNotify.ADAPTER.encodedSizeWithTag(13, value.order_notify) : 0)
          + (value.rosterchat_notify != null ? RosterChatNotify.ADAPTER.encodedSizeWithTag(14, value.rosterchat_notify) : 0)
          + (value.roster_notify != null ? RosterNotify.ADAPTER.encodedSizeWithTag(15, value.roster_notify) : 0)
          + (value.panotice_notify != null ? PanoticeNotify.ADAPTER.encodedSizeWithTag(16, value.panotice_notify) : 0)
          + (value.update_notify != null ? UpdateNotify.ADAPTER.encodedSizeWithTag(17, value.update_notify) : 0)
          + (value.push_notify != null ? PushNotify.ADAPTER.encodedSizeWithTag(300, value.push_notify) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NotifyMessage value) throws IOException {
      // Known fields go out in ascending tag order, then the kept unknown bytes are appended raw.
      // A null optional field is left out entirely rather than written as an empty value.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 2, value.type);
      if (value.from_jid != null) Jid.ADAPTER.encodeWithTag(writer, 3, value.from_jid);
      if (value.to_jid != null) Jid.ADAPTER.encodeWithTag(writer, 4, value.to_jid);
      if (value.friendscircle_notify != null) FriendscircleNotify.ADAPTER.encodeWithTag(writer, 5, value.friendscircle_notify);
      if (value.phonecontact_notify != null) PhonecontactNotify.ADAPTER.encodeWithTag(writer, 6, value.phonecontact_notify);
      if (value.note_notify != null) NoteNotify.ADAPTER.encodeWithTag(writer, 7, value.note_notify);
      if (value.rosterPhone_notify != null) RosterPhoneNotify.ADAPTER.encodeWithTag(writer, 8, value.rosterPhone_notify);
      if (value.clear_notify != null) ClearNotify.ADAPTER.encodeWithTag(writer, 9, value.clear_notify);
      if (value.recallhistory_notify != null) RecallhistoryNotify.ADAPTER.encodeWithTag(writer, 10, value.recallhistory_notify);
      if (value.delhistory_notify != null) DelhistoryNotify.ADAPTER.encodeWithTag(writer, 11, value.delhistory_notify);
      if (value.systemversion_notify != null) SystemversionNotify.ADAPTER.encodeWithTag(writer, 12, value.systemversion_notify);
      if (value.order_notify != null) OrderNotify.ADAPTER.encodeWithTag(writer, 13, value.order_notify);
      if (value.rosterchat_notify != null) RosterChatNotify.ADAPTER.encodeWithTag(writer, 14, value.rosterchat_notify);
      if (value.roster_notify != null) RosterNotify.ADAPTER.encodeWithTag(writer, 15, value.roster_notify);
      if (value.panotice_notify != null) PanoticeNotify.ADAPTER.encodeWithTag(writer, 16, value.panotice_notify);
      if (value.update_notify != null) UpdateNotify.ADAPTER.encodeWithTag(writer, 17, value.update_notify);
      if (value.push_notify != null) PushNotify.ADAPTER.encodeWithTag(writer, 300, value.push_notify);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NotifyMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop with a token, so the reader knows where this
      // message's bytes end; nextTag returns -1 at that end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value because each setter assigns, so the last
          // occurrence wins. For the nested message types this replaces the earlier value rather
          // than merging with it.
          case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number outside the known set, such as 5, is kept as an unknown VARINT
              // under tag 2 instead of failing the decode. type keeps whatever it held before
              // (null if unset), and re-encoding writes the 5 back out through the unknown fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.from_jid(Jid.ADAPTER.decode(reader)); break;
          case 4: builder.to_jid(Jid.ADAPTER.decode(reader)); break;
          case 5: builder.friendscircle_notify(FriendscircleNotify.ADAPTER.decode(reader)); break;
          case 6: builder.phonecontact_notify(PhonecontactNotify.ADAPTER.decode(reader)); break;
          case 7: builder.note_notify(NoteNotify.ADAPTER.decode(reader)); break;
          case 8: builder.rosterPhone_notify(RosterPhoneNotify.ADAPTER.decode(reader)); break;
          case 9: builder.clear_notify(ClearNotify.ADAPTER.decode(reader)); break;
          case 10: builder.recallhistory_notify(RecallhistoryNotify.ADAPTER.decode(reader)); break;
          case 11: builder.delhistory_notify(DelhistoryNotify.ADAPTER.decode(reader)); break;
          case 12: builder.systemversion_notify(SystemversionNotify.ADAPTER.decode(reader)); break;
          case 13: builder.order_notify(OrderNotify.ADAPTER.decode(reader)); break;
          case 14: builder.rosterchat_notify(RosterChatNotify.ADAPTER.decode(reader)); break;
          case 15: builder.roster_notify(RosterNotify.ADAPTER.decode(reader)); break;
          case 16: builder.panotice_notify(PanoticeNotify.ADAPTER.decode(reader)); break;
          case 17: builder.update_notify(UpdateNotify.ADAPTER.decode(reader)); break;
          case 300: builder.push_notify(PushNotify.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and saved with that
            // encoding, so encode can reproduce the same bytes later.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when tag 1 never appeared, through the msg_id check in Builder.build().
      return builder.build();
    }

    @Override
    public NotifyMessage redact(NotifyMessage value) {
      // Starts from a full copy, leaves msg_id and type unchanged, and replaces each non-null
      // nested value with its own adapter's redacted copy.
      Builder builder = value.newBuilder();
      if (builder.from_jid != null) builder.from_jid = Jid.ADAPTER.redact(builder.from_jid);
      if (builder.to_jid != null) builder.to_jid = Jid.ADAPTER.redact(builder.to_jid);
      if (builder.friendscircle_notify != null) builder.friendscircle_notify = FriendscircleNotify.ADAPTER.redact(builder.friendscircle_notify);
      if (builder.phonecontact_notify != null) builder.phonecontact_notify = PhonecontactNotify.ADAPTER.redact(builder.phonecontact_notify);
      if (builder.note_notify != null) builder.note_notify = NoteNotify.ADAPTER.redact(builder.note_notify);
      if (builder.rosterPhone_notify != null) builder.rosterPhone_notify = RosterPhoneNotify.ADAPTER.redact(builder.rosterPhone_notify);
      if (builder.clear_notify != null) builder.clear_notify = ClearNotify.ADAPTER.redact(builder.clear_notify);
      if (builder.recallhistory_notify != null) builder.recallhistory_notify = RecallhistoryNotify.ADAPTER.redact(builder.recallhistory_notify);
      if (builder.delhistory_notify != null) builder.delhistory_notify = DelhistoryNotify.ADAPTER.redact(builder.delhistory_notify);
      if (builder.systemversion_notify != null) builder.systemversion_notify = SystemversionNotify.ADAPTER.redact(builder.systemversion_notify);
      if (builder.order_notify != null) builder.order_notify = OrderNotify.ADAPTER.redact(builder.order_notify);
      if (builder.rosterchat_notify != null) builder.rosterchat_notify = RosterChatNotify.ADAPTER.redact(builder.rosterchat_notify);
      if (builder.roster_notify != null) builder.roster_notify = RosterNotify.ADAPTER.redact(builder.roster_notify);
      if (builder.panotice_notify != null) builder.panotice_notify = PanoticeNotify.ADAPTER.redact(builder.panotice_notify);
      if (builder.update_notify != null) builder.update_notify = UpdateNotify.ADAPTER.redact(builder.update_notify);
      if (builder.push_notify != null) builder.push_notify = PushNotify.ADAPTER.redact(builder.push_notify);
      // Unknown fields are dropped, so a redacted message carries only fields this adapter knows.
      // build() still requires msg_id, which the copy carries over from value.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
