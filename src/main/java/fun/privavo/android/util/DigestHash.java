/*
 * Computes MD5 and SHA-1 digests of strings and the MD5 of file contents, returned as lowercase
 * hex. The string methods encode with the platform default charset and share digest, digestBytes
 * and toHex. On failure they log the error and return the input string unchanged instead of a
 * hash.
 */
package fun.privavo.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public final class DigestHash {

    public static String md5(String string) {
        try {
            return digest(string, "MD5");
        } catch (Exception e) {
            logging.Timber.error(e);
            return string;
        }
    }

    /**
     * 256KB 文件内容缓冲区
     */
    private static int fileDigestBufferSize = 1024 * 256;

    /**
     * Reads the file in 256KB chunks into one MD5 digest. On any failure the result is not a hash
     * of the file: it is a random UUID when MD5 is unavailable, and otherwise the MD5 of a fixed
     * text plus a random number, so each failing call returns a different value.
     */
    public static String md5(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[fileDigestBufferSize];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
            fis.close();
            return toHex(digest.digest());
        } catch (Exception e) {
            logging.Timber.error(e);
            String what = "SOME THING WRONG,YOU IDIOT";
            logging.Timber.info(what);
            return e instanceof NoSuchAlgorithmException ? UUID.randomUUID().toString() : md5(what + new Random(System.currentTimeMillis()).nextDouble());
        }

    }

    public static String sha1(String string) {
        try {
            return digest(string, "SHA-1");
        } catch (Exception e) {
            logging.Timber.error(e);
            return string;
        }
    }

    private static String digest(String string, String algorithm) throws NoSuchAlgorithmException {
        return toHex(digestBytes(string.getBytes(), algorithm));
    }

    private static byte[] digestBytes(byte[] bytes, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        digest.reset();
        digest.update(bytes);
        return digest.digest();
    }

    private static String toHex(byte[] bytes) {
        // Each byte becomes exactly two lowercase hex digits, so a 16-byte MD5 gives 32 characters
        // and a 20-byte SHA-1 gives 40. Example: byte -1 masks to 255 and gives ff, while byte 10
        // gives a, which is padded to 0a.
        StringBuilder digest = new StringBuilder(bytes.length << 1);
        for (byte aByte : bytes) {
            StringBuilder digestItem = new StringBuilder(Integer.toHexString(0xFF & aByte));
            while (digestItem.length() < 2) {
                digestItem.insert(0, "0");
            }
            digest.append(digestItem);
        }
        return digest.toString();
    }

}
