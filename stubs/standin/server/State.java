// Stand-in for the app's server: everything it holds, in memory.
package standin.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class State {
    static final String OWN_BUCKET = "standin";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static final class User {
        public final String code;

        public User(String code) {
            this.code = code;
        }
    }

    /** Temporary OSS credentials handed out by oss/getapppolicy. */
    static final class OssGrant {
        final String accessKeyId = "STS." + random(12), accessKeySecret = random(20), securityToken = random(32);
        final long expiresAt = System.currentTimeMillis() + 3600_000L;
    }

    static final class StoredObject {
        final byte[] bytes;
        final String contentType, etag;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
            try {
                etag = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** ssid (the token handed out at login) -> user. */
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** security token -> grant. */
    final Map<String, OssGrant> ossGrants = new ConcurrentHashMap<>();
    /** "bucket/key" -> object. */
    final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    int launchImages;
    String launchImageKey;

    OssGrant issueOssGrant() {
        OssGrant grant = new OssGrant();
        ossGrants.put(grant.securityToken, grant);
        return grant;
    }

    StoredObject putObject(String path, byte[] bytes, String contentType) {
        StoredObject object = new StoredObject(bytes, contentType);
        objects.put(path, object);
        return object;
    }

    boolean hasBucket(String bucket) {
        for (String path : objects.keySet()) {
            if (path.startsWith(bucket + "/")) {
                return true;
            }
        }
        return false;
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }
}
