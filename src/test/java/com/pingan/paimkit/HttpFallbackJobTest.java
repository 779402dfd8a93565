/*
 * Checks the HTTP path while the socket is down. StandIns cuts the kit's connection, and bob sends
 * a message that waits on the server. With Robolectric's ConnectivityManager shadow reporting no
 * network, a sent message ends in state -1. With the network restored, a resend goes over HTTP,
 * reaches bob and reaches state 1, and its reply brings in the waiting message. A later message
 * must then arrive through polling, exactly once.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pingan.core.im.server.IMRemoteServiceRequest;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Peer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class HttpFallbackJobTest {

    /**
     * Returns the first of 50 messages whose shown text equals text, or null. The waits call it
     * twice so that the null check guards the state read.
     */
    private static BaseChatMessage find(BaseChatSession session, String text) {
        for (BaseChatMessage message : session.getMessageList(50, 0, true)) {
            if (text.equals(message.getShowContent())) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void withTheSocketDownMessagesGoOverHttp() throws Exception {
        Application app = KitHost.start();
        String me = KitHost.login("fallback-alice", "Alice");
        Peer bob = Peer.login("fallback-bob", "Bob");
        BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(bob.jid());

        StandIns.start().cutOff(me, true);
        KitHost.waitFor("socket down", 20000, () -> !IMRemoteServiceRequest.getInstance().isSocketConnection());
        bob.sendText(me + "@im.example", "away-1", "while you were away");

        // Without any network the message fails at once.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so it can be put back after the no-network step.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(session.sendTextMessage("over http", null));
        KitHost.waitFor("failed", 20000, () -> find(session, "over http") != null
                && find(session, "over http").getMsgState() == -1);

        // With the network back but no socket, the resend goes over HTTP and reaches bob; the
        // reply brings the message kept for this user.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The failed message is looked up again by its text and handed to resendChatMessage.
        session.resendChatMessage(find(session, "over http"));
        KitHost.waitFor("bob receives over http", 20000, () -> bob.await("over http", 0) != null);
        KitHost.waitFor("sent", 20000, () -> find(session, "over http").getMsgState() == 1);
        KitHost.waitFor("unread with the reply", 20000, () -> find(session, "while you were away") != null);

        // Later messages are picked up by the unread poll.
        bob.sendText(me + "@im.example", "away-2", "poll me");
        // This wait has the longer limit of 60000, since the message only comes in when the unread
        // poll runs.
        KitHost.waitFor("polled", 60000, () -> find(session, "poll me") != null);
        // A single search hit shows the polled message was stored once.
        assertEquals(1, session.searchChatMsg("poll me").size());
    }
}
