package standin.server;

import java.util.List;

/** Test helper (main screen tests): puts moments and bubbles into a running stand-in's state and reads the bubbles and hellos it recorded. */
public final class HomeTestData {
    private HomeTestData() {
    }

    /** A moment of author's at lat/lon. */
    public static State.Moment addMoment(StandInServer server, State.User author, String text, double lat, double lon) {
        State.Moment moment = server.state.newMoment(author);
        moment.text = text;
        moment.lat = lat;
        moment.lon = lon;
        return moment;
    }

    /** A bubble of author's at their position, up for a day. */
    public static State.Bubble addBubble(StandInServer server, State.User author, String text, int type) {
        State.Bubble bubble = new State.Bubble(server.state.newId(), author, text, type, author.lat, author.lon, System.currentTimeMillis() + 24 * 3600_000L);
        server.state.bubbles.add(bubble);
        return bubble;
    }

    public static List<State.Bubble> bubbles(StandInServer server) {
        return server.state.bubbles;
    }

    public static List<State.Hello> hellos(StandInServer server) {
        return server.state.hellos;
    }
}
