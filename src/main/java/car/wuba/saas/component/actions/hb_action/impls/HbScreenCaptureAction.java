/*
 * Saves a screenshot of the hybrid page's web view to the device gallery and tells the page
 * whether it worked. onAction acts only when the query has a "callback" key, then calls
 * saveScreenCapture. That method requires an HBActivity, captures the web view, and inserts the
 * bitmap into MediaStore with an empty title and description. It then resolves the file path
 * behind the returned URI, broadcasts a media-scan intent for that file, and sends code "0". Any
 * exception along the way sends code "-1" instead. A context that is not an HBActivity gets no
 * reply at all.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.WebviewUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.json.JsonParser;

import java.io.File;

@Action(key = "/savecarpricetag")
public class HbScreenCaptureAction extends HBAction {

    private void saveScreenCapture(Context context, PageJumpBean jumpBean, String callbackName){
        try {
            if (context instanceof HBActivity){
                // The capture reads the web view through the activity's fragment, which is why the
                // context must be an HBActivity.
                Bitmap screenBitmap = WebviewUtils.captureScreen1((HBActivity)context, ((HBActivity) context).fragment.getCrazyWebView().getRealWebView());
                ContentResolver contentResolver = context.getContentResolver();
                String title = "";
                String description = "";

                // insertImage returns the new entry's URI string, or null on failure. A null makes
                // Uri.parse throw, which is caught below and reported as failure.
                String imageUri = MediaStore.Images.Media.insertImage(contentResolver, screenBitmap, title, description);

                // The scan broadcast asks the media scanner to index the saved file so gallery
                // apps list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                String filePathByContentResolver = WebviewUtils.getFilePathByContentResolver(context, Uri.parse(imageUri));
                Log.d("HybridCommonPresenter","filePath:" + filePathByContentResolver);
                Uri uri = Uri.fromFile(new File(filePathByContentResolver));
                intent.setData(uri);
                context.sendBroadcast(intent);

                // Success is sent only after the file has been saved and the broadcast sent.
                ResultResult result = new ResultResult();
                result.setCode("0");
                result.setMsg("保存成功");
                HBResponse response = new HBResponse(callbackName, JsonParser.parseToJson(result));
                send(context, response);
            }
        } catch (Exception e) {
            // Any failure, including the capture, the insert or the path lookup, is reported with
            // code "-1" before the stack trace is printed.
            ResultResult result = new ResultResult();
            result.setCode("-1");
            result.setMsg("保存失败");
            HBResponse response = new HBResponse(callbackName, JsonParser.parseToJson(result));
            send(context, response);
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(Context context, PageJumpBean jumpBean) {
        try{
            String callback=null;
            String query = jumpBean.getQuery();
            if(!TextUtils.isEmpty(query)) {
                JSONObject jsonObject = JSON.parseObject(query);
                // Without a "callback" key no capture happens, since there would be nowhere to
                // send the result. An unparsable query is caught and ignored.
                if(jsonObject.containsKey("callback")){
                    callback = jsonObject.getString("callback");
                    saveScreenCapture(context, jumpBean, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payload serialized for the page: code is the string "0" on success or "-1" on failure, and
     * msg is a readable message.
     */
    public static class ResultResult{
        protected String code;
        protected String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }
}
