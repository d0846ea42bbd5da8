// Stand-in for the app's server: one moment and what is done to it (view, like, spread, share, remove,
// hide, read), its comments and its likes/spreads list, and the moments of a place or of an activity.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MomentEndpoints {
    static final int PAGE_SIZE = 10;
    /** listBlogComments' type: 1 newer than the cursor, 2 the cursor and older, 3 older than the cursor. */
    static final int NEWER_EXCLUDE = 1, OLDER_INCLUDE = 2;
    /** favourBlog's favour_type for a like (2 takes it back). */
    static final int LIKE = 1;
    /** How near (km) a moment must be to a place's point to be among its moments. */
    static final double PLACE_RADIUS_KM = 2;

    private MomentEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        server.on("blog/blogview", true, (params, user) -> {
            JsonObject data = new JsonObject();
            data.add("common_blog", Shapes.moment(visible(state, params, user), user));
            return data;
        });
        server.on("blog/blogfavour", true, (params, user) -> {
            State.Moment moment = visible(state, params, user);
            if (Integer.parseInt(params.getOrDefault("favour_type", "0")) == LIKE) {
                if (moment.likedBy.add(user.code)) {
                    state.record(State.Event.Kind.LIKE, user, moment, null);
                }
            } else {
                moment.likedBy.remove(user.code);
            }
            return hotCount(moment);
        });
        server.on("blog/blogspread", true, (params, user) -> {
            State.Moment moment = visible(state, params, user);
            State.Moment origin = moment.spreadOf != null ? moment.spreadOf : moment;
            State.Moment spread = state.newMoment(user);
            spread.spreadOf = origin;
            spread.lon = parse(params.get("lon"));
            spread.lat = parse(params.get("lat"));
            origin.spreadBy.add(user.code);
            state.record(State.Event.Kind.SPREAD, user, origin, null);
            JsonObject data = hotCount(origin);
            data.addProperty("blog_code", spread.id);
            return data;
        });
        server.on("blog/blogshare", true, (params, user) -> {
            visible(state, params, user).shares++;
            return new JsonObject();
        });
        server.on("blog/blogremove", true, (params, user) -> {
            State.Moment moment = visible(state, params, user);
            if (moment.author != user) {
                throw new ApiError(StandInServer.ERROR, "not your moment");
            }
            state.moments.remove(moment.id);
            state.events.removeIf(event -> event.moment == moment);
            return new JsonObject();
        });
        server.on("blog/blogshield", true, (params, user) -> {
            visible(state, params, user).hiddenFrom.add(user.code);
            return new JsonObject();
        });
        server.on("blog/blogread", true, (params, user) -> {
            visible(state, params, user).readBy.add(user.code);
            return new JsonObject();
        });
        server.on("blog/blogcomment", true, (params, user) -> {
            State.Moment moment = visible(state, params, user);
            String text = params.getOrDefault("content", "").trim();
            if (text.isEmpty()) {
                throw new ApiError(StandInServer.ERROR, "empty comment");
            }
            State.Comment replied = comment(moment, params.get("replied_comment_code"));
            State.Comment comment = new State.Comment(state.newId(), moment, user, replied == null ? null : replied.author, text);
            moment.comments.add(comment);
            state.record(State.Event.Kind.COMMENT, user, moment, comment);
            JsonObject data = hotCount(moment);
            data.add("common_comment", Shapes.comment(comment));
            return data;
        });
        server.on("blog/blogcommentlist", true, (params, user) -> {
            State.Moment moment = visible(state, params, user);
            long cursor = parseId(params.get("comment_code"));
            int type = Integer.parseInt(params.getOrDefault("type", String.valueOf(OLDER_INCLUDE)));
            JsonArray list = new JsonArray();
            // newest first: all newer than the cursor, or a page from the cursor down (cursor 0: from the newest)
            for (int i = moment.comments.size() - 1; i >= 0 && (type == NEWER_EXCLUDE || list.size() < PAGE_SIZE); i--) {
                State.Comment comment = moment.comments.get(i);
                long id = Long.parseLong(comment.id);
                boolean wanted = cursor == 0 ? type != NEWER_EXCLUDE || list.size() < PAGE_SIZE
                        : type == NEWER_EXCLUDE ? id > cursor : type == OLDER_INCLUDE ? id <= cursor : id < cursor;
                if (wanted) {
                    list.add(Shapes.comment(comment));
                }
            }
            JsonObject data = new JsonObject();
            data.add("common_comment_list", list);
            return data;
        });
        server.on("blog/blogcommentremove", true, (params, user) -> {
            State.Moment moment = visible(state, params, user);
            State.Comment comment = comment(moment, params.get("comment_code"));
            if (comment == null) {
                throw new ApiError(StandInServer.ERROR, "no such comment");
            }
            if (comment.author != user && moment.author != user) {
                throw new ApiError(StandInServer.ERROR, "not your comment");
            }
            moment.comments.remove(comment);
            state.events.removeIf(event -> event.comment == comment);
            return new JsonObject();
        });
        // who liked (while the like stands) and who spread the moment, newest first
        server.on("blog/blogfavourspreadlist", true, (params, user) -> {
            State.Moment moment = visible(state, params, user);
            List<JsonObject> records = new ArrayList<>();
            for (State.Event event : state.events) {
                boolean like = event.kind == State.Event.Kind.LIKE && moment.likedBy.contains(event.actor.code);
                if (event.moment == moment && (like || event.kind == State.Event.Kind.SPREAD)) {
                    JsonObject record = new JsonObject();
                    record.add("simple_userinfo", Shapes.user(event.actor));
                    record.addProperty("blog_code", moment.id);
                    if (!moment.images.isEmpty()) {
                        JsonObject image = new JsonObject();
                        image.addProperty("name", moment.images.get(0));
                        record.add("blog_image", image);
                    }
                    record.addProperty("type", like ? 1 : 2);
                    record.addProperty("type_name", like ? "赞了" : "转发了");
                    record.addProperty("create_time", Shapes.time(event.createdAt));
                    records.add(0, record);
                }
            }
            JsonObject data = new JsonObject();
            data.add("favour_spread_list", page(records, page(params)));
            return data;
        });
        // a place's moments: those posted to it (type, object_code) and those near its point; titled with the name of
        // what was posted there, else (a spot) with the point's name
        server.on("blog/bloglistbylocation", true, (params, user) -> {
            Double lon = parse(params.get("lon")), lat = parse(params.get("lat"));
            String code = params.getOrDefault("object_code", "0");
            int type = Integer.parseInt(params.getOrDefault("type", "0"));
            String title = "";
            List<JsonObject> list = new ArrayList<>();
            for (State.Moment moment : state.visibleMoments(user)) {
                boolean posted = moment.outType != null && moment.outType == type && code.equals(moment.outCode);
                if (posted && title.isEmpty()) {
                    title = moment.outName;
                }
                if (posted || lon != null && lat != null && moment.lon != null && moment.lat != null
                        && km(lat, lon, moment.lat, moment.lon) <= PLACE_RADIUS_KM) {
                    list.add(Shapes.moment(moment, user));
                }
            }
            return listData(params, title.isEmpty() && lat != null && lon != null ? SearchEndpoints.placeName(lat, lon) : title, list);
        });
        // an activity's (land's, school's) moments, with the activity as common_field: its name, picture and
        // description when the server runs it, else the name and first picture of what was posted there
        server.on("blog/bloglistbyactivity", true, (params, user) -> {
            String code = params.getOrDefault("object_code", "");
            int type = Integer.parseInt(params.getOrDefault("type", "0"));
            State.Activity held = state.activity(code);
            held = held != null && held.objectType == type ? held : null;
            String title = held == null ? "" : held.name, banner = held == null ? "" : server.objectUrl(State.OWN_BUCKET, held.image);
            List<JsonObject> list = new ArrayList<>();
            for (State.Moment moment : state.visibleMoments(user)) {
                if (moment.outType != null && moment.outType == type && code.equals(moment.outCode)) {
                    if (list.isEmpty() && held == null) {
                        title = moment.outName;
                        banner = moment.images.isEmpty() ? "" : moment.images.get(0);
                    }
                    list.add(Shapes.moment(moment, user));
                }
            }
            JsonObject data = listData(params, title, list);
            JsonObject land = new JsonObject();
            land.addProperty("field_code", code);
            land.addProperty("field_name", title);
            land.addProperty("field_banner", banner);
            land.addProperty("field_desc", held == null ? "" : held.description);
            data.add("common_field", land);
            return data;
        });
    }

    /** The moment named by blog_code as user may see it; an error when it is gone or hidden from them. */
    private static State.Moment visible(State state, Map<String, String> params, State.User user) throws ApiError {
        State.Moment moment = state.moments.get(String.valueOf(parseId(params.get("blog_code"))));
        if (moment == null || moment.hiddenFrom.contains(user.code)) {
            throw new ApiError(StandInServer.ERROR, "this moment is gone");
        }
        return moment;
    }

    private static State.Comment comment(State.Moment moment, String code) {
        for (State.Comment comment : moment.comments) {
            if (comment.id.equals(code)) {
                return comment;
            }
        }
        return null;
    }

    private static JsonObject hotCount(State.Moment moment) {
        JsonObject data = new JsonObject();
        data.addProperty("hot_count", moment.likedBy.size() + moment.comments.size() + moment.spreadBy.size());
        return data;
    }

    private static JsonObject listData(Map<String, String> params, String title, List<JsonObject> moments) {
        int page = page(params);
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("title", title);
        data.add("common_blog_list", page(moments, page));
        return data;
    }

    private static int page(Map<String, String> params) {
        return Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
    }

    private static JsonArray page(List<JsonObject> all, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static long parseId(String id) {
        try {
            return id == null ? 0 : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Double parse(String number) {
        try {
            return number == null || number.isEmpty() ? null : Double.valueOf(number);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371;
    }
}
