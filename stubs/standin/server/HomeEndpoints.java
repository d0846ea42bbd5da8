// Stand-in for the app's server: the main screen and its maps. Moments, people and bubbles in a map area,
// bubbles and hellos, aircraft matching and the hangar, location privacy, invites, friends' moments and
// moments near a place, all computed from the users, positions, moments and bubbles State holds.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class HomeEndpoints {
    /** how long a bubble stays (and its author waits before the next), how long an aircraft takes to come back. */
    static final long BUBBLE_LIFE_MS = 10 * 60_000L, AIRCRAFT_COOLDOWN_MS = 5 * 60_000L;
    static final int MAX_AIRCRAFT = 3, PAGE_SIZE = 10, MAP_MOMENTS = 20;
    /** the hangar: code, name, invites needed to unlock, colour of its picture. */
    private static final Object[][] AIRCRAFT = {{"plane", "Paper plane", 0, 0x4A90E2}, {"balloon", "Balloon", 1, 0xE2574A},
            {"rocket", "Rocket", 3, 0x50B86C}};
    private static final Random RANDOM = new Random();

    private HomeEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        for (Object[] aircraft : AIRCRAFT) {
            state.putObject(State.OWN_BUCKET + "/aircraft/" + aircraft[0] + ".png", MessageEndpoints.png((Integer) aircraft[3]), "image/png");
            state.putObject(State.OWN_BUCKET + "/aircraft/" + aircraft[0] + "-locked.png", MessageEndpoints.png(0x999999), "image/png");
        }

        server.on("blog/pointlistbyareaforworld", true, (params, user) -> {
            double[] box = box(params);
            JsonObject data = boxJson(box);
            JsonArray moments = new JsonArray(), points = new JsonArray();
            for (State.Moment moment : state.visibleMoments(user)) {
                if (moment.lat != null && inBox(box, moment.lat, moment.lon)) {
                    if (moments.size() < MAP_MOMENTS) {
                        moments.add(Shapes.moment(moment, user));
                    } else {
                        points.add(moment.lon + "," + moment.lat);
                    }
                }
            }
            data.add("common_blog_list", moments);
            data.add("common_point_list", points);
            return data;
        });
        server.on("people/listbyarea", true, (params, user) -> {
            double[] box = box(params);
            JsonObject data = boxJson(box);
            JsonArray users = new JsonArray(), bubbles = new JsonArray();
            for (State.User other : state.usersByPhone.values()) {
                double[] at = shownPosition(other);
                if (other != user && seen(user, other) && at != null && inBox(box, at[0], at[1])) {
                    users.add(person(other, user));
                }
            }
            for (State.Bubble bubble : liveBubbles(state)) {
                if (seen(user, bubble.author) && inBox(box, bubble.lat, bubble.lon)) {
                    bubbles.add(bubble(bubble));
                }
            }
            data.add("common_user_list", users);
            data.add("common_bubble_list", bubbles);
            return data;
        });

        server.on("bubble/create", true, (params, user) -> {
            String text = params.getOrDefault("content", "").trim();
            int type = intParam(params, "type", 0);
            Double lon = number(params.get("lon")), lat = number(params.get("lat"));
            if (text.codePointCount(0, text.length()) < 2 || text.codePointCount(0, text.length()) > 20) {
                throw new ApiError(StandInServer.ERROR, "a bubble takes 2 to 20 characters");
            }
            if (type != 1 && type != 2) {
                throw new ApiError(StandInServer.ERROR, "unknown bubble type: " + type);
            }
            if (lon == null || lat == null) {
                throw new ApiError(StandInServer.ERROR, "no location for the bubble");
            }
            for (State.Bubble live : liveBubbles(state)) {
                if (live.author == user) {
                    throw new ApiError(StandInServer.ERROR, "your last bubble is still up");
                }
            }
            State.Bubble bubble = new State.Bubble(state.newId(), user, text, type, lat, lon, System.currentTimeMillis() + BUBBLE_LIFE_MS);
            state.bubbles.add(bubble);
            JsonObject data = new JsonObject();
            data.add("bubble", bubble(bubble));
            return data;
        });
        server.on("bubble/read", true, (params, user) -> {
            State.Bubble bubble = liveBubble(state, params.get("bubble_code"));
            bubble.readBy.add(user.code);
            JsonObject data = new JsonObject();
            data.add("bubble", bubble(bubble));
            return data;
        });
        server.on("bubble/sayhi", true, (params, user) -> {
            State.Bubble bubble = liveBubble(state, params.get("bubble_code"));
            sayHi(state, user, bubble.author, bubble);
            return new JsonObject();
        });
        server.on("people/sayhi", true, (params, user) -> {
            sayHi(state, user, state.user(params.get("target_account_code")), null);
            return new JsonObject();
        });

        server.on("people/aircraftset", true, (params, user) -> aircraftState(server, user));
        server.on("people/aircraftlist", true, (params, user) -> {
            JsonArray list = new JsonArray();
            for (Object[] aircraft : AIRCRAFT) {
                boolean unlocked = user.invites >= (Integer) aircraft[2];
                JsonObject json = new JsonObject();
                json.addProperty("aircraft_code", (String) aircraft[0]);
                json.addProperty("aircraft_name", (String) aircraft[1]);
                json.addProperty("lock_image_url", server.objectUrl(State.OWN_BUCKET, "aircraft/" + aircraft[0] + "-locked.png"));
                json.addProperty("unlock_image_url", server.objectUrl(State.OWN_BUCKET, "aircraft/" + aircraft[0] + ".png"));
                json.addProperty("is_unlock", unlocked ? 1 : 0);
                json.addProperty("is_using", aircraft[0].equals(user.aircraftCode) ? 1 : 0);
                json.addProperty("unlock_desc", "Invite " + aircraft[2] + " friend(s) to unlock");
                list.add(json);
            }
            JsonObject data = new JsonObject();
            data.add("aircraft_list", list);
            return data;
        });
        server.on("people/useaircraft", true, (params, user) -> {
            String code = params.get("aircraft_code");
            for (Object[] aircraft : AIRCRAFT) {
                if (aircraft[0].equals(code)) {
                    if (user.invites < (Integer) aircraft[2]) {
                        throw new ApiError(StandInServer.ERROR, "this aircraft is still locked");
                    }
                    user.aircraftCode = code;
                    return aircraftState(server, user);
                }
            }
            throw new ApiError(StandInServer.ERROR, "no such aircraft");
        });
        // An aircraft flies to someone else with a position who may be seen; an empty common_user when
        // nobody is there or no aircraft is left (then nothing is used up).
        server.on("people/recommend", true, (params, user) -> {
            Double lon = number(params.get("lon")), lat = number(params.get("lat"));
            Double zoom = number(params.get("map_size"));
            JsonObject data = new JsonObject();
            restoreAircraft(user);
            List<State.User> candidates = new ArrayList<>();
            for (State.User other : state.usersByPhone.values()) {
                if (other != user && seen(user, other) && shownPosition(other) != null && !other.avatar.isEmpty()) {
                    candidates.add(other);
                }
            }
            if (user.aircraftLeft > 0 && !candidates.isEmpty()) {
                State.User match = candidates.get(RANDOM.nextInt(candidates.size()));
                if (user.aircraftLeft-- == MAX_AIRCRAFT) {
                    user.aircraftBackAt = System.currentTimeMillis() + AIRCRAFT_COOLDOWN_MS;
                }
                double[] at = shownPosition(match);
                double km = lat == null || lon == null ? 1000 : distanceKm(lat, lon, at[0], at[1]);
                data.add("common_user", person(match, user));
                data.addProperty("begin_mapsize", Math.max(5f, Math.min(zoom == null ? 12f : zoom.floatValue(), 18f - (float) Math.log(Math.max(km, 1)) / (float) Math.log(2))));
                data.addProperty("end_mapsize", 16f);
                data.addProperty("move_time", (float) Math.min(9.9, 1 + km / 500));
            }
            data.addProperty("remain_num", user.aircraftLeft);
            data.addProperty("remain_time", remainSeconds(user));
            return data;
        });

        server.on("user/getlocationstate", true, (params, user) -> locationState(user));
        server.on("user/changelocationstate", true, (params, user) -> {
            int level = intParam(params, "location_state", 0);
            if (level < 1 || level > 4) {
                throw new ApiError(StandInServer.ERROR, "unknown location state: " + level);
            }
            user.locationState = 1; // a position given with the change is taken before a freeze
            report(user, params);
            user.locationState = level;
            return locationState(user);
        });

        // The app polls this with its fix about once a minute: the fix is the user's position.
        server.on("blog/bloglistbysubscribelatest", true, (params, user) -> {
            report(user, params);
            int unread = 0;
            for (State.Moment moment : friendsMoments(state, user)) {
                if (moment.createdAt > user.subscribedSeenAt) {
                    unread++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("unread_count", unread);
            return data;
        });
        server.on("blog/bloglistbysubscribe", true, (params, user) -> {
            int page = Math.max(1, intParam(params, "page", 1));
            if (page == 1) {
                user.subscribedSeenAt = System.currentTimeMillis();
            }
            return momentPage(friendsMoments(state, user), page, "好友动态", user);
        });
        server.on("blog/bloglistbylonlatforfriends", true, (params, user) -> nearby(state, params, user, true));
        server.on("blog/bloglistbylonlatforworld", true, (params, user) -> nearby(state, params, user, false));

        server.on("user/invite", true, (params, user) -> {
            String code = params.get("invite_str");
            State.User inviter = null;
            for (State.User each : state.usersByPhone.values()) {
                if (each.inviteCode.equals(code)) {
                    inviter = each;
                }
            }
            if (inviter == null) {
                throw new ApiError(StandInServer.ERROR, "no such invite code");
            }
            if (inviter == user) {
                throw new ApiError(StandInServer.ERROR, "this is your own invite code");
            }
            if (user.invitedBy != null) {
                throw new ApiError(StandInServer.ERROR, "you were invited already");
            }
            user.invitedBy = inviter;
            inviter.invites++;
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- for the start host and tests: what the server holds

    public static State.User user(StandInServer server, String code) {
        return server.state.user(code);
    }

    // ---------------------------------------------------------------- areas and positions

    /** {south, west, north, east} from the request's corners. */
    private static double[] box(Map<String, String> params) throws ApiError {
        Double west = number(params.get("left_bottom_lon")), south = number(params.get("left_bottom_lat"));
        Double east = number(params.get("right_top_lon")), north = number(params.get("right_top_lat"));
        if (west == null || south == null || east == null || north == null) {
            throw new ApiError(StandInServer.ERROR, "the area's corners are missing");
        }
        return new double[] {south, west, north, east};
    }

    private static boolean inBox(double[] box, double lat, double lon) {
        return lat >= box[0] && lat <= box[2] && lon >= box[1] && lon <= box[3];
    }

    /** The area the answer covers (the one asked for), corners as strings. */
    private static JsonObject boxJson(double[] box) {
        JsonObject data = new JsonObject();
        data.addProperty("left_bottom_lon", String.valueOf(box[1]));
        data.addProperty("left_bottom_lat", String.valueOf(box[0]));
        data.addProperty("right_top_lon", String.valueOf(box[3]));
        data.addProperty("right_top_lat", String.valueOf(box[2]));
        return data;
    }

    /** Where others see user: none while stealthy or without a fix, rounded to 0.01° (about a kilometre) when fuzzy. */
    static double[] shownPosition(State.User user) {
        if (user.lat == null || user.lon == null || user.locationState == 4) {
            return null;
        }
        if (user.locationState == 2) {
            return new double[] {Math.round(user.lat * 100) / 100.0, Math.round(user.lon * 100) / 100.0};
        }
        return new double[] {user.lat, user.lon};
    }

    /** Whether viewer and other see each other (neither blocks the other). */
    private static boolean seen(State.User viewer, State.User other) {
        return !viewer.blacklist.contains(other.code) && !other.blacklist.contains(viewer.code);
    }

    /** Takes the request's lon/lat as the user's position, unless it is frozen or the app had no fix ("null", -90/-90). */
    static void report(State.User user, Map<String, String> params) {
        Double lon = number(params.get("lon")), lat = number(params.get("lat"));
        if (user.locationState != 3 && lon != null && lat != null && !(lon == -90.0 && lat == -90.0)) {
            user.lat = lat;
            user.lon = lon;
        }
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- people and bubbles

    /** A user as the map shows them: the summary with their shown position and how they relate to viewer. */
    private static JsonObject person(State.User user, State.User viewer) {
        JsonObject json = Shapes.user(user);
        double[] at = shownPosition(user);
        if (at != null) {
            json.addProperty("lonlat", at[1] + "," + at[0]);
        }
        boolean alumni = user.lastSchoolCode >= 0 && user.lastSchoolCode == viewer.lastSchoolCode;
        json.addProperty("relation_type", viewer.friends.contains(user.code) ? 3 : alumni ? 2 : 0);
        json.addProperty("last_school", user.lastSchool);
        return json;
    }

    /** expire_time in epoch seconds; sex 1 for 男, 2 for 女. */
    private static JsonObject bubble(State.Bubble bubble) {
        JsonObject json = new JsonObject();
        json.addProperty("bubble_code", bubble.id);
        json.addProperty("account_code", bubble.author.code);
        json.addProperty("user_name", bubble.author.userName);
        json.addProperty("nick_name", bubble.author.nickName);
        json.addProperty("avatar", bubble.author.avatar);
        json.addProperty("sex", "男".equals(bubble.author.sex) ? 1 : "女".equals(bubble.author.sex) ? 2 : 0);
        json.addProperty("type", bubble.type);
        json.addProperty("content", bubble.text);
        json.addProperty("lonlat", bubble.lon + "," + bubble.lat);
        json.add("simple_userinfo", Shapes.user(bubble.author));
        json.addProperty("expire_time", bubble.expiresAt / 1000);
        return json;
    }

    private static List<State.Bubble> liveBubbles(State state) {
        List<State.Bubble> live = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (State.Bubble bubble : state.bubbles) {
            if (bubble.expiresAt > now) {
                live.add(bubble);
            }
        }
        return live;
    }

    private static State.Bubble liveBubble(State state, String id) throws ApiError {
        for (State.Bubble bubble : liveBubbles(state)) {
            if (bubble.id.equals(id)) {
                return bubble;
            }
        }
        throw new ApiError(StandInServer.ERROR, "this bubble has gone");
    }

    private static void sayHi(State state, State.User from, State.User to, State.Bubble bubble) throws ApiError {
        if (to == null || to == from || !seen(from, to)) {
            throw new ApiError(StandInServer.ERROR, to == from ? "you cannot say hi to yourself" : "no such user");
        }
        state.hellos.add(new State.Hello(from, to, bubble));
    }

    // ---------------------------------------------------------------- aircraft and location state

    /** Brings back the aircraft whose cooldown has passed, one cooldown each. */
    private static void restoreAircraft(State.User user) {
        long now = System.currentTimeMillis();
        while (user.aircraftLeft < MAX_AIRCRAFT && now >= user.aircraftBackAt) {
            user.aircraftLeft++;
            user.aircraftBackAt += AIRCRAFT_COOLDOWN_MS;
        }
    }

    /** Seconds until the next aircraft comes back; 0 with a full hangar. */
    private static int remainSeconds(State.User user) {
        return user.aircraftLeft >= MAX_AIRCRAFT ? 0 : (int) Math.max(1, (user.aircraftBackAt - System.currentTimeMillis() + 999) / 1000);
    }

    private static JsonObject aircraftState(StandInServer server, State.User user) {
        restoreAircraft(user);
        JsonObject data = new JsonObject();
        data.addProperty("aircraft_code", user.aircraftCode);
        data.addProperty("invite_url", server.baseUrl() + "invite?invite_str=" + user.inviteCode);
        data.addProperty("remain_num", user.aircraftLeft);
        data.addProperty("remain_time", remainSeconds(user));
        return data;
    }

    private static JsonObject locationState(State.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("location_state", user.locationState);
        return data;
    }

    // ---------------------------------------------------------------- moment lists

    /** Visible moments of user's friends, newest first. */
    private static List<State.Moment> friendsMoments(State state, State.User user) {
        List<State.Moment> list = new ArrayList<>();
        for (State.Moment moment : state.visibleMoments(user)) {
            if (user.friends.contains(moment.author.code)) {
                list.add(moment);
            }
        }
        return list;
    }

    /** Moments around lon/lat within the map's scale (about 1000 screen points at map_size), nearest first; the cursor moment (shown above the list) is left out. */
    private static JsonObject nearby(State state, Map<String, String> params, State.User user, boolean friendsOnly) throws ApiError {
        Double lon = number(params.get("lon")), lat = number(params.get("lat"));
        if (lon == null || lat == null) {
            throw new ApiError(StandInServer.ERROR, "no location given");
        }
        Double zoom = number(params.get("map_size"));
        double radiusKm = Math.pow(2, 18 - (zoom == null ? 14 : zoom)) * 1000 / 1000;
        List<State.Moment> list = new ArrayList<>();
        for (State.Moment moment : friendsOnly ? friendsMoments(state, user) : state.visibleMoments(user)) {
            if (moment.lat != null && !moment.id.equals(params.get("blog_code")) && distanceKm(lat, lon, moment.lat, moment.lon) <= radiusKm) {
                list.add(moment);
            }
        }
        list.sort(Comparator.comparingDouble(m -> distanceKm(lat, lon, m.lat, m.lon)));
        return momentPage(list, Math.max(1, intParam(params, "page", 1)), friendsOnly ? "附近好友动态" : "附近动态", user);
    }

    private static JsonObject momentPage(List<State.Moment> all, int page, String title, State.User viewer) {
        JsonArray blogs = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            blogs.add(Shapes.moment(all.get(i), viewer));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("title", title);
        data.add("common_blog_list", blogs);
        return data;
    }

    // ---------------------------------------------------------------- helpers

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intParam(Map<String, String> params, String name, int absent) {
        Double value = number(params.get(name));
        return value == null ? absent : value.intValue();
    }
}
