package standin;

import com.pingan.core.im.parser.PAProtobufParserUtils;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.common.ClientReceipt;
import com.pingan.core.im.parser.protobuf.common.Domain;
import com.pingan.core.im.parser.protobuf.common.Jid;
import com.pingan.core.im.parser.protobuf.common.LogInReq;
import com.pingan.core.im.parser.protobuf.common.LogInRes;
import com.pingan.core.im.parser.protobuf.common.ServerReceipt;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * Stand-in for the IM socket server (not the real service). It speaks the SDK's framing: a
 * version byte, a type short and a length rotated left by 5 bits, then the data, which is zlib
 * (sync flush) and then 3DES with the user's encrypt key, except for the login frame (zlib only).
 * It logs users in by the session the HTTP stand-in issued, answers pings, routes messages between
 * connected users (keeping them for users who are not connected), sends the sender a receipt, and
 * pushes the notifications the HTTP stand-in asks for. Everything it delivers goes out as a v2
 * XML frame.
 */
final class ImStandIn {

    static final short TYPE_LOGIN = 0, TYPE_CLOSE = 1, TYPE_PING = 2, TYPE_MESSAGE = 3, TYPE_RECEIPT = 6;
    static final short TYPE_LOGIN_FAIL = -1;
    static final String ERROR_IN_BLACKLIST = "777";

    /** One frame of the SDK's framing: version byte, type short, length rotated left by 5 bits, data. */
    static final class Frame {
        final int version;
        final short type;
        final byte[] data;

        private Frame(int version, short type, byte[] data) {
            this.version = version;
            this.type = type;
            this.data = data;
        }

        static Frame read(DataInputStream in) throws Exception {
            int version = in.readUnsignedByte();
            short type = in.readShort();
            byte[] data = new byte[Integer.rotateRight(in.readInt(), 5)];
            in.readFully(data);
            return new Frame(version, type, data);
        }

        static void write(DataOutputStream out, int version, short type, byte[] data) throws Exception {
            out.writeByte(version);
            out.writeShort(type);
            out.writeInt(Integer.rotateLeft(data.length, 5));
            out.write(data);
            out.flush();
        }
    }

    /** One client connection. */
    final class Connection implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        StubState.User user;
        String key;

        Connection(Socket socket) throws Exception {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    Frame frame = Frame.read(in);
                    if (!onFrame(this, frame.version, frame.type, frame.data)) {
                        break;
                    }
                }
            } catch (Exception closed) {
                // the client went away
            } finally {
                close(this);
            }
        }

        synchronized void send(int version, short type, byte[] data) throws Exception {
            Frame.write(out, version, type, data);
        }

        void sendSealed(int version, short type, byte[] plain) throws Exception {
            send(version, type, StubCrypto.encrypt(StubCrypto.deflate(plain), key));
        }

        void sendXml(String xml) throws Exception {
            sendSealed(2, TYPE_MESSAGE, xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final StubState state;
    private final int port;
    /** username -> logged-in connection */
    final Map<String, Connection> online = new LinkedHashMap<String, Connection>();
    private ServerSocket server;
    GroupRouter groups;
    /** False while the server is too busy to answer pings. */
    volatile boolean answerPings = true;
    PublicApi publics;

    ImStandIn(StubState state, int port) {
        this.state = state;
        this.port = port;
    }

    void start() throws Exception {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("localhost", port));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Thread t = new Thread(new Connection(server.accept()), "im-stand-in-connection");
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    // closed
                }
            }
        }, "im-stand-in-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stopAccepting() throws Exception {
        server.close();
    }

    /** Closes the user's connection, if it has one. Call with the state lock. */
    void disconnect(String username) throws Exception {
        Connection connection = online.remove(username);
        if (connection != null) {
            connection.socket.close();
        }
    }

    private void close(Connection connection) {
        synchronized (state) {
            if (connection.user != null && online.get(connection.user.username) == connection) {
                online.remove(connection.user.username);
            }
        }
        try {
            connection.socket.close();
        } catch (Exception ignore) {
        }
    }

    /** Handles one frame; false ends the connection. */
    private boolean onFrame(Connection c, int version, short type, byte[] data) throws Exception {
        if (c.user == null) {
            return type == TYPE_LOGIN && login(c, data);
        }
        if (type == TYPE_PING) {
            if (answerPings) {
                c.send(3, TYPE_PING, new byte[0]);
            }
            return true;
        }
        if (type == TYPE_CLOSE) {
            return false;
        }
        byte[] plain = StubCrypto.inflate(StubCrypto.decrypt(data, c.key));
        synchronized (state) {
            if (version == 3 && type == TYPE_RECEIPT) {
                return true;
            } else if (version == 3 && type == TYPE_MESSAGE) {
                ChatMessage message = ChatMessage.ADAPTER.decode(plain);
                routeXml(c.user, PAProtobufParserUtils.parserProtobufToPAPacket(message).toXML());
            } else if (type == TYPE_MESSAGE) {
                routeXml(c.user, new String(plain, StandardCharsets.UTF_8));
            }
        }
        return true;
    }

    /** A v3 LogInReq whose session ("session-hash") the HTTP stand-in issued. */
    private boolean login(Connection c, byte[] data) throws Exception {
        LogInReq req = LogInReq.ADAPTER.decode(StubCrypto.inflate(data));
        String value = req.login_session == null ? "" : req.login_session;
        int dash = value.lastIndexOf('-');
        String session = dash < 0 ? "" : value.substring(0, dash);
        StubState.User user;
        boolean pull;
        synchronized (state) {
            user = state.userBySession(session);
            if (user == null || !String.valueOf(StubCrypto.rotatingHash(session, 31)).equals(value.substring(dash + 1))) {
                c.send(3, TYPE_LOGIN_FAIL, new byte[0]);
                return true;
            }
            Connection old = online.put(user.username, c);
            c.user = user;
            c.key = user.encryptkey;
            if (old != null && old != c) {
                old.sendXml("<iq type=\"error\" id=\"kick" + state.nextId() + "\" from=\"" + StubState.DOMAIN
                        + "\" to=\"" + user.jid() + "\"><error code=\"409\" type=\"cancel\"/></iq>");
            }
            pull = state.offline.containsKey(user.username);
        }
        LogInRes res = new LogInRes.Builder().msg_id(req.msg_id).result_code(LogInRes.ResultCode.SUCC)
                .has_offline_messages(pull).protocol_version(LogInRes.ProtocolVersion.V3).build();
        c.sendSealed(3, TYPE_LOGIN, LogInRes.ADAPTER.encode(res));
        return true;
    }

    /**
     * A message (XML) from a user: a receipt is dropped, anything else goes to its addressee(s)
     * with the sender and the server time set, and the sender gets a receipt or an error.
     */
    void routeXml(StubState.User from, String xml) throws Exception {
        Element message = parse(xml);
        Element body = child(message, "body");
        if (body != null && "paic:msg:state".equals(body.getAttribute("xmlns"))) {
            return;
        }
        if (!"message".equals(message.getTagName())) {
            return;
        }
        String id = message.getAttribute("id");
        String to = bare(message.getAttribute("to"));
        message.setAttribute("from", from.jid() + "/" + resource(message.getAttribute("from")));
        setProperty(message, "createCST", String.valueOf(System.currentTimeMillis()));
        String domain = to.substring(to.indexOf('@') + 1);
        String node = to.substring(0, to.indexOf('@'));
        if (StubState.CONFERENCE.equals(domain) && groups != null) {
            if (!groups.route(from, node, message)) {
                replyError(from, message, id, "404");
                return;
            }
        } else if (StubState.DOMAIN.equals(domain) && state.user(node) != null) {
            StubState.User target = state.user(node);
            StubState.RosterItem item = target.roster.get(from.username);
            if (item != null && "blacklist".equals(item.group)) {
                replyError(from, message, id, ERROR_IN_BLACKLIST);
                return;
            }
            push(node, serialize(message));
        } else if (!StubState.PUBLIC_DOMAIN.equals(domain)) {
            replyError(from, message, id, "404");
            return;
        }
        receipt(from, id, to);
        if (StubState.PUBLIC_DOMAIN.equals(domain) && publics != null) {
            publics.reply(from, node, message);
        }
    }

    /** The server receipt (v3 type 6) of a routed message. */
    private void receipt(StubState.User from, String id, String to) throws Exception {
        Connection c = online.get(from.username);
        if (c == null) {
            return;
        }
        String node = to.substring(0, to.indexOf('@'));
        Jid toJid = new Jid.Builder().node(Long.parseLong(node)).domain(to.endsWith(StubState.CONFERENCE)
                ? Domain.GROUP : to.endsWith(StubState.PUBLIC_DOMAIN) ? Domain.PUBLIC : Domain.MAIN).build();
        ServerReceipt receipt = new ServerReceipt.Builder().msg_id(id).to_jid(toJid)
                .sys_time(System.currentTimeMillis()).build();
        c.sendSealed(3, TYPE_RECEIPT, ServerReceipt.ADAPTER.encode(receipt));
    }

    /** The message back to its sender as an error with the given code. */
    private void replyError(StubState.User from, Element message, String id, String code) throws Exception {
        String to = message.getAttribute("to");
        message.setAttribute("to", from.jid());
        message.setAttribute("from", to);
        message.setAttribute("type", "error");
        Element error = message.getOwnerDocument().createElement("error");
        error.setAttribute("code", code);
        error.setAttribute("type", "cancel");
        message.appendChild(error);
        push(from.username, serialize(message));
    }

    /** Delivers to a connected user, or keeps it for the offline fetch. Call with the state lock. */
    void push(String username, String xml) throws Exception {
        Connection c = online.get(username);
        if (c != null) {
            c.sendXml(xml);
        } else {
            state.keepOffline(username, xml);
        }
    }

    /** Delivers to a connected user only; a notice that is news only now is dropped otherwise. */
    void pushIfOnline(String username, String xml) throws Exception {
        Connection c = online.get(username);
        if (c != null) {
            c.sendXml(xml);
        }
    }

    /** Drops the oldest n messages kept for the user. Call with the state lock. */
    void dropKept(String username, int n) {
        java.util.List<String> kept = state.offline.get(username);
        while (kept != null && n-- > 0 && !kept.isEmpty()) {
            kept.remove(0);
        }
        if (kept != null && kept.isEmpty()) {
            state.offline.remove(username);
        }
    }

    static String bare(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    private static String resource(String jid) {
        int slash = jid == null ? -1 : jid.indexOf('/');
        return slash < 0 ? "android" : jid.substring(slash + 1);
    }

    static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        return document.getDocumentElement();
    }

    static Element child(Element parent, String name) {
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                return (Element) node;
            }
        }
        return null;
    }

    /** Sets a property in the message's properties element, as the SDK writes them. */
    static void setProperty(Element message, String name, String value) {
        Document doc = message.getOwnerDocument();
        Element properties = child(message, "properties");
        if (properties == null) {
            properties = doc.createElement("properties");
            properties.setAttribute("xmlns", "http://www.jivesoftware.com/xmlns/xmpp/properties");
            message.appendChild(properties);
        }
        NodeList list = properties.getElementsByTagName("property");
        for (int i = 0; i < list.getLength(); i++) {
            Element property = (Element) list.item(i);
            if (name.equals(child(property, "name").getTextContent())) {
                child(property, "value").setTextContent(value);
                return;
            }
        }
        Element property = doc.createElement("property");
        Element n = doc.createElement("name");
        n.setTextContent(name);
        Element v = doc.createElement("value");
        v.setTextContent(value);
        property.appendChild(n);
        property.appendChild(v);
        properties.appendChild(property);
    }

    static String serialize(Element element) throws Exception {
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(element), new StreamResult(writer));
        return writer.toString();
    }

    /** Users of a conference domain group; set by the group API. */
    interface GroupRouter {
        /** Delivers a group message to the other members; false when there is no such group. */
        boolean route(StubState.User from, String groupId, Element message) throws Exception;
    }

    int port() {
        return port;
    }
}
