/*
 * Checks how the offline-message fetch in IMMessageDataProcess behaves when the server fails after
 * the first page. HalfWay replaces the two network calls. Its fetch answers once with a page
 * marked as not the end, then answers code 500 every time. Its receipt call only counts calls. The
 * test starts the asynchronous fetch with a main-looper handler, waits for the message it posts,
 * then checks the error result, the random sent with each fetch, and that no receipt was made.
 */
package com.pingan.core.im.syncdata;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionRequest;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.syncdata.message.IMDataProcessBase;
import com.pingan.paimkit.KitHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OfflineFetchRulesTest {

    /** Answers the first fetch with one page of a longer list, then fails every fetch. */
    private static final class HalfWay extends IMMessageDataProcess {
        /**
         * Holds the receiptMsgRandom passed to each fetch, in call order: null on the first call,
         * then whatever the process carries forward.
         */
        final List<String> randoms = new ArrayList<String>();
        /**
         * Atomic because the fetch runs away from the test thread, which reads the count
         * afterward.
         */
        final AtomicInteger receipts = new AtomicInteger();

        private static HttpResponse reply(String json) {
            return new HttpActionResponse(0, new HttpActionRequest("http://localhost/fetch", "POST"), json) {
            };
        }

        @Override
        protected HttpResponse fetcheMessageSync(String num, String receiptMsgRandom) {
            randoms.add(receiptMsgRandom);
            // Only the first call gets a page. Every later call, retries included, gets the
            // failure.
            if (randoms.size() == 1) {
                // isend="false" tells the process that more pages follow, so it fetches again,
                // passing r1 as that page's random.
                return reply("{\"code\":200,\"body\":\"<offlinemessage isend=\\\"false\\\" offmsgrandom=\\\"r1\\\"><msglist>"
                        + "<message id=\\\"m1\\\" type=\\\"chat\\\"><body>one</body></message></msglist></offlinemessage>\"}");
            }
            return reply("{\"code\":500,\"message\":\"busy\"}");
        }

        @Override
        protected HttpResponse receiptMessage(String msgRandom) {
            receipts.incrementAndGet();
            return reply("{\"code\":200}");
        }
    }

    @Test
    public void aFetchThatFailsHalfWayKeepsTheErrorAndAcknowledgesNothing() throws Exception {
        KitHost.start();
        HalfWay process = new HalfWay();
        AtomicInteger outcome = new AtomicInteger();
        // The callback keeps message.what and returns true to mark the message handled.
        process.sendNetworkASync(new Handler(Looper.getMainLooper(), message -> {
            outcome.set(message.what);
            return true;
        }));
        // outcome stays 0 until the handler runs, so this waits up to 20 s for the fetch to
        // report.
        KitHost.waitFor("outcome", 20000, () -> outcome.get() != 0);
        assertEquals(IMDataProcessBase.FETCH_MESSAGE_ERROR, outcome.get());
        assertEquals(IMDataProcessBase.FetchMessageStatus.ERROR_MSG_STATUS, process.getfMsgStatus());
        // The first page's random goes with the next fetch, which the three retries repeat.
        assertEquals("[null, r1, r1, r1]", process.randoms.toString());
        // No receipt is sent, because the process never reached the end of the list.
        assertEquals(0, process.receipts.get());
    }
}
