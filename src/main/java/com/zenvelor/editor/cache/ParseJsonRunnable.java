/*
 * Runs one JSON parse off the main thread. It tears down the player's audio and timeline, builds a
 * fresh timeline, parses the JSON into it and starts audio. On any exception both are torn down
 * again and an error is reported. parsingJson is cleared in every case, so parseJson accepts new
 * requests.
 */
package com.zenvelor.editor.cache;

import com.zenvelor.core.other.CodeMessageException;

class ParseJsonRunnable implements Runnable {

    final ParseJsonTask task;

    ParseJsonRunnable(ParseJsonTask parseJsonTask) {
        super();
        task = parseJsonTask;
    }

    @Override
    public void run() {
        try {
            task.editorPlayer.releaseAudioResources();
            if (task.editorPlayer.timeline != null) {
                task.editorPlayer.releaseTimeline();
            }

            task.editorPlayer.createTimeline();
            task.editorPlayer.timeline.parseJson(task.json, task.jsonId);

            // Audio starts only after parsing, because startAudio reads the stream list from the
            // parsed timeline.
            task.editorPlayer.startAudio();
        } catch (Exception e) {
            task.editorPlayer.releaseAudioResources();
            if (task.editorPlayer.timeline != null) {
                task.editorPlayer.releaseTimeline();
            }
            if (e instanceof CodeMessageException) {
                task.editorPlayer.notifyError(((CodeMessageException) e).getCode(), e.getMessage());
            } else {
                task.editorPlayer.notifyError(8519937, e.getMessage());
            }
        } finally {
            task.editorPlayer.parsingJson = false;
        }
    }
}
