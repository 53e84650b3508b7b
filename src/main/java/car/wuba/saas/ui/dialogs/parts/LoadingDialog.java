/*
 * Shows a wrap-content loading dialog with a Lottie animation and an optional message, using the
 * hybridLoadingStyle theme. initViews binds the two views and defers loading and starting the
 * animation through UiThreadHandler.post; the text setters write to the message view afterwards.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.widgets.UiThreadHandler;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingDialog extends BaseDialog {
    private LottieAnimationView mLoadingView;
    private TextView mLoadingTV;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_loading_dialog_layout, null);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.hybridLoadingStyle;
    }

    @Override
    protected boolean cancelByOut() {
        // Answers false to the base class's cancelByOut hook; setCancel changes cancelability
        // later through mDialog.
        return false;
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    protected void initViews(View rootView) {
        // Lookup failures are printed and swallowed; the posted Runnable runs later, outside this
        // try, so errors inside it are not caught here.
        try {
            if(rootView != null) {
                mLoadingTV = (TextView) rootView.findViewById(R.id.tvmessage);
                mLoadingView = (LottieAnimationView) rootView.findViewById(R.id.loading_progress);
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loads the named animation file from the app's assets and starts playing
                        // it.
                        mLoadingView.setAnimation("anim_common_refreshing.json");
                        mLoadingView.playAnimation();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setCancel(boolean cancel) {
        // Does nothing when the underlying dialog has not been created.
        if(null != mDialog) {
            mDialog.setCancelable(cancel);
        }
    }

    public void setLoadingText(String text) {
        // Null or empty text is ignored and the current message stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        mLoadingTV.setText(text);
    }

    public void setLoadingText(int resId) {
        mLoadingTV.setText(resId);
    }

}
