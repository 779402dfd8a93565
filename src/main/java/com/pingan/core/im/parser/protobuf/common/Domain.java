/*
 * Maps four numeric domain codes to fixed XMPP domain strings and back, and provides a Wire enum
 * adapter for the constants.
 */
package com.pingan.core.im.parser.protobuf.common;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Domain implements WireEnum {
  MAIN(0),

  GROUP(1),

  PUBLIC(2),

  CRM(3),
  ;

  public static final ProtoAdapter<Domain> ADAPTER = ProtoAdapter.newEnumAdapter(Domain.class);

  private final int value;

  private Domain(int value) {
    this.value = value;
  }
  
  public static Domain fromValue(int value) {
    switch (value) {
      case 0: return MAIN;
      case 1: return GROUP;
      case 2: return PUBLIC;
      case 3: return CRM;
      // Any number outside 0 to 3 yields null. fromValue(String) likewise returns null for an
      // unmatched string, and also for null, since equalsIgnoreCase(null) is false.
      default: return null;
    }
  }

  public static Domain fromValue(String value) {
    if ("im.example".equalsIgnoreCase(value)) return MAIN;
    if ("conference.im.example".equalsIgnoreCase(value)) return GROUP;
    if ("publicservice.im.example".equalsIgnoreCase(value)) return PUBLIC;
    if ("crm.im.example".equalsIgnoreCase(value)) return CRM;
    return null;
  }

  public static String fromXmppValue(int value) {
    switch (value) {
      case 0: return "im.example";
      case 1: return "conference.im.example";
      case 2: return "publicservice.im.example";
      case 3: return "crm.im.example";
      default: return null;
    }
  }

  public int getValue() {
    return value;
  }

  public String getValueName() {
    String xmppValue = fromXmppValue(value);
    // Every current constant has a string in fromXmppValue, so the decimal fallback is not reached
    // with these constants.
    return xmppValue != null ? xmppValue : value + "";
  }

}
