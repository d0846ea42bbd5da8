// Stand-in for the app's server: the message centre (notice counts, activity, comment and like/spread
// notices, the chat table, private letters and system notices, add-friend search) and the push channel
// (user/syncclientinfo binds a device's client id; push/pull is where the push stand-in fetches what waits for it).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import javax.imageio.ImageIO;

public final class MessageEndpoints {
    /** The sender code of system notices, the app's UserType.SYSTEM (1) in the chat table. */
    public static final String SYSTEM_CODE = "system";
    public static final String SYSTEM_NAME = "系统通知";
    static final int PAGE = 20;

    private MessageEndpoints() {
    }

    /** Sends a system notice (text) to the user with this account code, as the server's operators do. */
    static void sendSystemNotice(StandInServer server, String accountCode, String text) {
        State state = server.state;
        State.User to = state.user(accountCode);
        state.letters.add(new State.Letter(Integer.parseInt(state.newId()), null, to, 1, text));
        state.push(to, 4, null, text);
    }

    static void register(StandInServer server) {
        State state = server.state;
        // the activity the server runs from the start: the first school's place (its city and kind describe it)
        String image = "activity/1.png";
        state.putObject(State.OWN_BUCKET + "/" + image, png(0xE8A33D), "image/png");
        String[] first = SchoolEndpoints.SCHOOLS[0];
        state.activities.add(new State.Activity(state.newId(), image, 2, first[0], first[1], first[3] + ", " + first[2]));

        server.on("notice/toplist", true, (params, user) -> {
            int activities = 0, requests = 0, comments = 0, likes = 0, letters = 0;
            long seen = state.activitiesSeen.getOrDefault(user.code, 0L);
            for (State.Activity each : state.activities) {
                activities += each.createdAt > seen ? 1 : 0;
            }
            List<String> avatars = new ArrayList<>();
            for (State.FriendRequest each : state.friendRequests) {
                if (each.to == user && each.state == 0 && !each.seen) {
                    requests++;
                    avatars.add(0, each.from.avatar);
                }
            }
            for (State.Event each : state.events) {
                if (each.moment.author == user && each.actor != user && !each.read) {
                    comments += each.kind == State.Event.Kind.COMMENT ? 1 : 0;
                    likes += each.kind == State.Event.Kind.COMMENT ? 0 : 1;
                }
            }
            for (State.Letter each : state.letters) {
                letters += each.to == user && !each.read ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_unread_num", activities + requests + comments + likes + letters);
            data.addProperty("activity_unread_num", activities);
            data.addProperty("friend_request_num", requests);
            data.add("friend_request_avatars", StandInServer.GSON.toJsonTree(avatars.subList(0, Math.min(3, avatars.size()))));
            data.addProperty("comment_num", comments);
            data.addProperty("favour_spread_num", likes);
            return data;
        });
        server.on("activity/activitylist", true, (params, user) -> {
            List<State.Activity> all = new ArrayList<>(state.activities);
            Collections.reverse(all);
            state.activitiesSeen.put(user.code, System.currentTimeMillis());
            JsonArray list = new JsonArray();
            for (State.Activity each : page(all, params)) {
                JsonObject item = new JsonObject();
                item.addProperty("activity_code", each.code);
                item.addProperty("activity_img", server.objectUrl(State.OWN_BUCKET, each.image));
                item.addProperty("object_code", each.objectCode);
                item.addProperty("object_type", each.objectType);
                item.addProperty("object_name", each.name);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("common_activity_list", list);
            return data;
        });
        server.on("notice/receivecommentlist", true, (params, user) -> {
            JsonArray list = new JsonArray();
            for (State.Event each : page(received(state, user, true), params)) {
                each.read = true;
                JsonObject item = new JsonObject();
                item.addProperty("comment_code", each.comment.id);
                item.addProperty("content", each.comment.text);
                item.addProperty("blog_code", each.moment.id);
                item.add("comment_userinfo", Shapes.user(each.actor));
                if (each.comment.replyTo != null) {
                    item.add("replied_userinfo", Shapes.user(each.comment.replyTo));
                }
                item.add("blog_image", momentImage(each.moment));
                item.addProperty("create_time", Shapes.time(each.createdAt));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("receive_comment_list", list);
            return data;
        });
        server.on("notice/favourspreadlist", true, (params, user) -> {
            JsonArray list = new JsonArray();
            for (State.Event each : page(received(state, user, false), params)) {
                each.read = true;
                JsonObject item = new JsonObject();
                item.add("simple_userinfo", Shapes.user(each.actor));
                item.addProperty("blog_code", each.moment.id);
                item.add("blog_image", momentImage(each.moment));
                item.addProperty("type", each.kind == State.Event.Kind.LIKE ? 1 : 2);
                item.addProperty("type_name", each.kind == State.Event.Kind.LIKE ? "赞了你的动态" : "转发了你的动态");
                item.addProperty("create_time", Shapes.time(each.createdAt));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("favour_spread_list", list);
            return data;
        });
        // the chats whose last letter is newer than newest_time (all when 0), newest first
        server.on("notice/privatelettertable", true, (params, user) -> {
            long since = Long.parseLong(params.getOrDefault("newest_time", "0"));
            if (state.greeted.add(user.code)) {
                sendSystemNotice(server, user.code, "欢迎来到这里！有问题可以随时在这里找到我们。");
            }
            long now = System.currentTimeMillis();
            Map<String, State.Letter> last = new LinkedHashMap<>();
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (State.Letter each : state.letters) {
                State.User peer = each.to == user ? each.from : each.from == user ? each.to : user;
                if (peer == user) {
                    continue; // not this user's
                }
                String key = peer == null ? SYSTEM_CODE : peer.code;
                if (each.createdAt > state.chatsRemoved.getOrDefault(user.code + "/" + key, -1L)) {
                    last.remove(key);
                    last.put(key, each);
                    unread.merge(key, each.to == user && !each.read ? 1 : 0, Integer::sum);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, State.Letter> entry : last.entrySet()) {
                State.Letter letter = entry.getValue();
                if (letter.createdAt <= since) {
                    continue;
                }
                State.User peer = letter.to == user ? letter.from : letter.to;
                JsonObject row = new JsonObject();
                row.addProperty("id", entry.getKey());
                row.addProperty("target_account_code", entry.getKey());
                row.addProperty("target_user_name", peer == null ? SYSTEM_NAME : peer.userName);
                row.addProperty("target_nick_name", peer == null ? SYSTEM_NAME : peer.nickName);
                row.addProperty("target_avatar", peer == null ? "" : peer.avatar);
                row.addProperty("target_user_type", peer == null ? 1 : 0);
                row.addProperty("is_friend", peer != null && user.friends.contains(peer.code) ? 1 : 0);
                row.addProperty("unread_num", unread.get(entry.getKey()));
                row.addProperty("last_content_type", letter.contentType);
                row.addProperty("last_content", letter.content);
                row.addProperty("last_time", Shapes.time(letter.createdAt));
                rows.add(0, row);
            }
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject data = new JsonObject();
            data.addProperty("newest_time", now - 1); // a letter of this very millisecond comes again rather than never
            data.add("private_letter_table", list);
            return data;
        });
        server.on("notice/privatelettertableremove", true, (params, user) -> {
            state.chatsRemoved.put(user.code + "/" + params.get("target_account_code"), System.currentTimeMillis());
            return new JsonObject();
        });
        // oldest first: the page before min_id, everything after max_id, or the latest page when both are 0
        server.on("notice/privateletterlistbyaccount", true, (params, user) -> {
            String target = params.getOrDefault("target_account_code", "");
            int minId = Integer.parseInt(params.getOrDefault("min_id", "0"));
            int maxId = Integer.parseInt(params.getOrDefault("max_id", "0"));
            List<State.Letter> chat = new ArrayList<>();
            for (State.Letter each : state.letters) {
                if (between(each, user, target) && (minId <= 0 || each.id < minId) && (maxId <= 0 || each.id > maxId)) {
                    chat.add(each);
                }
            }
            if (maxId <= 0 && chat.size() > PAGE) {
                chat = chat.subList(chat.size() - PAGE, chat.size());
            }
            JsonArray list = new JsonArray();
            for (State.Letter each : chat) {
                if (each.to == user) {
                    each.read = true;
                }
                list.add(letter(each));
            }
            JsonObject data = new JsonObject();
            data.add("private_letter_list", list);
            return data;
        });
        server.on("notice/privatelettersend", true, (params, user) -> {
            State.User to = state.user(params.get("target_account_code"));
            String content = params.getOrDefault("content", "");
            int type = Integer.parseInt(params.getOrDefault("content_type", "1"));
            if (to == null || to == user) {
                throw new ApiError(StandInServer.ERROR, "no such user");
            }
            if (content.trim().isEmpty() || type != 1 && type != 2) {
                throw new ApiError(StandInServer.ERROR, "empty letter");
            }
            if (to.blacklist.contains(user.code)) {
                throw new ApiError(StandInServer.ERROR, "blocked");
            }
            if (type == 2) { // an image (ImageInfo JSON) the app uploaded: kept with the object's address as its name
                JsonObject info;
                try {
                    info = new JsonParser().parse(content).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(StandInServer.ERROR, "content is not an image info");
                }
                info.addProperty("name", CreationEndpoints.uploadedUrl(server, info.has("name") ? info.get("name").getAsString() : ""));
                content = StandInServer.GSON.toJson(info);
            }
            State.Letter sent = new State.Letter(Integer.parseInt(state.newId()), user, to, type, content);
            state.letters.add(sent);
            state.push(to, 4, user, type == 1 ? content : "[图片]");
            JsonObject data = new JsonObject();
            data.add("commen_private_letter", letter(sent));
            return data;
        });
        // users whose user name or nick name holds user_name; sex 1 male, 2 female; 0 filters are unset
        server.on("user/searchaddfriendlist", true, (params, user) -> {
            String name = params.getOrDefault("user_name", "").toLowerCase(Locale.ROOT);
            String sex = "1".equals(params.get("sex")) ? "男" : "2".equals(params.get("sex")) ? "女" : null;
            long school = Long.parseLong(params.getOrDefault("last_school_code", "0"));
            int year = Integer.parseInt(params.getOrDefault("admission_year", "0"));
            List<State.User> found = new ArrayList<>();
            for (State.User each : state.usersByPhone.values()) {
                if (each != user && each.regState == 3 && !each.blacklist.contains(user.code)
                        && (each.userName.toLowerCase(Locale.ROOT).contains(name) || each.nickName.toLowerCase(Locale.ROOT).contains(name))
                        && (sex == null || sex.equals(each.sex)) && (school <= 0 || each.lastSchoolCode == school)
                        && (year <= 0 || each.admissionYear == year)) {
                    found.add(each);
                }
            }
            found.sort((a, b) -> a.code.compareTo(b.code));
            JsonArray list = new JsonArray();
            for (State.User each : page(found, params)) {
                JsonObject item = Shapes.user(each);
                item.addProperty("is_friend", user.friends.contains(each.code) ? 1 : 0);
                item.addProperty("last_school", each.lastSchool);
                item.addProperty("admission_year", each.admissionYear);
                item.add("blog_images", new JsonArray());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("page", Integer.parseInt(params.getOrDefault("page", "1")));
            data.add("common_user_list", list);
            return data;
        });
        server.on("user/syncclientinfo", true, (params, user) -> {
            String cid = params.getOrDefault("getui_cid", "");
            if (!cid.isEmpty()) {
                state.clientIds.values().remove(cid); // a device belongs to the last user who logged in on it
                state.clientIds.put(user.code, cid);
            }
            return new JsonObject();
        });
        // the push stand-in's channel, not the app's API: the transmissions and notifications waiting for client id cid,
        // taken off their queues
        server.on("push/pull", false, (params, user) -> {
            Queue<String> queue = state.pushQueue.get(params.getOrDefault("cid", ""));
            JsonArray list = new JsonArray();
            for (String each; queue != null && (each = queue.poll()) != null; ) {
                list.add(each);
            }
            JsonObject data = new JsonObject();
            data.add("messages", list);
            Queue<String> notifications = state.notificationQueue.get(params.getOrDefault("cid", ""));
            JsonArray shown = new JsonArray();
            for (String each; notifications != null && (each = notifications.poll()) != null; ) {
                shown.add(new JsonParser().parse(each));
            }
            data.add("notifications", shown);
            return data;
        });
    }

    /** Whether letter is between user and the peer with code target (SYSTEM_CODE: a system notice to user). */
    private static boolean between(State.Letter letter, State.User user, String target) {
        if (SYSTEM_CODE.equals(target)) {
            return letter.from == null && letter.to == user;
        }
        return letter.from == user && letter.to.code.equals(target) || letter.to == user && letter.from != null && letter.from.code.equals(target);
    }

    /** The letter as the app's ChatContent reads it (create_time in milliseconds). */
    private static JsonObject letter(State.Letter letter) {
        JsonObject json = new JsonObject();
        json.addProperty("id", letter.id);
        json.addProperty("kind", 1);
        json.addProperty("send_code", letter.from == null ? SYSTEM_CODE : letter.from.code);
        json.addProperty("content_type", letter.contentType);
        json.addProperty("content", letter.content);
        json.addProperty("create_time", String.valueOf(letter.createdAt));
        return json;
    }

    /** Comments (or likes and spreads) others did to user's moments, newest first. */
    private static List<State.Event> received(State state, State.User user, boolean comments) {
        List<State.Event> list = new ArrayList<>();
        for (State.Event each : state.events) {
            if (each.moment.author == user && each.actor != user && (each.kind == State.Event.Kind.COMMENT) == comments) {
                list.add(0, each);
            }
        }
        return list;
    }

    /** The moment's first image (ImageInfo), or the author's avatar for a text moment. */
    private static JsonObject momentImage(State.Moment moment) {
        State.Moment shown = moment.spreadOf != null ? moment.spreadOf : moment;
        JsonObject image = new JsonObject();
        image.addProperty("name", shown.images.isEmpty() ? shown.author.avatar : shown.images.get(0));
        image.addProperty("type", "image");
        return image;
    }

    /** The page (1-based, PAGE items) params asks for. */
    static <T> List<T> page(List<T> all, Map<String, String> params) {
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /** A small square of one colour (rgb), for images the server makes itself. */
    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
