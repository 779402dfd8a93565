/*
 * Runs chat history end to end. KitHost logs in Alice, a Peer logs in as Bob, and Bob sends 25
 * texts that the kit stores in a friend session. The test then checks that a repeated packet id is
 * dropped. It checks that loadChatMessage and previous() page through the stored list, and that
 * clearMsgState changes only the messages on show. It also checks search and single delete, then
 * the per-contact draft, pin, background and input-style settings, and finally deleting the whole
 * history.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Peer;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryJobTest {

    private static List<String> texts(List<BaseChatMessage> messages) {
        List<String> texts = new ArrayList<String>();
        for (BaseChatMessage message : messages) {
            texts.add(message.getShowContent());
        }
        return texts;
    }

    /**
     * Returns the state of the first message among the newest 50 whose text matches. -100 means
     * not found; no assertion expects it, so a missing message fails the check.
     */
    private static int state(BaseChatSession session, String text) {
        for (BaseChatMessage message : session.getMessageList(50, 0, true)) {
            if (text.equals(message.getShowContent())) {
                return message.getMsgState();
            }
        }
        return -100;
    }

    @Test
    public void historyPagingSearchDeleteAndSettings() throws Exception {
        KitHost.start();
        // The username from login plus the domain forms the JID that Bob sends to.
        String me = KitHost.login("history-alice", "Alice") + "@im.example";
        Peer bob = Peer.login("history-bob", "Bob");
        PMChatBaseManager manager = PMChatBaseManager.getInstace();
        BaseChatSession session = manager.createChatSession(bob.jid());
        for (int i = 0; i < 25; i++) {
            bob.sendText(me, "bob-" + i, "m" + i);
            // The 2 ms pause keeps consecutive messages from sharing a millisecond.
            Thread.sleep(2);
        }
        KitHost.waitFor("25 stored", 20000, () -> session.getMessageList(50, 0, true).size() == 25);

        // A packet id that is already stored is not stored again.
        bob.sendText(me, "bob-3", "m3 again");
        // last is sent after the duplicate. Waiting for a count of 26 rather than 27 shows that
        // the repeat of m3 was not stored.
        bob.sendText(me, "bob-last", "last");
        KitHost.waitFor("last stored", 20000, () -> session.getMessageList(50, 0, true).size() == 26);
        assertFalse(texts(session.getMessageList(50, 0, true)).contains("m3 again"));

        // The first page is the newest ten, oldest first; previous() puts the ten before them in front.
        List<BaseChatMessage> page = session.loadChatMessage(true);
        // 26 are stored, m0 to m24 plus last. The newest ten are m16 to m24 and then last, so m16
        // is at index 0 and last at index 9.
        assertEquals("m16", page.get(0).getShowContent());
        assertEquals("last", page.get(9).getShowContent());
        // previous() adds m6 to m15 to the front of the same list object, so page now holds 20
        // entries starting at m6.
        assertTrue(session.previous());
        assertEquals(20, page.size());
        assertEquals("m6", page.get(0).getShowContent());
        assertEquals("m15", page.get(9).getShowContent());

        // Received messages stay unread (3) until the session clears the ones it shows (2).
        assertEquals(3, state(session, "m10"));
        session.clearMsgState();
        assertEquals(2, state(session, "m10"));
        assertEquals(3, state(session, "m0"));

        // "m2" matches m2 and m20 to m24, six messages.
        assertEquals(6, session.searchChatMsg("m2").size());
        // In the 20-entry page starting at m6, index 18 holds m24.
        String m24 = page.get(18).getMsgPacketId();
        assertEquals("m24", page.get(18).getShowContent());
        assertTrue(session.deleteChatMessage(m24));
        assertFalse(texts(session.getMessageList(50, 0, true)).contains("m24"));

        assertTrue(manager.setDraft(bob.jid(), "half a thought"));
        assertEquals("half a thought", manager.getDraft(bob.jid()));
        assertTrue(manager.setStick(bob.jid(), true));
        assertTrue(manager.getStick(bob.jid()));
        assertTrue(manager.setChatBackground(bob.jid(), "/sdcard/bg.png"));
        assertEquals("/sdcard/bg.png", manager.getChatBackground(bob.jid()));
        assertTrue(manager.setLastInputStyle(bob.jid(), 2));
        assertEquals(2, manager.getLastInputStyle(bob.jid()));

        // Clears the whole history of the session with Bob, reached by username with the "friends"
        // argument.
        assertTrue(manager.deleteAllChatMessage(bob.username(), "friends"));
        assertEquals(0, session.getMessageList(50, 0, true).size());
    }
}
