// Stand-in for the app's server: the JSON shapes several areas' endpoints share (a moment as ApiMoment
// reads it, a user summary as UserProfile reads it).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Shapes {
    private Shapes() {
    }

    /** The server's time format ("yyyy-MM-dd HH:mm:ss"). */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The short user info lists and moments carry. */
    static JsonObject user(State.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("account_code", user.code);
        json.addProperty("nick_name", user.nickName);
        json.addProperty("show_name", user.nickName);
        json.addProperty("user_name", user.userName);
        json.addProperty("sex", user.sex);
        json.addProperty("avatar", user.avatar);
        return json;
    }

    /** moment as viewer sees it (is_favour is the viewer's like); a spread carries the moment it spreads. */
    static JsonObject moment(State.Moment moment, State.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("blog_code", moment.id);
        json.addProperty("account_code", moment.author.code);
        json.add("simple_userinfo", user(moment.author));
        json.addProperty("content", moment.text);
        JsonArray media = new JsonArray();
        for (String url : moment.images) {
            JsonObject image = new JsonObject();
            image.addProperty("name", url);
            image.addProperty("type", "image");
            media.add(image);
        }
        json.addProperty("content_type", moment.images.isEmpty() ? 0 : 1);
        json.add("media_url", media);
        json.addProperty("is_spread", moment.spreadOf == null ? 0 : 1);
        if (moment.spreadOf != null) {
            json.addProperty("source_code", moment.spreadOf.id);
            json.add("source_content", moment(moment.spreadOf, viewer));
        }
        if (moment.outType != null) {
            json.addProperty("out_type", moment.outType);
            json.addProperty("out_code", moment.outCode);
            JsonObject activity = new JsonObject();
            activity.addProperty("object_type", moment.outType);
            activity.addProperty("object_code", moment.outCode);
            activity.addProperty("object_name", moment.outName);
            json.add("activity_info", activity);
        }
        json.addProperty("is_favour", viewer != null && moment.likedBy.contains(viewer.code) ? 1 : 0);
        json.addProperty("create_time", time(moment.createdAt));
        json.addProperty("comment_count", moment.comments.size());
        json.addProperty("favour_count", moment.likedBy.size());
        json.addProperty("spread_count", moment.spreadBy.size());
        json.addProperty("share_count", moment.shares);
        json.addProperty("hot_count", moment.likedBy.size() + moment.comments.size() + moment.spreadBy.size());
        if (moment.lat != null) {
            json.addProperty("lonlat", moment.lon + "," + moment.lat);
        }
        return json;
    }

    /** A comment as ApiMomentComment reads it: its author, the user it replies to, the moment's first image. */
    static JsonObject comment(State.Comment comment) {
        JsonObject json = new JsonObject();
        json.addProperty("comment_code", comment.id);
        json.addProperty("content", comment.text);
        json.addProperty("blog_code", comment.moment.id);
        json.addProperty("reply_type_name", comment.replyTo == null ? "评论" : "回复");
        json.add("comment_userinfo", user(comment.author));
        if (comment.replyTo != null) {
            json.add("replied_userinfo", user(comment.replyTo));
        }
        State.Moment shown = comment.moment.spreadOf != null ? comment.moment.spreadOf : comment.moment;
        if (!shown.images.isEmpty()) {
            JsonObject image = new JsonObject();
            image.addProperty("name", shown.images.get(0));
            image.addProperty("type", "image");
            json.add("blog_image", image);
        }
        json.addProperty("create_time", time(comment.createdAt));
        return json;
    }
}
