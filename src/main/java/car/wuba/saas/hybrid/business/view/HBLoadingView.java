/*
 * Shows loading as a LoadingDialog created with the given context. showLoading sets the tip text
 * and shows the dialog, dismissLoading hides it, and progress updates are ignored.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;

import car.wuba.saas.hybrid.view.LoadingView;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

public class HBLoadingView implements LoadingView {
    private LoadingDialog mLoading;

    public HBLoadingView(Context context){
        mLoading = new LoadingDialog(context);
    }

    @Override
    public void dismissLoading() {
        if (mLoading!=null) {
            mLoading.dimiss();
        }
    }

    @Override
    public void progress(int currentProgress) {

    }

    @Override
    public void showLoading(String tips) {
        if (mLoading!=null) {
            mLoading.setLoadingText(tips);
            mLoading.show();
        }
    }
}
