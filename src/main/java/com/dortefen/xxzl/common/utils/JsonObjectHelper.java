package com.dortefen.xxzl.common.utils;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Reads an offline package's manifest. The maker's server sends it encrypted; its cipher is not
 * part of this project, so only a manifest in plain JSON is read, and an encrypted one answers null.
 */
public class JsonObjectHelper {

    public static JSONObject getEncreptJsonObject(Context context, String path) {
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
