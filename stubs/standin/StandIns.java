package standin;

import java.util.Collections;
import java.util.List;

/**
 * Stand-ins for the IM service (not the real service): starts the IM socket stand-in and the HTTP
 * stand-in on the ports of the SDK's settings, sharing one in-memory state.
 */
public final class StandIns {

    private static StandIns running;

    final StubState state = new StubState();
    final ImStandIn im;
    final HttpStandIn http;

    private StandIns() throws Exception {
        HttpStandIn settings = new HttpStandIn(state, null);
        im = new ImStandIn(state, Integer.parseInt(settings.setting("SERVER_PORT")));
        http = new HttpStandIn(state, im);
    }

    /** Starts the stand-ins once per class loader; later calls return the running ones. */
    public static synchronized StandIns start() throws Exception {
        if (running == null) {
            StandIns standIns = new StandIns();
            standIns.im.start();
            standIns.http.start();
            running = standIns;
        }
        return running;
    }

    /** The bytes of an uploaded file, as the HTTP stand-in keeps them; null when there is none. */
    public byte[] storedFile(String key) {
        synchronized (state) {
            return state.files.get(key);
        }
    }

    /**
     * Cuts a user off from the IM socket stand-in, as when the network path to it is down: its
     * connection closes and no new connections are taken until it is let back. Connections already
     * open for other users stay; the HTTP stand-in still serves everyone.
     */
    public void cutOff(String username, boolean cut) throws Exception {
        if (!cut) {
            im.start();
            return;
        }
        im.stopAccepting();
        synchronized (state) {
            im.disconnect(username);
        }
    }

    /** A public account's owner gives it a new menu (a JSON list); its followers get the menu notice. */
    public void setPublicMenu(String account, String menu) throws Exception {
        synchronized (state) {
            im.publics.setMenu(account, menu);
        }
    }

    /** Registers that many new users, each a friend of the user on both sides. */
    public void addFriends(String username, int count) {
        synchronized (state) {
            StubState.User user = state.user(username);
            for (int i = 0; i < count; i++) {
                StubState.User friend = state.registerOrFind("friend-" + state.nextId(), "bulk", "Friend " + i);
                user.roster.put(friend.username, new StubState.RosterItem());
                friend.roster.put(user.username, new StubState.RosterItem());
            }
            user.versions[StubState.K_FRIENDS]++;
        }
    }

    /**
     * Ends every session of the user, as when they expire; with the socket too, its connection is
     * closed (a connected socket otherwise stays logged in).
     */
    public void expireSessions(String username, boolean socketToo) throws Exception {
        synchronized (state) {
            state.sessions.values().removeIf(username::equals);
            if (socketToo) {
                im.disconnect(username);
            }
        }
    }

    /** How many HTTP sessions the user holds. */
    public int sessions(String username) {
        synchronized (state) {
            return Collections.frequency(state.sessions.values(), username);
        }
    }

    /** Makes the IM stand-in answer pings, or leave them unanswered as a stalled server would. */
    public void answerPings(boolean answer) {
        im.answerPings = answer;
    }

    /** How many messages are kept for a user who has not fetched them. */
    public int kept(String username) {
        synchronized (state) {
            List<String> kept = state.offline.get(username);
            return kept == null ? 0 : kept.size();
        }
    }

    public static void main(String[] args) throws Exception {
        StandIns standIns = start();
        System.out.println("IM stand-in on port " + standIns.im.port() + ", HTTP stand-in on port "
                + standIns.http.port() + "; Ctrl-C stops them.");
        Thread.currentThread().join();
    }
}
