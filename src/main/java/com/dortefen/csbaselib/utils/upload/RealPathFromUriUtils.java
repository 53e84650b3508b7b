/*
 * Resolves a picker Uri to a file path in a fixed order. Document Uris are handled through their
 * provider authority, other content Uris are queried for the media DATA column, and file Uris give
 * their path directly. Every branch that cannot resolve returns null rather than throwing, because
 * getDataColumn logs and swallows query errors.
 */
package com.dortefen.csbaselib.utils.upload;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri a picker returns (file, media content or document Uri) into the file path it
 * stands for, or null when it has none.
 */
public class RealPathFromUriUtils {

    private RealPathFromUriUtils() {
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // Document Uris also have the content scheme, so they must be checked before the plain
        // content branch.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            return getPathFromDocumentUri(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getPathFromDocumentUri(Context context, Uri uri) {
        String documentId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.providers.media.documents".equals(authority)) {
            // e.g. "image:42": the type picks the media table, the number is the row id
            String[] split = documentId.split(":");
            Uri contentUri;
            // Any type other than video or audio, including unknown ones, is looked up in the
            // images table.
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // An id without a colon splits into one element. For example, "42" gives null here
            // instead of an index error.
            if (split.length < 2) {
                return null;
            }
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            if (documentId.startsWith("raw:")) {
                // Raw ids carry the absolute path after the prefix. For example,
                // "raw:/sdcard/Download/a.pdf" gives "/sdcard/Download/a.pdf".
                return documentId.substring("raw:".length());
            }
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(documentId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if ("com.android.externalstorage.documents".equals(authority)) {
            // e.g. "primary:DCIM/a.jpg"
            String[] split = documentId.split(":");
            // Only the primary volume is mapped. For example, "primary:DCIM/a.jpg" gives the
            // external storage folder followed by "/DCIM/a.jpg". Ids on other volumes fall through
            // to null.
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // Only the first matching row is read; a null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A provider that lacks the DATA column gives null instead of an error.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Failures such as a SecurityException from the provider are only logged, and the
            // method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
