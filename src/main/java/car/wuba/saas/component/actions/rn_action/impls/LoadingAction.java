/*
 * Shows or hides one loading dialog when React Native asks and replies at once with an empty
 * result. A "show" query displays the dialog with its text and arms an auto-dismiss timer; any
 * other state cancels the timer and dismisses the dialog. The dialog and the timer belong to this
 * action instance, and all dialog work is posted to the UI thread.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;
import car.wuba.saas.ui.widgets.UiThreadHandler;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

/**
 * @Description: 加载中的弹窗
 */
@Action(key = "showLoading")
public class LoadingAction extends RNAction {

    /**
     * Reused while the current Activity stays the same, recreated when it changes.
     */
    LoadingDialog mDialog;

    /**
     * The Activity that mDialog was created with.
     */
    Activity mDialogActivity;

    /**
     * Timer task posted with the query's time, so a dialog that never gets a hide request still
     * closes on its own.
     */
    Runnable DismissRun = new Runnable() {
        @Override
        public void run() {
            if(mDialog!=null){
                mDialog.dimiss();
            }
        }
    };

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        new Loading(bean.getQuery()).action();
        // The reply is sent before the posted dialog work runs and carries no status.
        RNResponse response = new RNResponse(bean.getProtocol(), "");
        send(context, response);
    }

    private static class LoadingData {
        public String state;
        public String text;
        /**
         * Auto-dismiss delay in milliseconds, 15000, used when the query gives no time.
         */
        public int time = 15 * 1000;
    }

    private class Loading {
        String query;

        public Loading(String query) {
            this.query = query;
        }

        public void action() {
            // A null query does nothing here, but onAction still sends its reply.
            if (query == null) return;
            final LoadingData loadingData = JsonParser.parseToObj(query, LoadingData.class);
            // The Activity is captured now, not when the post runs. The dialog is rebuilt whenever
            // this Activity differs from the one mDialog was built with.
            final Activity currentActivity = ActivityLifecycler.getInstance().getCurrentActivity();
            if ("show".equals(loadingData.state)) {
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog == null || mDialogActivity != currentActivity) {
                            mDialog = new LoadingDialog(currentActivity);
                            mDialogActivity = currentActivity;
                        }
                        mDialog.setLoadingText(loadingData.text);
                        mDialog.show();
                    }
                });
                // Removing the pending timer first makes a repeated show restart the countdown.
                // With a time of 15000, a show at 0 s and another at 10 s close the dialog at 25
                // s, not at 15 s.
                UiThreadHandler.removeCallbacks(DismissRun);
                UiThreadHandler.postDelayed(DismissRun, loadingData.time);
            } else {
                if (mDialog != null) {
                    UiThreadHandler.removeCallbacks(DismissRun);
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dimiss();
                        }
                    });
                }
            }
        }
    }
}
