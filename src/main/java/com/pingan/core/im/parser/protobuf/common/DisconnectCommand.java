/*
 * Wraps an optional command string in a Wire protobuf message that can also travel as an Android
 * Parcelable. Parceling reuses ADAPTER: the parcel holds the message's protobuf bytes, and CREATOR
 * decodes those bytes into a new instance. Builder is the mutable side, used both by callers and
 * by decode, and build() produces the immutable message. Unrecognised tags are carried along as
 * unknown fields, so a decode followed by an encode keeps them after the command field.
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
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class DisconnectCommand extends Message<DisconnectCommand, DisconnectCommand.Builder> implements Parcelable {
  public static final ProtoAdapter<DisconnectCommand> ADAPTER = new ProtoAdapter_DisconnectCommand();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COMMAND = "";

  public static final Creator<DisconnectCommand> CREATOR = new Creator<DisconnectCommand>() {
    public DisconnectCommand createFromParcel(Parcel in) {
      try {
        // Decoding errors arrive as IOException and are turned into RuntimeException because the
        // Creator interface does not allow checked exceptions.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    public DisconnectCommand[] newArray(int size) {
      return new DisconnectCommand[size];
    }
  };

  /**
   * 断开连接命令
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String command;

  public DisconnectCommand(@Nullable String command) {
    this(command, ByteString.EMPTY);
  }

  public DisconnectCommand(@Nullable String command, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.command = command;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.command = command;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisconnectCommand)) return false;
    DisconnectCommand o = (DisconnectCommand) other;
    // Equality covers the unknown fields as well as command, so extra tags make otherwise
    // identical commands unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(command, o.command);
  }

  @Override
  public int hashCode() {
    // The computed hash is stored in the inherited field; 0 doubles as "not cached", so a real
    // hash of 0 is simply recomputed each time.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (command != null ? command.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  public void writeToParcel(Parcel out, int flags) {
      // The flags argument is ignored; the parcel only ever holds the encoded bytes that CREATOR
      // expects to read back.
      out.writeByteArray(ADAPTER.encode(this));
  }

  public int describeContents() {
      return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (command != null) builder.append(", command=").append(command);
    // Each present field adds a leading ", " and replace overwrites those two characters with the
    // prefix. For example, command "close" becomes "DisconnectCommand{command=close}". A null
    // command leaves the builder empty, which yields "DisconnectCommand{}".
    return builder.replace(0, 2, "DisconnectCommand{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DisconnectCommand, Builder> {
    public String command;

    public Builder() {
    }

    /**
     * 断开连接命令
     */
    public Builder command(String command) {
      this.command = command;
      return this;
    }

    @Override
    public DisconnectCommand build() {
      return new DisconnectCommand(command, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DisconnectCommand extends ProtoAdapter<DisconnectCommand> {
    ProtoAdapter_DisconnectCommand() {
      super(FieldEncoding.LENGTH_DELIMITED, DisconnectCommand.class);
    }

    @Override
    public int encodedSize(DisconnectCommand value) {
      // The size must equal the bytes encode produces: nothing for a null command, plus the stored
      // unknown-field bytes.
      return (value.command != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.command) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DisconnectCommand value) throws IOException {
      if (value.command != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisconnectCommand decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads tags until -1 marks the end of this message. If tag 1 appears more than
      // once, the later command replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.command(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any other tag is decoded by its raw encoding and stored as an unknown field instead
            // of being skipped, so it survives re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DisconnectCommand redact(DisconnectCommand value) {
      // The copy keeps command and clears only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
