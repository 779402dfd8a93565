/*
 * Defines an immutable protobuf message with three optional fields (a numeric node, a Domain enum
 * value and a resource string), built through the nested Builder and serialized by the nested
 * ProtoAdapter. The same adapter carries the object across Android Parcels by writing and reading
 * its encoded bytes. Fields the decoder does not recognise, including unknown Domain numbers, are
 * kept as unknown fields so that re-encoding reproduces them. Equality and hashing take those
 * unknown fields into account.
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
import com.squareup.wire.XmppField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 用户标识 (node, domain, resource)
 */
public final class Jid extends Message<Jid, Jid.Builder> implements Parcelable {
  /**
   * Created before CREATOR and passed to every constructor's super call, so it is the single
   * encoder and decoder for all Jid instances.
   */
  public static final ProtoAdapter<Jid> ADAPTER = new ProtoAdapter_Jid();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by build or decode; a field absent from the input stays null.
   */
  public static final Long DEFAULT_NODE = 0L;

  public static final Domain DEFAULT_DOMAIN = Domain.MAIN;

  public static final String DEFAULT_RESOURCE = "";

  public static final Creator<Jid> CREATOR = new Creator<Jid>() {
    @Override
    public Jid createFromParcel(Parcel source) {
      try {
        // Reads back the byte array that writeToParcel wrote; IOException is wrapped because
        // Creator cannot throw checked exceptions.
        return ADAPTER.decode(source.createByteArray());
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public Jid[] newArray(int size) {
      return new Jid[size];
    }
  };

  /**
   * 用户名
   */
  @XmppField(tag = 1, xmpp = "JID.0#VALUE")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @Nullable
  public final Long node;

  /**
   * 域
   */
  @XmppField(tag = 2, xmpp = "JID.1#VALUE")
  @WireField(
      tag = 2,
      adapter = "com.pingan.core.im.parser.protobuf.common.Domain#ADAPTER"
  )
  @Nullable
  public final Domain domain;

  /**
   * 客户端登录唯一标识
   */
  @XmppField(tag = 3, xmpp = "JID.2#VALUE")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String resource;

  public Jid(@Nullable Long node, @Nullable Domain domain, @Nullable String resource) {
    this(node, domain, resource, ByteString.EMPTY);
  }

  public Jid(@Nullable Long node, @Nullable Domain domain, @Nullable String resource,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.node = node;
    this.domain = domain;
    this.resource = resource;
  }

  /**
   * 构建对象
   */
  public Jid.Builder newBuilder() {
    Jid.Builder builder = new Jid.Builder();
    builder.node = node;
    builder.domain = domain;
    builder.resource = resource;
    // Copying the unknown fields lets a rebuilt Jid keep tags this class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Jid)) return false;
    Jid o = (Jid) other;
    // Two Jids with the same node, domain and resource still differ if their unknown-field bytes
    // differ.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(node, o.node)
        && Internal.equals(domain, o.domain)
        && Internal.equals(resource, o.resource);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, so a value that
    // truly hashes to 0 is recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (node != null ? node.hashCode() : 0);
      result = result * 37 + (domain != null ? domain.hashCode() : 0);
      result = result * 37 + (resource != null ? resource.hashCode() : 0);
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
    StringBuilder builder = new StringBuilder();
    if (node != null) builder.append(", node=").append(node);
    if (domain != null) builder.append(", domain=").append(domain);
    if (resource != null) builder.append(", resource=").append(resource);
    // Each present field is prefixed with ", ", and the first two characters are swapped for
    // "Jid{"; for node=5 alone ", node=5" becomes "Jid{node=5}", and with no fields the empty
    // buffer becomes "Jid{}".
    return builder.replace(0, 2, "Jid{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Jid, Jid.Builder> {
    /**
     * 用户名
     */
    public Long node;

    /**
     * 域
     */
    public Domain domain;

    /**
     * 客户端登录唯一标识
     */
    public String resource;

    public Builder() {
    }

    /**
     * 用户名
     */
    public Jid.Builder node(Long node) {
      this.node = node;
      return this;
    }

    /**
     * 域
     */
    public Jid.Builder domain(Domain domain) {
      this.domain = domain;
      return this;
    }

    /**
     * 客户端登录唯一标识
     */
    public Jid.Builder resource(String resource) {
      this.resource = resource;
      return this;
    }

    @Override
    public Jid build() {
      // No field is required, so a Builder with nothing set still builds a Jid whose fields are
      // all null.
      return new Jid(node, domain, resource, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Jid extends ProtoAdapter<Jid> {
    ProtoAdapter_Jid() {
      super(FieldEncoding.LENGTH_DELIMITED, Jid.class);
    }

    @Override
    public int encodedSize(Jid value) {
      // Must count exactly what encode writes; node=5 with resource "ab" and no unknown fields
      // gives 2 (tag plus one varint byte) + 4 (tag, length, two bytes) = 6.
      return (value.node != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.node) : 0)
          + (value.domain != null ? Domain.ADAPTER.encodedSizeWithTag(2, value.domain) : 0)
          + (value.resource != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.resource) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Jid value) throws IOException {
      if (value.node != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.node);
      if (value.domain != null) Domain.ADAPTER.encodeWithTag(writer, 2, value.domain);
      if (value.resource != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.resource);
      // Unknown fields are written last, as raw bytes after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Jid decode(ProtoReader reader) throws IOException {
      Jid.Builder builder = new Jid.Builder();
      // The token from beginMessage must be handed to endMessage so the reader checks that this
      // message's bytes were fully consumed.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.node(ProtoAdapter.INT64.decode(reader)); break;
          case 2: {
            try {
              builder.domain(Domain.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A Domain number with no enum constant leaves domain null but is stored as a varint
              // unknown field under tag 2, so encoding writes it out again.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.resource(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is decoded by its wire type and kept, not dropped.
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
    public Jid redact(Jid value) {
      Jid.Builder builder = value.newBuilder();
      // Redaction only strips unknown fields; node, domain and resource are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
