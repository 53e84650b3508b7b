/*
 * Parses the query into a SingleSelectBean, shows a single-choice AlertDialog and answers through
 * the callback listener. The item click and the dismiss listener share a one-element flag. A tap
 * sets the flag before it dismisses, so the tap answer is the only one; any other close answers
 * -1.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import car.wuba.saas.component.events.BasicEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 弹框单选: a dialog with the query's options ({"title":"...","options":["a","b"],"selected":0});
 * a tap answers {"index":1,"text":"b"} and closes it, closing it otherwise answers {"index":-1}.
 * Exactly one answer per dialog. Nothing is shown without an Activity or options.
 */
public class SingleSelectDialogEvent extends BasicEvent {

    public static class SingleSelectBean implements Serializable {
        public String title;
        public List<String> options;
        /**
         * -1 leaves no item checked when the query gives no selected index.
         */
        public int selected = -1;
    }

    @Override
    public void doEvent(Context context, String data) {
        // A dialog needs a live Activity, so a plain Context or a finishing Activity returns
        // without an answer.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final SingleSelectBean bean;
        try {
            bean = JSON.parseObject(data, SingleSelectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A null parse result or a missing or empty options list also returns with no dialog and
        // no answer.
        if (bean == null || bean.options == null || bean.options.isEmpty()) {
            return;
        }
        final boolean[] answered = {false};
        // The tapped position is both the answer's index and the place in options: tapping 1 of
        // ["a","b"] answers index 1, text "b".
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(bean.title)
                .setSingleChoiceItems(bean.options.toArray(new String[0]), bean.selected,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set first so the dismiss below does not add a -1 answer.
                                answered[0] = true;
                                answer(which, bean.options.get(which));
                                dialog.dismiss();
                            }
                        })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!answered[0]) {
                    answered[0] = true;
                    // The close answer carries no text, and answer omits the text key when text is
                    // null.
                    answer(-1, null);
                }
            }
        });
        dialog.show();
    }

    private void answer(int index, String text) {
        if (getCallbackListener() == null) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("index", index);
        if (text != null) {
            result.put("text", text);
        }
        getCallbackListener().onResult(result.toJSONString());
    }
}
