/*
 * Checks that profile changes made through the user settings manager reach both the server and the
 * local database. After login the test counts view-listener calls and fetches the profile through
 * a callback, then changes nick name, sex, region, signature, phone and photo in turn, waiting for
 * the count to rise after each change that should notify. It compares the own contact row and the
 * server's answer to Bob's lookup against the new values. Last, it checks that refused changes
 * return an error code and leave the stored phone number as it was.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.manager.PMContactManager;
import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;
import com.pingan.paimkit.module.userset.manager.PMUserSetManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.Peer;

@RunWith(RobolectricTestRunner.class)
public class UserSetJobTest {

    @Test
    public void profileChangesReachServerAndDatabase() throws Exception {
        Application app = KitHost.start();
        String me = KitHost.login("userset-alice", "Alice");
        PMUserSetManager settings = PMUserSetManager.getInstanct();
        AtomicInteger updates = new AtomicInteger();
        // The listener only counts calls, so each later wait pins down how many notifications must
        // have arrived by then.
        settings.setUserUpdateViewListener(changed -> updates.incrementAndGet());
        AtomicReference<FriendsContact> profile = new AtomicReference<FriendsContact>();
        // The callback may run on another thread, so the contact is held in an AtomicReference and
        // polled instead of read at once.
        settings.getUserInformation((result, contact) -> profile.set(contact));
        KitHost.waitFor("profile", 20000, () -> profile.get() != null);
        assertEquals("Alice", profile.get().getNickname());

        // Each change goes to the server, then into the own row; the view listener hears each.
        assertEquals(InfoUpdateResultBean.UPDATE_SUCCESS, settings.updateNickName("Alicia").getmResultCode());
        KitHost.waitFor("nick", 20000, () -> updates.get() == 1);
        settings.updateSex("0");
        KitHost.waitFor("sex", 20000, () -> updates.get() == 2);
        settings.updateRegion("Shenzhen");
        KitHost.waitFor("region", 20000, () -> updates.get() == 3);
        assertEquals(InfoUpdateResultBean.UPDATE_SUCCESS, settings.updateSignature("hello").getmResultCode());
        KitHost.waitFor("signature", 20000, () -> updates.get() == 4);
        // The phone change is expected not to notify the listener: the count goes from 4 to 5 only
        // once the photo is uploaded.
        assertEquals(InfoUpdateResultBean.UPDATE_SUCCESS, settings.updateMoblePhone("13800000002").getmResultCode());
        File photo = new File(app.getFilesDir(), "me.jpg");
        // Any bytes will do, since only the upload and the stored path are checked, not the image
        // content.
        Files.write(photo.toPath(), "face".getBytes("UTF-8"));
        AtomicReference<InfoUpdateResultBean> uploaded = new AtomicReference<InfoUpdateResultBean>();
        settings.updateUserPhoto(photo.getPath(), uploaded::set);
        // Both conditions are needed, because the upload callback and the listener notice may
        // arrive in either order.
        KitHost.waitFor("photo", 20000, () -> uploaded.get() != null && updates.get() == 5);
        assertEquals(InfoUpdateResultBean.UPDATE_SUCCESS, uploaded.get().getmResultCode());

        FriendsContact own = PMContactManager.getInstance().getUserInfoFromDB(me);
        assertEquals("Alicia", own.getNickname());
        assertEquals("0", own.getSex());
        assertEquals("Shenzhen", own.getRegion());
        assertEquals("hello", own.getSignContent());
        assertEquals("13800000002", own.getMobilePhone());
        // The row keeps some non-empty image path after the upload, which the server lookup below
        // must match exactly.
        assertTrue(own.getImagePath().length() > 0);
        Peer bob = Peer.login("userset-bob", "Bob");
        // Bob queries the server directly, so this checks what the server stored rather than what
        // this client cached.
        JSONObject server = bob.call("UserHost", "QueryUserByUsernameUrl", new JSONObject().put("queryusername", me));
        assertEquals("Alicia", server.getJSONObject("body").getString("name"));
        assertEquals(own.getImagePath(), server.getJSONObject("body").getString("albumurl"));
        // The in-memory user data must follow the database row as well.
        assertEquals("Alicia", PMDataManager.getInstance().getUserInformation().getNickname());

        // Refused: an empty nick name, a signature with an emoji face, a number another user holds.
        assertEquals(InfoUpdateResultBean.UPDATE_ERROR, settings.updateNickName("").getmResultCode());
        // The two escapes form one surrogate pair, a single emoji code point outside the Basic
        // Multilingual Plane.
        assertEquals(InfoUpdateResultBean.UPDATE_ERROR, settings.updateSignature("hi \uD83D\uDE00").getmResultCode());
        // Bob takes the number first, so Alice's request below collides with another user's
        // number.
        bob.call("UserHost", "UpdateMobilePhoneUrl", new JSONObject().put("mobilephone", "13800000003"));
        // The server's own code, 1001, is passed through as the result code instead of being
        // folded into UPDATE_ERROR.
        assertEquals(1001, settings.updateMoblePhone("13800000003").getmResultCode());
        assertEquals("13800000002", PMContactManager.getInstance().getUserInfoFromDB(me).getMobilePhone());
    }
}
