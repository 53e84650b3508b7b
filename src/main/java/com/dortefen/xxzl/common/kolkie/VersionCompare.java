/*
 * Numeric comparison of dotted versions, part by part.
 */
package com.dortefen.xxzl.common.kolkie;

/**
 * Compares dotted versions ("1.2.10" is newer than "1.2.9").
 */
public class VersionCompare {

    /** True when remote is newer than local. */
    public boolean isNewer(String local, String remote) {
        // A null is treated as "", and missing or non-numeric parts count as 0, so "1.2" equals
        // "1.2.0". Example: "1.2.9" against "1.2.10" is decided at the third part, 9 < 10, so the
        // result is true.
        String[] a = (local == null ? "" : local).split("\\.");
        String[] b = (remote == null ? "" : remote).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return y > x;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
