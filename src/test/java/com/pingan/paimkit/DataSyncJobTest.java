/*
 * Checks the login-time sync end to end. The kit logs in and logs out, and while it is away other
 * Peer clients add a friend, a group and a public account for it, and bob sends three messages
 * that StandIns holds. On the next login the test polls the local database until each change
 * appears, the friend count reaches the server's total, and the held messages arrive once and are
 * acknowledged. A final syncAll must then answer LATEST in every callback. KitHost.waitFor polls
 * each condition up to the given limit, and each step relies on the state the one before it left.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.chat.processing.PublicAccountProcessing;
import com.pingan.paimkit.module.contact.manager.PMContactManager;
import com.pingan.paimkit.module.datasysnc.manager.DataSyncManager;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.listener.ILogoutManagerListener;
import com.pingan.paimkit.module.login.manager.PMLoginManager;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncController;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Peer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DataSyncJobTest {

    /**
     * Counts the messages, among the 50 the session returns, whose shown text equals text exactly.
     * A count lets the test catch a duplicate delivery, which a plain presence check would miss.
     */
    private static int count(BaseChatSession session, String text) {
        int n = 0;
        for (BaseChatMessage message : session.getMessageList(50, 0, true)) {
            if (text.equals(message.getShowContent())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void loginSyncFillsTheDatabaseAndFetchesOfflineMessages() throws Exception {
        KitHost.start();
        String me = KitHost.login("sync-alice", "Alice");
        // Only the success callback sets this flag, so a failed logout leaves the wait below
        // unsatisfied.
        AtomicBoolean out = new AtomicBoolean();
        PMLoginManager.getInstance().loginOut(new ILogoutManagerListener() {
            @Override
            public void onLogoutSuccess(String username) {
                out.set(true);
            }

            @Override
            public void onLogoutError(LoginErrorBean bean) {
            }
        });
        KitHost.waitFor("logout", 20000, out::get);

        // While the kit is logged out, its data changes on the server and messages wait for it.
        Peer self = Peer.loginAs(me);
        Peer bob = Peer.login("sync-bob", "Bob");
        Peer carol = Peer.login("sync-carol", "Carol");
        bob.call("UserHost", "AddFriendUrl", new JSONObject().put("jid", me));
        JSONObject group = carol.call("UserHost", "group_createGroup", new JSONObject().put("groupname", "Sync team")
                .put("grouptype", "0").put("invite_usernames", new JSONArray().put(me)));
        // The new group's id is read from body.groupId of the reply and is used later to look the
        // group up through GroupDao.
        String groupId = group.getJSONObject("body").getString("groupId");
        self.call("PublicHost", "PublicAssociate", new JSONObject().put("publicAccountId", "900001").put("action", "1"));
        // The stand-in drops this connection at once, so the messages below are kept for the kit.
        StandIns standIns = StandIns.start();
        standIns.expireSessions(me, true);
        // More friends than one roster page (150) holds: the sync goes on to the last page.
        standIns.addFriends(me, 160);
        // The held count is taken before sending, so the wait below checks for exactly three new
        // messages rather than an absolute number that earlier state could skew.
        int kept = standIns.kept(me);
        for (int i = 0; i < 3; i++) {
            bob.sendText(me + "@im.example", "offline-" + i, "while offline " + i);
        }
        KitHost.waitFor("messages kept", 20000, () -> standIns.kept(me) == kept + 3);

        AtomicInteger progress = new AtomicInteger();
        // Each progress callback adds one to the counter, and the assertion further down needs at
        // least two calls.
        DataSyncManager.getInstace().addListener(progress::incrementAndGet);
        KitHost.login("sync-alice", "Alice");
        // Waits for the friend's row and also for its nickname to equal Bob, so the check passes
        // only once the details are stored.
        KitHost.waitFor("friend synced", 20000, () -> PMContactManager.getInstance().getUserInfoFromDB(bob.username()) != null
                && "Bob".equals(PMContactManager.getInstance().getUserInfoFromDB(bob.username()).getNickname()));
        KitHost.waitFor("group synced", 20000, () -> new GroupDao(PMDataManager.defaultDbHelper()).getGroup(groupId) != null);
        GroupContact synced = new GroupDao(PMDataManager.defaultDbHelper()).getGroup(groupId);
        assertEquals("Sync team", synced.getNickname());
        KitHost.waitFor("public synced", 20000, () -> new PublicAccountProcessing().getPublicAccount("900001") != null);
        assertEquals("Alice", PMContactManager.getInstance().getUserInfoFromDB(me).getNickname());
        // 161 is the 160 friends added through StandIns plus bob. Reaching it means pages past the
        // first 150 were fetched too.
        KitHost.waitFor("all friends", 20000, () -> PMContactManager.getInstance().getFriendsContactList().size() == 161);
        assertTrue(progress.get() > 1);

        // The offline messages arrive once each and are acknowledged.
        BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(bob.jid());
        // The test waits for the last of the three messages and then checks that the first has
        // exactly one copy, which covers both arrival and duplicates.
        KitHost.waitFor("offline messages", 20000, () -> count(session, "while offline 2") == 1);
        assertEquals(1, count(session, "while offline 0"));
        // A held count of zero shows the server let go of the messages once the kit acknowledged
        // them.
        KitHost.waitFor("acknowledged", 20000, () -> standIns.kept(me) == 0);

        // Versions now match the server's: a second sync fetches nothing.
        KitHost.waitFor("login sync done", 20000, () -> !IMDataSyncController.getInstance().isHandleData());
        List<Integer> codes = new CopyOnWriteArrayList<Integer>();
        // Each callback records its code and returns true. The list is a CopyOnWriteArrayList so
        // the callbacks and the polling test thread can touch it together.
        IMDataSyncController.getInstance().syncAll((type, data, code, isEnd) -> {
            codes.add(code);
            return true;
        });
        // Exactly five callbacks are expected from syncAll, and every one must carry LATEST.
        KitHost.waitFor("second sync", 20000, () -> codes.size() == 5);
        for (int code : codes) {
            assertEquals(IMDataSyncListener.ResultCode.LATEST, code);
        }
    }
}
