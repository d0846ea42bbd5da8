package fun.privavo.android.api;

/**
 * Where the app's server and its object store are. The addresses the code gives are the defaults; the system
 * properties privavo.api.url and privavo.oss.endpoint point them elsewhere (the start command and the tests point
 * them at the stand-in server on this machine).
 */
public final class ServerSettings {
    private ServerSettings() {
    }

    public static String apiBaseUrl() {
        return System.getProperty("privavo.api.url", "http://api.example/");
    }

    public static String ossEndpoint() {
        return System.getProperty("privavo.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    }
}
