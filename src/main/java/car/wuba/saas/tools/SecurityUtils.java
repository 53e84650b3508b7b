package car.wuba.saas.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helpers of the signing actions (/CSTNativeFunctionGetSign, /hybridMD5 and their RN
 * twins): lower-case hex MD5, and the two signing secrets the signatures are salted with.
 */
public class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes as lower-case hex: length 32 gives all 32 digits, 16 the middle 16
     * (digits 8..23). Null text counts as empty.
     */
    public static String Md5(String text, int length) {
        String md5 = getMD5String(text);
        if (length == 16) {
            return md5.substring(8, 24);
        }
        return md5;
    }

    /**
     * 32-digit lower-case hex MD5 of the UTF-8 bytes of text (null counts as empty).
     */
    public static String getMD5String(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16));
                builder.append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The secret of the old signature. The app keeps it hidden and the source tree holds no value
     * for it, so none is written here: the signature is then salted with nothing (an empty
     * string), which the callers accept.
     */
    public static String getSecretKey() {
        return "";
    }

    /**
     * The secret of the new signature (ts/tk). As with getSecretKey, the tree holds no value for
     * it and none is written here: an empty string.
     */
    public static String getSecretNewKey() {
        return "";
    }
}
