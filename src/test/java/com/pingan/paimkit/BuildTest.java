package com.pingan.paimkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.pingan.core.im.utils.JzlibUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void blackListNoticeResolvesThroughContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("消息已发出，但被对方拒收了",
                context.getString(R.string.chat_send_error_in_black_list));
    }

    @Test
    public void syncFlushCompressionRoundTrips() throws Exception {
        byte[] data = "<message to='b@im'><body>你好 hello hello hello</body></message>"
                .getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, JzlibUtils.uncompressfile(JzlibUtils.compressfile(data)));
    }
}
