/*
 * Runs a friend chat end to end between Alice, logged in through KitHost, and Bob, a Peer. It
 * checks that a sent text reaches Bob and moves to state 1 on the receipt, and that Bob's reply is
 * stored as a received message. It checks that a call notice carrying only a code goes out, and
 * that a text to an unknown JID ends in state -1, both in the loaded list and in storage.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVoip;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.chatsession.FriendChatSession;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Peer;

@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    private static BaseChatMessage find(List<BaseChatMessage> list, String text) {
        for (BaseChatMessage message : list) {
            // String.valueOf turns a null show content into "null", so messages without text are
            // skipped rather than throwing.
            if (String.valueOf(message.getShowContent()).contains(text)) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void textBothWaysWithReceiptAndStorage() throws Exception {
        KitHost.start();
        String me = KitHost.login("chat-alice", "Alice");
        Peer bob = Peer.login("chat-bob", "Bob");

        // A friend JID gives a FriendChatSession, which the next line checks.
        final BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(bob.jid());
        assertTrue(session instanceof FriendChatSession);
        // A true return only starts the send. Delivery and the state change are awaited separately
        // below.
        assertTrue(session.sendTextMessage("hello bob", null));
        KitHost.waitFor("bob receives", 10000, () -> bob.await("hello bob", 0) != null);
        // The server's receipt moves the message to sent.
        KitHost.waitFor("receipt", 10000, () -> find(session.loadChatMessage(), "hello bob").getMsgState() == 1);

        bob.sendText(me + "@im.example", "bob-1", "hi alice");
        KitHost.waitFor("received", 10000, () -> find(session.loadChatMessage(), "hi alice") != null);
        List<BaseChatMessage> stored = session.getMessageList(10, 0, true);
        // Two messages: the one sent and the one received.
        assertEquals(2, stored.size());
        assertTrue(find(stored, "hi alice").isReceiveMessage());
        assertEquals(1, find(stored, "hello bob").getMsgState());

        // A call notice that carries only its command code is stored and sent with an empty body.
        assertTrue(session.sendChatMessage(new ChatMessageVoip(ChatMessageVoip.CODE_BUSY)));
        // Waits for Bob's raw XML to contain this property value.
        KitHost.waitFor("bob gets the call notice", 10000, () -> bob.await("<value>21</value>", 0) != null);

        // The server refuses a message to nobody: the message moves to failed (-1).
        final BaseChatSession nobody = PMChatBaseManager.getInstace().createChatSession("99999999@im.example");
        assertTrue(nobody.sendTextMessage("lost", null));
        KitHost.waitFor("failure", 10000, () -> find(nobody.loadChatMessage(), "lost").getMsgState() == -1);
        // Reading through getMessageList shows that the failed state was saved, not only set on
        // the loaded object.
        assertEquals(-1, find(nobody.getMessageList(10, 0, true), "lost").getMsgState());
    }
}
