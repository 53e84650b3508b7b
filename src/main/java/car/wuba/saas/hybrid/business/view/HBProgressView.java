/*
 * Drives a page-loading ProgressBar through a weak reference, so the bar can be collected along
 * with its screen. Every method returns silently once the bar is gone, and the Context argument is
 * not stored.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import car.wuba.saas.hybrid.view.LoadingView;

import java.lang.ref.WeakReference;

public class HBProgressView implements LoadingView {

    private WeakReference<ProgressBar> progressBar;
    public HBProgressView(ProgressBar progressBar, Context mContext) {
        this.progressBar = new WeakReference<>( progressBar );
    }

    @Override
    public void dismissLoading() {
        if (progressBar==null || progressBar.get() == null) {
            return;
        }
        progressBar.get().setVisibility(View.GONE);
    }

    @Override
    public void progress(int currentProgress) {
        if (progressBar==null || progressBar.get() == null) {
            return;
        }
        // Reaching 100 hides the bar instead of setting its progress: 40 calls setProgress(40),
        // while 100 makes it GONE. This method never makes the bar visible again; that takes
        // showLoading.
        if(currentProgress == 100){
            progressBar.get().setVisibility(View.GONE);
        } else {
            progressBar.get().setProgress(currentProgress);
        }
    }

    @Override
    public void showLoading(String tips) {
        if (progressBar==null || progressBar.get() == null) {
            return;
        }
        progressBar.get().setVisibility(View.VISIBLE);
    }
}
