package standin.server;

/** Test helper (message tests): puts what other users' apps and the server's operators leave into a running stand-in. */
public final class MessageTestData {
    private MessageTestData() {
    }

    /** A picture another user's app uploaded under key, as a chat picture's object. */
    public static void uploaded(StandInServer server, String key) {
        server.state.putObject(CreationEndpoints.BUCKET + "/" + key, MessageEndpoints.png(0x5070D0), "image/png");
    }
}
