// Stand-in for the maker's WMDA analytics SDK (not served): automatic click and page tracking
// hooks; each one is written to the Android log, nothing is sent.
package com.dortefen.wmda.autobury;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

public class WmdaAgent {

    private static final String TAG = "WmdaAgent";

    public static void onViewClick(View view) {
        if (view != null) {
            Log.d(TAG, "click " + name(view) + " in " + view.getContext().getClass().getSimpleName());
        }
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "item click " + (parent == null ? "" : name(parent)) + " position=" + position + " id=" + id);
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        Log.d(TAG, "dialog click which=" + which);
    }

    public static void onSupportFragmentCreated(Fragment fragment) {
        page("created", fragment);
    }

    public static void onSupportFragmentResumed(Fragment fragment) {
        page("resumed", fragment);
    }

    public static void onSupportFragmentPaused(Fragment fragment) {
        page("paused", fragment);
    }

    public static void onSupportFragmentDestroy(Fragment fragment) {
        page("destroyed", fragment);
    }

    public static void onSupportFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        page(hidden ? "hidden" : "shown", fragment);
    }

    public static void setSupportFragmentUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        page(isVisibleToUser ? "visible" : "invisible", fragment);
    }

    private static void page(String what, Fragment fragment) {
        if (fragment != null) {
            Log.d(TAG, "page " + fragment.getClass().getSimpleName() + " " + what);
        }
    }

    private static String name(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // an id made in code has no name
            }
        }
        return view.getClass().getSimpleName();
    }
}
