package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM service's HTTP API (not the real service): login, token login, logout,
 * messages over HTTP and file transfer.
 */
final class CoreApi {

    /** A login signature older than this is refused. */
    static final long SIGN_VALID_MILLIS = 10 * 60 * 1000L;

    private final HttpStandIn http;
    private final StubState state;

    CoreApi(HttpStandIn http) {
        this.http = http;
        this.state = http.state;
    }

    void register() throws Exception {
        http.routeUrl("login_RSA_byte_Url", this::login);
        http.routeUrl("logoutURL", this::logout);
        String um = "PersistRsaLoginUsertokensession_Host";
        http.route(um, "PersistRsaLoginUsertokensession_URL", this::tokenLogin);
        http.route(um, "sendMessage_URL", this::sendMessage);
        http.route(um, "unreadMessages_URL", this::unreadMessages);
        http.route(um, "receiptMsgRandom_URL", this::receiptUnread);
        http.route(um, "getToken_URL", this::fileToken);
        http.routePath("/upload/", this::upload);
        http.routePath("/files/", this::download);
    }

    /** 'R', length, RSA block holding the 3DES key, length, 3DES of the login JSON. */
    private Object login(HttpStandIn.Req req) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(req.bytes));
        if (in.readByte() != 'R') {
            return sealLogin(HttpStandIn.result(400, "bad request", null));
        }
        byte[] rsa = new byte[in.readUnsignedShort()];
        in.readFully(rsa);
        byte[] des = new byte[in.readUnsignedShort()];
        in.readFully(des);
        String key = StubCrypto.rsaKey(rsa);
        JSONObject packet = new JSONObject(new String(StubCrypto.decrypt(des, key), StandardCharsets.UTF_8));
        JSONObject sign = new JSONObject(packet.getString("sign"));
        JSONObject data = new JSONObject(packet.getString("data"));
        long timestamp;
        try {
            timestamp = Long.parseLong(data.optString("timestamp"));
        } catch (NumberFormatException e) {
            timestamp = 0;
        }
        if (sign.optString("token").isEmpty() || Math.abs(System.currentTimeMillis() - timestamp) > SIGN_VALID_MILLIS) {
            return sealLogin(HttpStandIn.result(605, "签名已过期", null));
        }
        StubState.User user = state.registerOrFind(data.getString("customid"), data.getString("sourcesys"),
                data.optString("name"));
        user.accesstoken = StubState.randomKey(32);
        user.encryptkey = StubState.randomKey(24);
        String session = state.newSession(user);
        JSONObject body = new JSONObject();
        body.put("un", user.username);
        body.put("at", user.accesstoken);
        body.put("et", user.encryptkey);
        body.put("ls", session);
        body.put("pull", state.offline.containsKey(user.username));
        body.put("mapOfv", user.mapOfv());
        return sealLogin(HttpStandIn.ok(body));
    }

    private static byte[] sealLogin(JSONObject json) throws Exception {
        return StubCrypto.encrypt(json.toString().getBytes(StandardCharsets.UTF_8), StubCrypto.KEY_LOGIN);
    }

    /** Ends the session named by the "ls" cookie. */
    private Object logout(HttpStandIn.Req req) throws Exception {
        String session = req.cookies.get("ls");
        if (session == null || state.sessions.remove(session) == null) {
            return HttpStandIn.refused();
        }
        return HttpStandIn.ok(null);
    }

    /** A new session for a user whose access token is still valid; the reply is 3DES-sealed. */
    private Object tokenLogin(HttpStandIn.Req req) throws Exception {
        StubState.User user = state.user(req.param("username"));
        JSONObject reply;
        if (user == null || user.accesstoken == null || !user.accesstoken.equals(req.param("accesstoken"))) {
            reply = HttpStandIn.result(203, "accesstoken unavailable", null);
        } else {
            JSONObject body = new JSONObject();
            body.put("at", user.accesstoken);
            body.put("et", user.encryptkey);
            body.put("ls", state.newSession(user));
            body.put("iv", 0);
            body.put("isChange", "0");
            body.put("pull", state.offline.containsKey(user.username));
            body.put("mapOfv", user.mapOfv());
            reply = HttpStandIn.ok(body);
        }
        return StubCrypto.encrypt(reply.toString().getBytes(StandardCharsets.UTF_8), StubCrypto.KEY_TOKEN_LOGIN);
    }

    /** A message sent over HTTP is routed like one from the socket; the reply carries unread ones. */
    private Object sendMessage(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        http.im.routeXml(user, req.param("message"));
        JSONObject body = unreadBody(user);
        body.put("systime", String.valueOf(System.currentTimeMillis()));
        return HttpStandIn.ok(body);
    }

    private Object unreadMessages(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        return HttpStandIn.ok(unreadBody(user));
    }

    /** The messages kept for the user, as "unreadMsgs"; the random names this batch. */
    private JSONObject unreadBody(StubState.User user) throws Exception {
        List<String> kept = state.offline.get(user.username);
        JSONObject unread = new JSONObject();
        unread.put("msgList", new JSONArray(kept == null ? new ArrayList<String>() : kept));
        unread.put("receiptmsgRandom", kept == null ? "" : String.valueOf(kept.size()));
        JSONObject body = new JSONObject();
        body.put("unreadMsgs", unread);
        body.put("hasNext", false);
        return body;
    }

    /** The receipt of a batch drops that many of the oldest kept messages. */
    private Object receiptUnread(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        try {
            http.im.dropKept(user.username, Integer.parseInt(req.param("receiptmsgRandom")));
        } catch (NumberFormatException e) {
            // not a batch this stand-in handed out
        }
        return HttpStandIn.ok(null);
    }

    /**
     * Upload (opType 0) or download (opType 1) token. An upload token names where to post; a
     * download token is the file's full address.
     */
    private Object fileToken(HttpStandIn.Req req) throws Exception {
        if (state.user(req.param("username")) == null) {
            return HttpStandIn.result(1111, "unknown user", null);
        }
        String base = "http://localhost:" + http.port();
        String token = StubState.randomKey(16);
        JSONObject body = new JSONObject();
        body.put("Etc", base + "/files");
        if ("1".equals(req.param("opType"))) {
            String key = req.param("key");
            if (!state.files.containsKey(key)) {
                return HttpStandIn.result(404, "no such file", null);
            }
            body.put("Token", base + "/files/" + key + "?token=" + token);
        } else {
            body.put("Token", token);
            body.put("uploadurl", base + "/upload");
        }
        return HttpStandIn.ok(body);
    }

    /** Multipart upload to /upload/<key>: the "file" part is stored under the key. */
    private Object upload(HttpStandIn.Req req) throws Exception {
        String key = req.path().substring("/upload/".length());
        byte[] file = Multipart.part(req.header("Content-Type"), req.bytes, "file");
        if (key.isEmpty() || file == null || Multipart.part(req.header("Content-Type"), req.bytes, "token") == null) {
            return HttpStandIn.result(400, "bad upload", null);
        }
        state.files.put(key, file);
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        return json;
    }

    /** GET /files/<key>, whole or from a "bytes=N-" range. */
    private Object download(HttpStandIn.Req req) {
        byte[] file = state.files.get(req.path().substring("/files/".length()));
        HttpStandIn.Reply reply = new HttpStandIn.Reply();
        if (file == null) {
            reply.status = 404;
            return reply;
        }
        String range = req.header("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= file.length) {
                reply.status = 416;
                reply.headers.put("Content-Range", "bytes */" + file.length);
                return reply;
            }
            reply.status = 206;
            reply.headers.put("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        reply.body = java.util.Arrays.copyOfRange(file, from, file.length);
        return reply;
    }
}
