package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.listener.ILoginManagerListener;
import com.pingan.paimkit.module.login.manager.PMLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void loginFromThirdConnectsTheSocket() throws Exception {
        KitHost.start();
        final AtomicReference<String> result = new AtomicReference<String>();
        PMLoginManager.getInstance().loginFromThird("token", "c1", "sys", "Alice",
                String.valueOf(System.currentTimeMillis()), new ILoginManagerListener() {
                    @Override
                    public void onLoginSuccess(String username) {
                        result.set("ok:" + username);
                    }

                    @Override
                    public void onLoginError(LoginErrorBean bean) {
                        result.set("error:" + bean);
                    }
                });
        KitHost.waitFor("login", 20000, () -> result.get() != null);
        assertEquals("ok", result.get().split(":")[0]);
        KitHost.waitFor("socket", 20000, () -> PAIMApi.getInstance().getConfigEditor() != null
                && com.pingan.core.im.server.IMRemoteServiceRequest.getInstance().isSocketConnection());
    }
}
