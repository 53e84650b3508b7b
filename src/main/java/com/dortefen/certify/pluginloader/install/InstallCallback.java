/*
 * Receives a plugin run's progress in order: download progress, then download outcome, install
 * outcome and load outcome. The first failure ends the run.
 */
package com.dortefen.certify.pluginloader.install;

import com.dortefen.certify.pluginloader.loader.LoadError;

import java.io.File;

/**
 * Hears a plugin's download, install and load.
 */
public interface InstallCallback {
    void downloadError(String error);

    void onDownloading(long current, long total);

    void downloadSuccess(File file);

    void onInstallFailed(InstallError error);

    void onInstallOK();

    void onLoadFailed(LoadError error);

    void onLoadOK();
}
