/*
 * Shows a title, message and up to two buttons from a hybrid page request, and replies to the
 * page's callback with the button pressed. The query is parsed twice: once as a raw JSON object
 * for the callback name and once as ShowDialogBean for the dialog content. Confirm replies with a
 * CallbackBean of 0 and cancel with 1, both as JSON strings. The dialog is shown only if an
 * Activity context is still alive, while a non-Activity context shows it directly.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.PublishDialogEvent;
import car.wuba.saas.component.events.impls.ShowDialogEvent;
import car.wuba.saas.component.model.ShowDialogBean;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 传入标题、文本和两个按钮，显示弹框消息
 * 使用PublishDialogEvent里面消息框
 */
@Action(key = "/CSTShowNewDialog")
public class HbShowNewDialogAction extends HBAction {
    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        //标记，获取前台回调的值
        PublishDialogEvent event = new PublishDialogEvent(context);
        // The callback stays an empty string when the query does not parse or has no "callback"
        // key.
        JSONObject jo = JSON.parseObject(pageJumpBean.getQuery());
        String callback = "";
        if (jo != null && jo.containsKey("callback")) {
            callback = jo.getString("callback");
        }
        final String finalCallback = callback;

        // Nothing is shown when the bean cannot be built from the query.
        ShowDialogBean dialogBean = JSON.parseObject(pageJumpBean.getQuery(), ShowDialogBean.class);
        if (dialogBean != null) {
            event.setCancelByOut(false);
            event.setTitle(dialogBean.getTitle());
            event.setMessage(dialogBean.getContent());

            List<ShowDialogBean.btnBean> btnBeans = dialogBean.getBtns();
            // The first non-null button sets the confirm text and trimmed color; with a null or
            // empty list, neither setter runs and hideCancelText is not called.
            if (btnBeans != null && btnBeans.size() > 0) {
                if (btnBeans.get(0) != null) {
                    event.setConfirmText(btnBeans.get(0).getText());
                    event.setConfirmTextColor(btnBeans.get(0).getColor().trim());
                }
                // A second non-null button sets the cancel side; with only one usable button, the
                // cancel text is hidden.
                if (btnBeans.size() > 1 && btnBeans.get(1) != null) {
                    event.setCancelText(btnBeans.get(1).getText());
                    event.setCancelTextColor(btnBeans.get(1).getColor().trim());
                } else {
                    event.hideCancelText();
                }
            }

            event.setConFirmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // Confirm serializes CallbackBean(0) to JSON and sends it to the captured
                    // callback name.
                    HBResponse response = new HBResponse(finalCallback, JSON.toJSONString(new ShowDialogEvent.CallbackBean(0)));
                    send(context, response);
                }
            });
            event.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // Cancel sends the same shape with value 1, so the page tells the buttons
                    // apart by this number.
                    HBResponse response = new HBResponse(finalCallback, JSON.toJSONString(new ShowDialogEvent.CallbackBean(1)));
                    send(context, response);
                }
            });

            // An Activity that is finishing or destroyed gets no dialog and no reply.
            if (context instanceof Activity) {
                if (checkActivityAlive((Activity) context)) {
                    event.show();
                }
            } else {
                event.show();
            }
        }
    }

    /**
     * Treats null or finishing as not alive; isDestroyed exists only from API 17 (JELLY_BEAN_MR1),
     * so older versions check finishing alone.
     */
    private boolean checkActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Holds the context and action only through weak references and forwards any result string to
     * the stored callback.
     */
    private static class DialogListener implements CallbackListener {
        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;

        private String callback;

        public DialogListener(Context context, HBAction action, String callback) {
            this.callback = callback;
            mContext = new WeakReference<>(context);
            mAction = new WeakReference<>(action);
        }

        @Override
        public void onResult(String s) {
            // The result string is passed through as the reply value.
            HBResponse response = new HBResponse(callback, s);
            mAction.get().send(mContext.get(), response);
        }
    }
}
