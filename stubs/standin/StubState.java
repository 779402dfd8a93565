package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM servers (not the real service): the data both stand-in servers share,
 * in memory. Every access locks this object.
 */
final class StubState {

    static final String DOMAIN = "im.example";
    static final String CONFERENCE = "conference.im.example";
    static final String PUBLIC_DOMAIN = "publicservice.im.example";

    /** One registered user: profile, credentials and roster. */
    static final class User {
        final String username;
        final String customId;
        final String sourcesys;
        String name = "";
        String albumurl = "";
        String sex = "2";
        String region = "";
        String signature = "";
        String mobilephone = "";
        String email = "";
        String accesstoken;
        String encryptkey;
        /** other username -> roster item */
        final Map<String, RosterItem> roster = new LinkedHashMap<String, RosterItem>();
        /** Sync versions k1..k10, raised when the data they cover changes. */
        final long[] versions = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        /** Version of the user's live-room subscriptions. */
        long liveVersion = 1;
        /** Followed public accounts, by account name. */
        final java.util.Set<String> following = new java.util.LinkedHashSet<String>();

        User(String username, String customId, String sourcesys) {
            this.username = username;
            this.customId = customId;
            this.sourcesys = sourcesys;
        }

        String jid() {
            return username + "@" + DOMAIN;
        }

        /** The profile as the SDK reads it (own info, user queries, roster items). */
        JSONObject profile() {
            JSONObject json = new JSONObject();
            try {
                json.put("username", username);
                json.put("jid", jid());
                json.put("name", name);
                json.put("albumurl", albumurl);
                json.put("sex", sex);
                json.put("region", region);
                json.put("signature", signature);
                json.put("mobilephone", mobilephone);
                json.put("email", email);
                json.put("heartid", username);
                json.put("source", sourcesys);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }

        /** This user's roster entry for another user, as a roster item. */
        JSONObject rosterJson(User other, RosterItem item) throws JSONException {
            JSONObject json = other.profile();
            json.put("sub", item.sub);
            json.put("groupName", item.group);
            json.put("nickname", item.remark);
            return json;
        }

        JSONObject mapOfv() throws JSONException {
            JSONObject json = new JSONObject();
            for (int i = 0; i < versions.length; i++) {
                json.put("k" + (i + 1), versions[i]);
            }
            return json;
        }
    }

    /** Roster states used by the SDK: 3 both are friends, 7 removed. */
    static final String SUB_BOTH = "3";
    static final String SUB_REMOVE = "7";

    static final class RosterItem {
        String sub = SUB_BOTH;
        String group = "friends";
        String remark = "";
    }

    /** A chat group (conference room). */
    static final class Group {
        final String id;
        String name;
        String type;
        String portrait = "";
        String owner;
        boolean named;
        long version = 1;
        /** member username -> nick name in the group */
        final Map<String, String> members = new LinkedHashMap<String, String>();
        /** members who saved the group to their address book, or turned its reminders off */
        final java.util.Set<String> saved = new java.util.HashSet<String>();
        final java.util.Set<String> muted = new java.util.HashSet<String>();

        Group(String id) {
            this.id = id;
        }

        String jid() {
            return id + "@" + CONFERENCE;
        }

        /** The group as the SDK's group lists and group info read it, for one member. */
        JSONObject json(String member) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("groupId", id);
            json.put("name", name);
            json.put("groupType", type);
            json.put("maxUsers", 500);
            json.put("number", members.size());
            json.put("portraitUrl", portrait);
            json.put("nameStatus", named ? "1" : "0");
            json.put("adrBookStatus", saved.contains(member) ? "0" : "1");
            json.put("msgRendSwitch", muted.contains(member) ? "0" : "1");
            json.put("mark", members.containsKey(member) ? "A" : "D");
            json.put("gversion", String.valueOf(version));
            return json;
        }
    }

    /** A public account. */
    static final class PublicAccount {
        final String username;
        final String name;
        final String description;
        String menu;

        PublicAccount(String username, String name, String description, String menu) {
            this.username = username;
            this.name = name;
            this.description = description;
            this.menu = menu;
        }

        String jid() {
            return username + "@" + PUBLIC_DOMAIN;
        }

        /** In the sync lists' and batch follow's form ("username"/"userName", "description"). */
        JSONObject json() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("username", username);
            json.put("userName", username);
            json.put("jid", jid());
            json.put("name", name);
            json.put("description", description);
            json.put("desc", description);
            json.put("albumUrl", "");
            json.put("menu", menu);
            json.put("hideable", 0);
            json.put("defaultLink", 1);
            json.put("verificationType", "1");
            json.put("verificationContent", "");
            json.put("operate", "A");
            return json;
        }
    }

    static final int K_USERINFO = 0, K_FRIENDS = 2, K_PUBLIC_INFO = 5, K_PUBLIC_ATTENTION = 6, K_GROUPS = 9;

    private final AtomicLong mIds = new AtomicLong(10000000L);
    final Map<String, User> users = new LinkedHashMap<String, User>();
    /** login session -> username */
    final Map<String, String> sessions = new LinkedHashMap<String, String>();
    /** uploaded files by key */
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    final Map<String, PublicAccount> publicAccounts = new LinkedHashMap<String, PublicAccount>();
    /** username -> messages (XML) kept while the user was not connected */
    final Map<String, List<String>> offline = new LinkedHashMap<String, List<String>>();

    StubState() {
        PublicAccount news = new PublicAccount("900001", "News", "Daily news", "[{\"name\":\"Latest\",\"key\":\"latest\"}]");
        PublicAccount weather = new PublicAccount("900002", "Weather", "Weather reports", "[]");
        publicAccounts.put(news.username, news);
        publicAccounts.put(weather.username, weather);
    }

    /** Raises a sync version of each of the users. */
    void bump(int key, java.util.Collection<String> usernames) {
        for (String username : usernames) {
            User user = user(username);
            if (user != null) {
                user.versions[key]++;
            }
        }
    }

    String nextId() {
        return String.valueOf(mIds.incrementAndGet());
    }

    User user(String username) {
        return username == null ? null : users.get(username);
    }

    User userBySession(String session) {
        return user(sessions.get(session));
    }

    /** Registers the third-party user on first login. */
    User registerOrFind(String customId, String sourcesys, String name) {
        for (User user : users.values()) {
            if (user.customId.equals(customId) && user.sourcesys.equals(sourcesys)) {
                return user;
            }
        }
        User user = new User(nextId(), customId, sourcesys);
        user.name = name == null ? "" : name;
        users.put(user.username, user);
        return user;
    }

    User userByCustomId(String sourcesys, String customId) {
        for (User user : users.values()) {
            if (user.customId.equals(customId) && user.sourcesys.equals(sourcesys)) {
                return user;
            }
        }
        return null;
    }

    /** A new login session for the user; the older ones stay valid until logout. */
    String newSession(User user) {
        String session = "ls" + nextId() + Long.toString(System.nanoTime(), 36);
        sessions.put(session, user.username);
        return session;
    }

    void keepOffline(String username, String xml) {
        List<String> list = offline.get(username);
        if (list == null) {
            list = new ArrayList<String>();
            offline.put(username, list);
        }
        list.add(xml);
    }

    static String randomKey(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        java.security.SecureRandom random = new java.security.SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
