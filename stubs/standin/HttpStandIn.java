package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

/**
 * Stand-in for the IM service's HTTP API servers (not the real service), on the JDK's HTTP server.
 * Each endpoint is mounted at the path the SDK's settings give for its key, and answers from
 * {@link StubState}. A request body sent with transfer type 300 is opened, and the reply to it is
 * sealed the same way.
 */
final class HttpStandIn {

    /** One request: its JSON body (or form/query fields), cookies and raw bytes. */
    static final class Req {
        final HttpExchange exchange;
        final byte[] bytes;
        final Map<String, String> fields = new HashMap<String, String>();
        final Map<String, String> cookies = new HashMap<String, String>();
        JSONObject json = new JSONObject();
        boolean sealed;

        Req(HttpExchange exchange, byte[] bytes) {
            this.exchange = exchange;
            this.bytes = bytes;
        }

        String path() {
            return exchange.getRequestURI().getPath();
        }

        String param(String name) {
            String value = json.optString(name, null);
            return value != null ? value : fields.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** What a route answers: a JSON object, a string, raw bytes or a full {@link Reply}. */
    interface Route {
        Object handle(Req req) throws Exception;
    }

    static final class Reply {
        int status = 200;
        byte[] body = new byte[0];
        final Map<String, String> headers = new HashMap<String, String>();
    }

    final StubState state;
    final ImStandIn im;
    final Properties settings = new Properties();
    private final Map<String, Route> routes = new HashMap<String, Route>();

    HttpStandIn(StubState state, ImStandIn im) throws Exception {
        this.state = state;
        this.im = im;
        InputStream in = HttpStandIn.class.getResourceAsStream("/com/pingan/core/im/paimkit_config.properties");
        try {
            settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        new CoreApi(this).register();
        new SyncApi(this).register();
        new ContactApi(this).register();
        new GroupApi(this).register();
        new PublicApi(this).register();
        new LiveApi(this).register();
    }

    /** The user of the request's session ("ls" cookie); when it names a "username", that one. */
    StubState.User caller(Req req) {
        StubState.User user = state.userBySession(req.cookies.get("ls"));
        String username = req.param("username");
        return user != null && (username == null || user.username.equals(username)) ? user : null;
    }

    String setting(String key) {
        return settings.getProperty("STG2." + key);
    }

    int port() throws Exception {
        return new URL(setting("UserHost")).getPort();
    }

    /** Mounts a route at the path of a settings key that holds a full URL. */
    void routeUrl(String key, Route route) throws Exception {
        routes.put(new URL(setting(key)).getPath(), route);
    }

    /** Mounts a route at the path of a settings key that is relative to the host in hostKey. */
    void route(String hostKey, String key, Route route) throws Exception {
        routes.put(new URL(setting(hostKey)).getPath() + setting(key), route);
    }

    /** Mounts a route at a literal path. */
    void routePath(String path, Route route) {
        routes.put(path, route);
    }

    void start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port()), 50);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private void handle(HttpExchange exchange) {
        try {
            byte[] bytes = readAll(exchange.getRequestBody());
            Req req = new Req(exchange, bytes);
            parse(req);
            Route route = routes.get(req.path());
            if (route == null) {
                route = prefixRoute(req.path());
            }
            Reply reply;
            if (route == null) {
                reply = new Reply();
                reply.status = 404;
            } else {
                Object result;
                synchronized (state) {
                    result = route.handle(req);
                }
                reply = toReply(req, result);
            }
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue());
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignore) {
            }
        } finally {
            exchange.close();
        }
    }

    private Route prefixRoute(String path) {
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            if (entry.getKey().endsWith("/") && path.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static void parse(Req req) {
        String cookie = req.header("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2) {
                    req.cookies.put(kv[0], kv[1]);
                }
            }
        }
        String query = req.exchange.getRequestURI().getRawQuery();
        addFields(req, query);
        String type = req.header("Content-Type");
        if (req.bytes.length == 0 || (type != null && !type.contains("json") && !type.contains("form"))) {
            return;
        }
        String body = new String(req.bytes, StandardCharsets.UTF_8);
        try {
            body = StubCrypto.openTransfer(body);
            req.sealed = true;
        } catch (Exception notSealed) {
            // a plain body
        }
        try {
            req.json = new JSONObject(body);
        } catch (Exception notJson) {
            addFields(req, body);
        }
    }

    private static void addFields(Req req, String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                try {
                    req.fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                } catch (Exception ignore) {
                }
            }
        }
    }

    private static Reply toReply(Req req, Object result) throws Exception {
        if (result instanceof Reply) {
            return (Reply) result;
        }
        Reply reply = new Reply();
        if (result instanceof byte[]) {
            reply.body = (byte[]) result;
        } else {
            String text = String.valueOf(result);
            reply.body = req.sealed ? StubCrypto.sealTransfer(text) : text.getBytes(StandardCharsets.UTF_8);
        }
        return reply;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /** {"code":"<code>","message":...,"body":...} as the SDK reads it (code as a string). */
    static JSONObject result(int code, String message, Object body) throws Exception {
        JSONObject json = new JSONObject();
        json.put("code", String.valueOf(code));
        json.put("message", message);
        if (body != null) {
            json.put("body", body);
        }
        return json;
    }

    /** The reply to a request that carries no valid session. */
    static JSONObject refused() throws Exception {
        return result(1111, "loginsession unavailable", null);
    }

    static JSONObject ok(Object body) throws Exception {
        return result(200, "ok", body);
    }
}
