package com.zenvelor.editor;

import org.json.JSONObject;

/**
 * Events of an Editor's preview and export, delivered on the main thread.
 */
public interface IEditorListener {

    void onError(int code, String msg);

    void onJsonParsed(JSONObject json);

    void onAudioTrackStarted();

    void onPlayPrepared();

    void onPlayStarted();

    void onPlaying(long millisecond);

    void onPlayPaused();

    void onPlayResumed();

    void onPlayStopped();

    void onPlayFinished();

    void onExportStarted();

    void onExporting(int progress);

    /** The export's result: "success", and "videoSavePath" when it succeeded. */
    void onExportStopped(JSONObject result);

    void onExportCanceled();
}
