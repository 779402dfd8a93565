package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.server.PAIMRemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private static List<File> logFiles() {
        List<File> files = new ArrayList<File>();
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "paimkit_log");
        File[] list = dir.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            files.add(list[i]);
        }
        return files;
    }

    private static String logText() throws Exception {
        StringBuilder text = new StringBuilder();
        for (File file : logFiles()) {
            text.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        return text.toString();
    }

    private static final String FAILED = PAIMStateListener.StateType.getMessage(PAIMStateListener.StateType.CONNECTION_FAIL);

    /** The states the service has logged since its first try failed, for want of a token. */
    private static List<String> reportedStates() {
        List<String> reported = new ArrayList<String>();
        String marker = "后台监听到连接状态改变    ";
        for (LogItem item : ShadowLog.getLogs()) {
            int at = item.msg.indexOf(marker);
            if (at >= 0) {
                reported.add(item.msg.substring(at + marker.length()));
            }
        }
        while (!reported.isEmpty() && !reported.remove(0).startsWith(FAILED)) {
        }
        return reported;
    }

    /** What the listener heard, less the first try's failure if its delivery came after the listener was added. */
    private static List<String> afterFirstTry(List<String> heard) {
        List<String> after = new ArrayList<String>(heard);
        if (!after.isEmpty() && after.get(0).startsWith(FAILED)) {
            after.remove(0);
        }
        return after;
    }

    @Test
    public void initStartsTheServiceAndLogsAtTheConfiguredLevels() throws Exception {
        Application app = KitHost.start();
        assertEquals("localhost", PAConfig.getConfig("SERVER_HOST"));
        List<String> started = new ArrayList<String>();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                intent = shadowOf(app).getNextStartedService()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(PAIMRemoteService.class.getName()));

        // Each state the service reports after its first try reaches the app's listener once, in
        // order, through the login, though the listener takes its time over each.
        KitHost.waitFor("first try", 20000, () -> ShadowLog.getLogs().toString().contains(FAILED));
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        PAIMApi.getInstance().addIMServiceListener((type, code) -> {
            heard.add(PAIMStateListener.StateType.getMessage(type) + "  " + PAIMStateListener.StateCode.getMessage(code));
            LockSupport.parkNanos(100000000L);
        });
        KitHost.login("carol", "Carol");
        KitHost.waitFor("states", 20000, () -> afterFirstTry(heard).size() >= reportedStates().size());
        assertEquals(reportedStates(), afterFirstTry(heard));

        // logcat from level d (LOG_LEVEL), the file from level i (LOG_SAVE_LEVEL), written in
        // batches of a hundred lines.
        ShadowLog.clear();
        PALog.v("StartJobTest", "verbose line");
        PALog.d("StartJobTest", "debug line");
        assertEquals(1, ShadowLog.getLogsForTag("PALog_StartJobTest").size() + ShadowLog.getLogsForTag("StartJobTest").size());
        for (int i = 0; i < 120; i++) {
            PALog.i("StartJobTest", "info line " + i);
        }
        // The pool may cache a line after the flush that its neighbours started, so wait for any.
        KitHost.waitFor("log file", 20000, () -> logText().contains("I / StartJobTest"));
        String text = logText();
        assertFalse(text.contains("debug line"));
        assertFalse(text.contains("verbose line"));
    }
}
