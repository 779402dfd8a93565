package standin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM service's group API (not the real service): groups and their members in
 * {@link StubState}. Every change is told to the members by the IM stand-in as the group notices
 * the SDK handles (join, leave, kick, new name, new portrait), and group chat messages are routed
 * to the other members.
 */
final class GroupApi implements ImStandIn.GroupRouter {

    private final HttpStandIn http;
    private final StubState state;

    GroupApi(HttpStandIn http) {
        this.http = http;
        this.state = http.state;
        if (http.im != null) {
            http.im.groups = this;
        }
    }

    void register() throws Exception {
        route("group_createGroup", this::create);
        route("group_inviteJoinGroup", this::invite);
        route("group_memberJoinGroup", this::join);
        route("group_memberQuitGroup", this::quit);
        route("group_kickMember", this::kick);
        route("group_updateGroupName", this::rename);
        route("group_updateNickName", this::memberNick);
        route("group_setPortrait", this::portrait);
        route("group_groupInfo", this::info);
        route("group_msgRemindSwitch", this::remindSwitch);
        route("group_saveToContact", this::saveToContact);
        route("group_getMemberInfoByGroupid", this::members);
        route("group_getAdrBookGroupList", this::savedGroups);
        route("group_synGroupAndMemberInfo", this::groupAndMembers);
        route("group_getGroupSettingInfo", this::settings);
        route("group_getGroupVersion", this::version);
        route("group_uploadoperation", req -> http.caller(req) == null ? HttpStandIn.refused() : HttpStandIn.ok(null));
    }

    /** A route whose caller must be a member of the "groupid" group, when the request names one. */
    interface GroupRoute {
        Object handle(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception;
    }

    private void route(String key, GroupRoute route) throws Exception {
        http.route("UserHost", key, req -> {
            StubState.User user = http.caller(req);
            if (user == null) {
                return HttpStandIn.refused();
            }
            StubState.Group group = null;
            if (req.param("groupid") != null) {
                group = state.groups.get(req.param("groupid"));
                if (group == null || !group.members.containsKey(user.username)) {
                    return HttpStandIn.result(404, "群不存在或不在群中", null);
                }
            }
            return route.handle(req, user, group);
        });
    }

    private void route(String key, HttpStandIn.Route route) throws Exception {
        http.route("UserHost", key, route);
    }

    private List<String> usernames(HttpStandIn.Req req, String name) {
        List<String> names = new ArrayList<String>();
        JSONArray array = req.json.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            if (state.user(array.optString(i)) != null) {
                names.add(array.optString(i));
            }
        }
        return names;
    }

    private Object create(HttpStandIn.Req req, StubState.User user, StubState.Group none) throws Exception {
        StubState.Group group = new StubState.Group(state.nextId());
        group.owner = user.username;
        group.type = req.param("grouptype") == null ? "0" : req.param("grouptype");
        group.portrait = req.param("portraiturl") == null ? "" : req.param("portraiturl");
        String name = req.param("groupname");
        group.named = name != null && !name.isEmpty();
        state.groups.put(group.id, group);
        List<String> joining = usernames(req, "invite_usernames");
        joining.add(0, user.username);
        group.name = group.named ? name : String.join(",", joining);
        addMembers(group, joining);
        return HttpStandIn.ok(group.json(user.username));
    }

    private Object invite(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        List<String> joining = usernames(req, "invite_usernames");
        joining.removeAll(group.members.keySet());
        addMembers(group, joining);
        return HttpStandIn.ok(group.json(user.username));
    }

    private Object join(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        StubState.Group group = state.groups.get(req.param("groupid"));
        if (user == null) {
            return HttpStandIn.refused();
        }
        if (group == null) {
            return HttpStandIn.result(404, "群不存在", null);
        }
        if (!group.members.containsKey(user.username)) {
            addMembers(group, java.util.Collections.singletonList(user.username));
        }
        return HttpStandIn.ok(group.json(user.username));
    }

    /** Each joining user becomes a member, and every member hears of each one. */
    private void addMembers(StubState.Group group, List<String> joining) throws Exception {
        for (String username : joining) {
            group.members.put(username, state.user(username).name);
        }
        changed(group);
        for (String username : joining) {
            StubState.User joined = state.user(username);
            notice(group, group.members.keySet(), joined.name, "JOIN_ROOM", "<jid>" + joined.jid() + "</jid><albumurl>"
                    + ContactApi.escape(joined.albumurl) + "</albumurl>", joined.name + "加入了群聊");
        }
    }

    private Object quit(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        leave(group, user, "LEAVE_ROOM", user.name + "退出了群聊");
        return HttpStandIn.ok(null);
    }

    private Object kick(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        StubState.User kicked = state.user(req.param("kick"));
        if (!user.username.equals(group.owner)) {
            return HttpStandIn.result(403, "只有群主可以踢人", null);
        }
        if (kicked == null || !group.members.containsKey(kicked.username) || kicked == user) {
            return HttpStandIn.result(404, "不是群成员", null);
        }
        leave(group, kicked, "KICK_ROOM", kicked.name + "被移出了群聊");
        return HttpStandIn.ok(null);
    }

    /** The member leaves; the members and the one who left hear it, and a new owner is named. */
    private void leave(StubState.Group group, StubState.User left, String command, String content) throws Exception {
        List<String> told = new ArrayList<String>(group.members.keySet());
        group.members.remove(left.username);
        if (left.username.equals(group.owner) && !group.members.isEmpty()) {
            group.owner = group.members.keySet().iterator().next();
        }
        changed(group);
        state.bump(StubState.K_GROUPS, java.util.Collections.singletonList(left.username));
        String owner = group.owner == null ? "" : state.user(group.owner).jid();
        notice(group, told, left.name, command, "<leavejid>" + left.jid() + "</leavejid><ownerJid>" + owner
                + "</ownerJid>", content);
    }

    private Object rename(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        String name = req.param("groupname");
        if (name == null || name.trim().isEmpty()) {
            return HttpStandIn.result(250, "群名称不能为空", null);
        }
        group.name = name;
        group.named = true;
        changed(group);
        notice(group, group.members.keySet(), user.name, "UPDATE_ROOMNAME", "<newroomname>" + ContactApi.escape(name)
                + "</newroomname>", user.name + "修改群名为" + name);
        return HttpStandIn.ok(null);
    }

    private Object portrait(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        group.portrait = req.param("portraiturl") == null ? "" : req.param("portraiturl");
        changed(group);
        notice(group, group.members.keySet(), user.name, "UPDATE_ROOM_PORTRAIT", "<newalbumurl>"
                + ContactApi.escape(group.portrait) + "</newalbumurl>", user.name + "修改了群头像");
        return HttpStandIn.ok(null);
    }

    private Object memberNick(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        group.members.put(user.username, req.param("nickname") == null ? "" : req.param("nickname"));
        changed(group);
        return HttpStandIn.ok(null);
    }

    /** The group's version and the sync version of each member go up. */
    private void changed(StubState.Group group) {
        group.version++;
        state.bump(StubState.K_GROUPS, group.members.keySet());
    }

    /** A group notice (paic:msg:note) from the group to each of the users. */
    private void notice(StubState.Group group, java.util.Collection<String> to, String nick, String command,
            String fields, String content) throws Exception {
        if (http.im == null) {
            return;
        }
        String id = "note" + state.nextId();
        for (String username : new ArrayList<String>(to)) {
            http.im.push(username, "<message type=\"normal\" id=\"" + id + "\" from=\"" + group.jid() + "/"
                    + ContactApi.escape(nick) + "\" to=\"" + state.user(username).jid()
                    + "\"><notify xmlns=\"paic:msg:note\"><command>" + command + "</command>" + fields + "<content>"
                    + ContactApi.escape(content) + "</content><createcst>" + System.currentTimeMillis()
                    + "</createcst></notify></message>");
        }
    }

    private Object info(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        return HttpStandIn.ok(group.json(user.username).toString());
    }

    /** type 1 is a group's reminders: state 1 on, 0 off. */
    private Object remindSwitch(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        StubState.Group group = state.groups.get(req.param("refid"));
        if (user == null) {
            return HttpStandIn.refused();
        }
        if (group == null || !group.members.containsKey(user.username)) {
            return HttpStandIn.result(404, "群不存在或不在群中", null);
        }
        if ("0".equals(req.param("state"))) {
            group.muted.add(user.username);
        } else {
            group.muted.remove(user.username);
        }
        state.bump(StubState.K_GROUPS, java.util.Collections.singletonList(user.username));
        return HttpStandIn.ok(null);
    }

    /** state 1 saves the group to the address book, 0 takes it out. */
    private Object saveToContact(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        if ("1".equals(req.param("state"))) {
            group.saved.add(user.username);
        } else {
            group.saved.remove(user.username);
        }
        state.bump(StubState.K_GROUPS, java.util.Collections.singletonList(user.username));
        return HttpStandIn.ok(null);
    }

    private JSONArray memberList(StubState.Group group, List<String> only) throws Exception {
        JSONArray list = new JSONArray();
        for (String username : group.members.keySet()) {
            if (only == null || only.isEmpty() || only.contains(username)) {
                StubState.User member = state.user(username);
                list.put(new JSONObject().put("username", username).put("nickname", group.members.get(username))
                        .put("albumUrl", member.albumurl).put("role", username.equals(group.owner) ? "owner" : "member")
                        .put("createTime", String.valueOf(System.currentTimeMillis())));
            }
        }
        return list;
    }

    private Object members(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        return HttpStandIn.ok(new JSONObject().put("memberList", memberList(group, usernames(req, "usernameList"))));
    }

    private Object savedGroups(HttpStandIn.Req req, StubState.User user, StubState.Group none) throws Exception {
        JSONArray list = new JSONArray();
        for (StubState.Group group : state.groups.values()) {
            if (group.members.containsKey(user.username) && group.saved.contains(user.username)) {
                list.put(group.json(user.username));
            }
        }
        return HttpStandIn.ok(new JSONObject().put("groupList", list));
    }

    /** The group and all its members, in the group sync's form plus "memberList". */
    private Object groupAndMembers(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        JSONObject json = group.json(user.username);
        JSONObject body = new JSONObject();
        body.put("groupList", new JSONArray().put(json).toString());
        body.put("gvList", new JSONArray().put(new JSONObject().put("groupId", group.id)
                .put("gversion", json.get("gversion"))).toString());
        body.put("memberList", memberList(group, null));
        return HttpStandIn.ok(body);
    }

    private Object settings(HttpStandIn.Req req, StubState.User user, StubState.Group none) throws Exception {
        JSONArray ids = req.json.optJSONArray("groupIdList");
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            StubState.Group group = state.groups.get(ids.optString(i));
            if (group != null && group.members.containsKey(user.username)) {
                list.put(group.json(user.username));
            }
        }
        return HttpStandIn.ok(new JSONObject().put("list", list));
    }

    private Object version(HttpStandIn.Req req, StubState.User user, StubState.Group group) throws Exception {
        return HttpStandIn.ok(new JSONObject().put("groupid", group.id).put("gversion", String.valueOf(group.version)));
    }

    /** A group chat message goes to each other member, from the group with the sender as resource. */
    @Override
    public boolean route(StubState.User from, String groupId, Element message) throws Exception {
        StubState.Group group = state.groups.get(groupId);
        if (group == null || !group.members.containsKey(from.username)) {
            return false;
        }
        message.setAttribute("from", group.jid() + "/" + from.username);
        ImStandIn.setProperty(message, "msgFrom", from.jid());
        for (String username : group.members.keySet()) {
            if (!username.equals(from.username)) {
                message.setAttribute("to", state.user(username).jid());
                http.im.push(username, ImStandIn.serialize(message));
            }
        }
        return true;
    }
}
