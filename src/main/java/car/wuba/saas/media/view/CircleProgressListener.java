/*
 * Callback with a single method that receives a CircleProgressView.ViewState.
 */
package car.wuba.saas.media.view;

import car.wuba.saas.media.recorder.view.ui.CircleProgressView;

public interface CircleProgressListener {
    void onStateChanged(CircleProgressView.ViewState state);
}
