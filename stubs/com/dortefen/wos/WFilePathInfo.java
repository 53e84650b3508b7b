// Stand-in for the maker's WOS upload SDK (not served): the file to upload, its upload token, the
// name to store it under and its lifetime in days (0 = kept).
package com.dortefen.wos;

import android.text.TextUtils;

import java.io.File;

public class WFilePathInfo {
    private final String filePath;
    private final String token;
    private final String fileName;
    private final int ttl;

    public WFilePathInfo(String filePath, String token, String fileName, int ttl) {
        this.filePath = filePath;
        this.token = token;
        this.fileName = fileName;
        this.ttl = ttl;
    }

    /** True when the file exists and a token and name are given. */
    public boolean checkValid() {
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile()
                && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(fileName) && ttl >= 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getToken() {
        return token;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTtl() {
        return ttl;
    }
}
