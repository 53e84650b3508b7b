/*
 * Callbacks a guide layer uses to report when it shows, when it is dismissed and when a
 * highlighted view is clicked.
 */
package car.wuba.saas.ui.guideTip.support;

import android.view.View;

/**
 * Guide layer events.
 */
public interface OnStateChangedListener {

    void onShow();

    void onDismiss();

    void onHeightlightViewClick(View view);
}
