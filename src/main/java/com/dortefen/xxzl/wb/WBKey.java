package com.dortefen.xxzl.wb;

/**
 * A key of the white-box cipher: its bytes (16, 24 or 32 for AES).
 */
public class WBKey {
    private final byte[] key;

    public WBKey(byte[] key) {
        this.key = key;
    }

    byte[] bytes() {
        return key;
    }
}
