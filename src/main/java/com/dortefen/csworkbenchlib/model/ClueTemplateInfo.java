/*
 * Holds one download state for a clue template. The DownloadState IntDef limits it to the five
 * values 0 to 4.
 */
package com.dortefen.csworkbenchlib.model;

import androidx.annotation.IntDef;

public class ClueTemplateInfo {

    /**
     * IntDef is checked only by lint at build time, so any int still compiles through a cast and
     * is stored unchanged at runtime.
     */
    @IntDef({DownloadState.START, DownloadState.DOWNLOADING, DownloadState.SUCCESS, DownloadState.FAIL, DownloadState.IDLE})
    public @interface DownloadState {
        int START = 0;
        int DOWNLOADING = 1;
        int SUCCESS = 2;
        int FAIL = 3;
        int IDLE = 4;
    }


    /**
     * Starts with whatever value the constructor receives; there is no default state.
     */
    @ClueTemplateInfo.DownloadState
    private int downloadState;

    public ClueTemplateInfo(@ClueTemplateInfo.DownloadState int downloadState) {
        this.downloadState = downloadState;
    }

    public
    @ClueTemplateInfo.DownloadState
    int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(@ClueTemplateInfo.DownloadState int downloadState) {
        this.downloadState = downloadState;
    }
}
