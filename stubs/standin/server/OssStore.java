// Stand-in for Aliyun OSS, the object store the app uploads to through the OSS Android SDK. Objects are
// "bucket/key", addressed path style (/bucket/key, the public URL) or virtual-host style (bucket = first
// label of the Host header: what SDK 2.9.5 sends for an *.aliyuncs.com endpoint, here through this server
// as the client's HTTP proxy). PUT needs a security token this server issued (the Authorization header only
// has to name its access key id); GET and HEAD serve the stored bytes back. A GET with x-oss-process (image
// processing: image/resize with m_fill, w_, h_, s_, l_; quality,Q_; format,src) gets the stored picture scaled
// (never enlarged) and cut as asked, in its own format: the stored bytes when ImageIO cannot decode them.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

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
                Map<String, String> query = new HashMap<>();
                StandInServer.parseForm(ex.getRequestURI().getRawQuery(), query);
                String process = query.get("x-oss-process");
                StandInServer.send(ex, 200, object.contentType, process == null ? object.bytes : processed(object.bytes, process));
            }
        }
    }

    /**
     * The picture as process ("image/resize,m_fill,w_48,h_48/quality,Q_90/format,src") asks: scaled to fit in w x h
     * (m_fill: to cover it, then its centre cut to w x h), s_ the short side, l_ the long side at most; a picture
     * smaller than that is sent as stored, as OSS does by default.
     */
    private static byte[] processed(byte[] stored, String process) throws IOException {
        Map<String, Integer> args = new HashMap<>(); // "resize.w" -> 48, "quality.Q" -> 90
        boolean fill = process.contains(",m_fill");
        for (String action : process.split("/")) {
            String[] parts = action.split(",");
            for (int i = 1; i < parts.length; i++) {
                String[] arg = parts[i].split("_", 2);
                if (arg.length == 2 && arg[1].matches("\\d+")) {
                    args.put(parts[0] + "." + arg[0], Integer.valueOf(arg[1]));
                }
            }
        }
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(stored));
        Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
        ImageReader reader = readers.hasNext() ? readers.next() : null;
        ImageWriter writer = reader == null ? null : ImageIO.getImageWriter(reader);
        if (writer == null) {
            return stored;
        }
        BufferedImage source;
        try {
            reader.setInput(in);
            source = reader.read(0);
        } catch (IOException | RuntimeException e) { // a broken picture
            return stored;
        }
        int width = source.getWidth(), height = source.getHeight();
        double scale = 0;
        double[] ratios = {ratio(args.get("resize.w"), width), ratio(args.get("resize.h"), height),
                ratio(args.get("resize.s"), Math.min(width, height)), ratio(args.get("resize.l"), Math.max(width, height))};
        for (double ratio : ratios) {
            scale = ratio == 0 ? scale : scale == 0 ? ratio : fill ? Math.max(scale, ratio) : Math.min(scale, ratio);
        }
        if (scale > 1) {
            return stored;
        }
        scale = scale == 0 ? 1 : scale;
        int w = Math.max(1, (int) Math.round(width * scale)), h = Math.max(1, (int) Math.round(height * scale));
        int outW = fill ? Math.min(w, args.getOrDefault("resize.w", w)) : w, outH = fill ? Math.min(h, args.getOrDefault("resize.h", h)) : h;
        BufferedImage out = new BufferedImage(outW, outH, source.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(source.getScaledInstance(w, h, Image.SCALE_AREA_AVERAGING), (outW - w) / 2, (outH - h) / 2, null);
        g.dispose();
        ImageWriteParam param = writer.getDefaultWriteParam();
        if (args.containsKey("quality.Q") && "jpeg".equalsIgnoreCase(reader.getFormatName())) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(Math.min(100, args.get("quality.Q")) / 100f);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream o = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(o);
            writer.write(null, new IIOImage(out, null, null), param);
        }
        return bytes.toByteArray();
    }

    private static double ratio(Integer target, int side) {
        return target == null ? 0 : target / (double) side;
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + State.random(12).toUpperCase() + "</RequestId>\n</Error>\n";
        StandInServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
