/*
 * Base for builders that read the notify element of an incoming packet, plus a static lookup of
 * that element's attribute that falls back to a friendscircle element.
 */
package com.pingan.core.im.parser.convert.notifybuilder;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;

public abstract class NotifyBuilder {
    /**
     * Logging tag that resolves to the runtime subclass's simple name.
     */
    protected String TAG = getClass().getSimpleName();

    public static final String NOTIFY_ELEMENT = "notify";
    public static final String FRIENDSCIRCLE_ELEMENT = "friendscircle";

    protected final XmlItem getNotifyElement(PAPacket xmppNotifyMsg) {
        PALog.i(TAG, "To exec getNotifyElement, xmppNotifyMsg = " + xmppNotifyMsg);
        final XmlItem notifyEle = xmppNotifyMsg.getChild(NOTIFY_ELEMENT);
        return notifyEle;
    }

    public static String getNamespaceURI(PAPacket xmppNotifyMsg) {
        XmlItem notifyEle = xmppNotifyMsg.getChild(NOTIFY_ELEMENT);
        // The friendscircle child is read only when no notify child exists, so the packet must
        // carry one of the two.
        if (notifyEle == null) {
            notifyEle = xmppNotifyMsg.getChild(FRIENDSCIRCLE_ELEMENT);
        }
        return notifyEle.getAttribute();
    }
}
