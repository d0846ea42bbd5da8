package standin.server;

import java.util.List;

/** Test helper (settings tests): what a running stand-in holds of a user and the feedback it got. */
public final class SettingTestData {
    private SettingTestData() {
    }

    /** The user with this account code as the server holds them (null when none). */
    public static State.User user(StandInServer server, String code) {
        return server.state.user(code);
    }

    /** The feedback the server got, oldest first. */
    public static List<State.Suggestion> suggestions(StandInServer server) {
        return server.state.suggestions;
    }
}
