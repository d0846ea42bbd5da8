package standin.server;

import java.util.ArrayList;
import java.util.List;

/** Test helper (profile tests): puts users' moments, likes, friends and pictures into a running stand-in's state and reads the friend requests and reports it got. */
public final class UserTestData {
    private UserTestData() {
    }

    /** A moment of author's with text, an image URL (null for none) and a place (null for none); its id. */
    public static String addMoment(StandInServer server, String authorCode, String text, String image, Double lat, Double lon) {
        State.Moment moment = server.state.newMoment(server.state.user(authorCode));
        moment.text = text;
        if (image != null) {
            moment.images.add(image);
        }
        moment.lat = lat;
        moment.lon = lon;
        return moment.id;
    }

    /** The user with this code likes the moment. */
    public static void like(StandInServer server, String code, String momentId) {
        server.state.moments.get(momentId).likedBy.add(code);
    }

    /** Makes two users friends of each other. */
    public static void befriend(StandInServer server, String a, String b) {
        server.state.user(a).friends.add(b);
        server.state.user(b).friends.add(a);
    }

    /** A picture kept in the server's own bucket under key; its public URL. */
    public static String addPicture(StandInServer server, String key, byte[] png) {
        server.state.putObject(State.OWN_BUCKET + "/" + key, png, "image/png");
        return server.objectUrl(State.OWN_BUCKET, key);
    }

    /** The friend requests received, oldest first. */
    public static List<State.FriendRequest> friendRequests(StandInServer server) {
        return new ArrayList<>(server.state.friendRequests);
    }

    /** The reports received, oldest first. */
    public static List<State.Report> reports(StandInServer server) {
        return new ArrayList<>(server.state.reports);
    }
}
