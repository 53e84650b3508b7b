/*
 * Redeems a typed coupon code for the signed-in user. addCoupon checks the code, hides the warning
 * line, posts the uid and trimmed code, then on the answer either toasts and finishes the activity
 * or shows the server's message. showWarning is where the warning line is filled and shown: for an
 * empty code, a network error and a refused code.
 */
package car.wuba.saas.clue.presenter;

import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.bean.ResultVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CouponAddView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;

/**
 * Redeems a coupon code. Success closes the screen (the wallet reloads its lists when it shows
 * again); a refused or empty code shows the reason in the warning line.
 */
public class CouponAddPresenter extends BasePresenter<CouponAddView> {

    public void addCoupon(HashMap<String, String> params, String code, final CouponAddView view) {
        // code must not be null, since trim() is called on it; a code of only spaces counts as
        // empty and sends no request.
        if (TextUtils.isEmpty(code.trim())) {
            showWarning(view, "请输入兑换码");
            return;
        }
        // Hiding first clears a warning left by an earlier attempt.
        view.getTextView().setVisibility(View.GONE);
        // params is the caller's map and is changed in place.
        params.put("uid", String.valueOf(User.getInstance().getUid()));
        params.put("reDeemCode", code.trim());
        CarHttpClient.getInstance().post(ConfigUrl.CAR_COUPON_ADD, params, new JsonCallback<ResultVo>() {
            @Override
            public void onError(int code, Exception e) {
                showWarning(view, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(ResultVo result) {
                // respCode 0 means redeemed; any other value shows errMsg in the warning line.
                if (result.getRespCode() == 0) {
                    WBToast.make(view.getActivity(), "兑换成功", Style.SUCCESS).show();
                    view.getActivity().finish();
                } else {
                    showWarning(view, result.getErrMsg());
                }
            }
        });
    }

    private void showWarning(CouponAddView view, String message) {
        view.getTextView().setText(message);
        view.getTextView().setVisibility(View.VISIBLE);
    }
}
