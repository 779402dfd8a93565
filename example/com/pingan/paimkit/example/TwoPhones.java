package com.pingan.paimkit.example;

import android.app.Application;

import com.pingan.paimkit.KitHost;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageImage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.listener.IChatSessionListener;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.manager.PMContactManager;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.listener.ILogoutManagerListener;
import com.pingan.paimkit.module.login.manager.PMLoginManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

/**
 * Two phones talking through the kit. Robolectric is each phone's host. Alice's phone (this
 * process) starts the stand-in servers and runs Bob's phone as a second process; Bob logs in and
 * reports his username, Alice adds him as a friend and sends him a text and an image, Bob's session
 * gets them (the image downloaded), and both log out. Each call's result is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoPhones {

    private static final String BOB = "bob";

    /**
     * Lets the example run as a plain program; the exit status is 0 only when the test passed,
     * which is how Alice learns from Bob's exit value whether his side succeeded.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(TwoPhones.class);
        result.getFailures().forEach(failure -> System.out.println("failed: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The bracketed prefix is what Alice's reader matches before Bob's login, so Bob's lines must
     * go through here to be seen at that stage.
     */
    private static void say(String who, String text) {
        System.out.println("[" + who + "] " + text);
    }

    @Test
    public void phone() throws Exception {
        // Alice's ProcessBuilder sets example.user to bob and example.peer to her username; a
        // process started without them is Alice.
        if (BOB.equals(System.getProperty("example.user"))) {
            bob(System.getProperty("example.peer"));
        } else {
            alice();
        }
    }

    private static void alice() throws Exception {
        StandIns.start();
        say("alice", "stand-ins started");
        Application app = KitHost.startKit();
        String me = KitHost.login("example-alice", "Alice");
        say("alice", "loginFromThird -> onLoginSuccess " + me);

        // Bob's JVM reuses this runtime and class path and runs main, so it executes this same
        // test in a fresh Robolectric environment; stderr is merged so that all of his output
        // arrives on one stream.
        Process bob = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false", "-Dexample.user=" + BOB, "-Dexample.peer=" + me,
                "-cp", System.getProperty("java.class.path"), TwoPhones.class.getName())
                .redirectErrorStream(true).start();
        BufferedReader bobOut = new BufferedReader(new InputStreamReader(bob.getInputStream(), "UTF-8"));
        String bobName = null;
        // Until Bob logs in, only lines starting with [bob] are printed and the rest are dropped.
        // The username is the text after the last space, so "[bob] loginFromThird ->
        // onLoginSuccess b1" yields "b1"; a null line means Bob's process ended first, which
        // leaves bobName null.
        while (bobName == null) {
            String line = bobOut.readLine();
            if (line == null) {
                break;
            }
            if (line.startsWith("[bob]")) {
                System.out.println(line);
                if (line.contains("onLoginSuccess ")) {
                    bobName = line.substring(line.lastIndexOf(' ') + 1);
                }
            }
        }
        if (bobName == null) {
            throw new IllegalStateException("Bob's phone did not log in");
        }
        // After login, every line is echoed unfiltered on its own thread, which also keeps
        // draining Bob's pipe so his writes don't stall while Alice waits below.
        Thread echo = new Thread(() -> {
            try {
                for (String line = bobOut.readLine(); line != null; line = bobOut.readLine()) {
                    System.out.println(line);
                }
            } catch (Exception ignore) {
                // Bob's phone is gone
            }
        });
        echo.start();

        // Only onFinishFriend completes the wait; its result code is kept as text whatever its
        // value, so a failed add still goes on to sending.
        AtomicReference<String> added = new AtomicReference<String>();
        PMContactManager.getInstance().addFriend(bobName, new FriendProcessListener() {
            @Override
            public void onFinishFriend(int type, ContactProcessResult result) {
                added.set(String.valueOf(result.getmResultCode()));
            }

            @Override
            public void onQueryFinish(FriendsContact result) {
            }

            @Override
            public void onQueryByMixFinish(List<FriendsContact> result) {
            }
        });
        KitHost.waitFor("friend", 20000, () -> added.get() != null);
        say("alice", "addFriend(" + bobName + ") -> " + added.get());

        // The session is named by the peer's username plus a fixed suffix, and Bob does the same
        // with Alice's name.
        BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(bobName + "@im.example");
        say("alice", "sendTextMessage -> " + session.sendTextMessage("Hello Bob, it's Alice.", null));
        // The file holds a short UTF-8 text; only its path goes to sendImageMessage.
        File image = new File(app.getFilesDir(), "sunset.jpg");
        Files.write(image.toPath(), "a picture of a sunset".getBytes("UTF-8"));
        say("alice", "sendImageMessage -> " + session.sendImageMessage(image.getPath()));

        // Bob exits only after his image wait and logout, so this wait of up to 90 seconds keeps
        // Alice's looper running while her kit delivers; the echo thread then gets 5 seconds to
        // print the rest.
        KitHost.waitFor("Bob's phone", 90000, () -> !bob.isAlive());
        echo.join(5000);
        say("alice", "Bob's phone exited with " + bob.exitValue());
        logout("alice");
    }

    private static void bob(String alice) throws Exception {
        KitHost.startKit();
        String me = KitHost.login("example-bob", "Bob");
        say(BOB, "loginFromThird -> onLoginSuccess " + me);
        BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(alice + "@im.example");
        // onUpdate reloads the whole session each time, so the packet ids already printed are kept
        // here; each received message is then printed once and each image download is requested
        // once.
        Set<String> shown = new HashSet<String>();
        session.addListener(new IChatSessionListener() {
            @Override
            public void onUpdate() {
                for (BaseChatMessage message : session.loadChatMessage()) {
                    if (message.isReceiveMessage() && shown.add(message.getMsgPacketId())) {
                        say(BOB, "session got " + message.getClass().getSimpleName() + ": " + message.getShowContent());
                        if (message instanceof ChatMessageImage) {
                            session.reDownloadChatMessage(message);
                        }
                    }
                }
            }

            @Override
            public void onChatMessageNotice(ChatMessageNotice notice) {
                say(BOB, "session got notice: " + notice.getShowContent());
            }
        });
        // Ends when any image message in the session has a local path, failing after 60 seconds.
        KitHost.waitFor("Alice's image", 60000, () -> {
            for (BaseChatMessage message : session.loadChatMessage()) {
                if (message instanceof ChatMessageImage && ((ChatMessageImage) message).getmLocalPath() != null) {
                    return true;
                }
            }
            return false;
        });
        for (BaseChatMessage message : session.loadChatMessage()) {
            if (message instanceof ChatMessageImage) {
                File file = new File(((ChatMessageImage) message).getmLocalPath());
                say(BOB, "image downloaded to " + file.getName() + " (" + file.length() + " bytes)");
            }
        }
        logout(BOB);
    }

    /**
     * Shared by both phones. Either callback ends the wait and its text is printed, an error
     * included, without failing the test.
     */
    private static void logout(String who) throws Exception {
        AtomicReference<String> result = new AtomicReference<String>();
        PMLoginManager.getInstance().loginOut(new ILogoutManagerListener() {
            @Override
            public void onLogoutSuccess(String username) {
                result.set("onLogoutSuccess " + username);
            }

            @Override
            public void onLogoutError(LoginErrorBean bean) {
                result.set("onLogoutError " + bean);
            }
        });
        KitHost.waitFor("logout", 20000, () -> result.get() != null);
        say(who, "loginOut -> " + result.get());
    }
}
