/*
 * Checks two live-room rules. Refreshing the room list keeps a pinned room's top time unchanged.
 * After the kit bans bob in live5, the kit reports him as banned and the server refuses his
 * message with code 4002.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomListListener;
import com.pingan.paimkit.module.liveroom.manager.PMLiveChatManager;
import com.pingan.paimkit.module.liveroom.manager.PMLiveRoomManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.Peer;

@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

    /**
     * Fetches the room list and fails, showing the answer's text, if anything other than a list
     * came back. The first call loads the rooms so setStick has a stored live3 to pin.
     */
    private static void refresh(PMLiveRoomManager rooms) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<Object>();
        rooms.getRoomList(new LiveRoomListListener() {
            @Override
            public void onResult(List<LiveRoomInfo> list) {
                answer.set(list);
            }

            @Override
            public void onError(LiveRoomProcessResult result) {
                answer.set(result);
            }
        });
        KitHost.waitFor("room list", 20000, () -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof List);
    }

    @Test
    public void refreshKeepsThePinAndABanSilencesItsTarget() throws Exception {
        KitHost.start();
        KitHost.login("rules-live-alice", "Alice");
        Peer bob = Peer.login("rules-live-bob", "Bob");
        PMLiveRoomManager rooms = PMLiveRoomManager.getInstance();

        // A pinned room stays pinned when the list is refreshed.
        refresh(rooms);
        assertTrue(rooms.setStick("live3", true));
        // The exact pinned time is kept so the second refresh is compared against that value, not
        // merely against being positive.
        long pinned = rooms.getLiveroomInfo("live3").getRoomToptime();
        assertTrue(pinned > 0);
        refresh(rooms);
        assertEquals(pinned, rooms.getLiveroomInfo("live3").getRoomToptime());

        // Another user banned in a room is reported so, and his messages are refused.
        PMLiveChatManager chat = PMLiveChatManager.getmInstance();
        chat.prohibitSpeak("live5", bob.username());
        KitHost.waitFor("banned", 20000, () -> chat.getSpeakStatus("live5", bob.username()));
        JSONObject refused = bob.call("UserHost", "liveroom_speak", new JSONObject().put("liveId", "live5")
                .put("type", "1").put("msgid", "bob-live-1").put("body", "still here").put("contentType", "0"));
        // bob's own request is refused by the server, so the ban holds remotely, not only in the
        // kit's status.
        assertEquals("4002", refused.getString("code"));
    }
}
