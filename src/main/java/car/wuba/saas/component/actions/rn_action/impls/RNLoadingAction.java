/*
 * Shows or hides a loading dialog for a React Native page, toggling on its own mDialog field. The
 * first call creates a dialog and lets LoadingAction parse the query, show the dialog with the
 * given text and schedule an automatic dismissal. The next call dismisses it and clears the field.
 * Dialog changes are posted to the UI thread through UiThreadHandler, and every call gets an empty
 * reply.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;
import car.wuba.saas.ui.widgets.UiThreadHandler;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import java.lang.ref.WeakReference;

@Action(key = "CSTShowLoading")
public class RNLoadingAction extends RNAction {

    /**
     * Dialog from the previous show call. Null means none is held, so the next call creates one.
     */
    LoadingDialog mDialog;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        if (mDialog == null) {
            mDialog = new LoadingDialog(context);
            new LoadingAction(context, bean, mDialog).action();
        } else {
            // This branch does not read the query, so show and hide calls must alternate.
            mDialog.dimiss();
            mDialog = null;
        }
        // The reply is sent at once, before any posted show or dismiss has run.
        send(context, new RNResponse(bean.getProtocol(), ""));
    }

    /**
     * 根据查询参数显示或隐藏加载框
     */
    private static class LoadingAction {

        LoadingDialog mDialog;
        WeakReference<Context> context;
        PageJumpBean bean;

        public LoadingAction(Context context, PageJumpBean bean) {
            this.context = new WeakReference<>(context);
            this.bean = bean;
        }

        public LoadingAction(Context context, PageJumpBean bean, LoadingDialog dialog) {
            this.context = new WeakReference<>(context);
            this.bean = bean;
            this.mDialog = dialog;
        }

        public void action() {
            // Nothing happens if the context has been collected or the query is null.
            if (context == null || context.get() == null) {
                return;
            }
            String query = bean.getQuery();
            if (query == null) return;
            final LoadingData loadingData = JsonParser.parseToObj(query, LoadingData.class);
            DelayRunnable mDelayRunnable = new DelayRunnable(mDialog);
            // Only a parsed state of "show" shows the dialog. Any other state, or JSON that does
            // not parse, takes the hide branch when a dialog is present.
            if (loadingData != null && "show".equals(loadingData.state)) {
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.setLoadingText(loadingData.text);
                        mDialog.show();
                    }
                });
                // time is in seconds: "3" gives 3000 ms, "1.5" gives 1500 ms, and empty, missing or
                // non-numeric gives 2000 ms.
                long delay = 2 * 1000;
                if (!TextUtils.isEmpty(loadingData.time)) {
                    try {
                        delay = (long) (Double.parseDouble(loadingData.time) * 1000);
                    } catch (NumberFormatException ignored) {
                    }
                }
                // DelayRunnable holds the dialog weakly, so the timed dismissal does nothing once
                // the dialog has been collected.
                UiThreadHandler.postDelayed(mDelayRunnable, delay);
            } else if (mDialog != null) {
                UiThreadHandler.removeCallbacks(mDelayRunnable);
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dimiss();
                    }
                });
            }
        }
    }

    private static class DelayRunnable implements Runnable {

        WeakReference<LoadingDialog> mDialog;

        public DelayRunnable(LoadingDialog dialog) {
            this.mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void run() {
            if (mDialog != null && mDialog.get() != null) {
                mDialog.get().dimiss();
            }
        }
    }

    /**
     * JSON fields of the query: the state, the label text, and the display time in seconds, held
     * as a string.
     */
    private static class LoadingData {
        public String state;
        public String text;
        public String time;
    }
}
