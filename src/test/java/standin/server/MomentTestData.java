package standin.server;

import com.google.gson.JsonArray;

import java.util.Arrays;
import java.util.List;

/** Test helper (moment tests): puts moments and comments into a running stand-in's state and reads what it recorded. */
public final class MomentTestData {
    private MomentTestData() {
    }

    /** A new moment by the user with this account code, with these image URLs. */
    public static State.Moment addMoment(StandInServer server, String authorCode, String text, String... images) {
        State.Moment moment = server.state.newMoment(server.state.user(authorCode));
        moment.text = text;
        moment.images.addAll(Arrays.asList(images));
        return moment;
    }

    /** A comment on moment by the user with this account code. */
    public static State.Comment addComment(StandInServer server, State.Moment moment, String authorCode, String text) {
        State.Comment comment = new State.Comment(server.state.newId(), moment, server.state.user(authorCode), null, text);
        moment.comments.add(comment);
        return comment;
    }

    /** The moment with this id (null when removed). */
    public static State.Moment moment(StandInServer server, String id) {
        return server.state.moments.get(id);
    }

    /** All moments the server holds, newest first, as their author sees them. */
    public static JsonArray moments(StandInServer server) {
        JsonArray list = new JsonArray();
        for (State.Moment moment : server.state.visibleMoments(null)) {
            list.add(Shapes.moment(moment, moment.author));
        }
        return list;
    }

    /** The likes, spreads and comments recorded so far. */
    public static List<State.Event> events(StandInServer server) {
        return server.state.events;
    }
}
