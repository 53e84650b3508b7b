/*
 * Turns a JavaScript error sent from React Native into a Java exception and posts it to
 * CrashReport as a caught exception. An empty query is ignored.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.tencent.bugly.crashreport.CrashReport;
import com.dortefen.rncore.rn_action.RNAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:  rn上报错误日志
 */
@Action(key = "JSErrorReport")
public class JSErrorReportAction extends RNAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        String query = bean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            // These defaults survive only when the query is not valid JSON. optString returns ""
            // for a missing key, so a valid object without "message" yields an empty message.
            String message = "JSError: can't get message";
            String name = "JSError: can't get name";
            String stack = "JSError: can't get name";
            try {
                JSONObject jsonObject = new JSONObject(query);
                message = jsonObject.optString("message");
                name = jsonObject.optString("name");
                stack = jsonObject.optString("stack");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Exception exception = new Exception(message);
            StackTraceElement[] elements = new StackTraceElement[1];
            elements[0] = new StackTraceElement(name, stack, "JSError.js", 1);

            exception.setStackTrace(elements);
            CrashReport.postCatchedException(exception);
        }
    }
}
