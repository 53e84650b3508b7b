// Stand-in for the maker's login SDK (not served): runs a page task later on the main thread.
package com.dortefen.loginsdk.task;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        MAIN.post(task);
    }
}
