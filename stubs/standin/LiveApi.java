package standin;

/**
 * Stand-in for the IM service's live-room API (not the real service).
 */
final class LiveApi {

    private final HttpStandIn http;
    private final StubState state;

    LiveApi(HttpStandIn http) {
        this.http = http;
        this.state = http.state;
    }

    void register() throws Exception {
    }
}
