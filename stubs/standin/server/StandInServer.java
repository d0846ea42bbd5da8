// Stand-in for the app's server (the real one cannot be had): the HTTP frame on loopback, the endpoint
// registry, the {"code","msg","data"} envelope, and the OSS object store on the same port.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class StandInServer {
    public static final int SUCCESS = 10000, ERROR = 11000, RE_LOGIN = 15000;

    /** One endpoint: the request's params (signature removed) and the caller (null when not logged in) give the data object. */
    public interface Handler {
        Object handle(Map<String, String> params, State.User user) throws ApiError;
    }

    private static final class Endpoint {
        final boolean needsUser;
        final Handler handler;

        Endpoint(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final State state = new State();
    private final OssStore oss = new OssStore(state);
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private HttpServer http;

    public StandInServer() {
        setLaunchImage(defaultLaunchImage());
        StartEndpoints.register(this);
        SchoolEndpoints.register(this);
        SignEndpoints.register(this);
        FriendEndpoints.register(this);
        SearchEndpoints.register(this);
        MomentEndpoints.register(this);
        MessageEndpoints.register(this);
        UserEndpoints.register(this);
        SettingEndpoints.register(this);
        CreationEndpoints.register(this);
        HomeEndpoints.register(this);
    }

    /** Adds an endpoint; a path with or without leading "/". needsUser: an unknown ssid gets RE_LOGIN. */
    public StandInServer on(String path, boolean needsUser, Handler handler) {
        endpoints.put(trim(path), new Endpoint(needsUser, handler));
        return this;
    }

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Public URL of a stored object (OSS path style). */
    public String objectUrl(String bucket, String key) {
        return baseUrl() + bucket + "/" + key;
    }

    /**
     * A registered user with a complete profile and a new session, as a start or a test sets one up:
     * {account code, token, sign key}. passwordHash is the password as the app sends it (SHA-1 hex).
     */
    public String[] addUser(String phone, String passwordHash, String nickName) {
        State.User user = new State.User(State.random(8));
        user.phone = phone;
        user.passwordHash = passwordHash;
        user.nickName = nickName;
        user.userName = nickName;
        user.sex = "女";
        user.regState = 3;
        state.usersByPhone.put(phone, user);
        JsonObject session = SignEndpoints.newSession(state, user);
        return new String[] {user.code, session.get("token").getAsString(), session.get("signKey").getAsString()};
    }

    /** The profile JSON of the user with this account code, as user/userview sends it. */
    public String profileJson(String code) {
        return GSON.toJson(SignEndpoints.profile(state.user(code)));
    }

    /** The launch image login/getappcontrol hands out; stored in the server's own bucket under a new key. */
    public synchronized void setLaunchImage(byte[] png) {
        String key = "launch/" + (++state.launchImages) + ".png";
        state.putObject(State.OWN_BUCKET + "/" + key, png, "image/png");
        state.launchImageKey = key;
    }

    String launchImageUrl() {
        return objectUrl(State.OWN_BUCKET, state.launchImageKey);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = trim(ex.getRequestURI().getPath());
            Endpoint endpoint = endpoints.get(path);
            String bucket = hostBucket(ex.getRequestHeaders().getFirst("Host"));
            if (bucket != null) {
                oss.serve(ex, bucket + "/" + path);
            } else if (endpoint != null && ("GET".equals(method) || "POST".equals(method))) {
                send(ex, 200, "application/json;charset=utf-8", call(ex, endpoint));
            } else if ("PUT".equals(method) || "HEAD".equals(method) || "GET".equals(method) && state.hasBucket(path.split("/")[0])) {
                oss.serve(ex, path);
            } else {
                send(ex, 200, "application/json;charset=utf-8", envelope(ERROR, "no such api: " + method + " /" + path, null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] call(HttpExchange ex, Endpoint endpoint) throws IOException {
        Map<String, String> params = new TreeMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        params.remove("signature");
        String ssid = ex.getRequestHeaders().getFirst("ssid");
        State.User user = ssid == null ? null : state.sessions.get(ssid);
        try {
            if (endpoint.needsUser && user == null) {
                throw new ApiError(RE_LOGIN, "please log in again");
            }
            return envelope(SUCCESS, "", endpoint.handler.handle(params, user));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    static byte[] envelope(int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        JsonElement json = data == null ? null : GSON.toJsonTree(data);
        body.add("data", json == null || json.isJsonNull() ? new JsonObject() : json);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** The bucket of a virtual-host style object request (Host "bucket.name"); null when the Host is this server. */
    private static String hostBucket(String host) {
        String name = host == null ? "" : host.replaceFirst(":\\d+$", "");
        return name.contains(".") && !name.matches("[0-9.]+") ? name.substring(0, name.indexOf('.')) : null;
    }

    private static String trim(String path) {
        int start = 0;
        while (start < path.length() && path.charAt(start) == '/') {
            start++;
        }
        return path.substring(start);
    }

    /** A small vertical gradient, drawn at start. */
    private static byte[] defaultLaunchImage() {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 90; x++) {
                image.setRGB(x, y, (40 + y) << 16 | (80 + x) << 8 | 200);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
