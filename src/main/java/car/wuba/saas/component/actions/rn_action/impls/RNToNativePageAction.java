/*
 * Opens a native page described by the JSON query through JumpRNToNativePageEvent, and answers the
 * React Native caller with an empty response when an activity result arrives. The request is kept
 * in a field because the result callback needs its protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.JumpRNToNativePageEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTLoadPageRNNative", requestCode = RNToNativePageAction.CSTLoadPageRNNativeCode)
public class RNToNativePageAction extends RNAction {
    public static final int CSTLoadPageRNNativeCode = 11011;
    private PageJumpBean bean;
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        bean = pageJumpBean;
        String jsonData= pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(jsonData)){
            JumpRNToNativePageEvent jumpRNToNativePageEvent=new JumpRNToNativePageEvent();
            jumpRNToNativePageEvent.doEvent(context,jsonData);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Sends regardless of the request and result codes, and ignores the returned Intent.
        send(context, new RNResponse(bean.getProtocol(),""));
    }
}
