/*
 * Declares the white-box crypto ability: encrypt, encryptV4 and decrypt each take a session
 * string, a cipher mode, a WBKey, the bytes and an iv, and bad input is reported through
 * IllegalArgumentException.
 */
package com.dortefen.xxzl.sauron.model;

import com.dortefen.xxzl.wb.WBKey;

import javax.crypto.BadPaddingException;

/**
 * The white-box crypto ability.
 */
public interface IWhiteBoxService {
    byte[] decrypt(String session, int mode, WBKey key, byte[] cipherBytes, String iv) throws IllegalArgumentException, BadPaddingException;

    byte[] encrypt(String session, int mode, WBKey key, byte[] contentBytes, String iv) throws IllegalArgumentException;

    byte[] encryptV4(String session, int mode, WBKey key, byte[] contentBytes, String iv) throws IllegalArgumentException;

    String getVersion();
}
