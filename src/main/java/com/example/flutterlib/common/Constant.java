/*
 * Holds the charset name used when URL-encoding route query JSON.
 */
package com.example.flutterlib.common;

public class Constant {
    public static String enc_utf_8 = "UTF-8";
}
