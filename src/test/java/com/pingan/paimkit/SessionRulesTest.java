package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.server.IMRemoteServiceRequest;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Peer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    @Test
    public void anExpiredSessionIsRenewedWithTheAccessToken() throws Exception {
        KitHost.start();
        String me = KitHost.login("session-alice", "Alice");
        Peer bob = Peer.login("session-bob", "Bob");
        StandIns.start().expireSessions(me, true);
        KitHost.waitFor("socket closed", 20000, () -> !IMRemoteServiceRequest.getInstance().isSocketConnection());

        // The reconnect waits out its back-off; its login is refused, and the token login that
        // follows (after its own back-off) brings a new session the socket logs in with.
        assertTrue(KitHost.fastForward(() -> IMRemoteServiceRequest.getInstance().isSocketConnection()));
        BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(bob.jid());
        bob.sendText(me + "@im.example", "after-renewal", "still there?");
        KitHost.waitFor("message", 20000, () -> {
            for (BaseChatMessage message : session.getMessageList(10, 0, true)) {
                if ("still there?".equals(message.getShowContent())) {
                    return true;
                }
            }
            return false;
        });

        // An HTTP request refused for its expired session (1111) is sent again after a token login.
        StandIns.start().expireSessions(me, false);
        org.json.JSONObject versions = HttpBasicMethod.Factory.create().getResponseJSONObject(new SyncHttpManager().getVersions());
        assertEquals(200, versions.getInt("code"));
    }
}
