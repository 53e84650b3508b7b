/*
 * Opens the media manager so the page can select pictures, and returns the selection. onAction
 * stamps jumpBean with request code 103, records the page's callback name in this instance, and
 * launches the manager with the serialized bean. onActivityResult accepts request code 103 with
 * result code 111 and non-null data, then sends the bean's data as JSON under the stored callback
 * name. The same action instance must therefore receive both calls.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * h5调用客户端图片选择器的action
 */
@Action(key = "/picselect", requestCode = HbPhotoSelectUploadAction.requestCode)
public class HbPhotoSelectUploadAction extends HBAction {
    /**
     * Holds only the latest request's callback, so a second request before a result replaces it.
     */
    String callBackName;

    public static final int requestCode = 103;

    @Override
    public void onAction(Context context, PageJumpBean jumpBean) {
        String query = jumpBean.getQuery();
        if(!TextUtils.isEmpty(query)) {
            try{
                jumpBean.setRequestCode(requestCode());
                JSONObject jsonObject = JSON.parseObject(query);
                callBackName = jsonObject.getString("callback");
                MediaManagerActivity.startWithJson(context, JSON.toJSONString(jumpBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // 111 is the only result code treated as a completed selection. Any other result code
        // sends nothing.
        if (requestCode == HbPhotoSelectUploadAction.requestCode && 111 == resultCode && data != null) {
            NativeResponse nativeResponse = (NativeResponse) data.getSerializableExtra("nativeResponse");
            MediaQueryBean picBean = (MediaQueryBean) nativeResponse.getResObjData();
            // An empty text result sends no reply even when the object data is present.
            if(!TextUtils.isEmpty(nativeResponse.getResData())) {
                HBResponse response = new HBResponse(callBackName, JSON.toJSONString(picBean.getData()));
                send(context, response);
            }
        }
    }
}
