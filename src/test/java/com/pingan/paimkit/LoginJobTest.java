package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.http.HttpCookie;
import com.pingan.core.im.server.IMRemoteServiceRequest;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.listener.ILoginManagerListener;
import com.pingan.paimkit.module.login.listener.ILogoutManagerListener;
import com.pingan.paimkit.module.login.manager.PMLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.Peer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private final AtomicReference<String> result = new AtomicReference<String>();

    private final ILoginManagerListener loginListener = new ILoginManagerListener() {
        @Override
        public void onLoginSuccess(String username) {
            result.set("ok " + username);
        }

        @Override
        public void onLoginError(LoginErrorBean bean) {
            result.set(bean.toString());
        }
    };

    private final ILogoutManagerListener logoutListener = new ILogoutManagerListener() {
        @Override
        public void onLogoutSuccess(String name) {
            result.set("logout " + name);
        }

        @Override
        public void onLogoutError(LoginErrorBean bean) {
            result.set(bean.toString());
        }
    };

    @Test
    public void loginRefusalsKickAndLogout() throws Exception {
        KitHost.start();
        PMLoginManager manager = PMLoginManager.getInstance();

        // An empty field is refused before anything is sent.
        manager.loginFromThird("", "alice", "sys", "Alice", String.valueOf(System.currentTimeMillis()), loginListener);
        assertTrue(result.get(), result.get().contains("errorCode=10000"));

        // The server refuses an expired signature: its code reaches onLoginError.
        result.set(null);
        manager.loginFromThird("token", "alice", "sys", "Alice", "1000", loginListener);
        KitHost.waitFor("refusal", 20000, () -> result.get() != null);
        assertTrue(result.get(), result.get().contains("errorCode=10003, errorMassage=605"));
        assertFalse(IMRemoteServiceRequest.getInstance().isSocketConnection());

        // Login over HTTP, then over the socket.
        String username = KitHost.login("alice", "Alice");

        // The same user logging in elsewhere kicks this client.
        final AtomicReference<String> kicked = new AtomicReference<String>();
        manager.setKickListener((success, message) -> kicked.set(message));
        Peer other = Peer.loginAs(username);
        KitHost.waitFor("kick", 20000, () -> kicked.get() != null);
        other.close();

        // Logged in again, each logout in a row ends the socket and the HTTP session.
        StandIns standIns = StandIns.start();
        for (int i = 0; i < 3; i++) {
            int sessions = standIns.sessions(username);
            assertEquals(username, KitHost.login("alice", "Alice"));
            result.set(null);
            // The HTTP logout reads the session afresh (the kit drops its cookies on each new
            // session) and finds its cookie lock taken for a while, as when its thread is slow to
            // run: the session must still be there when it does.
            AppGlobal.getInstance().resetHttpCookie();
            synchronized (HttpCookie.class) {
                manager.loginOut(logoutListener);
                Thread.sleep(500);
            }
            KitHost.waitFor("logout", 20000, () -> result.get() != null);
            assertEquals("logout " + username, result.get());
            assertEquals(sessions, standIns.sessions(username));
            KitHost.waitFor("socket closed", 20000, () -> !IMRemoteServiceRequest.getInstance().isSocketConnection());
        }
    }
}
