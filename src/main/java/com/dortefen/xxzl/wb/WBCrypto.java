/*
 * encrypt and decrypt build a fresh Cipher per call through cipher and run it over the whole input
 * in one doFinal, and encryptV4 wraps encrypt and prepends the iv bytes.
 */
package com.dortefen.xxzl.wb;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a WBKey. mode MODE_ECB or MODE_CBC (the iv, 16 characters, is used in CBC only).
 * encryptV4 is the same cipher with the iv written ahead of the cipher text.
 */
public class WBCrypto {
    public static final int MODE_ECB = 0;
    public static final int MODE_CBC = 1;

    public static byte[] encrypt(int mode, WBKey key, byte[] content, String iv) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, mode, key, iv).doFinal(content);
    }

    public static byte[] decrypt(int mode, WBKey key, byte[] cipherText, String iv) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, mode, key, iv).doFinal(cipherText);
    }

    public static byte[] encryptV4(int mode, WBKey key, byte[] content, String iv) throws Exception {
        byte[] body = encrypt(mode, key, content, iv);
        // Example: CBC with a 16-character iv and 20 content bytes gives 16 + 32 = 48 bytes, since
        // PKCS5 pads to the next multiple of 16. In ECB the head is empty and the result equals
        // encrypt.
        byte[] head = mode == MODE_CBC ? iv.getBytes(StandardCharsets.UTF_8) : new byte[0];
        byte[] out = new byte[head.length + body.length];
        System.arraycopy(head, 0, out, 0, head.length);
        System.arraycopy(body, 0, out, head.length, body.length);
        return out;
    }

    private static Cipher cipher(int op, int mode, WBKey key, String iv) throws Exception {
        // The key must have 16, 24 or 32 bytes, or init throws.
        SecretKeySpec spec = new SecretKeySpec(key.bytes(), "AES");
        Cipher cipher;
        // Any mode other than MODE_CBC, not just MODE_ECB, takes the ECB branch, which never reads
        // iv, so iv may be null there.
        if (mode == MODE_CBC) {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(op, spec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        } else {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(op, spec);
        }
        return cipher;
    }
}
