/*
 * Connects a page to the native QR scanner. onAction routes to the scan page and keeps the query's
 * callback in a field, and onActivityResult later answers that callback with the scanned text. The
 * field is the only link between the two calls, so a second scan request made before the first
 * returns replaces the callback that receives the result.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;

import com.alibaba.fastjson.JSONObject;

import rx.functions.Action1;

/**
 * Opens the QR code scanner (the mine module's code_scan_nativepage, which starts it for result
 * 1001 on the current screen). A scan answers the query's callback {"code":0,"result":"<text>"};
 * a cancelled scan {"code":1}; a route that cannot be reached {"code":4}.
 */
@Action(key = "/qr_code_scan_nativepage", requestCode = HBQrCodeScanAction.REQUEST_CODE)
public class HBQrCodeScanAction extends HBAction {
    public static final int REQUEST_CODE = 1001;
    private static final String PATH = "code_scan_nativepage";

    private String callback;

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        callback = HbQuery.callback(bean.getQuery());
        String url = null;
        try {
            // A failed lookup only leaves url null, and the route is still tried with the path.
            url = RouterLoader.getUrlByPath(PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Router.get().route(url, PATH, bean.getQuery()).subscribe(new Action1<RouterResult>() {
            @Override
            public void call(RouterResult result) {
                // Code 1 means the scanner was opened, so the answer waits for onActivityResult.
                // Any other code is answered at once; for example, 4 gives {"code":4}.
                if (result.getCode() != 1) {
                    send(context, new HBResponse(callback, HbQuery.code(result.getCode())));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        String text = data == null ? null : data.getStringExtra("SCAN_RESULT");
        // Anything other than RESULT_OK, or a result without the SCAN_RESULT extra, is answered as
        // cancelled.
        if (resultCode != Activity.RESULT_OK || text == null) {
            send(context, new HBResponse(callback, HbQuery.code(1)));
            return;
        }
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("result", text);
        send(context, new HBResponse(callback, answer.toJSONString()));
    }
}
