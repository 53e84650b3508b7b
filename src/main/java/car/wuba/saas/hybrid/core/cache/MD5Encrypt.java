/*
 * Turns a resource name into a cache file name. The name's UTF-8 bytes are hashed with MD5 and
 * written as 32 lowercase hex digits.
 */
package car.wuba.saas.hybrid.core.cache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache file names: the lowercase hex MD5 of a resource's name, a valid DiskLruCache key.
 */
public class MD5Encrypt {

    public static String getEncryptKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff keeps a negative byte from printing as eight digits; e.g. byte
                // -1 becomes 255, written "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Used when MD5 is unavailable: the hash code with its sign bit cleared, written in
            // decimal.
            return String.valueOf(key.hashCode() & 0x7fffffff);
        }
    }
}
