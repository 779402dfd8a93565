package com.pingan.paimkit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.pingan.core.im.ConfigEnum;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.server.IMRemoteServiceRequest;
import com.pingan.core.im.server.PAIMRemoteService;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.listener.ILoginManagerListener;
import com.pingan.paimkit.module.login.manager.PMLoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

/**
 * The host's part, for the example and the tests (Robolectric stands for the Android app): starts
 * the stand-ins and the kit, and does what Android does for the kit's service, main thread, clock,
 * alarms and storage.
 */
public final class KitHost {

    private KitHost() {
    }

    /** Stand-ins, settings, the IM service bound for the kit's bind, then initPAIMKit. */
    public static Application start() throws Exception {
        StandIns.start();
        return startKit();
    }

    /** The device and the kit, for stand-ins that already run (in this process or another). */
    public static Application startKit() throws Exception {
        if (System.getenv("KIT_LOG") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        // Alarms go off when the device clock reaches them, and the external storage is mounted
        // with room to spare, as on a device.
        ShadowAlarmManager.setAutoSchedule(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        ShadowStatFs.registerStats(storage.getParentFile(), 100000, 100000, 100000);
        ConfigEnum config = PAIMKitInfo.getDefalutConfig(app);
        PAConfig.init(app, config);
        Intent intent = new Intent(app, PAIMRemoteService.class);
        ServiceController<PAIMRemoteService> service = Robolectric.buildService(PAIMRemoteService.class, intent).create();
        IBinder binder = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PAIMRemoteService.class), binder);
        PAIMKitInfo.initPAIMKit(app, config);
        return app;
    }

    /** Logs the kit in as a third-party user and waits for the socket login; returns the username. */
    public static String login(String customId, String name) throws Exception {
        final AtomicReference<String> result = new AtomicReference<String>();
        PMLoginManager.getInstance().loginFromThird("token", customId, "sys", name,
                String.valueOf(System.currentTimeMillis()), new ILoginManagerListener() {
                    @Override
                    public void onLoginSuccess(String username) {
                        result.set(username);
                    }

                    @Override
                    public void onLoginError(LoginErrorBean bean) {
                        result.set("error " + bean);
                    }
                });
        waitFor("login", 20000, () -> result.get() != null);
        assertTrue(result.get(), !result.get().startsWith("error"));
        waitFor("socket login", 20000, () -> IMRemoteServiceRequest.getInstance().isSocketConnection());
        return result.get();
    }

    /**
     * Runs the main looper until the condition holds, moving the device clock along with real
     * time as a device's would; fails after the timeout.
     */
    public static void waitFor(String what, long timeoutMillis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            assertTrue("timed out waiting for " + what, now < end);
            Thread.sleep(20);
        }
    }

    /**
     * Moves the device clock on in steps of five seconds, as when the device is left alone, until
     * the condition holds; false if it does not within a minute.
     */
    public static boolean fastForward(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!Boolean.TRUE.equals(condition.call()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(50);
        }
        return Boolean.TRUE.equals(condition.call());
    }
}
