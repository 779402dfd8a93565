/*
 * Runs media messages end to end. Alice sends an image file, and the address in the body Bob
 * receives is taken out and reused. Bob sends that address back as an audio message, which the kit
 * downloads as soon as it arrives, and as an image message, which downloads only when
 * reDownloadChatMessage asks. The test then sends a video from the same file and a location, and
 * waits for each to reach Bob.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageAudio;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageImage;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Peer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaJobTest {

    /**
     * Scans the loaded page for the first received message of the given class. Alice's own sent
     * image is skipped by isReceiveMessage.
     */
    private static <T extends BaseChatMessage> T find(BaseChatSession session, Class<T> type) {
        for (BaseChatMessage message : session.loadChatMessage(true)) {
            if (type.isInstance(message) && message.isReceiveMessage()) {
                return type.cast(message);
            }
        }
        return null;
    }

    @Test
    public void mediaIsUploadedSentAndDownloaded() throws Exception {
        Application app = KitHost.start();
        String me = KitHost.login("media-alice", "Alice");
        Peer bob = Peer.login("media-bob", "Bob");
        BaseChatSession session = PMChatBaseManager.getInstace().createChatSession(bob.jid());

        // An image is uploaded first; the message carries its address.
        File image = new File(app.getFilesDir(), "photo.jpg");
        // The content is not a real image; the flow here only uploads and returns the bytes.
        byte[] bytes = "not really a jpeg, but bytes all the same".getBytes("UTF-8");
        Files.write(image.toPath(), bytes);
        assertTrue(session.sendImageMessage(image.getPath()));
        AtomicReference<String> sent = new AtomicReference<String>();
        KitHost.waitFor("image at bob", 20000, () -> {
            // await returns Bob's raw XML. The image's contentType property is 1, the same value
            // the image message below uses.
            sent.set(bob.await("<value>1</value>", 0));
            return sent.get() != null;
        });
        // Takes the body text after its opening tag, skipping an optional CDATA opener, up to the
        // first < or ]. That text is the address the upload produced.
        Matcher url = Pattern.compile("<body[^>]*>(?:<!\\[CDATA\\[)?([^<\\]]+)").matcher(sent.get());
        assertTrue(sent.get(), url.find());

        // The same address comes back as an audio message, which the kit downloads at once.
        bob.sendXml("<message id=\"bob-audio\" to=\"" + me + "@im.example\" type=\"chat\"><body xmlns=\"paic:msg:extbody\">"
                + url.group(1) + "</body><properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">"
                + "<property><name>contentType</name><value>2</value></property>"
                + "<property><name>totalTime</name><value>3</value></property></properties></message>");
        KitHost.waitFor("audio downloaded", 20000, () -> {
            ChatMessageAudio audio = find(session, ChatMessageAudio.class);
            return audio != null && audio.getmLocalPath() != null && new File(audio.getmLocalPath()).isFile();
        });
        // The file written for the audio must match byte for byte what the server holds for that
        // address.
        assertArrayEquals(StandIns.start().storedFile(url.group(1)), Files.readAllBytes(new File(find(session, ChatMessageAudio.class).getmLocalPath()).toPath()));

        // A received image is downloaded when the app asks for it.
        bob.sendXml("<message id=\"bob-image\" to=\"" + me + "@im.example\" type=\"chat\"><body xmlns=\"paic:msg:extbody\">"
                + url.group(1) + "</body><properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">"
                + "<property><name>contentType</name><value>1</value></property></properties></message>");
        KitHost.waitFor("image received", 20000, () -> find(session, ChatMessageImage.class) != null);
        // Received images are not fetched on arrival; this call starts the download.
        session.reDownloadChatMessage(find(session, ChatMessageImage.class));
        KitHost.waitFor("image downloaded", 20000, () -> {
            ChatMessageImage received = find(session, ChatMessageImage.class);
            return received.getmLocalPath() != null && new File(received.getmLocalPath()).isFile();
        });

        // Video goes the same way as the image, location as plain data.
        assertTrue(session.sendVideoMessage(image.getPath()));
        KitHost.waitFor("video at bob", 20000, () -> bob.await("<value>3</value>", 0) != null);
        // The location goes inline, so Bob's XML is matched on its place name.
        assertTrue(session.sendLocationMessage(121.5, 31.2, 15, "Shanghai"));
        KitHost.waitFor("location at bob", 20000, () -> bob.await("Shanghai", 0) != null);
    }
}
