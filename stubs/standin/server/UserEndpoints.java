// Stand-in for the app's server: profiles (the counts on user/userview), friend lists, one user's moments
// (own, liked, another's), the own footprint map (moments by area with counts, the moments of one area),
// reports, removing a friend and blocking a user.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class UserEndpoints {
    static final int PAGE = 10;
    /** The side of one area of the footprint map, in dp of the map view (a marker is 48 dp). */
    static final int AREA_DP = 64;

    private UserEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        server.on("user/myfriendlist", true, (params, user) -> friendPage(state, user, user, params));
        server.on("user/otherfriendlist", true, (params, user) -> friendPage(state, known(state, params.get("target_account_code")), user, params));
        server.on("blog/bloglistbyowner", true, (params, user) ->
                momentPage(momentsOf(state, user, m -> m.author == user), user, params));
        server.on("blog/blogfavourlistbyowner", true, (params, user) ->
                momentPage(momentsOf(state, user, m -> m.likedBy.contains(user.code)), user, params));
        server.on("blog/bloglistbyaccount", true, (params, user) -> {
            State.User author = known(state, params.get("account_code"));
            return momentPage(momentsOf(state, user, m -> m.author == author), user, params);
        });
        server.on("blog/pointlistbyareaforself", true, (params, user) -> {
            Map<String, List<State.Moment>> areas = areas(ownPlaced(state, user), params);
            JsonArray blogs = new JsonArray();
            for (List<State.Moment> area : areas.values()) {
                State.Moment shown = area.get(0);
                for (State.Moment each : area) {
                    if (!each.images.isEmpty()) { // the newest with a picture stands for the area
                        shown = each;
                        break;
                    }
                }
                JsonObject json = Shapes.moment(shown, user);
                json.addProperty("aggregation_num", area.size());
                blogs.add(json);
            }
            JsonObject data = new JsonObject();
            for (String corner : new String[] {"left_bottom_lon", "left_bottom_lat", "right_top_lon", "right_top_lat"}) {
                data.addProperty(corner, params.get(corner));
            }
            data.add("common_blog_list", blogs);
            return data;
        });
        // the moments of the area holding blog_code (all the box's when blank), newest first
        server.on("blog/bloglistbyareaforself", true, (params, user) -> {
            String code = params.getOrDefault("blog_code", "");
            Map<String, List<State.Moment>> areas = areas(ownPlaced(state, user), params);
            List<State.Moment> shown = new ArrayList<>();
            for (List<State.Moment> area : areas.values()) {
                if (code.isEmpty()) {
                    shown.addAll(area);
                } else if (area.stream().anyMatch(m -> m.id.equals(code))) {
                    shown = area;
                }
            }
            if (!code.isEmpty() && shown.isEmpty()) {
                throw new ApiError(StandInServer.ERROR, "no such moment");
            }
            shown.sort(Comparator.comparing((State.Moment m) -> Long.parseLong(m.id)).reversed());
            JsonObject data = new JsonObject();
            data.add("common_blog_list", momentJson(shown, user));
            return data;
        });
        server.on("user/report", true, (params, user) -> {
            int type = Integer.parseInt(params.getOrDefault("type", "0"));
            String target = params.getOrDefault("object_code", "");
            if (type == 1 && !state.moments.containsKey(target) || type == 2 && state.user(target) == null
                    || type == 3 && comment(state, target) == null || type < 1 || type > 3) {
                throw new ApiError(StandInServer.ERROR, "nothing to report");
            }
            String reason = params.getOrDefault("reason", "").trim();
            if (reason.isEmpty()) {
                throw new ApiError(StandInServer.ERROR, "reason missing");
            }
            String picture = "";
            JsonElement media = new JsonParser().parse(params.getOrDefault("media_url", "null"));
            if (media.isJsonObject() && media.getAsJsonObject().has("name")) {
                picture = media.getAsJsonObject().get("name").getAsString();
                String key = "/" + picture;
                if (state.objects.keySet().stream().noneMatch(path -> path.endsWith(key))) {
                    throw new ApiError(StandInServer.ERROR, "picture not uploaded");
                }
            }
            state.reports.add(new State.Report(state.newId(), user, type, target, reason, picture));
            return new JsonObject();
        });
        server.on("user/friendremove", true, (params, user) -> {
            State.User other = known(state, params.get("target_account_code"));
            if (!user.friends.contains(other.code)) {
                throw new ApiError(StandInServer.ERROR, "not friends");
            }
            unfriend(user, other);
            return new JsonObject();
        });
        // a blocked user is no friend any more
        server.on("user/blacklistadd", true, (params, user) -> {
            State.User other = known(state, params.get("target_account_code"));
            if (other == user) {
                throw new ApiError(StandInServer.ERROR, "cannot block yourself");
            }
            user.blacklist.add(other.code);
            unfriend(user, other);
            return new JsonObject();
        });
    }

    /**
     * The counts and relations user/userview adds to shown's profile for viewer: friend, moment and liked counts,
     * is_friend, and for the own footprint map the middle of the own placed moments (self_lonlat "lon,lat") and a zoom
     * that takes them in (self_mapsize), when there are any.
     */
    static JsonObject withCounts(State state, JsonObject profile, State.User shown, State.User viewer) {
        List<State.Moment> own = momentsOf(state, null, m -> m.author == shown);
        profile.addProperty("friend_count", shown.friends.size());
        profile.addProperty("blog_count", own.size());
        profile.addProperty("favour_count", momentsOf(state, shown, m -> m.likedBy.contains(shown.code)).size());
        profile.addProperty("is_friend", viewer != null && viewer.friends.contains(shown.code) ? 1 : 0);
        List<State.Moment> placed = ownPlaced(state, shown);
        if (viewer == shown && !placed.isEmpty()) {
            double west = 180, east = -180, south = 90, north = -90;
            for (State.Moment m : placed) {
                west = Math.min(west, m.lon);
                east = Math.max(east, m.lon);
                south = Math.min(south, m.lat);
                north = Math.max(north, m.lat);
            }
            profile.addProperty("self_lonlat", String.format(java.util.Locale.US, "%.6f,%.6f", (west + east) / 2, (south + north) / 2));
            // the map at zoom z shows about 300 px * 2^(18 - z) m across
            double metres = Math.max(north - south, east - west) * 111320;
            double zoom = 18 - Math.log(Math.max(metres, 1) / 300) / Math.log(2);
            profile.addProperty("self_mapsize", String.valueOf((int) Math.max(5, Math.min(16, Math.floor(zoom)))));
        }
        return profile;
    }

    private static void unfriend(State.User a, State.User b) {
        a.friends.remove(b.code);
        b.friends.remove(a.code);
    }

    private static State.User known(State state, String code) throws ApiError {
        State.User found = code == null ? null : state.user(code);
        if (found == null) {
            throw new ApiError(StandInServer.ERROR, "no such user");
        }
        return found;
    }

    private static State.Comment comment(State state, String id) {
        for (State.Moment moment : state.moments.values()) {
            for (State.Comment each : moment.comments) {
                if (each.id.equals(id)) {
                    return each;
                }
            }
        }
        return null;
    }

    /** owner's friends by name, each with is_friend for viewer. */
    private static JsonObject friendPage(State state, State.User owner, State.User viewer, Map<String, String> params) {
        List<State.User> friends = new ArrayList<>();
        for (String code : owner.friends) {
            State.User friend = state.user(code);
            if (friend != null) {
                friends.add(friend);
            }
        }
        friends.sort(Comparator.comparing((State.User u) -> u.nickName).thenComparing(u -> u.code));
        int page = page(params);
        JsonArray users = new JsonArray();
        for (State.User friend : friends.subList(Math.min(friends.size(), (page - 1) * PAGE), Math.min(friends.size(), page * PAGE))) {
            JsonObject json = Shapes.user(friend);
            json.addProperty("is_friend", viewer.friends.contains(friend.code) ? 1 : 0);
            users.add(json);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.add("friend_list", users);
        return data;
    }

    /** The moments viewer may see (all when viewer is null) that match, newest first. */
    private static List<State.Moment> momentsOf(State state, State.User viewer, Predicate<State.Moment> match) {
        List<State.Moment> list = new ArrayList<>();
        for (State.Moment moment : state.visibleMoments(viewer)) {
            if (match.test(moment)) {
                list.add(moment);
            }
        }
        return list;
    }

    private static List<State.Moment> ownPlaced(State state, State.User user) {
        return momentsOf(state, null, m -> m.author == user && m.lat != null && m.lon != null);
    }

    private static JsonObject momentPage(List<State.Moment> moments, State.User viewer, Map<String, String> params) {
        int page = page(params);
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.add("common_blog_list", momentJson(moments.subList(Math.min(moments.size(), (page - 1) * PAGE), Math.min(moments.size(), page * PAGE)), viewer));
        return data;
    }

    private static JsonArray momentJson(List<State.Moment> moments, State.User viewer) {
        JsonArray array = new JsonArray();
        for (State.Moment moment : moments) {
            array.add(Shapes.moment(moment, viewer));
        }
        return array;
    }

    private static int page(Map<String, String> params) {
        return Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
    }

    /**
     * The moments (newest first) inside the request's box, grouped by area: squares of AREA_DP of the map view
     * (map_width x map_height dp showing the box), laid on a grid fixed to the earth so that the same moments fall
     * together on every call for the same zoom. Areas in order of their newest moment.
     */
    private static Map<String, List<State.Moment>> areas(List<State.Moment> moments, Map<String, String> params) {
        double west = Double.parseDouble(params.get("left_bottom_lon")), south = Double.parseDouble(params.get("left_bottom_lat"));
        double east = Double.parseDouble(params.get("right_top_lon")), north = Double.parseDouble(params.get("right_top_lat"));
        double lonSide = Math.max(1e-9, (east - west) * AREA_DP / Math.max(1, Integer.parseInt(params.get("map_width"))));
        double latSide = Math.max(1e-9, (north - south) * AREA_DP / Math.max(1, Integer.parseInt(params.get("map_height"))));
        Map<String, List<State.Moment>> areas = new LinkedHashMap<>();
        for (State.Moment m : moments) {
            if (m.lon >= west && m.lon <= east && m.lat >= south && m.lat <= north) {
                String key = (long) Math.floor(m.lon / lonSide) + "/" + (long) Math.floor(m.lat / latSide);
                areas.computeIfAbsent(key, k -> new ArrayList<>()).add(m);
            }
        }
        return areas;
    }
}
