// Stand-in for the app's server: posting a moment (blog/blogcreate, the app's createMoment). Its images are the
// objects the app uploaded to the OSS store beforehand, named by their keys in media_url.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class CreationEndpoints {
    /** The bucket the app uploads moment images to. */
    static final String BUCKET = "realpointpic";

    private CreationEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        // content, media_url (a JSON list of {name: object key, type, width, height, rgb}), lon/lat, show_state
        // (1 public, 2 all but the world map, 3 friends, 4 only self), out_type/out_code (an activity), field_code (a land, or
        // the code of an activity the server runs); a moment posted to an activity the server runs carries its name.
        server.on("blog/blogcreate", true, (params, user) -> {
            String text = params.getOrDefault("content", "");
            JsonArray media = mediaList(params.get("media_url"));
            if (text.trim().isEmpty() && media.size() == 0) {
                throw new ApiError(StandInServer.ERROR, "a moment needs text or images");
            }
            List<String> urls = new ArrayList<>();
            for (JsonElement each : media) {
                String key = each.isJsonObject() && each.getAsJsonObject().has("name") ? each.getAsJsonObject().get("name").getAsString() : "";
                urls.add(uploadedUrl(server, key));
            }
            State.Moment moment = state.newMoment(user);
            moment.text = text;
            moment.images.addAll(urls);
            moment.lat = number(params.get("lat"));
            moment.lon = number(params.get("lon"));
            Double visibility = number(params.get("show_state"));
            moment.visibility = visibility == null ? 1 : visibility.intValue();
            String outCode = params.getOrDefault("out_code", ""), land = params.getOrDefault("field_code", "");
            State.Activity held = state.activity(outCode.isEmpty() ? land : outCode);
            if (!outCode.isEmpty()) {
                Double outType = number(params.get("out_type"));
                moment.outType = outType == null ? 0 : outType.intValue();
                moment.outCode = outCode;
            } else if (!land.isEmpty() && !"0".equals(land)) {
                // an activity's screen sends only its code: filed under the type the server runs it as, else a land
                moment.outType = held != null ? held.objectType : 3; // 3: the app's ActivityType.XSPACE, a land
                moment.outCode = land;
            }
            if (held != null && moment.outType != null && held.objectType == moment.outType) {
                moment.outName = held.name;
            }
            System.out.println("moment " + moment.id + " posted by " + user.phone + ": \"" + text + "\", " + urls.size() + " image(s)"
                    + (moment.lat == null ? "" : " at " + moment.lat + "," + moment.lon));
            return Shapes.moment(moment, user);
        });
    }

    /** The address of the image the app uploaded to BUCKET under key (moment and chat pictures); an error when none was. */
    static String uploadedUrl(StandInServer server, String key) throws ApiError {
        if (!server.state.objects.containsKey(BUCKET + "/" + key)) {
            throw new ApiError(StandInServer.ERROR, "image not uploaded: " + key);
        }
        return server.objectUrl(BUCKET, key);
    }

    private static JsonArray mediaList(String json) throws ApiError {
        if (json == null || json.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement parsed = new JsonParser().parse(json);
            return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(StandInServer.ERROR, "media_url is no JSON list");
        }
    }

    /** The number in a form field, or null when it is absent or no number. */
    private static Double number(String value) {
        try {
            return value == null || value.trim().isEmpty() ? null : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
