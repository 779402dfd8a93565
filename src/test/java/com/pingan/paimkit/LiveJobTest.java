/*
 * Exercises live rooms and live chat through PMLiveRoomManager and PMLiveChatManager. The room
 * part covers listing, subscribing and unfollowing, editing a room, refreshing counts, pinning and
 * anchor info. The chat part uses a session in live4 for text, image upload, audio download and a
 * mute. Each async call writes its outcome into the shared answer field, and await polls for it
 * and clears it, so calls run one at a time, each followed by await. Chat messages are read from
 * the list the first loadLiveMessage returned, which later loads and sends fill in place.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomAnchorInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomListListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomSubscribeListener;
import com.pingan.paimkit.module.liveroom.liveSession.LiveSession;
import com.pingan.paimkit.module.liveroom.manager.PMLiveChatManager;
import com.pingan.paimkit.module.liveroom.manager.PMLiveRoomManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.Peer;

@RunWith(RobolectricTestRunner.class)
public class LiveJobTest {

    /**
     * Holds one pending callback outcome: a list, a map, an info object, a result, or a short
     * status string.
     */
    private final AtomicReference<Object> answer = new AtomicReference<Object>();

    /**
     * Polls until a callback has set answer, then returns it and resets it to null so the next
     * call's outcome cannot be mistaken for this one.
     */
    private Object await() throws Exception {
        KitHost.waitFor("answer", 20000, () -> answer.get() != null);
        return answer.getAndSet(null);
    }

    /**
     * Shared by subscribe and both unfollow calls. It encodes the outcome as finish plus the flag,
     * or error plus the code, so one string comparison checks it.
     */
    private final LiveRoomSubscribeListener subscribeListener = new LiveRoomSubscribeListener() {
        @Override
        public void onFinish(Boolean success) {
            answer.set("finish " + success);
        }

        @Override
        public void onExecuteError(int code, String message) {
            answer.set("error " + code);
        }
    };

    /**
     * Returns the first message whose body equals body, or null, searching the list passed in as
     * it stands at that moment.
     */
    private static LiveChatBaseMessage find(List<LiveChatBaseMessage> list, String body) {
        for (LiveChatBaseMessage message : list) {
            if (body.equals(message.getBody())) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void roomsAndLiveChat() throws Exception {
        Application app = KitHost.start();
        String me = KitHost.login("live-alice", "Alice");
        Peer bob = Peer.login("live-bob", "Bob");
        PMLiveRoomManager rooms = PMLiveRoomManager.getInstance();

        // The list comes in pages until a short one.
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
        // Seven rooms in the callback and seven in the database show that every page was stored,
        // not only returned.
        assertEquals(7, ((List<?>) await()).size());
        assertEquals(7, rooms.getRoomListFromDB().size());

        rooms.subscribeLiveRoom("live1", subscribeListener);
        assertEquals("finish true", await());
        assertEquals("live1", rooms.getScribeRoomList().get(0).getRoomID());
        rooms.unfollowLiveroom("live1", subscribeListener);
        assertEquals("finish true", await());
        assertTrue(rooms.getScribeRoomList().isEmpty());
        // Unfollowing a room that is no longer followed must fail; the listener reports it as
        // error 404.
        rooms.unfollowLiveroom("live1", subscribeListener);
        assertEquals("error 404", await());

        rooms.setLiveroomInfo("New topic", "live2", "1", "0", new LiveRoomInfoListener() {
            @Override
            public void onExecuteSuccess() {
                answer.set("changed");
            }

            @Override
            public void onExecuteError(LiveRoomProcessResult result) {
                answer.set(result);
            }
        });
        assertEquals("changed", await());
        assertEquals("New topic", rooms.getLiveroomInfo("live2").getRoomTopic());
        // The counts map is expected to hold seven entries, matching the seven rooms listed.
        rooms.refurbishNumbers(new com.pingan.paimkit.module.liveroom.listener.LiveRoomUpdateNumberListener() {
            @Override
            public void onExecuteSuccess(java.util.HashMap<String, int[]> numbers) {
                answer.set(numbers);
            }

            @Override
            public void onExecuteError(int code, String message) {
                answer.set("error " + code);
            }
        });
        assertEquals(7, ((java.util.Map<?, ?>) await()).size());
        // setStick returns true at once and leaves a positive top time on the stored room.
        assertTrue(rooms.setStick("live3", true));
        assertTrue(rooms.getLiveroomInfo("live3").getRoomToptime() > 0);

        PMLiveChatManager chat = PMLiveChatManager.getmInstance();
        chat.getAnchorInfo("live3", "anchor3", new LiveRoomAnchorInfoListener() {
            @Override
            public void onExecuteSuccess(LiveRoomAnchorInfo info) {
                answer.set(info);
            }

            @Override
            public void onExecuteError() {
                answer.set("error");
            }
        });
        LiveRoomAnchorInfo anchor = (LiveRoomAnchorInfo) await();
        assertEquals("Anchor 3", anchor.getNickName());
        // The fetched anchor info is written back through the room manager and then read from it
        // again.
        rooms.updateAnchorInfo("live3", anchor);
        assertEquals("Anchor 3", rooms.getAnchorInfo("live3").getNickName());

        // Live chat in room 4: another user's message is announced, then loaded.
        rooms.setCurrentLiveId("live4");
        LiveSession session = chat.createChatSession(null, "live4", "1");
        AtomicReference<Integer> prohibited = new AtomicReference<Integer>();
        session.setSendListener(new LiveSession.SendListener() {
            @Override
            public void isProhibit(int code) {
                prohibited.set(code);
            }

            @Override
            public void enterLiveRoomAgain() {
            }
        });
        // This is the list the session keeps. Later loads and sends are read back through it, so
        // it is never fetched again.
        List<LiveChatBaseMessage> messages = session.loadLiveMessage(LiveSession.LOAD_MSG_FIRST);
        assertTrue(messages.isEmpty());
        AtomicReference<String> pushed = new AtomicReference<String>();
        chat.addAnchorNewMsgListener((type, content) -> pushed.set(type));
        bob.call("UserHost", "liveroom_speak", new JSONObject().put("liveId", "live4").put("type", "1")
                .put("msgid", "bob-live-1").put("body", "hello live").put("contentType", "0").put("nickname", "Bob"));
        // The push listener records only the type. The message itself is fetched by the
        // LOAD_MSG_NEW load that follows.
        KitHost.waitFor("push", 20000, () -> pushed.get() != null);
        assertEquals("INTERACT_NEW_MSG", pushed.get());
        session.loadLiveMessage(LiveSession.LOAD_MSG_NEW);
        assertEquals("Bob", find(messages, "hello live").getNickName());

        // This user's message reaches the room.
        assertTrue(session.sendTextMessage("hi from alice"));
        KitHost.waitFor("sent", 20000, () -> find(messages, "hi from alice").getMsgState() == 1);
        // bob reads the room's messages from timestamp 0. The reply's body is itself a JSON
        // string, parsed again to reach messageList.
        JSONArray seen = new JSONObject(bob.call("UserHost", "liveroom_syn_new_msg", new JSONObject()
                .put("liveId", "live4").put("type", "1").put("maxMsgTimestamp", "0")).getString("body"))
                .getJSONArray("messageList");
        assertEquals("hi from alice", seen.getJSONObject(0).getString("body"));

        // Nothing before the first message.
        session.loadLiveMessage(LiveSession.LOAD_MSG_PRE);
        // Loading earlier messages when none exist puts a marker message with this literal body at
        // the head of the list.
        assertEquals("没有更多消息", messages.get(0).getBody());

        // Media: uploaded first, then the message carries the file's key; audio is downloaded.
        File image = new File(app.getFilesDir(), "live.jpg");
        Files.write(image.toPath(), "live picture".getBytes("UTF-8"));
        assertTrue(session.sendImageMessage(image.getPath()));
        // Sending appends, so the image message is taken as the last entry; the test expects
        // content type 1 for it.
        LiveChatBaseMessage sent = messages.get(messages.size() - 1);
        assertEquals(1, sent.getContentType());
        KitHost.waitFor("image sent", 20000, () -> sent.getMsgState() == 1);
        // After upload the body holds the file's key, which bob reuses as the body of an audio
        // message with contentType 2.
        String key = sent.getBody();
        bob.call("UserHost", "liveroom_speak", new JSONObject().put("liveId", "live4").put("type", "1")
                .put("msgid", "bob-live-2").put("body", key).put("contentType", "2").put("totalTime", "3"));
        session.loadLiveMessage(LiveSession.LOAD_MSG_NEW);
        // The wait checks that the loaded audio message has a local path pointing to an existing
        // file.
        KitHost.waitFor("audio downloaded", 20000, () -> find(messages, key) != null
                && find(messages, key).getLocalPath() != null && new File(find(messages, key).getLocalPath()).isFile());

        // A muted user is refused.
        chat.prohibitSpeak("live4", me);
        // getSpeakStatus turns true once the mute is in place. sendTextMessage still returns true,
        // and the refusal comes back through isProhibit.
        KitHost.waitFor("muted", 20000, () -> chat.getSpeakStatus("live4", me));
        assertTrue(session.sendTextMessage("can you hear me"));
        KitHost.waitFor("refused", 20000, () -> prohibited.get() != null);
        // The refusal code must be 4002, and the refused message must not reach state 1.
        assertEquals(4002, (int) prohibited.get());
        assertFalse(find(messages, "can you hear me").getMsgState() == 1);
    }
}
