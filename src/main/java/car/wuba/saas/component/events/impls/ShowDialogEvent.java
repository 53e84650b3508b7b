/*
 * Shows a dialog described by a JSON payload, with a title, content and one or two coloured
 * buttons. Each button reports the user's choice to the event's callback listener as a
 * CallbackBean JSON string and then dismisses the dialog: 0 for the first button and 1 for the
 * second. Nothing is shown when the Activity is destroyed or finishing. Any failure while parsing
 * or building the dialog is caught and ignored.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.model.ShowDialogBean;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Description 展示半熔断弹窗
 * <br>
 */
public class ShowDialogEvent extends BasicEvent {

    /**
     * The button count selects the layout: one button uses view type 1 with only the negative
     * button, and two buttons use view type 2 with negative then positive. Any other count shows
     * title and content without setting buttons here. Color.parseColor throws on an unparsable
     * colour before show() is reached, so no dialog appears.
     */
    private void showGoldenDialog(Context context,ShowDialogBean dialogBean){
        GeneralDialog dialog = new GeneralDialog(context);
        dialog.setTitle(dialogBean.getTitle());
        dialog.setContent(new SpannableString(dialogBean.getContent()));
        // A single button sits in the negative slot and reports result 0.
        if(dialogBean.getBtns().size() ==1){
            dialog.setViewType(1);
            dialog.setNegativeButtonTextColor(Color.parseColor(dialogBean.getBtns().get(0).getColor()));
            dialog.setNegativeButton(dialogBean.getBtns().get(0).getText(), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View v) {
                    CallbackBean callbackBean = new CallbackBean(0);
                    // The listener is looked up when the button is clicked, not when the dialog is
                    // built, and a missing listener only skips the report.
                    if(getCallbackListener() !=null){
                        getCallbackListener().onResult(JSON.toJSONString(callbackBean));
                    }
                    dialog.dismiss();
                }
            });
        }else if(dialogBean.getBtns().size() ==2){

            dialog.setViewType(2);
            dialog.setNegativeButtonTextColor(Color.parseColor(dialogBean.getBtns().get(0).getColor()));
            dialog.setNegativeButton(dialogBean.getBtns().get(0).getText(), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View v) {
                    CallbackBean callbackBean = new CallbackBean(0);
                    if(getCallbackListener() !=null){
                        getCallbackListener().onResult(JSON.toJSONString(callbackBean));
                    }
                    dialog.dismiss();
                }
            });

            // The second button takes the positive slot and reports result 1, so the page can tell
            // the two choices apart.
            dialog.setPositiveButton(dialogBean.getBtns().get(1).getText(), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View v) {
                    CallbackBean callbackBean = new CallbackBean(1);
                    if(getCallbackListener() !=null){
                        getCallbackListener().onResult(JSON.toJSONString(callbackBean));
                    }
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButtonTextColor(Color.parseColor(dialogBean.getBtns().get(0).getColor()));
            dialog.setPositiveButtonTextColor(Color.parseColor(dialogBean.getBtns().get(1).getColor()));
        }
        dialog.show();
    }

    @Override
    public void doEvent(Context context, String data) {
        try {
            // Only an Activity context is checked; other contexts go straight to parsing and
            // showing.
            if(context instanceof Activity){
                if(((Activity) context).isDestroyed()){
                    return;
                }
                if(((Activity) context).isFinishing()){
                    return;
                }
            }
            // Malformed JSON, or a bean without buttons, throws here or in showGoldenDialog, and
            // the empty catch drops it silently.
            ShowDialogBean dialogBean = JSON.parseObject(data,ShowDialogBean.class);
            showGoldenDialog(context,dialogBean);
        } catch (Exception e) {

        }

    }

    /**
     * Result sent back to the page when a dialog button is clicked.
     */
    public static class CallbackBean implements Serializable{

        public CallbackBean(int result){
            this.result = result;
        }

        private int result;  //是否触发 0 未触发 1 触发
        /**
         * Not set anywhere in this class, so the clicks report only result.
         */
        private String data;

        public String getData() {
            return data;
        }

        public int getResult() {
            return result;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
