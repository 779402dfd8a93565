package standin;

import com.pingan.core.im.parser.protobuf.common.LogInReq;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for another user's phone (not the SDK): a second client of the IM stand-in, for the
 * user on the other side of a chat. The user is registered and given a session by the stand-in's
 * own state, then logs in over the socket with the SDK's framing; it sends XML packets and keeps
 * the XML packets it receives.
 */
public final class Peer {

    private final StandIns standIns;
    private final StubState.User user;
    private final Socket socket;
    private final DataOutputStream out;
    private final List<String> received = new ArrayList<String>();
    private final String session;

    private Peer(StandIns standIns, StubState.User user) throws Exception {
        this.standIns = standIns;
        this.user = user;
        synchronized (standIns.state) {
            if (user.encryptkey == null) {
                user.encryptkey = StubState.randomKey(24);
                user.accesstoken = StubState.randomKey(32);
            }
            this.session = standIns.state.newSession(user);
        }
        socket = new Socket("localhost", standIns.im.port());
        out = new DataOutputStream(socket.getOutputStream());
        LogInReq req = new LogInReq.Builder().msg_id("peer" + System.nanoTime())
                .login_session(session + "-" + StubCrypto.rotatingHash(session, 31)).build();
        send(3, ImStandIn.TYPE_LOGIN, StubCrypto.deflate(LogInReq.ADAPTER.encode(req)));
        Thread reader = new Thread(this::read, "peer-" + user.username);
        reader.setDaemon(true);
        reader.start();
    }

    /** Registers the third-party user (or finds it) and logs it in. */
    public static Peer login(String customId, String name) throws Exception {
        StandIns standIns = StandIns.start();
        StubState.User user;
        synchronized (standIns.state) {
            user = standIns.state.registerOrFind(customId, "peer", name);
        }
        return new Peer(standIns, user);
    }

    /** Logs in an existing user from a second connection. */
    public static Peer loginAs(String username) throws Exception {
        StandIns standIns = StandIns.start();
        StubState.User user;
        synchronized (standIns.state) {
            user = standIns.state.user(username);
        }
        return new Peer(standIns, user);
    }

    public String username() {
        return user.username;
    }

    public String jid() {
        return user.jid();
    }

    /** Sends an XML packet, as a v2 message frame. */
    public void sendXml(String xml) throws Exception {
        send(2, ImStandIn.TYPE_MESSAGE, StubCrypto.encrypt(StubCrypto.deflate(xml.getBytes(StandardCharsets.UTF_8)),
                user.encryptkey));
    }

    /** Sends a text message to a user ("chat") or a group ("groupchat"), as the SDK writes it. */
    public void sendText(String to, String id, String text) throws Exception {
        boolean group = to.endsWith(StubState.CONFERENCE);
        sendXml("<message id=\"" + id + "\" to=\"" + to + "\" from=\"" + jid() + "/android\" type=\""
                + (group ? "groupchat" : "chat") + "\"><body xmlns=\"paic:msg:extbody\"><![CDATA[" + text
                + "]]></body><properties xmlns=\"http://www.jivesoftware.com/xmlns/xmpp/properties\">"
                + "<property><name>contentType</name><value>0</value></property>"
                + (group ? "<property><name>msgFrom</name><value>" + jid() + "</value></property>" : "")
                + "</properties></message>");
    }

    /** Waits for a received packet that holds the text; null after the timeout. */
    public String await(String text, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (String xml : received) {
                    if (xml.contains(text)) {
                        return xml;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /**
     * Calls the HTTP stand-in as this user (its session cookie, a plain JSON body with its
     * "username"), at the path of a settings key on the given host key; returns the reply.
     */
    public org.json.JSONObject call(String hostKey, String key, org.json.JSONObject body) throws Exception {
        body.put("username", user.username);
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                standIns.http.setting(hostKey) + standIns.http.setting(key)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Cookie", "ls=" + session);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new org.json.JSONObject(new String(HttpStandIn.readAll(connection.getInputStream()), StandardCharsets.UTF_8));
    }

    public void close() throws Exception {
        socket.close();
    }

    private synchronized void send(int version, short type, byte[] data) throws Exception {
        ImStandIn.Frame.write(out, version, type, data);
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                ImStandIn.Frame frame = ImStandIn.Frame.read(in);
                if (frame.version == 2 && frame.type == ImStandIn.TYPE_MESSAGE) {
                    String xml = new String(StubCrypto.inflate(StubCrypto.decrypt(frame.data, user.encryptkey)),
                            StandardCharsets.UTF_8);
                    synchronized (received) {
                        received.add(xml);
                        received.notifyAll();
                    }
                }
            }
        } catch (Exception closed) {
            // the connection ended
        }
    }
}
