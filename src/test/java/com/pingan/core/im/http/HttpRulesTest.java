/*
 * Robolectric tests of the HTTP layer. The first uploads a 20000-byte file, then checks that a
 * download continues a partial copy, leaves a complete copy alone and fetches nothing for an
 * unknown key; the second checks how HttpHelper.initURL builds query strings. The send helper
 * turns the listener callback into a blocking wait.
 */
package com.pingan.core.im.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pingan.core.im.http.download.HttpDownloadRequest;
import com.pingan.core.im.http.download.HttpDownloadResponse;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.http.upload.HttpUploadResponse;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.paimkit.KitHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    private static HttpResponse send(HttpRequest request) throws Exception {
        AtomicReference<HttpResponse> result = new AtomicReference<HttpResponse>();
        // The cast picks HttpSimpleListener as the target of the method reference, so the listener
        // just stores the response.
        request.setHttpListener((com.pingan.core.im.http.listener.HttpSimpleListener) result::set);
        HttpConnector.sendHttpRequest(request);
        // Polls until the listener has stored a response, with 20000 as the limit given to
        // KitHost.waitFor.
        KitHost.waitFor("response", 20000, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void uploadThenResumeAPartialDownload() throws Exception {
        Application app = KitHost.start();
        KitHost.login("http-alice", "Alice");
        File file = new File(app.getFilesDir(), "notes.txt");
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            // i * 7 wraps when cast to byte, e.g. i = 37 gives 259, stored as 3, so the content
            // varies and an offset error would show.
            bytes[i] = (byte) (i * 7);
        }
        Files.write(file.toPath(), bytes);
        HttpUploadResponse uploaded = (HttpUploadResponse) send(
                new HttpUploadRequest(app, file.getPath(), "2", "0", PATokenManager.getInstance()));
        assertEquals(0, uploaded.getStateCode());
        String key = uploaded.getFileName();
        assertArrayEquals(bytes, StandIns.start().storedFile(key));

        // A file already partly there is continued from where it stops, not fetched again.
        File dir = new File(app.getCacheDir(), "downloads");
        dir.mkdirs();
        byte[] partial = new byte[5000];
        Arrays.fill(partial, (byte) 'x');
        // The 5000 bytes of 'x' differ from the real content, so a full refetch would overwrite
        // them and fail the check below.
        Files.write(new File(dir, key).toPath(), partial);
        HttpDownloadResponse downloaded = (HttpDownloadResponse) send(
                new HttpDownloadRequest(app, key, dir.getPath(), PATokenManager.getInstance()));
        assertEquals(0, downloaded.getStateCode());
        byte[] expected = bytes.clone();
        // Expected is 5000 'x' bytes followed by original bytes 5000 to 19999, proving only the
        // missing tail was fetched.
        System.arraycopy(partial, 0, expected, 0, partial.length);
        assertArrayEquals(expected, Files.readAllBytes(new File(downloaded.getFilePath()).toPath()));

        // A copy already complete is refused a range past its end and kept as it is.
        HttpResponse again = send(new HttpDownloadRequest(app, key, dir.getPath(), PATokenManager.getInstance()));
        assertEquals(0, again.getStateCode());
        // The file is compared with expected, not the uploaded bytes, so a second fetch that
        // rewrote it would fail here.
        assertArrayEquals(expected, Files.readAllBytes(new File(dir, key).toPath()));

        // A key the server does not hold gets no address, so nothing is fetched.
        HttpResponse missing = send(new HttpDownloadRequest(app, "no-such-key", dir.getPath(), PATokenManager.getInstance()));
        assertTrue(missing.getStateCode() != 0);
        assertTrue(!new File(dir, "no-such-key").exists());
    }

    @Test
    public void queryParametersAreEncodedAndJoined() {
        // LinkedHashMap keeps insertion order, making the expected q-then-n order deterministic.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("q", "a b&c");
        params.put("n", "1");
        // The space becomes + and & becomes %26, so the value cannot split the query.
        assertEquals("http://h/p?q=a+b%26c&n=1", HttpHelper.initURL("http://h/p", params, "t"));
        // An existing query is kept and the new pairs are joined after it with &.
        assertEquals("http://h/p?x=1&q=a+b%26c&n=1", HttpHelper.initURL("http://h/p?x=1", params, "t"));
        assertEquals("http://h/p?a=1", HttpHelper.initURL("http://h/p", "a=1", "t"));
        // An empty JSONObject adds nothing, not even a question mark.
        assertEquals("http://h/p", HttpHelper.initURL("http://h/p", new org.json.JSONObject(), "t"));
    }
}
