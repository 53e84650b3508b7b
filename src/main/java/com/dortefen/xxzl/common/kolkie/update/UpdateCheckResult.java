/*
 * Carries one update check's outcome to the downloader: the base URL files are fetched from, the
 * staging and work directories, and the files that need downloading.
 */
package com.dortefen.xxzl.common.kolkie.update;

import java.util.ArrayList;

public class UpdateCheckResult {
    private String manifestUrl;
    private String downloadDir;
    private String workDir;
    private ArrayList<UpdateFile> files;

    public UpdateCheckResult(String manifestUrl,String downloadDir,String workDir, ArrayList<UpdateFile> files) {
        this.manifestUrl = manifestUrl;
        this.downloadDir = downloadDir;
        this.workDir = workDir;
        this.files = files;
    }

    /**
     * False for both a null list and an empty list, so callers treat both as nothing to update.
     */
    public boolean hasFiles() {
        return files != null && !files.isEmpty();
    }

    public ArrayList<UpdateFile> getFiles() {
        return files;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getWorkDir() {
        return workDir;
    }

    public String getManifestUrl() {
        return manifestUrl;
    }
}
