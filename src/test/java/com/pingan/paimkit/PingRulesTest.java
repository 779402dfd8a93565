/*
 * Checks keep-alive handling. With StandIns leaving pings unanswered, KitHost.fastForward must
 * reach a closed socket; once pings are answered again, it must reach a reconnected one.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertTrue;

import com.pingan.core.im.server.IMRemoteServiceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class PingRulesTest {

    @Test
    public void unansweredPingsEndTheConnectionAndItIsMadeAgain() throws Exception {
        KitHost.start();
        KitHost.login("ping-alice", "Alice");
        StandIns.start().answerPings(false);
        assertTrue(KitHost.fastForward(() -> !IMRemoteServiceRequest.getInstance().isSocketConnection()));
        StandIns.start().answerPings(true);
        assertTrue(KitHost.fastForward(() -> IMRemoteServiceRequest.getInstance().isSocketConnection()));
    }
}
