// Stand-in for Aliyun OSS, the object store the app uploads to through the OSS Android SDK. Objects are
// "bucket/key", addressed path style (/bucket/key, the public URL) or virtual-host style (bucket = first
// label of the Host header: what SDK 2.9.5 sends for an *.aliyuncs.com endpoint, here through this server
// as the client's HTTP proxy). PUT needs a security token this server issued (the Authorization header only
// has to name its access key id); GET and HEAD serve the stored bytes back.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class OssStore {
    private final State state;

    OssStore(State state) {
        this.state = state;
    }

    void serve(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        int slash = path.indexOf('/');
        if (slash <= 0 || slash == path.length() - 1) {
            error(ex, 400, "InvalidObjectName", "The object path must be /bucket/key.");
        } else if ("PUT".equals(method)) {
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            State.OssGrant grant = token == null ? null : state.ossGrants.get(token);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (grant == null || auth == null || !auth.startsWith("OSS " + grant.accessKeyId + ":")) {
                error(ex, 403, "InvalidAccessKeyId", "The security token you provided is invalid.");
            } else if (grant.expiresAt < System.currentTimeMillis()) {
                error(ex, 403, "SecurityTokenExpired", "The security token you provided has expired.");
            } else {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                State.StoredObject object = state.putObject(path, StandInServer.readAll(ex.getRequestBody()),
                        type != null ? type : "application/octet-stream");
                ex.getResponseHeaders().set("ETag", "\"" + object.etag + "\"");
                ex.sendResponseHeaders(200, -1);
            }
        } else {
            State.StoredObject object = state.objects.get(path);
            if (object == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            ex.getResponseHeaders().set("ETag", "\"" + object.etag + "\"");
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().set("Content-Type", object.contentType);
                ex.getResponseHeaders().set("Content-Length", String.valueOf(object.bytes.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                StandInServer.send(ex, 200, object.contentType, object.bytes);
            }
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + State.random(12).toUpperCase() + "</RequestId>\n</Error>\n";
        StandInServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
