package com.dortefen.xxzl.fingerprint.local;

import com.dortefen.xxzl.sauron.util.AppInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A text file in the app's private files folder.
 */
class PrivateFileOpe {
    private final String fileName;

    PrivateFileOpe(String fileName) {
        this.fileName = fileName;
    }

    /** The file's text, or "" when it does not exist. */
    String read() {
        File file = new File(AppInfo.getContext().getFilesDir(), fileName);
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }
}
