package standin.server;

/** Test helper (search tests): puts positions and moments into a running stand-in's state, as other users' use leaves them. */
public final class SearchTestData {
    private SearchTestData() {
    }

    /** Gives the user with this account code a last fix. */
    public static void at(StandInServer server, String code, double lat, double lon) {
        State.User user = server.state.user(code);
        user.lat = lat;
        user.lon = lon;
    }

    /** A moment by the user with this account code (position null for none), liked by likes other accounts; its id. */
    public static String moment(StandInServer server, String code, String text, Double lat, Double lon, String image, int likes) {
        State.Moment moment = server.state.newMoment(server.state.user(code));
        moment.text = text;
        moment.lat = lat;
        moment.lon = lon;
        if (image != null) {
            moment.images.add(image);
        }
        for (int i = 0; i < likes; i++) {
            moment.likedBy.add("liker" + i);
        }
        return moment.id;
    }
}
