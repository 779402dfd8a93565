package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the IM service's live-room API (not the real service): a few rooms with their
 * anchors, subscriptions, messages and muted users, in memory. A message spoken in a room is
 * announced to the room's other listeners (subscribers and those who entered it) by the IM
 * stand-in, as the live new-message notice.
 */
final class LiveApi {

    /** Rooms per page of the room list. */
    static final int PAGE_SIZE = 5;
    /** Messages per load. */
    static final int MESSAGES = 10;

    /** One live room. */
    static final class Room {
        final String id;
        String name;
        String topic;
        String notice = "";
        String introduction;
        String mark = "live";
        final String anchor;
        final String anchorNick;
        long updateTime = System.currentTimeMillis();
        final Set<String> subscribers = new HashSet<String>();
        final Map<String, Long> subscribedAt = new HashMap<String, Long>();
        final Set<String> present = new HashSet<String>();
        final Set<String> muted = new HashSet<String>();
        final List<JSONObject> messages = new ArrayList<JSONObject>();

        Room(String id, String name, String anchor, String anchorNick) {
            this.id = id;
            this.name = name;
            this.topic = name + " topic";
            this.introduction = "About " + name;
            this.anchor = anchor;
            this.anchorNick = anchorNick;
        }

        JSONObject json() throws Exception {
            return new JSONObject().put("liveId", id).put("liveName", name).put("liveTopic", topic)
                    .put("notice", notice).put("introduction", introduction).put("mark", mark)
                    .put("onlineNumber", present.size()).put("subscribeNumber", subscribers.size())
                    .put("updateTime", updateTime).put("albumurl", "").put("anchorAlbumurl", "")
                    .put("anchorUsername", anchor).put("anchorNickName", anchorNick).put("anchorTitle", "Anchor")
                    .put("anchorCritique", "");
        }
    }

    private final HttpStandIn http;
    private final StubState state;
    private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    private long listVersion = 1;
    private long lastTime;

    LiveApi(HttpStandIn http) {
        this.http = http;
        this.state = http.state;
        for (int i = 1; i <= 7; i++) {
            Room room = new Room("live" + i, "Room " + i, "anchor" + i, "Anchor " + i);
            rooms.put(room.id, room);
        }
    }

    void register() throws Exception {
        route("liveroom_syn_list", this::list);
        route("liveroom_subscribe", (req, user, room) -> subscribe(user, room, true));
        route("liveroom_unfollow", (req, user, room) -> subscribe(user, room, false));
        route("liveroom_info_change", this::infoChange);
        route("liveroom_refurbish_number", this::numbers);
        route("liveroom_syn_anchorinfo", this::anchorInfo);
        route("liveroom_get_room_info", (req, user, room) -> HttpStandIn.ok(room.json()));
        route("liveroom_syn_new_msg", (req, user, room) -> messages(req, user, room, 0));
        route("liveroom_syn_previous_msg", (req, user, room) -> messages(req, user, room, -1));
        route("liveroom_syn_next_msg", (req, user, room) -> messages(req, user, room, 1));
        route("liveroom_speak", this::speak);
        route("liveroom_status_change", (req, user, room) -> {
            room.present.remove(user.username);
            return HttpStandIn.ok(null);
        });
        route("liveroom_prohibit_speak", (req, user, room) -> {
            room.muted.add(req.param("username"));
            return HttpStandIn.ok(null);
        });
        route("liveroom_prohibit_status", (req, user, room) -> HttpStandIn.ok(room.muted.contains(req.param("username"))));
    }

    /**
     * A route for a session's user (known by the session alone, as a ban names its target as the
     * "username") and, when the request names a "liveId", that room.
     */
    interface RoomRoute {
        Object handle(HttpStandIn.Req req, StubState.User user, Room room) throws Exception;
    }

    private void route(String key, RoomRoute route) throws Exception {
        http.route("UserHost", key, req -> {
            StubState.User user = state.userBySession(req.cookies.get("ls"));
            if (user == null) {
                return HttpStandIn.refused();
            }
            Room room = rooms.get(req.param("liveId"));
            if (req.param("liveId") != null && room == null) {
                return HttpStandIn.result(4003, "直播间不存在或已被禁用", null);
            }
            return route.handle(req, user, room);
        });
    }

    /** One page of rooms; the subscriptions and versions come with every page. */
    private Object list(HttpStandIn.Req req, StubState.User user, Room none) throws Exception {
        int page = Math.max(1, Integer.parseInt(req.param("pageno") == null ? "1" : req.param("pageno")));
        List<Room> all = new ArrayList<Room>(rooms.values());
        JSONArray liveList = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            liveList.put(all.get(i).json());
        }
        JSONArray subLiveList = new JSONArray();
        for (Room room : all) {
            if (room.subscribedAt.containsKey(user.username)) {
                subLiveList.put(new JSONObject().put("liveId", room.id)
                        .put("subscribe", room.subscribers.contains(user.username) ? "1" : "0")
                        .put("subscribeTime", String.valueOf(room.subscribedAt.get(user.username))));
            }
        }
        return HttpStandIn.ok(new JSONObject().put("liveList", liveList).put("subLiveList", subLiveList)
                .put("liveListVersion", String.valueOf(listVersion))
                .put("userSubscribeVersion", String.valueOf(user.liveVersion)));
    }

    private Object subscribe(StubState.User user, Room room, boolean on) throws Exception {
        if (on) {
            room.subscribers.add(user.username);
        } else if (!room.subscribers.remove(user.username)) {
            return HttpStandIn.result(404, "未订阅该直播间", null);
        }
        room.subscribedAt.put(user.username, System.currentTimeMillis());
        user.liveVersion++;
        return HttpStandIn.ok(null);
    }

    /** modifyInfoType 1 topic, 2 description, 3 announcement, 4 name. */
    private Object infoChange(HttpStandIn.Req req, StubState.User user, Room room) throws Exception {
        String content = req.param("content") == null ? "" : req.param("content");
        switch (String.valueOf(req.param("modifyInfoType"))) {
            case "1":
                room.topic = content;
                break;
            case "2":
                room.introduction = content;
                break;
            case "3":
                room.notice = content;
                break;
            case "4":
                room.name = content;
                break;
            default:
                return HttpStandIn.result(250, "unknown modifyInfoType", null);
        }
        room.updateTime = System.currentTimeMillis();
        listVersion++;
        return HttpStandIn.ok(null);
    }

    private Object numbers(HttpStandIn.Req req, StubState.User user, Room none) throws Exception {
        JSONArray ids = req.json.optJSONArray("liveIds");
        JSONArray body = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Room room = rooms.get(ids.optString(i));
            if (room != null) {
                body.put(new JSONObject().put("liveId", room.id).put("onlineNumber", room.present.size())
                        .put("subscribeNumber", room.subscribers.size()));
            }
        }
        return HttpStandIn.ok(body.toString());
    }

    private Object anchorInfo(HttpStandIn.Req req, StubState.User user, Room room) throws Exception {
        return HttpStandIn.ok(new JSONObject().put("userName", room.anchor).put("nickName", room.anchorNick)
                .put("albumUrl", "").put("critique", "").put("title", "Anchor").put("introduction", room.introduction)
                .put("subScribers", String.valueOf(room.subscribers.size())).toString());
    }

    /**
     * Messages of one kind ("type") newest first: the newest ones (direction 0), those before
     * "minMsgTimestamp" (-1) or those after "maxMsgTimestamp" (1). Loading enters the room.
     */
    private Object messages(HttpStandIn.Req req, StubState.User user, Room room, int direction) throws Exception {
        room.present.add(user.username);
        long bound = Long.parseLong(req.param(direction < 0 ? "minMsgTimestamp" : "maxMsgTimestamp") == null ? "0"
                : req.param(direction < 0 ? "minMsgTimestamp" : "maxMsgTimestamp"));
        JSONArray list = new JSONArray();
        long min = direction < 0 ? bound : 0, max = direction > 0 ? bound : 0;
        for (int i = room.messages.size() - 1; i >= 0 && list.length() < MESSAGES; i--) {
            JSONObject message = room.messages.get(i);
            long time = message.getLong("lversion");
            boolean wanted = message.optString("type").equals(req.param("type"))
                    && (direction == 0 || (direction < 0 ? time < bound : time > bound));
            if (wanted) {
                list.put(message);
                min = list.length() == 1 || time < min ? time : min;
                max = Math.max(max, time);
            }
        }
        return HttpStandIn.ok(new JSONObject().put("minMsgTimestamp", min).put("maxMsgTimestamp", max)
                .put("newNotice", room.notice).put("messageList", list).toString());
    }

    /** A muted user is refused (4002); the others present in or subscribed to the room hear of it. */
    private Object speak(HttpStandIn.Req req, StubState.User user, Room room) throws Exception {
        if (room.muted.contains(user.username)) {
            return HttpStandIn.result(4002, "您已被禁言", null);
        }
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = time;
        JSONObject message = new JSONObject(req.json.toString());
        message.put("from", user.username);
        message.put("lversion", time);
        room.messages.add(message);
        room.present.add(user.username);
        Set<String> listeners = new HashSet<String>(room.present);
        listeners.addAll(room.subscribers);
        listeners.remove(user.username);
        String command = "0".equals(req.param("type")) ? "ANCHOR_NEW_MSG" : "INTERACT_NEW_MSG";
        for (String username : listeners) {
            StubState.User listener = state.user(username);
            if (listener != null && http.im != null) {
                http.im.pushIfOnline(username, "<message type=\"normal\" id=\"live" + state.nextId() + "\" from=\""
                        + StubState.DOMAIN + "\" to=\"" + listener.jid() + "\"><notify xmlns=\"paic:live:newmsg\"><command>"
                        + command + "</command><liveid>" + room.id + "</liveid><maxversion>" + time
                        + "</maxversion></notify></message>");
            }
        }
        return HttpStandIn.ok(null);
    }
}
