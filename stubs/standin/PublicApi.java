package standin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

import java.util.Arrays;

/**
 * Stand-in for the IM service's public-account API (not the real service): the accounts of
 * {@link StubState}, search, info, follow, batch follow and unfollow. A new follower gets the
 * account's menu notice, and an account answers each message sent to it.
 */
final class PublicApi {

    private final HttpStandIn http;
    private final StubState state;

    PublicApi(HttpStandIn http) {
        this.http = http;
        this.state = http.state;
        if (http.im != null) {
            http.im.publics = this;
        }
    }

    void register() throws Exception {
        http.route("PublicHost", "PublicEnableList", this::enableList);
        http.route("PublicHost", "PublicAlbum", this::info);
        http.route("PublicHost", "publicSearch", this::search);
        http.route("PublicHost", "PublicAssociate", this::associate);
        http.route("PublicHost", "BatchSubscribe", this::batchSubscribe);
    }

    private static JSONObject result(Object code, Object message) throws Exception {
        return new JSONObject().put("resultCode", code).put("resultMessage", message);
    }

    private StubState.PublicAccount account(String id) {
        if (id == null) {
            return null;
        }
        int at = id.indexOf('@');
        return state.publicAccounts.get(at < 0 ? id : id.substring(0, at));
    }

    private Object enableList(HttpStandIn.Req req) throws Exception {
        JSONArray list = new JSONArray();
        for (StubState.PublicAccount account : state.publicAccounts.values()) {
            list.put(account.json());
        }
        return result(0, list);
    }

    private Object info(HttpStandIn.Req req) throws Exception {
        StubState.PublicAccount account = account(req.param("publicAccountId"));
        if (account == null) {
            return result(1, "公众号不存在");
        }
        StubState.User user = http.caller(req);
        JSONObject json = account.json();
        json.put("isSubscribed", user != null && user.following.contains(account.username) ? 1 : 0);
        return result(0, json);
    }

    /** Accounts whose name or description holds the keywords, from "offset", at most "fetchCount". */
    private Object search(HttpStandIn.Req req) throws Exception {
        String keywords = req.param("keywords") == null ? "" : req.param("keywords");
        int offset = req.json.optInt("offset", 0);
        int count = req.json.optInt("fetchCount", 20);
        JSONArray list = new JSONArray();
        int index = 0;
        for (StubState.PublicAccount account : state.publicAccounts.values()) {
            if (account.name.contains(keywords) || account.description.contains(keywords)) {
                if (index++ >= offset && list.length() < count) {
                    list.put(account.json());
                }
            }
        }
        return result("0", list);
    }

    /** action 1 follows, 0 unfollows; 2 when the user already is (or is not) a follower. */
    private Object associate(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        StubState.PublicAccount account = account(req.param("publicAccountId"));
        if (user == null) {
            return HttpStandIn.refused();
        }
        if (account == null) {
            return result(1, "公众号不存在");
        }
        boolean follow = "1".equals(req.param("action"));
        if (follow == user.following.contains(account.username)) {
            return result(2, follow ? "已关注" : "未关注");
        }
        setFollowing(user, account, follow);
        return result(0, "ok");
    }

    private void setFollowing(StubState.User user, StubState.PublicAccount account, boolean follow) throws Exception {
        if (follow) {
            user.following.add(account.username);
        } else {
            user.following.remove(account.username);
        }
        state.bump(StubState.K_PUBLIC_ATTENTION, Arrays.asList(user.username));
        state.bump(StubState.K_PUBLIC_INFO, Arrays.asList(user.username));
        if (follow) {
            menuNotice(user, account);
        }
    }

    /** Tells a follower that the account's menu is new. */
    private void menuNotice(StubState.User user, StubState.PublicAccount account) throws Exception {
        if (http.im != null) {
            http.im.push(user.username, "<message type=\"normal\" id=\"menu" + state.nextId() + "\" from=\""
                    + account.jid() + "\" to=\"" + user.jid() + "\"><notify xmlns=\"paic:msg:panotice\"><stakeholders>"
                    + account.username + "</stakeholders></notify></message>");
        }
    }

    /** The account's owner sets a new menu; every follower hears of it. */
    void setMenu(String accountName, String menu) throws Exception {
        StubState.PublicAccount account = state.publicAccounts.get(accountName);
        account.menu = menu;
        for (StubState.User user : state.users.values()) {
            if (user.following.contains(accountName)) {
                state.bump(StubState.K_PUBLIC_INFO, Arrays.asList(user.username));
                menuNotice(user, account);
            }
        }
    }

    /** "publicAccountIdArray" is "a,b,..."; each known account is followed. */
    private Object batchSubscribe(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        String ids = req.param("publicAccountIdArray");
        if (user == null) {
            return HttpStandIn.refused();
        }
        if (ids == null || ids.isEmpty()) {
            return result(250, "publicAccountIdArray is empty");
        }
        JSONObject message = new JSONObject();
        for (String id : ids.split(",")) {
            StubState.PublicAccount account = account(id);
            message.put(id, account != null);
            if (account != null) {
                message.put(id + ":accountInfo", account.json());
                if (!user.following.contains(account.username)) {
                    setFollowing(user, account, true);
                }
            }
        }
        return result(0, message);
    }

    /** The account answers a message (text or menu event) from a follower. */
    void reply(StubState.User from, String accountName, Element message) throws Exception {
        StubState.PublicAccount account = state.publicAccounts.get(accountName);
        Element body = ImStandIn.child(message, "body");
        if (account == null || !from.following.contains(accountName) || body == null) {
            return;
        }
        http.im.push(from.username, "<message type=\"chat\" id=\"pa" + state.nextId() + "\" from=\"" + account.jid()
                + "/service\" to=\"" + from.jid() + "\"><body xmlns=\"paic:msg:extbody\">"
                + ContactApi.escape(account.name + ": " + body.getTextContent()) + "</body><properties xmlns="
                + "\"http://www.jivesoftware.com/xmlns/xmpp/properties\"><property><name>contentType</name><value>0"
                + "</value></property><property><name>createCST</name><value>" + System.currentTimeMillis()
                + "</value></property></properties></message>");
    }
}
