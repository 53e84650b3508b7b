/*
 * Opens the web picture selector for the page and returns what was picked. onAction stamps
 * jumpBean with this action's request code and launches the selector with the serialized bean.
 * onActivityResult accepts only request code 104, the selector's own REQUEST_CODE as the result
 * code, and non-null data. It then sends the picture bean's return list as JSON under the callback
 * name carried in that bean.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.view.activity.MediaWebPicSelectorActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Action(key = "/photoSelect", requestCode = HbPhotoSelectAction.requestCode)
public class HbPhotoSelectAction extends HBAction {
    private String callBackName;

    public static final int requestCode = 104;

    @Override
    public void onAction(Context context, PageJumpBean jumpBean) {
        String query = jumpBean.getQuery();
        if(!TextUtils.isEmpty(query)) {
            try{
                // The request code must be set before serialization so that the launched screen
                // receives it.
                jumpBean.setRequestCode(requestCode());
                // A parse failure or a missing "callback" is caught, so the selector is not
                // opened.
                JSONObject jsonObject = JSON.parseObject(query);
                callBackName = jsonObject.getString("callback");
                MediaWebPicSelectorActivity.startFromPageJump(context,JSON.toJSONString(jumpBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == HbPhotoSelectAction.requestCode && MediaWebPicSelectorActivity.REQUEST_CODE == resultCode && data != null) {
            NativeResponse nativeResponse = (NativeResponse) data.getSerializableExtra("nativeResponse");
            MediaCarPicBean picBean = (MediaCarPicBean) nativeResponse.getResObjData();
            // No reply is sent when the native response's text data is empty, so the page gets no
            // callback in that case.
            if(!TextUtils.isEmpty(nativeResponse.getResData())) {
                HBResponse response = new HBResponse(picBean.getCallback(), JSON.toJSONString(picBean.getReturnDataList()));
                send(context, response);
            }
        }
    }
}
