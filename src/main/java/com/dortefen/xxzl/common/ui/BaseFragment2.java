/*
 * Base fragment that pushes new fragments over the activity content with slide animations,
 * deferring the push to onResume when no FragmentManager is available yet. Lifecycle and
 * visibility callbacks are passed to WmdaAgent before the superclass handles them.
 */
package com.dortefen.xxzl.common.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.xxzl.common.R;

public abstract class BaseFragment2 extends Fragment {
    /**
     * Only the latest deferred showFragment call is kept; a later one overwrites it.
     */
    private Runnable pendingAction;

    public void showFragment(final Fragment fragment, final String tag, final Bundle bundle) {
        if (getFragmentManager() == null) {
            // retried from onResume once the fragment is attached
            this.pendingAction = new Runnable() {
                public void run() {
                    BaseFragment2.this.showFragment(fragment, tag, bundle);
                }
            };
            return;
        }
        // Cleared before the transaction, so a replay from onResume does not run again on the next
        // resume.
        this.pendingAction = null;
        // A non-null tag that already names a fragment in the manager skips the push, preventing
        // duplicates; with a null tag the fragment is always added and kept off the back stack.
        if (tag == null || getFragmentManager().findFragmentByTag(tag) == null) {
            fragment.setArguments(bundle);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
            ft.add(android.R.id.content, fragment);
            if (tag != null) {
                ft.addToBackStack(tag);
            }
            // Allows committing after state has been saved, where commit would throw; the
            // transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    public void onResume() {
        WmdaAgent.onSupportFragmentResumed( this );
        super.onResume();
        if (this.pendingAction != null) {
            this.pendingAction.run();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the root consume touches so they do not fall through to fragments layered
        // underneath in the shared content container.
        view.setClickable(true);
    }

    /**
     * Default is not to handle back; subclasses return true to consume it.
     */
    public boolean handleBack() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WmdaAgent.onSupportFragmentCreated( this );
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        WmdaAgent.onSupportFragmentDestroy( this );
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged( this, hidden );
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused( this );
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint( this, isVisibleToUser );
        super.setUserVisibleHint(isVisibleToUser);
    }
}
