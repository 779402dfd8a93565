package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Stand-in for the IM service's contact and profile API (not the real service): friends,
 * blacklist, remark names, user lookups and the user's own profile settings, kept in
 * {@link StubState}. Adding a friend pushes the new-friend notice to the added user.
 */
final class ContactApi {

    private final HttpStandIn http;
    private final StubState state;

    ContactApi(HttpStandIn http) {
        this.http = http;
        this.state = http.state;
    }

    void register() throws Exception {
        http.route("UserHost", "AddFriendUrl", this::addFriend);
        http.route("UserHost", "RemoveFriendUrl", this::removeFriend);
        http.route("UserHost", "EditRosterGroupUrl", this::editGroup);
        http.route("UserHost", "EditRosterNickUrl", this::editNick);
        http.route("UserHost", "QueryUserByUsernameUrl", this::queryByUsername);
        http.route("UserHost", "QueryUserByMixUrl", this::queryByMix);
        http.route("UserHost", "QueryUserByCustomIDUrl", this::queryByCustomId);
        http.route("UserHost", "UpdateThirdInfoUrl", this::updateInfo);
        http.route("UserHost", "UpdateMobilePhoneUrl", this::updateMobilePhone);
    }

    private static JSONObject noSuchUser() throws Exception {
        return HttpStandIn.result(404, "用户不存在", null);
    }

    private StubState.RosterItem item(StubState.User user, String other, String sub) {
        StubState.RosterItem item = user.roster.get(other);
        if (item == null) {
            item = new StubState.RosterItem();
            item.sub = sub;
            user.roster.put(other, item);
        }
        return item;
    }

    /** Both become friends; the added user hears it from the adder. Adding a friend again is no error. */
    private Object addFriend(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        StubState.User friend = state.user(req.param("jid"));
        if (friend == null || friend == user) {
            return noSuchUser();
        }
        item(user, friend.username, StubState.SUB_BOTH).sub = StubState.SUB_BOTH;
        StubState.RosterItem back = item(friend, user.username, StubState.SUB_BOTH);
        back.sub = StubState.SUB_BOTH;
        state.bump(StubState.K_FRIENDS, Arrays.asList(user.username, friend.username));
        JSONObject profile = user.profile();
        StringBuilder xml = new StringBuilder("<message type=\"normal\" id=\"roster" + state.nextId() + "\" from=\""
                + user.jid() + "\" to=\"" + friend.jid() + "\"><notify xmlns=\"paic:msg:roster\"><rosteritem>");
        for (String field : new String[] {"name", "albumurl", "sex", "heartid", "signature", "region", "source"}) {
            xml.append('<').append(field).append('>').append(escape(profile.optString(field))).append("</")
                    .append(field).append('>');
        }
        xml.append("<group>").append(back.group).append("</group><rosterstatus>").append(back.sub)
                .append("</rosterstatus></rosteritem></notify></message>");
        if (http.im != null) {
            http.im.push(friend.username, xml.toString());
        }
        JSONObject body = new JSONObject();
        body.put("user", user.rosterJson(friend, user.roster.get(friend.username)));
        return HttpStandIn.ok(body);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Ends the friendship on both sides (roster state 7). */
    private Object removeFriend(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        StubState.User friend = state.user(req.param("jid"));
        if (user == null) {
            return HttpStandIn.refused();
        }
        if (friend == null || !user.roster.containsKey(friend.username)) {
            return noSuchUser();
        }
        user.roster.get(friend.username).sub = StubState.SUB_REMOVE;
        if (friend.roster.containsKey(user.username)) {
            friend.roster.get(user.username).sub = StubState.SUB_REMOVE;
        }
        state.bump(StubState.K_FRIENDS, Arrays.asList(user.username, friend.username));
        return HttpStandIn.ok(null);
    }

    /** Moves a user to the friends (1) or the blacklist (2) group of the caller's roster. */
    private Object editGroup(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        StubState.User other = state.user(req.param("jid"));
        if (user == null) {
            return HttpStandIn.refused();
        }
        if (other == null) {
            return noSuchUser();
        }
        item(user, other.username, "0").group = "2".equals(req.param("group")) ? "blacklist" : "friends";
        state.bump(StubState.K_FRIENDS, Arrays.asList(user.username));
        return HttpStandIn.ok(null);
    }

    private Object editNick(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        StubState.RosterItem item = state.user(req.param("jid")) == null ? null : user.roster.get(req.param("jid"));
        if (item == null) {
            return noSuchUser();
        }
        item.remark = req.param("nickname") == null ? "" : req.param("nickname");
        state.bump(StubState.K_FRIENDS, Arrays.asList(user.username));
        return HttpStandIn.ok(null);
    }

    /** A user's profile, with the caller's roster entry for that user when there is one. */
    private JSONObject lookup(StubState.User caller, StubState.User found) throws Exception {
        if (found == null) {
            return noSuchUser();
        }
        StubState.RosterItem item = caller == null ? null : caller.roster.get(found.username);
        return HttpStandIn.ok(item == null ? found.profile() : caller.rosterJson(found, item));
    }

    private Object queryByUsername(HttpStandIn.Req req) throws Exception {
        return lookup(http.caller(req), state.user(req.param("queryusername")));
    }

    private Object queryByCustomId(HttpStandIn.Req req) throws Exception {
        return lookup(http.caller(req), state.userByCustomId(req.param("sourcesys"), req.param("customid")));
    }

    /** Users whose name, username, mobile phone or e-mail holds the text. */
    private Object queryByMix(HttpStandIn.Req req) throws Exception {
        String value = req.param("value") == null ? "" : req.param("value").trim();
        if (value.isEmpty()) {
            return HttpStandIn.result(250, "查询内容不能为空", null);
        }
        JSONArray list = new JSONArray();
        for (StubState.User user : state.users.values()) {
            if (user.name.contains(value) || user.username.equals(value) || value.equals(user.mobilephone)
                    || value.equals(user.email)) {
                list.put(user.profile());
            }
        }
        return HttpStandIn.ok(new JSONObject().put("list", list));
    }

    /** One profile field, named as the SDK's UserSetType in lower case. */
    private Object updateInfo(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        JSONObject json = req.json;
        if (json.has("nick_name")) {
            if (json.optString("nick_name").trim().isEmpty()) {
                return HttpStandIn.result(601, "昵称不能为空", null);
            }
            user.name = json.optString("nick_name");
        }
        if (json.has("sex")) {
            user.sex = json.optString("sex");
        }
        if (json.has("region")) {
            user.region = json.optString("region");
        }
        if (json.has("signature")) {
            user.signature = json.optString("signature");
        }
        if (json.has("albumurl")) {
            user.albumurl = json.optString("albumurl");
        }
        state.bump(StubState.K_USERINFO, Arrays.asList(user.username));
        return HttpStandIn.ok(null);
    }

    /** 608 for a malformed number, 1005 for the user's own, 1001 for another user's. */
    private Object updateMobilePhone(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        String phone = req.param("mobilephone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return HttpStandIn.result(608, "手机号格式非法", null);
        }
        if (phone.equals(user.mobilephone)) {
            return HttpStandIn.result(1005, "已绑定", null);
        }
        for (StubState.User other : state.users.values()) {
            if (phone.equals(other.mobilephone)) {
                return HttpStandIn.result(1001, "已被占用", null);
            }
        }
        user.mobilephone = phone;
        state.bump(StubState.K_USERINFO, Arrays.asList(user.username));
        return HttpStandIn.ok(null);
    }
}
