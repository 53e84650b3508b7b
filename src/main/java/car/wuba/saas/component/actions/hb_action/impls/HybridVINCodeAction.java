/*
 * Handles the "/getVinCode" hybrid request: VinCodeEvent is started with the query, and results
 * reach the page by two paths. A VinCodeListener forwards any JSON the event reports, while
 * onActivityResult handles request code 130, sending the recognised VIN first and then, once the
 * captured picture uploads, a second reply with its URL. Both paths reply to the callback stored
 * from the query.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.VinCodeEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.upload.ImageUploader;
import car.wuba.saas.media.upload.MediaPathConfig;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.charting.utils.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.lang.ref.WeakReference;

@Action(key = "/getVinCode", requestCode = HybridVINCodeAction.VIN_REQUEST_CODE)
public class HybridVINCodeAction extends HBAction {

    public final static int VIN_REQUEST_CODE = 130;
    /**
     * Intent extra keys that onActivityResult reads for the recognised code and the picture's
     * local path.
     */
    public final static String VIN_RESPONSE_CODE = "vin_response_code";
    public final static String VIN_RESPONSE_PIC_PATH = "vin_response_pic_path";

    /**
     * Set in onAction and read in onActivityResult and the upload callback, so onAction must come
     * first on this instance.
     */
    private String callback;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {

        VinCodeEvent vinCodeEvent = new VinCodeEvent();
        JSONObject arg = JSON.parseObject(pageJumpBean.getQuery());
        callback = arg.getString("callback");

        // The listener holds the context and this action weakly, so a pending event does not keep
        // them alive; once the action is collected, event results are dropped.
        CallbackListener cancelListener = new VinCodeListener(context, this, callback);
        vinCodeEvent.setCallbackListener(cancelListener);
        // The parsed query is serialised again with toJSONString before the event gets it.
        vinCodeEvent.doEvent(context, arg.toJSONString());
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);

        // resultCode is not checked; the intent and its extras alone decide the reply.
        if (requestCode == VIN_REQUEST_CODE) {

            // 返回信息异常
            if (data == null) {
                // Status "-1" with empty code and image is the failure reply, used both for a
                // missing intent and for an empty VIN.
                VinCodeEvent.VinCodeEventResultBean resultBean = new VinCodeEvent.VinCodeEventResultBean("-1", "", "");
                send(context, new HBResponse(callback, JSON.toJSONString(resultBean)));
                return;
            }

            // 返回码异常
            String vinCode = data.getStringExtra(VIN_RESPONSE_CODE);
            if (StringUtils.isEmpty(vinCode)) {
                VinCodeEvent.VinCodeEventResultBean resultBean = new VinCodeEvent.VinCodeEventResultBean("-1", "", "");
                send(context, new HBResponse(callback, JSON.toJSONString(resultBean)));
                return;
            }

            // 一切ok
            VinCodeEvent.VinCodeEventResultBean resultBean = new VinCodeEvent.VinCodeEventResultBean("0", vinCode, "");
            // The VIN reply is sent before any upload starts, so the page gets the code even if
            // the upload later fails.
            send(context, new HBResponse(callback, JSON.toJSONString(resultBean)));

            // 上传图片
            String picPath = data.getStringExtra(VIN_RESPONSE_PIC_PATH);
            // If the picture path extra is absent or empty, uploadImage returns at once and no
            // second reply follows.
            uploadImage(context, picPath);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(final Context context, String path) {
        if (StringUtils.isEmpty(path)) return;
        final File file =  new File(path);
        ImageUploader.getInstance().uploadFile(file, new JsonCallback<String>() {
            // Upload errors send nothing to the page; the VIN reply already sent stands alone.
            @Override
            public void onError(int code, Exception e) {

            }

            @Override
            public void onResponse(String result) {
                // The URL is a random picture host, then "/p1/big/", then the returned result;
                // this second reply has status "0", an empty code and the URL.
                String imageUrl = MediaPathConfig.randomPicHost() + "/p1/big/" + result;

                VinCodeEvent.VinCodeEventResultBean resultBean = new VinCodeEvent.VinCodeEventResultBean("0", "", imageUrl);
                send(context, new HBResponse(callback, JSON.toJSONString(resultBean)));
            }

            @Override
            public void onAfter() {
                // After the superclass handling, the local picture file is removed with
                // FileUtils.deleteAll.
                super.onAfter();
                FileUtils.deleteAll(file);
            }
        });
    }

    private static class VinCodeListener implements CallbackListener {

        private String callback;
        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;

        public VinCodeListener(Context context, HBAction action, String callback) {
            this.callback = callback;
            mContext = new WeakReference<Context>(context);
            mAction = new WeakReference<HBAction>(action);
        }

        @Override
        public void onResult(String resultJson) {
            // The action is read from its weak reference; the context passed is whatever its own
            // reference still holds.
            if (mAction.get() != null) {
                HBResponse response = new HBResponse(callback, resultJson);
                mAction.get().send(mContext.get(), response);
            }
        }
    }
}
