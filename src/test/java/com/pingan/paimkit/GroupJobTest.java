/*
 * Takes a group through its lifecycle from the kit's side, with bob and carol as Peer members. The
 * kit creates the group over HTTP, waits until the group and its members are stored, then
 * exchanges text with both peers. A rename made by bob must update the stored name and raise a
 * session notice. Kicking carol over HTTP must set her member row's local value to -1 and notify
 * her, and bob quitting must do the same for him and leave a notice in the session. Each step
 * waits on PMChatBaseManager's stored data or on a Peer's received traffic before the next.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.chatsession.GroupChatSession;
import com.pingan.paimkit.module.chat.http.GroupHttpManager;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import standin.Peer;

@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {

    /**
     * True if any of the first 50 messages contains text. String.valueOf turns a null shown
     * content into the text null instead of throwing.
     */
    private static boolean shows(BaseChatSession session, String text) {
        for (BaseChatMessage message : session.getMessageList(50, 0, true)) {
            if (String.valueOf(message.getShowContent()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void createChatRenameKickAndQuit() throws Exception {
        KitHost.start();
        String me = KitHost.login("group-alice", "Alice");
        Peer bob = Peer.login("group-bob", "Bob");
        Peer carol = Peer.login("group-carol", "Carol");
        PMChatBaseManager manager = PMChatBaseManager.getInstace();

        // The group is new to the kit: its first notice brings the group and its members in.
        AtomicReference<JSONObject> created = new AtomicReference<JSONObject>();
        // The handler parses the HTTP reply into JSON and stores it; the group id is then read
        // from body.groupId.
        new GroupHttpManager().queryCreateGroup(response -> created.set(
                HttpBasicMethod.Factory.create().getResponseJSONObject(response)), "Team", "0",
                Arrays.asList(bob.username(), carol.username()), "");
        KitHost.waitFor("created", 20000, () -> created.get() != null);
        String groupId = created.get().getJSONObject("body").getString("groupId");
        // Checking carol's member row as well as the group confirms that the members arrived, not
        // only the group record.
        KitHost.waitFor("group stored", 20000, () -> manager.getGroupInfo(groupId) != null
                && manager.getGroupMemberInfo(groupId, carol.username()) != null);
        assertEquals("Team", manager.getGroupInfo(groupId).getNickname());
        // The check repeats until bob's client reports a JOIN_ROOM.
        KitHost.waitFor("bob hears the join", 20000, () -> bob.await("JOIN_ROOM", 0) != null);

        // The room JID appends the conference domain to the group id. The next assertion checks
        // that this JID yields a GroupChatSession.
        String groupJid = groupId + "@conference.im.example";
        BaseChatSession session = manager.createChatSession(groupJid);
        assertTrue(session instanceof GroupChatSession);
        assertTrue(session.sendTextMessage("hi team", null));
        KitHost.waitFor("bob gets it", 20000, () -> bob.await("hi team", 0) != null);
        KitHost.waitFor("carol gets it", 20000, () -> carol.await("hi team", 0) != null);
        bob.sendText(groupJid, "bob-g1", "hello all");
        KitHost.waitFor("alice gets bob's", 20000, () -> shows(session, "hello all"));

        // A change made by another member reaches the kit's tables and shows as a notice.
        AtomicReference<ChatMessageNotice> notice = new AtomicReference<ChatMessageNotice>();
        // The listener only records the notice. onUpdate is left empty because the test reads the
        // stored data directly.
        session.addListener(new com.pingan.paimkit.module.chat.listener.IChatSessionListener() {
            @Override
            public void onUpdate() {
            }

            @Override
            public void onChatMessageNotice(ChatMessageNotice message) {
                notice.set(message);
            }
        });
        bob.call("UserHost", "group_updateGroupName", new JSONObject().put("groupid", groupId).put("groupname", "Crew"));
        KitHost.waitFor("renamed", 20000, () -> "Crew".equals(manager.getGroupInfo(groupId).getNickname()));
        KitHost.waitFor("rename notice", 20000, () -> notice.get() != null);

        AtomicReference<JSONObject> kicked = new AtomicReference<JSONObject>();
        new GroupHttpManager().queryKickMember(response -> kicked.set(
                HttpBasicMethod.Factory.create().getResponseJSONObject(response)), groupId, carol.username());
        KitHost.waitFor("kicked", 20000, () -> kicked.get() != null);
        // The kick reply must carry code 200 before the member row is checked.
        assertEquals(200, kicked.get().getInt("code"));
        KitHost.waitFor("carol gone", 20000, () -> manager.getGroupMemberInfo(groupId, carol.username()).getLoacl() == -1);
        KitHost.waitFor("carol hears it", 20000, () -> carol.await("KICK_ROOM", 0) != null);

        bob.call("UserHost", "group_memberQuitGroup", new JSONObject().put("groupid", groupId));
        // bob's quit must both set his local value to -1 and leave a notice containing the literal
        // text checked next.
        KitHost.waitFor("bob gone", 20000, () -> manager.getGroupMemberInfo(groupId, bob.username()).getLoacl() == -1);
        assertTrue(shows(session, "退出"));
        GroupContact group = manager.getGroupInfo(groupId);
        // The stored group still answers with its own id after members have left.
        assertEquals(groupId, group.getGroupId());
    }
}
