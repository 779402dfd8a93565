/*
 * Drives PMContactManager through a friend's full life. It covers adding a friend, a push when
 * another user adds this one, lookups, a remark, mixed and custom-id search, blacklisting and
 * unblacklisting, a message refused by a peer's blacklist, and deleting the friend. Each
 * asynchronous call answers through the one shared listener, which stores the answer. await waits
 * up to 20 s for that answer and then clears it, so every call must be followed by one await
 * before the next call.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.listener.ContactProcessingType;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.manager.PMContactManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.Peer;

@RunWith(RobolectricTestRunner.class)
public class ContactJobTest {

    /** The last answer of any kind: a result code, a contact or a search list. */
    private final AtomicReference<Object> answer = new AtomicReference<Object>();

    private final FriendProcessListener listener = new FriendProcessListener() {
        @Override
        public void onFinishFriend(int type, ContactProcessResult result) {
            // Result codes are stored as "type:code", for example FRIEND_ADD_FRIEND + ":200", so
            // one string checks both which operation answered and how.
            answer.set(type + ":" + result.getmResultCode());
        }

        @Override
        public void onQueryFinish(FriendsContact result) {
            answer.set(result);
        }

        @Override
        public void onQueryByMixFinish(List<FriendsContact> result) {
            answer.set(result);
        }
    };

    private Object await() throws Exception {
        KitHost.waitFor("answer", 20000, () -> answer.get() != null);
        // Taking and clearing in one step makes the next await wait for a fresh answer.
        return answer.getAndSet(null);
    }

    private static boolean holds(List<FriendsContact> contacts, String username) {
        for (FriendsContact contact : contacts) {
            if (username.equals(contact.getUserName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void friendsLookupsAndBlacklist() throws Exception {
        KitHost.start();
        String me = KitHost.login("contact-alice", "Alice");
        Peer bob = Peer.login("contact-bob", "Bob");
        Peer carol = Peer.login("contact-carol", "Carol");
        PMContactManager contacts = PMContactManager.getInstance();

        // Adding: the friend is listed and hears of it; adding again keeps one entry.
        contacts.addFriend(bob.username(), listener);
        assertEquals(ContactProcessingType.FRIEND_ADD_FRIEND + ":200", await());
        contacts.addFriend(bob.username(), listener);
        // Adding again still answers 200, and the list still has one entry.
        assertEquals(ContactProcessingType.FRIEND_ADD_FRIEND + ":200", await());
        assertEquals(1, contacts.getFriendsContactList().size());
        assertEquals("Bob", contacts.getFriendsListByKey("Bob", false).get(0).getNickname());
        // Bob's raw XML must carry the roster namespace for the add.
        KitHost.waitFor("bob hears", 20000, () -> bob.await("paic:msg:roster", 0) != null);
        contacts.addFriend("99999999", listener);
        // An unknown user answers 404.
        assertEquals(ContactProcessingType.FRIEND_ADD_FRIEND + ":404", await());

        // Carol adds this user: the push reaches the app's listener.
        AtomicReference<FriendsContact> pushed = new AtomicReference<FriendsContact>();
        // The push listener keeps only the contact and ignores the type.
        contacts.setFriendListener((contact, type) -> pushed.set(contact));
        // Carol's side asks the server to add this user. The push then arrives at the manager
        // without any call from this user.
        carol.call("UserHost", "AddFriendUrl", new JSONObject().put("jid", me));
        KitHost.waitFor("new friend", 20000, () -> pushed.get() != null);
        assertEquals(carol.username(), pushed.get().getUserName());
        assertTrue(holds(contacts.getFriendsContactList(), carol.username()));

        // Lookups.
        contacts.getUserInfoFromServer(bob.username(), listener);
        assertEquals("Bob", ((FriendsContact) await()).getNickname());
        contacts.setRemarkNmae(bob.username(), "Bobby", listener);
        assertEquals(ContactProcessingType.FRIEND_REMARKNAME + ":200", await());
        // The new remark is read back from local storage.
        assertEquals("Bobby", contacts.getUserInfoFromDB(bob.username()).getRemarkName());
        contacts.getUserInfo(bob.username(), listener);
        assertEquals("Bobby", ((FriendsContact) await()).getRemarkName());
        contacts.queryUserByMix("Carol", listener);
        assertEquals(carol.username(), ((List<FriendsContact>) await()).get(0).getUserName());
        // An empty query answers through onFinishFriend with 250 rather than a list.
        contacts.queryUserByMix("", listener);
        assertEquals(ContactProcessingType.FRIEND_SELECT_ANY + ":250", await());
        // Looks Carol up by the id she logged in with and the type "peer".
        contacts.queryUserByCustomID("contact-carol", "peer", listener);
        assertEquals(carol.username(), ((FriendsContact) await()).getUserName());

        // Blacklist.
        contacts.addToBlackList(carol.username(), listener);
        assertEquals(ContactProcessingType.FRIEND_MOVE_TO_BLACKLIST + ":200", await());
        assertTrue(holds(contacts.getBlackFriendsList(), carol.username()));
        contacts.removeBlackList(carol.username(), listener);
        assertEquals(ContactProcessingType.FRIEND_MOVE_TO_FRIEND + ":200", await());
        assertTrue(!holds(contacts.getBlackFriendsList(), carol.username()));

        // Bob blacklists this user: a message to bob comes back as the blacklist notice.
        bob.call("UserHost", "EditRosterGroupUrl", new JSONObject().put("jid", me).put("group", 2));
        BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(bob.jid());
        session.sendTextMessage("are we good?", null);
        // The notice text is read from the app's string resource and compared with each message's
        // show content.
        String notice = RuntimeEnvironment.getApplication().getString(R.string.chat_send_error_in_black_list);
        KitHost.waitFor("blacklist notice", 20000, () -> {
            for (BaseChatMessage message : session.getMessageList(20, 0, true)) {
                if (notice.equals(message.getShowContent())) {
                    return true;
                }
            }
            return false;
        });
        // Bob's received XML holds nothing with this text, so the refused message never reached
        // him.
        assertNull(bob.await("are we good?", 0));

        contacts.deleteFriend(bob.username(), listener);
        assertEquals(ContactProcessingType.FRIEND_DELETE_FRIEND + ":200", await());
        assertTrue(!holds(contacts.getFriendsContactList(), bob.username()));
        // Deleting a friend removes him from the friend list, but his user record stays in the
        // database.
        assertNotNull(contacts.getUserInfoFromDB(bob.username()));
    }
}
