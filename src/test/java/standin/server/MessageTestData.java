package standin.server;

/** Test helper (message, push and setting tests): puts what other users' apps and the server's operators leave into a running stand-in, and reads the push client id it holds. */
public final class MessageTestData {
    private MessageTestData() {
    }

    /** A system notice (text) to the user with this account code, as the server's operators send one. */
    public static void sendSystemNotice(StandInServer server, String accountCode, String text) {
        MessageEndpoints.sendSystemNotice(server, accountCode, text);
    }

    /** The push client id the server holds for the user with this account code (user/syncclientinfo), or null. */
    public static String clientId(StandInServer server, String accountCode) {
        return server.state.clientIds.get(accountCode);
    }

    /** A picture another user's app uploaded under key, as a chat picture's object. */
    public static void uploaded(StandInServer server, String key) {
        server.state.putObject(CreationEndpoints.BUCKET + "/" + key, MessageEndpoints.png(0x5070D0), "image/png");
    }
}
