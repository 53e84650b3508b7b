/*
 * Opens an in-app signing web page and reports the signing status back to a hybrid page. onAction
 * stores the callback, reads the signing and success URLs from the nested "jumpParameter" string,
 * and starts SignWebActivity for a result. onActivityResult later sends the returned status to the
 * stored callback. It relies on the same action instance receiving both calls, because the
 * callback lives in a field.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.component.activity.SignWebActivity;
import car.wuba.saas.component.model.JumpParameterData;
import car.wuba.saas.http.retrofit.Utils.GsonUtil;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import org.json.JSONException;
import org.json.JSONObject;

// 认证主体电子协议签署
@Action(key = "/signatureQualification", requestCode = HbSignatureQualificationAction.requestCode)
public class HbSignatureQualificationAction extends HBAction {
    public static final int requestCode = 125;
    /**
     * Kept from onAction until onActivityResult, which uses it for the reply.
     */
    private String callBack;

    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        String data = pageJumpBean.getQuery();

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("callback")) {
                    callBack = jsonObject.getString("callback");
                }
                // "jumpParameter" is itself a JSON string; when absent, an empty string goes to
                // the parser, and the null check below covers a missing result.
                String jumpParameter = jsonObject.has("jumpParameter") ? jsonObject.getString("jumpParameter") : "";

                JumpParameterData jumpParameterData = GsonUtil.objectFromJson(jumpParameter,JumpParameterData.class);
                // The signing page opens only when both URLs are non-empty.
                if (jumpParameterData != null && !TextUtils.isEmpty(jumpParameterData.signUrl) && !TextUtils.isEmpty(jumpParameterData.successUrl)) {
                    Intent intent = new Intent(context, SignWebActivity.class);
                    intent.putExtra("title", "在线签约");
                    intent.putExtra("url", jumpParameterData.signUrl);
                    intent.putExtra("successUrl", jumpParameterData.successUrl);
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        // Only an OK result that carries an Intent produces a reply; a cancelled screen sends
        // nothing.
        if (Activity.RESULT_OK == resultCode && data != null) {
            int status = data.getIntExtra("status", 0);
            // The status extra defaults to 0 when absent; status 1 yields the JSON {"status": 1}.
            HBResponse response = new HBResponse(callBack, "{\"status\": " + status + "}");
            send(context, response);
        }
    }
}
