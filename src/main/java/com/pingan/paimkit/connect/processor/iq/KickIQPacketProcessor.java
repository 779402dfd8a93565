/*
 * Handles IQ packets reporting that the account logged in elsewhere. accept adds a kick check on
 * top of the base IQ filter. processPacket logs the packet, asks IMController to log the client
 * out, and reports the packet handled.
 */
package com.pingan.paimkit.connect.processor.iq;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.IQPacketProcessor;

public class KickIQPacketProcessor extends IQPacketProcessor {

    @Override
    public boolean accept(PAPacket packet) {
        // The && short-circuits, so isKickIQ only runs on packets the base filter accepts.
        return super.accept(packet) && isKickIQ(packet);
    }

    @Override
    protected boolean processPacket(PAPacket packet) {
        PALog.i(TAG, "用户在别处登录 被T：" + packet);
        IMController.sendingLogoutClient();
        return true;
    }


    /** A kick is reported as an error child with code 409 (conflict). */
    public boolean isKickIQ(PAPacket packet) {
        // The code is compared as text, so a missing code attribute or any other value such as 404
        // yields false.
        if (packet.getChild("error") != null)
            return String.valueOf(409).equalsIgnoreCase(packet.getChild("error").getAttribute("code"));
        return false;
    }

}
