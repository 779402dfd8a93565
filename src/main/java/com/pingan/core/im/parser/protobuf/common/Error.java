/*
 * Describes an error as a Wire protobuf message with a required integer code, an optional text
 * value and an optional Type, and makes it Parcelable by storing its protobuf bytes. Type numbers
 * are written and read through Type.ADAPTER, while Type's string methods convert to and from XMPP
 * type names. Builder.build() is the only place the required code is checked. Both decode and
 * redact finish through it, so neither can produce an Error without a code. Unknown tags, and type
 * numbers with no matching constant, survive decoding as unknown fields.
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

public final class Error extends Message<Error, Error.Builder> implements Parcelable {
  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_VALUE = "";

  /**
   * Neither decode nor build applies this default. An Error read without tag 3 keeps default_type
   * null, so callers see null rather than cancel.
   */
  public static final Type DEFAULT_DEFAULT_TYPE = Type.cancel;

  public static final Creator<Error> CREATOR = new Creator<Error>() {
    public Error createFromParcel(Parcel in) {
      try {
        // Because decode ends in build(), a parcel whose bytes lack a code also fails here. That
        // missing-field exception propagates as is, while an IOException is wrapped.
        return ADAPTER.decode(in.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    public Error[] newArray(int size) {
      return new Error[size];
    }
  };

  /**
   * 错误码，对应的XMPP的error元素中的code属性
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  @XmppField(
      tag = 1,
      xmpp = "code#ATTRIBUTE"
  )
  public final Integer code;

  /**
   * 错误值，一般是error元素的子元素中的值
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @XmppField(
      tag = 2,
      xmpp = "#VALUE"
  )
  @Nullable
  public final String value;

  /**
   * 错误类型，默认值为 cancel
   */
  @WireField(
      tag = 3,
      adapter = "com.pingan.core.im.parser.protobuf.common.Error$Type#ADAPTER"
  )
  @XmppField(
      tag = 3,
      xmpp = "type#ATTRIBUTE"
  )
  @Nullable
  public final Type default_type;

  /**
   * Neither constructor checks code; only Builder.build rejects a null code.
   */
  public Error(Integer code, @Nullable String value, @Nullable Type default_type) {
    this(code, value, default_type, ByteString.EMPTY);
  }

  public Error(Integer code, @Nullable String value, @Nullable Type default_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = code;
    this.value = value;
    this.default_type = default_type;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.value = value;
    builder.default_type = default_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Error)) return false;
    Error o = (Error) other;
    // Unknown fields take part in equality together with code, value and default_type.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(value, o.value)
        && Internal.equals(default_type, o.default_type);
  }

  @Override
  public int hashCode() {
    // The hash starts from the unknown-field hash and folds in each field in declaration order
    // with multiplier 37, using 0 for null. The cache treats 0 as "not computed yet".
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (default_type != null ? default_type.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  public void writeToParcel(Parcel out, int flags) {
      out.writeByteArray(ADAPTER.encode(this));
  }

  public int describeContents() {
      return 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (value != null) builder.append(", value=").append(value);
    if (default_type != null) builder.append(", default_type=").append(default_type);
    // Each present field adds a leading ", " and replace turns the first two characters into the
    // prefix. For example, code 404 with default_type cancel gives ", code=404,
    // default_type=cancel", which becomes "Error{code=404, default_type=cancel}".
    return builder.replace(0, 2, "Error{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Error, Builder> {
    public Integer code;

    public String value;

    public Type default_type;

    public Builder() {
    }

    /**
     * 错误码，对应的XMPP的error元素中的code属性
     */
    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    /**
     * 错误值，一般是error元素的子元素中的值
     */
    public Builder value(String value) {
      this.value = value;
      return this;
    }

    /**
     * 错误类型，默认值为 cancel
     */
    public Builder default_type(Type default_type) {
      this.default_type = default_type;
      return this;
    }

    @Override
    public Error build() {
      // Building stops with the exception from Internal.missingRequiredFields. This also rejects
      // any decoded message in which tag 1 never appeared.
      if (code == null) {
        throw Internal.missingRequiredFields(code, "code");
      }
      return new Error(code, value, default_type, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Error extends ProtoAdapter<Error> {
    ProtoAdapter_Error() {
      super(FieldEncoding.LENGTH_DELIMITED, Error.class);
    }

    @Override
    public int encodedSize(Error value) {
      // code is counted without a null check because it is required, matching encode, which writes
      // tag 1 every time.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
          + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) : 0)
          + (value.default_type != null ? Type.ADAPTER.encodedSizeWithTag(3, value.default_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Error value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      if (value.default_type != null) Type.ADAPTER.encodeWithTag(writer, 3, value.default_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Error decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // A type number with no Type constant, such as 7, is stored as an unknown varint
              // under tag 3 instead of failing the decode. It is therefore written back on encode,
              // while default_type stays null or keeps an earlier value.
              builder.default_type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Other tags are read in their raw encoding and kept as unknown fields for
            // re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws at this point if no tag 1 was read.
      return builder.build();
    }

    @Override
    public Error redact(Error value) {
      // code, value and default_type are kept. Only the unknown fields are dropped, including any
      // unrecognised type numbers stored under tag 3.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * 错误类型
   */
  public enum Type implements WireEnum {
    /**
     * 默认错误类型 取消
     */
    cancel(0),

    /**
     * 错误可忽略
     */
    continue_processing(1),

    /**
     * 错误类型为修改
     */
    modify(2),

    /**
     * 错误类型为认证
     */
    auth(3),

    /**
     * 错误类型为等待
     */
    wait(4),
    ;

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    private Type(int value) {
      this.value = value;
    }
    
    /**
     * Numbers 0 to 4 map to constants; any other number gives null.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return cancel;
        case 1: return continue_processing;
        case 2: return modify;
        case 3: return auth;
        case 4: return wait;
        default: return null;
      }
    }

    public static Type fromValue(String value) {
      if ("cancel".equalsIgnoreCase(value)) return cancel;
      // The XMPP name "continue" maps to continue_processing because continue is a Java keyword.
      // Matching ignores case, and a null or unmatched string gives null.
      if ("continue".equalsIgnoreCase(value)) return continue_processing;
      if ("modify".equalsIgnoreCase(value)) return modify;
      if ("auth".equalsIgnoreCase(value)) return auth;
      if ("wait".equalsIgnoreCase(value)) return wait;
      return null;
    }

    public static String fromXmppValue(int value) {
      switch (value) {
        case 0: return "cancel";
        case 1: return "continue";
        case 2: return "modify";
        case 3: return "auth";
        case 4: return "wait";
        default: return null;
      }
    }

    public int getValue() {
      return value;
    }

    /**
     * Every constant has an XMPP name, so the decimal fallback is not reached; for example,
     * continue_processing yields "continue" and not its constant name.
     */
    public String getValueName() {
      String xmppValue = fromXmppValue(value);
      return xmppValue != null ? xmppValue : value + "";
    }

  }
}
