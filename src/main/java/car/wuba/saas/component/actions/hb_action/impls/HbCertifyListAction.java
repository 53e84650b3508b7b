/*
 * Starts the certification list for the signed-in dealer and answers the page when it returns.
 * onAction configures the certification library with the dealer's uid and auth ticket, passes the
 * same ticket as a cookie, and opens the list for result. onActivityResult then answers the
 * callback that onAction stored in the field.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import car.wuba.saas.baseRes.user.SellerUserInfo;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ErrorCode;

import java.util.HashMap;

/**
 * Opens the certification list for the signed-in dealer (same set-up as /authList). When it
 * returns, the query's callback is answered {"code":0} on success, {"code":1} otherwise.
 */
@Action(key = "/certify_list", requestCode = CertifyApp.REQUEST_CODE_CERTIFY)
public class HbCertifyListAction extends HBAction {

    private String callback;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        // The list has to be started from an Activity; any other context returns without answering
        // the page.
        if (!(context instanceof Activity)) {
            return;
        }
        callback = HbQuery.callback(bean.getQuery());
        try {
            SellerUserInfo sellerUserInfo = User.getInstance().getSellerUserInfo();
            String ticket = sellerUserInfo.getAdealerapiAuthTicket();
            CertifyApp.getInstance().config("YOUR_CERTIFY_APP_ID", "" + sellerUserInfo.getUid(), ticket);
            HashMap<String, String> cookies = new HashMap<>();
            cookies.put("adealerapiAuthTicket", ticket);
            CertifyApp.getInstance().cookieMap(cookies);
            CertifyApp.startCertify((Activity) context, CertifyItem.LIST, null);
        } catch (Exception e) {
            e.printStackTrace();
            send(context, new HBResponse(callback, HbQuery.code(1)));
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == CertifyApp.REQUEST_CODE_CERTIFY) {
            // Only a result code equal to the library's SUCCESS code gives 0; every other result
            // gives 1.
            send(context, new HBResponse(callback, HbQuery.code(resultCode == ErrorCode.SUCCESS.getCode() ? 0 : 1)));
        }
    }
}
