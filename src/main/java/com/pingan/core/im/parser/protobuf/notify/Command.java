/*
 * Lists room commands as a Wire enum with wire numbers 0 to 4. It converts a number or a
 * case-insensitive name to a constant and a number back to its upper-case name, returning null for
 * anything outside that set.
 */
package com.pingan.core.im.parser.protobuf.notify;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Command implements WireEnum {
    JOIN_ROOM(0),
    LEAVE_ROOM(1),
    UPDATE_ROOMNAME(2),
    UPDATE_ROOM_PORTRAIT(3),
    KICK_ROOM(4);
    public static final ProtoAdapter<Command> ADAPTER = ProtoAdapter.newEnumAdapter(Command.class);
    private final int value;

    private Command(int value) {
        this.value = value;
    }

    public static Command fromValue(int value) {
        switch(value) {
            case 0:
                return JOIN_ROOM;
            case 1:
                return LEAVE_ROOM;
            case 2:
                return UPDATE_ROOMNAME;
            case 3:
                return UPDATE_ROOM_PORTRAIT;
            case 4:
                return KICK_ROOM;
            default:
                return null;
        }
    }

    /**
     * Matching ignores case, so "kick_room" gives KICK_ROOM. Null or unmatched text gives null.
     */
    public static Command fromValue(String value) {
        return "JOIN_ROOM".equalsIgnoreCase(value)?JOIN_ROOM:("LEAVE_ROOM".equalsIgnoreCase(value)?LEAVE_ROOM:("UPDATE_ROOMNAME".equalsIgnoreCase(value)?UPDATE_ROOMNAME:("UPDATE_ROOM_PORTRAIT".equalsIgnoreCase(value)?UPDATE_ROOM_PORTRAIT:("KICK_ROOM".equalsIgnoreCase(value)?KICK_ROOM:null))));
    }

    public static String fromXmppValue(int value) {
        switch(value) {
            case 0:
                return "JOIN_ROOM";
            case 1:
                return "LEAVE_ROOM";
            case 2:
                return "UPDATE_ROOMNAME";
            case 3:
                return "UPDATE_ROOM_PORTRAIT";
            case 4:
                return "KICK_ROOM";
            default:
                return null;
        }
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Gives the constant's own name; for example, UPDATE_ROOMNAME has value 2 and returns
     * "UPDATE_ROOMNAME". The five current constants never reach the decimal fallback.
     */
    public String getValueName() {
        String xmpp = fromXmppValue(this.value);
        return xmpp != null?xmpp:"" + this.value;
    }
}
