// Stand-in for the maker's login SDK (not served): string helpers.
package com.dortefen.loginsdk.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
