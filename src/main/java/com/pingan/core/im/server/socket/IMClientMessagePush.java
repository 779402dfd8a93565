/*
 * Delivers packets stored in the `t_packet` table to the client API and tracks which ones it has
 * handed over. `getInstance` creates the single instance and runs one delivery pass immediately.
 * After `addDbEventListener`, every change to `t_packet` runs another pass. Each pass sends the
 * IDs of tracked packets to `queryAll`, passes each returned packet to `PAIMApi.processPacket`,
 * and then records it via `addPushPacket`. `removePushPacket` deletes a tracked packet from both
 * the list and the database; the list's own monitor guards it in every method.
 */
package com.pingan.core.im.server.socket;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.db.BaseDbHelper;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;
import java.util.List;

public class IMClientMessagePush implements BaseDbHelper.OnDbEventListener {
  
    private static final String TAG = "httppush";
    /**
     * Holds the packets already handed to the client, tagged as HTTP pushes. Their IDs are passed
     * to `queryAll` on every delivery pass.
     */
    private List<PAPacket> mHttpPushService = new ArrayList<PAPacket>();

    private static IMClientMessagePush mInstance;

    private IMClientMessagePush() {
    }

    /**
     * The first call also runs a delivery pass, so packets already stored are handed over before
     * the instance is returned.
     */
    public static IMClientMessagePush getInstance() {
        if (mInstance == null) {
            mInstance = new IMClientMessagePush();
            PALog.v("httppush", "httppush 初始化获取没有推送成功的消息");
            mInstance.deliverPacketToClient();
        }
        return mInstance;
    }

    /**
     * Change callbacks arrive only after this registration; `removeDbEventListener` undoes it.
     */
    public void addDbEventListener() {
        IMClientDBController.getInstance().getIMClientPacketDao().addDbEventListener(this);
    }

    public void removeDbEventListener() {
        IMClientDBController.getInstance().getIMClientPacketDao().removeDbEventListener(this);
    }

    @Override
    public synchronized void onDatabaseChange(BaseDbHelper dbMan, String tableName) {
        PALog.v("httppush", "httppush 监听到数据改变  表名为：" + tableName);
        if ("t_packet".equals(tableName)) {
            deliverPacketToClient();
        }
    }

    public void deliverPacketToClient() {
        String[] packetList;
        // Takes a snapshot of the IDs under the lock, so the database query below runs without
        // holding it.
        synchronized (mHttpPushService) {
            packetList = new String[mHttpPushService.size()];
            for (int i = 0; i < mHttpPushService.size(); i++) {
                packetList[i] = mHttpPushService.get(i).getPacketID();
            }
        }

        List<PAPacket> paPacketList = IMClientDBController.getInstance().getIMClientPacketDao().queryAll(packetList);
        if (paPacketList != null && paPacketList.size() > 0) {
            PALog.v("httppush", "httppush 查找到数据现在进行分发  数据量：" + paPacketList.size());
            for (int i = 0; i < paPacketList.size(); i++) {
                PAPacket packget = paPacketList.get(i);
                // Each packet is processed first and only then tracked, so the `AndroidPushType`
                // attribute is added after `processPacket` has seen it.
                PAIMApi.getInstance().processPacket(packget);
                addPushPacket(packget);
            }
        } else {
            PALog.w("httppush", "httppush 没有查到任何相关的最新推送消息");
        }
    }

    public void addPushPacket(PAPacket packget) {
        synchronized (mHttpPushService) {
            // Tags the packet as having arrived by HTTP before it joins the tracked list.
            packget.addAttribute("AndroidPushType", "http");
            mHttpPushService.add(packget);
        }
    }

    public boolean removePushPacket(String packetId) {

        boolean isRuslt = false;
        synchronized (mHttpPushService) {
            // Every entry with a matching ID is removed, together with its database row. The `i--`
            // re-checks the element that shifts into the freed slot, so matches at index 0 and 1
            // are both removed.
            for (int i = 0; i < mHttpPushService.size(); i++) {
                PAPacket packet = mHttpPushService.get(i);
                if (packet.getPacketID().equals(packetId)) {
                    IMClientDBController.getInstance().getIMClientPacketDao().removePacket(packetId);
                    mHttpPushService.remove(i);
                    isRuslt = true;
                    i--;
                }
            }
        }
        PALog.v("httppush", "httppush 11剩余没有回执请求个数" + mHttpPushService.size());
        return isRuslt;
    }

}
