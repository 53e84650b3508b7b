/*
 * Starts a certification flow requested by a hybrid page and reports its outcome back to that
 * page. onAction reads "authTypes" and "callback" from the JSON query. It configures the
 * certification SDK with the current seller's uid and auth ticket and starts the flow for the
 * matching CertifyItem. onActivityResult later answers the stored callback with code 0 on success
 * and 1 otherwise. The callback field is shared state between these two calls, so onAction must
 * run first. An empty query, or one without authTypes, starts nothing and sends no reply.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.baseRes.user.SellerUserInfo;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ErrorCode;

import java.util.HashMap;

/**
 * @description 认证业务
 */
@Action(key = "/authList", requestCode = CertifyApp.REQUEST_CODE_CERTIFY)
public class HbAuthentication extends HBAction {


    /**
     * Set in onAction and read when the certification result returns. A second request before that
     * result arrives replaces it.
     */
    private String callback;

    @Override
    public void onAction(Context context, PageJumpBean bean) {

        String query = bean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                // Must stay equal to the annotation's requestCode and the REQUEST_CODE_CERTIFY check in
                // onActivityResult, or the result is never answered.
                bean.setRequestCode(CertifyApp.REQUEST_CODE_CERTIFY);
                // The query is parsed again for each key. A missing or empty authTypes returns
                // quietly, with no callback.
                String authTypes = JSON.parseObject(query).getString("authTypes");
                if (TextUtils.isEmpty(authTypes)) {
                    return;
                }
                callback = JSON.parseObject(query).getString("callback");
                SellerUserInfo sellerUserInfo = User.getInstance().getSellerUserInfo();
                String bd_adealerapiAuthTicket = sellerUserInfo.getAdealerapiAuthTicket();  //接口验证
                // Concatenation turns the uid into the string form the SDK config takes.
                String bd_uid = "" + sellerUserInfo.getUid();
                CertifyApp.getInstance().config("YOUR_CERTIFY_APP_ID", bd_uid, bd_adealerapiAuthTicket);
                HashMap hashMap = new HashMap<String, String>();
                hashMap.put("adealerapiAuthTicket", bd_adealerapiAuthTicket);
                // The same ticket also goes into the SDK's cookie map, so its requests carry it.
                CertifyApp.getInstance().cookieMap(hashMap);
                CertifyApp.startCertify(((Activity) context), getCertifyItem(authTypes), null);
            } catch (Exception e) {
               e.printStackTrace();
               // Any failure while parsing or starting the flow tells the page it failed with code
               // 1. If the failure came before callback was read, the reply uses the previous
               // value.
               send(context, new HBResponse(callback, "{ code:1 }"));
            }
        }
    }




    /**
     * Maps the page's numeric type code to a CertifyItem. For example, "7" gives BANK and "501"
     * gives LICENSE. Any unrecognised code, such as "42", falls back to LIST, which is also what
     * "-1" gives.
     */
    private CertifyItem getCertifyItem(String authTypes) {
        CertifyItem item;
        switch (authTypes) {
            case AUTH_TYPES.ZHIMA:
                item = CertifyItem.ZHIMA;
                break;
            case AUTH_TYPES.BANK:
                item = CertifyItem.BANK;
                break;
            case AUTH_TYPES.MOBILE:
                item = CertifyItem.MOBILE;
                break;
            case AUTH_TYPES.PUBACCOUNT:
                item = CertifyItem.PUBACCOUNT;
                break;
            case AUTH_TYPES.WX_PAY:
                item = CertifyItem.WX_PAY;
                break;
            case AUTH_TYPES.LegalAuth:
                item = CertifyItem.LegalAuth;
                break;
            case AUTH_TYPES.CANCELAUTH:
                item = CertifyItem.CANCELAUTH;
                break;
            case AUTH_TYPES.LIST:
                item = CertifyItem.LIST;
                break;
            case AUTH_TYPES.LICENSE:
                item = CertifyItem.LICENSE;
                break;
            default:
                item = CertifyItem.LIST;
        }
        return item;
    }


    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored here, so only the flow started by onAction is answered.
        if (requestCode == CertifyApp.REQUEST_CODE_CERTIFY) {
            String result;
            // Any result code other than ErrorCode.SUCCESS, including cancellation, is reported as
            // failure "1".
            if (resultCode == ErrorCode.SUCCESS.getCode()) {
                result = "0";
            } else {
                result = "1";
            }
            // The reply body is the literal text "{ code:0 }" or "{ code:1 }", with an unquoted
            // key.
            HBResponse hbResponse = new HBResponse(callback, "{ code:" + result + " }");
            send(context, hbResponse);
        }
    }

    /**
     * String codes the page sends in "authTypes". The switch in getCertifyItem depends on them
     * being compile-time constants.
     */
    private class AUTH_TYPES {
        public static final String MOBILE = "11";
        public static final String ZHIMA = "3";
        public static final String LegalAuth = "100";
        public static final String BANK = "7";
        public static final String WX_PAY = "9";
        public static final String LIST = "-1";
        public static final String CANCELAUTH = "-2";
        public static final String PUBACCOUNT = "700";   // 公众号授权
        public static final String LICENSE = "501";  //营业执照识别

    }
}
