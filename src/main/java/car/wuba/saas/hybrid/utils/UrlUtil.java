/*
 * Maps a resource path to a MIME type by the text after its last dot. getExtension cuts out and
 * lowercases that extension; getMime and isImageUrl then look it up in the shared MIME_TYPES
 * table, which the static block fills once when the class loads.
 */
package car.wuba.saas.hybrid.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MIME types of web resources by the extension of their path.
 */
public class UrlUtil {

    /**
     * Image extensions, also compared with a response's content subtype.
     */
    public static String[] imgSuffixArr = {"png", "jpg", "jpeg", "gif", "webp", "bmp", "svg+xml", "x-icon", "ico"};

    /**
     * Maps a lowercase extension without its dot to a MIME type. After the static block fills it,
     * it is only read.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("html", "text/html");
        MIME_TYPES.put("htm", "text/html");
        MIME_TYPES.put("shtml", "text/html");
        MIME_TYPES.put("css", "text/css");
        MIME_TYPES.put("js", "application/javascript");
        MIME_TYPES.put("json", "application/json");
        MIME_TYPES.put("txt", "text/plain");
        MIME_TYPES.put("xml", "text/xml");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("svg", "image/svg+xml");
        MIME_TYPES.put("ico", "image/x-icon");
        MIME_TYPES.put("woff", "font/woff");
        MIME_TYPES.put("woff2", "font/woff2");
        MIME_TYPES.put("ttf", "font/ttf");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("mp3", "audio/mpeg");
    }

    private static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a directory, so "/a.b/page" has no extension. The
        // dot < 0 test covers paths with no dot at all.
        if (dot < 0 || dot < slash) {
            return "";
        }
        // Locale.ROOT makes "LOGO.PNG" give "png" whatever the device locale.
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * "text/html" for a path without a known extension (a page).
     */
    public static String getMime(String path) {
        // An empty extension is never a key, so it falls to the "text/html" default like an
        // unknown one.
        String mime = MIME_TYPES.get(getExtension(path));
        return mime == null ? "text/html" : mime;
    }

    public static boolean isImageUrl(String path) {
        // An unknown or missing extension gives a null MIME, which isImageMimeType reports as not
        // an image. "a.svg" counts because its type is image/svg+xml.
        String mime = MIME_TYPES.get(getExtension(path));
        return isImageMimeType(mime);
    }

    public static boolean isImageMimeType(String mimeType) {
        // The prefix test ignores case, so "IMAGE/PNG" also counts as an image.
        return mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("image/");
    }
}
