/*
 * Downloads a file requested by a hybrid page and tells the page whether it worked. onAction
 * parses the query into a download bean and hands it, with a FileCallBack, to DownEvent. The
 * callback shows a loading dialog before the request and closes it on success or error. It then
 * shows a toast and sends a CallBackResult to the bean's callback.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import car.wuba.saas.component.events.impls.DownEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.callback.FileCallBack;

import java.io.File;

import okhttp3.Request;

//hybrid 下载文件
@Action(key = "/downloadFile")
public class HybridDownFileAction extends HBAction {

    /**
     * Created on the first showLoading and reused on later downloads through the same instance.
     */
    private LoadingDialog mDialog;

    /**
     * Dismisses only when a dialog exists and the Activity is not finishing.
     */
    private void closeLoading(Context tatget) {
        final Activity activity = (Activity) tatget;
        if (mDialog != null && activity != null && !activity.isFinishing()) {
            mDialog.dimiss();
        }
    }

    /**
     * Creates the dialog lazily, then shows it on every call.
     */
    private void showLoading(Context tatget) {
        if (mDialog == null) {
            mDialog = new LoadingDialog(tatget);
        }
        mDialog.show();
    }


    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        // downBean.callback receives 0 on success and -1 on failure.
        final DownEvent.HybridDownBean downBean = JSON.parseObject(pageJumpBean.getQuery(), DownEvent.HybridDownBean.class);
        DownEvent event = new DownEvent();

        event.downBean = downBean;
        event.listener = new FileCallBack() {

            @Override
            public void onAfter() {
                super.onAfter();


            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The loading dialog appears before the request is sent and is closed by onError
                // or onResponse.
                showLoading(context);
            }

            @Override
            public void onError(int i, Exception e) {
                // Failure closes the loading dialog, shows a toast, and replies with a result of
                // -1.
                closeLoading(context);
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                DownEvent.CallBackResult result = new DownEvent.CallBackResult(-1);
                HBResponse response = new HBResponse(downBean.callback, JsonParser.parseToJson(result));
                send(context, response);
            }

            @Override
            public void inProgress(float v) {

            }

            @Override
            public void onResponse(File file) {
                // Success shows a toast, closes the loading dialog, and replies with a result of
                // 0.
                Toast.makeText(context, "下载成功保存至相册", Toast.LENGTH_SHORT).show();
                closeLoading(context);
                DownEvent.CallBackResult result = new DownEvent.CallBackResult(0);

                HBResponse response = new HBResponse(downBean.callback, JsonParser.parseToJson(result));
                send(context, response);
            }
        };
        event.doEvent(context, pageJumpBean.getQuery());

    }
}
