/*
 * Holds a player, a JSON object and an id. When posted to the main thread, it starts a new
 * "EditorParseJson" thread running ParseJsonRunnable, and does nothing for null JSON.
 */
package com.zenvelor.editor.cache;

import org.json.JSONObject;

class ParseJsonTask implements Runnable {
    final EditorPlayer editorPlayer;
    final JSONObject json;
    final String jsonId;

    ParseJsonTask(EditorPlayer editorPlayer, JSONObject jsonObject, String jsonId) {
        super();
        this.editorPlayer = editorPlayer;
        json = jsonObject;
        this.jsonId = jsonId;
    }

    @Override
    public void run() {

        if (json == null) {
            return;
        }

        Runnable task = new ParseJsonRunnable(this);
        Thread thread = new Thread(task, "EditorParseJson");
        thread.start();
    }
}
