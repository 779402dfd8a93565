/*
 * Runs public-account actions through PublicAccountProcessing: search, a failing unfollow, follow
 * and batch follow, an info lookup, a menu click answered in the account's session, a pushed menu
 * change, and a final unfollow. Outcomes flow into two shared references. result carries status
 * strings from listener and errors from responseListener, while found carries the lists from
 * searches and lookups. await and awaitFound poll their reference and clear it, so each call is
 * awaited before the next one starts.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.chatsession.PublicChatSession;
import com.pingan.paimkit.module.chat.listener.PublicAccountListener;
import com.pingan.paimkit.module.chat.listener.PublicAccountResponseListener;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.chat.manager.PMPublicAccountManager;
import com.pingan.paimkit.module.chat.processing.PublicAccountProcessing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PublicAccountJobTest {

    private final AtomicReference<String> result = new AtomicReference<String>();
    private final AtomicReference<List<PublicAccountContact>> found = new AtomicReference<List<PublicAccountContact>>();

    /**
     * Encodes each outcome as ok or error plus the action type, with the result code added on
     * error, so each check is one string comparison.
     */
    private final PublicAccountListener listener = new PublicAccountListener() {
        @Override
        public void onExecuteSuccess(int type) {
            result.set("ok " + type);
        }

        @Override
        public void onExecuteError(int type, ChatProcessResult error) {
            result.set("error " + type + " " + error.getmResultCode());
        }
    };

    /**
     * Lists go to found and errors go to result. A failed search therefore shows up through await,
     * not awaitFound.
     */
    private final PublicAccountResponseListener responseListener = new PublicAccountResponseListener() {
        @Override
        public void onExecuteSuccess(int type, List<PublicAccountContact> list) {
            found.set(list);
        }

        @Override
        public void onExecuteError(int type, int errorCode) {
            result.set("error " + type + " " + errorCode);
        }
    };

    private String await() throws Exception {
        KitHost.waitFor("result", 20000, () -> result.get() != null);
        return result.getAndSet(null);
    }

    private List<PublicAccountContact> awaitFound() throws Exception {
        KitHost.waitFor("found", 20000, () -> found.get() != null);
        return found.getAndSet(null);
    }

    /**
     * True if one of the first 50 messages has exactly this shown text.
     */
    private static boolean shows(BaseChatSession session, String text) {
        for (BaseChatMessage message : session.getMessageList(50, 0, true)) {
            if (text.equals(message.getShowContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchFollowChatMenuAndUnfollow() throws Exception {
        KitHost.start();
        KitHost.login("public-alice", "Alice");
        PublicAccountProcessing processing = new PublicAccountProcessing();

        processing.searchPublicAccountList("News", 10, responseListener);
        List<PublicAccountContact> news = awaitFound();
        assertEquals(1, news.size());
        assertEquals("900001", news.get(0).getUsername());
        processing.searchPublicAccountList("no such account", 10, responseListener);
        // A query with no match still succeeds, with an empty list.
        assertTrue(awaitFound().isEmpty());

        // Unfollowing an account that is not followed fails on the local side.
        processing.unsubscribePublicAccount("900002", listener);
        // The expected string is error with action type 1 and result code 251.
        assertEquals("error 1 251", await());

        processing.attentionPublicAccount("900001", listener);
        assertEquals("ok 0", await());
        processing.batchSubscribePublicAccount("900002", listener);
        assertEquals("ok 3", await());
        // Two accounts are now in the local list: 900001 followed and 900002 batch-followed.
        assertEquals(2, processing.getPublicAccountContactList().size());
        PMPublicAccountManager.getInstance().queryPublicAccountInfo("900002", responseListener);
        assertEquals("Weather", awaitFound().get(0).getNickname());

        // The account answers a menu click; the answer reaches the account's session.
        String jid = "900001@publicservice.im.example";
        BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(jid);
        assertTrue(session instanceof PublicChatSession);
        // The account answers the menu key latest with News: latest, which the wait looks for in
        // the session.
        assertTrue(session.sendMenueventMessage("latest"));
        KitHost.waitFor("answer", 20000, () -> shows(session, "News: latest"));

        // A new menu is pushed; the kit fetches the account again.
        StandIns.start().setPublicMenu("900001", "[{\"name\":\"Sports\",\"key\":\"sports\"}]");
        // The wait passes once the stored account's menus contain Sports, showing the kit fetched
        // the account again after the push.
        KitHost.waitFor("menu", 20000, () -> processing.getPublicAccount("900001").getMenus().contains("Sports"));

        processing.unsubscribePublicAccount("900002", listener);
        // Now that 900002 is followed, unfollowing it gives ok 1 and leaves one account.
        assertEquals("ok 1", await());
        assertEquals(1, processing.getPublicAccountContactList().size());
    }
}
