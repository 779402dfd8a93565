package standin;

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

    public static void main(String[] args) throws Exception {
        StandIns standIns = start();
        System.out.println("IM stand-in on port " + standIns.im.port() + ", HTTP stand-in on port "
                + standIns.http.port() + "; Ctrl-C stops them.");
        Thread.currentThread().join();
    }
}
