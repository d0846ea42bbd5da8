// Stand-in for the app's server: explore and search, computed from the users and moments the stand-in
// holds. Recommended users are the others the caller is not yet friends with (nearest first when both
// have a position, then by the likes on their moments); popular places are the spots where moments
// with pictures were posted, moments within PLACE_KM of a place's first moment joining it, most liked
// first; a word matches a moment by its text (or the text it spreads) and its author's names, and a
// user by their names, ignoring case; hot orders by likes, latest by time; the hot words are the words
// searched most, the suggestions the names, searched words and moment texts holding the typed text.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchEndpoints {
    static final int PAGE_SIZE = 10, RECOMMENDED = 10, PLACES = 5, HOT_WORDS = 10, SUGGESTIONS = 10;
    /** a place's reach, and the distance under which a recommended user counts as nearby. */
    static final double PLACE_KM = 2, NEARBY_KM = 5;
    /** the app's SearchType: what a suggestion or hot word finds. */
    static final int MOMENT = 1, USER = 2;

    private SearchEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        server.on("explore/recommendlist", true, (params, user) -> {
            JsonObject data = new JsonObject();
            data.add("recommend_user_list", recommendedUsers(state, user));
            data.add("recommend_location_list", popularPlaces(state, user));
            return data;
        });
        server.on("explore/hotsearchvaluelist", false, (params, user) -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(state.searchedWords.entrySet());
            words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> word : words.subList(0, Math.min(HOT_WORDS, words.size()))) {
                // the three searched most are marked hot
                list.add(searchData(MOMENT, word.getKey(), word.getValue(), list.size() < 3));
            }
            JsonObject data = new JsonObject();
            data.add("hot_search_value_list", list);
            return data;
        });
        server.on("explore/searchhelperlist", true, (params, user) -> {
            String typed = params.getOrDefault("search_value", "").trim();
            Map<String, JsonObject> found = new LinkedHashMap<>();
            if (!typed.isEmpty()) {
                for (State.User each : state.usersByPhone.values()) {
                    for (String name : new String[] {each.nickName, each.userName}) {
                        if (found.size() < SUGGESTIONS && matches(name, typed) && !found.containsKey(name)) {
                            found.put(name, searchData(USER, name, matchingUsers(state, user, name).size(), false));
                        }
                    }
                }
                for (String word : state.searchedWords.keySet()) {
                    if (found.size() < SUGGESTIONS && matches(word, typed) && !found.containsKey(word)) {
                        found.put(word, searchData(MOMENT, word, matchingMoments(state, user, word).size(), false));
                    }
                }
                for (State.Moment moment : state.visibleMoments(user)) {
                    String text = moment.text.trim();
                    if (found.size() < SUGGESTIONS && matches(text, typed) && !found.containsKey(text)) {
                        found.put(text, searchData(MOMENT, text, matchingMoments(state, user, text).size(), false));
                    }
                }
            }
            JsonArray list = new JsonArray();
            found.values().forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("search_helper_list", list);
            return data;
        });
        // search_type 1 hot (most liked first), 2 latest (newest first); a first page counts the word as searched
        server.on("explore/searchbloglist", true, (params, user) -> {
            String word = params.getOrDefault("search_value", "").trim();
            int page = page(params);
            List<State.Moment> moments = matchingMoments(state, user, word);
            if ("1".equals(params.get("search_type"))) {
                moments.sort(Comparator.comparingInt((State.Moment moment) -> moment.likedBy.size()).reversed());
                if (page == 1 && !word.isEmpty()) {
                    state.searchedWords.merge(word, 1, Integer::sum);
                }
            }
            JsonArray list = new JsonArray();
            for (State.Moment moment : page(moments, page)) {
                list.add(Shapes.moment(moment, user));
            }
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.add("common_blog_list", list);
            return data;
        });
        server.on("explore/searchuserlist", true, (params, user) -> {
            int page = page(params);
            JsonArray list = new JsonArray();
            for (State.User found : page(matchingUsers(state, user, params.getOrDefault("search_value", "").trim()), page)) {
                JsonObject json = Shapes.user(found);
                json.addProperty("is_friend", user.friends.contains(found.code) ? 1 : 0);
                json.addProperty("last_school", found.lastSchool);
                json.addProperty("admission_year", found.admissionYear);
                json.add("blog_images", images(latestImages(state, user, found, 3)));
                list.add(json);
            }
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.add("common_user_list", list);
            return data;
        });
    }

    private static JsonArray recommendedUsers(State state, State.User viewer) {
        List<State.User> others = new ArrayList<>();
        for (State.User each : state.usersByPhone.values()) {
            if (each != viewer && each.regState == 3 && !viewer.friends.contains(each.code)
                    && !viewer.blacklist.contains(each.code) && !each.blacklist.contains(viewer.code)) {
                others.add(each);
            }
        }
        others.sort(Comparator.comparingDouble((State.User each) -> distance(viewer, each))
                .thenComparing(Comparator.comparingInt((State.User each) -> likes(state, each)).reversed()));
        JsonArray list = new JsonArray();
        for (State.User each : others.subList(0, Math.min(RECOMMENDED, others.size()))) {
            boolean nearby = distance(viewer, each) <= NEARBY_KM;
            JsonObject json = new JsonObject();
            json.addProperty("type", nearby ? 1 : 2);
            json.addProperty("type_name", nearby ? "Nearby" : "Popular");
            json.add("simple_userinfo", Shapes.user(each));
            json.add("blog_image_list", images(latestImages(state, viewer, each, 3)));
            list.add(json);
        }
        return list;
    }

    /** A spot's name: its latitude and longitude (blog/bloglistbylocation titles its list with it too). */
    static String placeName(double lat, double lon) {
        return String.format(Locale.ROOT, "%s%.2f° %s%.2f°", lat >= 0 ? "北纬" : "南纬", Math.abs(lat), lon >= 0 ? "东经" : "西经", Math.abs(lon));
    }

    private static JsonArray popularPlaces(State state, State.User viewer) {
        List<List<State.Moment>> places = new ArrayList<>();
        for (State.Moment moment : state.visibleMoments(viewer)) {
            if (moment.lat == null || moment.lon == null || moment.images.isEmpty()) {
                continue;
            }
            List<State.Moment> joined = null;
            for (List<State.Moment> place : places) {
                if (km(place.get(0).lat, place.get(0).lon, moment.lat, moment.lon) <= PLACE_KM) {
                    joined = place;
                    break;
                }
            }
            if (joined == null) {
                joined = new ArrayList<>();
                places.add(joined);
            }
            joined.add(moment);
        }
        places.sort(Comparator.comparingInt((List<State.Moment> place) -> place.stream().mapToInt(SearchEndpoints::hot).sum()).reversed());
        JsonArray list = new JsonArray();
        for (List<State.Moment> place : places.subList(0, Math.min(PLACES, places.size()))) {
            State.Moment first = place.get(0);
            place.sort(Comparator.comparingInt((State.Moment moment) -> moment.likedBy.size()).reversed());
            JsonObject json = new JsonObject();
            // a spot, not a land or activity: blog/bloglistbylocation answers from the point
            json.addProperty("type", 0);
            json.addProperty("object_code", 0);
            json.addProperty("location_name", placeName(first.lat, first.lon));
            json.addProperty("lat", String.valueOf(first.lat));
            json.addProperty("lon", String.valueOf(first.lon));
            json.addProperty("hot_count_sum", place.stream().mapToInt(SearchEndpoints::hot).sum());
            JsonArray moments = new JsonArray();
            for (State.Moment moment : place.subList(0, Math.min(6, place.size()))) {
                moments.add(Shapes.moment(moment, viewer));
            }
            json.add("common_blog_list", moments);
            list.add(json);
        }
        return list;
    }

    /** Moments viewer may see whose text (or the text they spread) or author's names hold word, newest first. */
    static List<State.Moment> matchingMoments(State state, State.User viewer, String word) {
        List<State.Moment> list = new ArrayList<>();
        for (State.Moment moment : state.visibleMoments(viewer)) {
            if (!word.isEmpty() && (matches(moment.text, word) || moment.spreadOf != null && matches(moment.spreadOf.text, word)
                    || matches(moment.author.nickName, word) || matches(moment.author.userName, word))) {
                list.add(moment);
            }
        }
        return list;
    }

    /** Complete users whose names hold word, except those viewer has blocked. */
    static List<State.User> matchingUsers(State state, State.User viewer, String word) {
        List<State.User> list = new ArrayList<>();
        for (State.User each : state.usersByPhone.values()) {
            if (!word.isEmpty() && each.regState == 3 && (viewer == null || !viewer.blacklist.contains(each.code))
                    && (matches(each.nickName, word) || matches(each.userName, word))) {
                list.add(each);
            }
        }
        list.sort(Comparator.comparing((State.User each) -> each.nickName));
        return list;
    }

    private static boolean matches(String text, String word) {
        return text != null && !text.isEmpty() && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    private static JsonObject searchData(int type, String value, int count, boolean hot) {
        JsonObject json = new JsonObject();
        json.addProperty("search_type", type);
        json.addProperty("search_value", value);
        json.addProperty("count", count);
        json.addProperty("is_hot", hot ? 1 : 0);
        return json;
    }

    /** The first pictures of author's newest own moments that viewer may see, at most max. */
    private static List<String> latestImages(State state, State.User viewer, State.User author, int max) {
        List<String> urls = new ArrayList<>();
        for (State.Moment moment : state.visibleMoments(viewer)) {
            if (moment.author == author && moment.spreadOf == null && !moment.images.isEmpty() && urls.size() < max) {
                urls.add(moment.images.get(0));
            }
        }
        return urls;
    }

    private static JsonArray images(List<String> urls) {
        JsonArray list = new JsonArray();
        for (String url : urls) {
            JsonObject image = new JsonObject();
            image.addProperty("name", url);
            image.addProperty("type", "image");
            list.add(image);
        }
        return list;
    }

    private static int likes(State state, State.User author) {
        int sum = 0;
        for (State.Moment moment : state.moments.values()) {
            if (moment.author == author) {
                sum += moment.likedBy.size();
            }
        }
        return sum;
    }

    private static int hot(State.Moment moment) {
        return moment.likedBy.size() + moment.comments.size() + moment.spreadBy.size();
    }

    /** km between two users' last fixes; infinite when either has none. */
    private static double distance(State.User a, State.User b) {
        return a.lat == null || a.lon == null || b.lat == null || b.lon == null ? Double.POSITIVE_INFINITY : km(a.lat, a.lon, b.lat, b.lon);
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    private static int page(Map<String, String> params) {
        return Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
