package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM service's data-sync API (not the real service): the user's versions, own
 * profile, roster pages, followed public accounts and groups, answered from {@link StubState}.
 * Each reply carries the current version of the data it covers.
 */
final class SyncApi {

    private final HttpStandIn http;
    private final StubState state;

    SyncApi(HttpStandIn http) {
        this.http = http;
        this.state = http.state;
    }

    void register() throws Exception {
        http.route("UserHost", "GetVersionsURL", this::versions);
        http.route("UserHost", "SyncBaseUserUrl", this::baseUser);
        http.route("UserHost", "SyncOfRosterUrl", this::roster);
        http.route("UserHost", "SynGroupAllChangeInfo", this::groups);
        http.route("PublicHost", "UpdatePublicInfoUrl", this::publicAccounts);
        http.route("PublicHost", "UpdatePublicAttentionUrl", this::publicAccounts);
        http.route("UserHost", "FetchOfflineMessage", this::fetch);
        http.route("UserHost", "FetchOnlineMessage", this::fetch);
        http.route("UserHost", "OfflineMsgReceipt", this::receipt);
        http.route("UserHost", "OnlineMsgReceipt", this::receipt);
    }

    /** username -> the batch handed out last and not yet acknowledged: its random and size */
    private final java.util.Map<String, String[]> pending = new java.util.HashMap<String, String[]>();

    /** Drops the user's last batch when the random names it. */
    private void acknowledge(StubState.User user, String random) {
        String[] batch = pending.get(user.username);
        if (batch != null && batch[0].equals(random)) {
            pending.remove(user.username);
            http.im.dropKept(user.username, Integer.parseInt(batch[1]));
        }
    }

    /**
     * The next "limit" kept messages, as &lt;offlinemessage&gt; XML; the random of the previous
     * batch acknowledges it. "isend" is true when no more are kept after this batch.
     */
    private Object fetch(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        acknowledge(user, req.param("receiptmsgRandom"));
        int limit = Math.max(1, Integer.parseInt(req.param("limit") == null ? "20" : req.param("limit")));
        List<String> kept = state.offline.get(user.username);
        int count = kept == null ? 0 : Math.min(limit, kept.size());
        String random = "r" + state.nextId();
        StringBuilder xml = new StringBuilder("<offlinemessage isend=\"" + (kept == null || kept.size() <= limit)
                + "\" offmsgrandom=\"" + random + "\"><msglist>");
        for (int i = 0; i < count; i++) {
            xml.append(kept.get(i).replaceFirst("</message>$", "<delay xmlns=\"urn:xmpp:delay\" stamp=\""
                    + System.currentTimeMillis() + "\"/><x xmlns=\"jabber:x:delay\"/></message>"));
        }
        xml.append("</msglist></offlinemessage>");
        if (count > 0) {
            pending.put(user.username, new String[] {random, String.valueOf(count)});
        }
        return HttpStandIn.ok(xml.toString());
    }

    private Object receipt(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        acknowledge(user, req.param("receiptmsgRandom"));
        return HttpStandIn.ok(null);
    }

    private Object versions(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        return user == null ? HttpStandIn.refused() : HttpStandIn.ok(user.mapOfv());
    }

    private Object baseUser(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        JSONObject body = user.profile();
        body.put("version", String.valueOf(user.versions[StubState.K_USERINFO]));
        return HttpStandIn.ok(body);
    }

    /** One page ("pageno", "pagesize") of the whole roster, friends and blacklist. */
    private Object roster(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        int pageNo = Math.max(1, req.json.optInt("pageno", 1));
        int pageSize = Math.max(1, req.json.optInt("pagesize", 50));
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (String other : user.roster.keySet()) {
            items.add(user.rosterJson(state.user(other), user.roster.get(other)));
        }
        int totalPage = Math.max(1, (items.size() + pageSize - 1) / pageSize);
        JSONArray list = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
            list.put(items.get(i));
        }
        JSONObject body = new JSONObject();
        body.put("list", list);
        body.put("pageNo", String.valueOf(pageNo));
        body.put("totalPage", totalPage);
        body.put("totalRecord", items.size());
        body.put("isEnd", pageNo >= totalPage);
        body.put("version", String.valueOf(user.versions[StubState.K_FRIENDS]));
        return HttpStandIn.ok(body);
    }

    /** The user's groups; the body is a JSON text whose lists are JSON texts too. */
    private Object groups(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        if (user == null) {
            return HttpStandIn.refused();
        }
        JSONArray groupList = new JSONArray();
        JSONArray gvList = new JSONArray();
        for (StubState.Group group : state.groups.values()) {
            if (group.members.containsKey(user.username)) {
                JSONObject json = group.json(user.username);
                groupList.put(json);
                gvList.put(new JSONObject().put("groupId", group.id).put("gversion", json.get("gversion")));
            }
        }
        JSONObject body = new JSONObject();
        body.put("isEnd", true);
        body.put("version", String.valueOf(user.versions[StubState.K_GROUPS]));
        body.put("groupList", groupList.toString());
        body.put("gvList", gvList.toString());
        return HttpStandIn.ok(body.toString());
    }

    /** The followed public accounts, in one page (responseCode 0, fields at the top level). */
    private Object publicAccounts(HttpStandIn.Req req) throws Exception {
        StubState.User user = http.caller(req);
        JSONObject json = new JSONObject();
        if (user == null) {
            json.put("responseCode", 1111);
            return json;
        }
        JSONArray list = new JSONArray();
        for (String name : user.following) {
            list.put(state.publicAccounts.get(name).json());
        }
        boolean info = req.path().endsWith(http.setting("UpdatePublicInfoUrl"));
        json.put("responseCode", 0);
        json.put("isEnd", true);
        json.put("version", String.valueOf(user.versions[info ? StubState.K_PUBLIC_INFO : StubState.K_PUBLIC_ATTENTION]));
        json.put("list", list);
        return json;
    }
}
