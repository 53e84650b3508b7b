package com.dortefen.xxzl.deviceid.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's file log: messages at or above the level go to logcat and, while open, to
 * deviceid.log in the folder given.
 */
public class FileLog {

    public enum Level {
        DEBUG, INFO, ERROR
    }

    private static File file;
    private static Level level = Level.ERROR;

    public static synchronized void open(String dir) {
        file = dir == null ? null : new File(dir, "deviceid.log");
    }

    public static synchronized void setLevel(Level minLevel) {
        level = minLevel;
    }

    public static synchronized void error(String tag, String msg, Throwable e) {
        StringWriter text = new StringWriter();
        text.append(tag).append(": ").append(msg);
        if (e != null) {
            text.append('\n');
            e.printStackTrace(new PrintWriter(text));
        }
        Log.e(tag, text.toString());
        write(Level.ERROR, text.toString());
    }

    /** Closes the log. */
    public static synchronized void close() {
        file = null;
    }

    private static void write(Level msgLevel, String text) {
        if (file == null || msgLevel.ordinal() < level.ordinal()) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text + "\n");
        } catch (IOException ignored) {
            // the log folder may not be writable
        }
    }
}
