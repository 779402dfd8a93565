package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.http.GroupHttpManager;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.Peer;

@RunWith(RobolectricTestRunner.class)
public class ChatStorageRulesTest {

    private static List<String> sorted(String names) {
        List<String> list = Arrays.asList(names.split(","));
        Collections.sort(list);
        return list;
    }

    @Test
    public void defaultGroupNameFollowsItsMembersAndNextAddsOnlyNewerMessages() throws Exception {
        KitHost.start();
        String me = KitHost.login("storage-alice", "Alice");
        Peer bob = Peer.login("storage-bob", "Bob");
        Peer carol = Peer.login("storage-carol", "Carol");
        PMChatBaseManager manager = PMChatBaseManager.getInstace();

        // A group with no name of its own is named after its members, and so is rebuilt when one
        // of them is kicked.
        AtomicReference<JSONObject> created = new AtomicReference<JSONObject>();
        new GroupHttpManager().queryCreateGroup(response -> created.set(
                HttpBasicMethod.Factory.create().getResponseJSONObject(response)), "", "0",
                Arrays.asList(bob.username(), carol.username()), "");
        KitHost.waitFor("created", 20000, () -> created.get() != null);
        String groupId = created.get().getJSONObject("body").getString("groupId");
        // The first notice of the unknown group fetched it; a kick before that fetch ends is undone by it.
        KitHost.waitFor("group stored", 20000, () -> "1".equals(MessageFilter.getInstance().getRequest(groupId))
                && manager.getGroupMemberInfo(groupId, carol.username()) != null);
        new GroupHttpManager().queryKickMember(response -> { }, groupId, carol.username());
        // The name lists members in the order they were stored, which notices and the fetch race for.
        KitHost.waitFor("name rebuilt", 20000, () -> sorted(me + "," + bob.username()).equals(sorted(manager.getGroupInfo(groupId).getNickname())));

        // Two messages come into an open session; next() then adds nothing that is listed.
        String meJid = me + "@im.example";
        BaseChatSession session = manager.createChatSession(bob.jid());
        List<BaseChatMessage> list = session.loadChatMessage();
        for (int i = 0; i < 12; i++) {
            bob.sendText(meJid, "h-" + i, "m" + i);
        }
        KitHost.waitFor("12 received", 20000, () -> list.size() == 12);
        session.loadChatMessage(true);
        bob.sendText(meJid, "h-12", "m12");
        bob.sendText(meJid, "h-13", "m13");
        KitHost.waitFor("listed", 20000, () -> list.size() == 12);
        session.next();
        assertEquals(12, list.size());
        assertEquals("m13", list.get(11).getShowContent());
    }
}
