package car.wuba.saas.hybrid.view;

import android.view.View;

/**
 * The view shown instead of the page when it fails to load.
 */
public interface ErrorView {
    View getErrorView();

    void setErrorMessage(int errorCode, String errorMessage);
}
