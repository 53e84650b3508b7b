/*
 * Base activity that applies configurable open and close animations, ignores touches while paused
 * and gates back presses. Fragments registered by tag that implement OnBackPressedListener can
 * veto a back press. The default back handling runs only while no instance state is marked saved.
 * Lifecycle callbacks keep the paused, saved and destroyed flags current.
 */
package com.dortefen.rn.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortefen.rn.R;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.config.IWubaRNActivityAnimHandler;

import java.util.ArrayList;
import java.util.Iterator;

public class WubaRNBaseFragmentActivity extends AppCompatActivity {

    /**
     * True from onPause until onResume.
     */
    private boolean isPause;
    /**
     * Set when state is saved (onSaveInstanceState, onStop) and cleared in onCreate, onStart and
     * onResume.
     */
    private boolean mStateSaved;
    /**
     * Tags are checked in insertion order; a duplicate tag is simply checked twice.
     */
    private final ArrayList<String> mBackPressedList = new ArrayList<>();
    private boolean isDestroy = false;

    public void addBackPressedFragmentByTag(String tag) {
        mBackPressedList.add(tag);
    }

    /**
     * Empty hook for subclasses.
     */
    public void changeSource(String sourceId) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as consumed, so no view gets touches while the activity
        // is paused.
        if (isPause) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Animation ids start as this module's anim resources and are replaced only when both the
        // config and its anim handler are non-null. The transition is applied after super.finish.
        super.finish();
        int close_enter_anim_id = R.anim.rn_activity_close_enter;
        int close_exit_anim_id = R.anim.rn_activity_close_exit;
        if (WubaRNManager.getInstance().getWubaRNConfig() != null && WubaRNManager.getInstance().getWubaRNConfig().getWubaRNActivityAnimHandler() != null) {
            IWubaRNActivityAnimHandler wubaRNActivityAnimHandler = WubaRNManager.getInstance().getWubaRNConfig().getWubaRNActivityAnimHandler();
            close_enter_anim_id = wubaRNActivityAnimHandler.getActivityCloseEnterAnim();
            close_exit_anim_id = wubaRNActivityAnimHandler.getActivityCloseExitAnim();
        }
        overridePendingTransition(close_enter_anim_id, close_exit_anim_id);
    }

    @Override
    public boolean isDestroyed() {
        return isDestroy;
    }

    @Override
    public void onBackPressed() {
        boolean allowBack = true;
        // The first visible registered fragment whose isAllowBackPressed returns false ends the
        // loop and cancels the back press. Tags with no fragment, hidden fragments and fragments
        // that are not listeners are skipped.
        Iterator<String> iterator = mBackPressedList.iterator();
        while (iterator.hasNext()) {
            String tabTag = iterator.next();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTag);
            if (fragment != null && fragment.isVisible() && fragment instanceof OnBackPressedListener) {
                boolean interrupt = !((OnBackPressedListener) fragment).isAllowBackPressed();
                if (interrupt) {
                    allowBack = false;
                    break;
                }
            }
        }
        if (allowBack == false) {
            return;
        }
        // Default back handling is skipped once state is saved, because the fragment manager
        // rejects state changes then. Any exception it throws is logged, not propagated.
        if (!mStateSaved) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                WubaRNLogger.e(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateSaved = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    protected void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        mStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateSaved = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStateSaved = true;
    }

    /**
     * Implemented by fragments that may block a back press.
     */
    public interface OnBackPressedListener {
        boolean isAllowBackPressed();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        int open_enter_anim_id = R.anim.rn_activity_open_enter;
        int open_exit_anim_id = R.anim.rn_activity_open_exit;
        if (WubaRNManager.getInstance().getWubaRNConfig() != null && WubaRNManager.getInstance().getWubaRNConfig().getWubaRNActivityAnimHandler() != null) {
            IWubaRNActivityAnimHandler wubaRNActivityAnimHandler = WubaRNManager.getInstance().getWubaRNConfig().getWubaRNActivityAnimHandler();
            open_enter_anim_id = wubaRNActivityAnimHandler.getActivityOpenEnterAnim();
            open_exit_anim_id = wubaRNActivityAnimHandler.getActivityOpenExitAnim();
        }
        overridePendingTransition(open_enter_anim_id, open_exit_anim_id);
    }
}
