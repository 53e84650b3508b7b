package car.wuba.saas.hybrid.view;

/**
 * Shows the loading state of a page: a progress bar or a dialog.
 */
public interface LoadingView {
    void dismissLoading();

    void progress(int currentProgress);

    void showLoading(String tips);
}
