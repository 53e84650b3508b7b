/*
 * Shows and edits the phone numbers attached to buy-car or sell-car clues. Every URL, parameter
 * set, callback and adapter is picked from the view's clue flag: BUY_PHONE selects the buy side
 * and any other value selects the sell side. getPhoneData loads the list over HTTP into the
 * matching adapter and hands that adapter to the view. Adding opens the add-phone screen, and
 * onActivityResult reloads the list afterwards. Deleting goes from an adapter tap through a
 * confirm dialog to an HTTP call whose callback removes the row. The list survives recreation
 * through the Bundle key "data".
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTSettingAddPhoneActivity;
import car.wuba.saas.clue.adapter.CSTClueSettingBuyPhoneAdapter;
import car.wuba.saas.clue.adapter.CSTClueSettingSellPhoneAdapter;
import car.wuba.saas.clue.bean.CSTClueBuyPhoneBean;
import car.wuba.saas.clue.bean.CSTClueSellPhoneBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CluePhoneListener;
import car.wuba.saas.clue.interfaces.SetPhoneView;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class CSTSettingPhonePresenter extends BasePresenter<SetPhoneView> {

    /**
     * Both adapters are built up front and each gets its own DeletePhoneListener, so delete taps
     * in either list lead to the same confirm dialog.
     */
    private CSTClueSettingBuyPhoneAdapter mBuyAdapter =new CSTClueSettingBuyPhoneAdapter();
    private CSTClueSettingSellPhoneAdapter mSellAdapter;
    /**
     * Passed to the add-phone activity and matched in onActivityResult; results with other request
     * codes are ignored.
     */
    private static final int ADD_PHONE_REQUEST_CODE = 10023;
    /**
     * Compared with getClueFlag() throughout; a flag other than BUY_PHONE, not only SELL_PHONE,
     * takes the sell branch.
     */
    public static final int BUY_PHONE = 1;
    public static final int SELL_PHONE = 2;

    public CSTSettingPhonePresenter(){
        mBuyAdapter.setCluePhoneListener(new DeletePhoneListener());

        mSellAdapter = new CSTClueSettingSellPhoneAdapter();
        mSellAdapter.setCluePhoneListener(new DeletePhoneListener());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful add reloads the whole list from the server
        // instead of inserting the new number locally.
        if(ADD_PHONE_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK ){
            getPhoneData(); // 新增电话回调
        }
    }

    /**
     * Wraps the current adapter's list in the bean type that saveInstance casts back for the same
     * flag, so both methods must agree on the bean per flag.
     */
    public void onSavedInstance(Bundle outState) {
        if(BUY_PHONE ==getView().getClueFlag()) {
            CSTClueBuyPhoneBean bean = new CSTClueBuyPhoneBean();
            bean.setRespData(mBuyAdapter.getData());
            outState.putSerializable("data", bean);
        }else{
            CSTClueSellPhoneBean bean = new CSTClueSellPhoneBean();
            bean.setRespData(mSellAdapter.getData());
            outState.putSerializable("data", bean);
        }
    }

    /**
     * Returns true when the list was restored, so the caller can skip the network load; a null
     * bundle returns false and restores nothing.
     */
    public boolean saveInstance(Bundle savedInstanceState) {
        if(null == savedInstanceState ){
            return false;
        }
        if(BUY_PHONE ==getView().getClueFlag()) {
            CSTClueBuyPhoneBean buyPhoneBean = (CSTClueBuyPhoneBean) savedInstanceState.getSerializable("data");
            mBuyAdapter.setData(buyPhoneBean.getRespData());
            getView().showDatas(mBuyAdapter);
        }else{
            CSTClueSellPhoneBean sellPhoneBean = (CSTClueSellPhoneBean) savedInstanceState.getSerializable("data");
            mSellAdapter.setData(sellPhoneBean.getRespData());
            getView().showDatas(mSellAdapter);
        }
        return true;
    }

    /**
     * The tapped row's position is carried into the delete request so the same row can be removed
     * once the server confirms.
     */
    private void showDeletePhoneDialog(final String phoneId, final String phoneNumber,final int position){
        GeneralDialog dialogBtn = new GeneralDialog(getView().getViewContext());
        SpannableString headString = new SpannableString("是否确认删除电话");
        dialogBtn.setContent(headString);
        dialogBtn.hiddenTitle();
        dialogBtn.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        dialogBtn.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                deletePhone(phoneId,phoneNumber,position);
                dialog.dismiss();
            }
        });
        dialogBtn.show();
    }

    /**
     * With no network the delete ends here without telling the view, whereas getPhoneData reports
     * onNetError.
     */
    private void deletePhone(String phoneId,String phoneNumber,int position){
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            return;
        }
        getView().onShowLoading(true, "");
        String url = getDeletePhoneUrl();
        Map<String, String> param = getDeletePhoneParams(phoneId,phoneNumber);
        // The row is removed locally only in this callback, after the server reports success.
        DeletePhoneCallback callback = new DeletePhoneCallback(position);
        CarHttpClient.getInstance().get(url, param, callback);
    }

    /**
     * Buy numbers are deleted by user id plus the number itself, sell numbers by phoneId alone;
     * for example, the buy flag with uid 42 and number n gives {uid: "42", phone: n}.
     */
    private Map<String, String> getDeletePhoneParams(String phoneId,String phoneNumber) {
        Map<String, String> params = new HashMap<String, String>();
        if(BUY_PHONE ==getView().getClueFlag()) {
            params.put("uid", String.valueOf(User.getInstance().getUid()));
            params.put("phone",phoneNumber);
        }else{
            params.put("phoneId", phoneId);
        }
        return params;
    }

    private String getDeletePhoneUrl() {
        if(BUY_PHONE ==getView().getClueFlag())
            return  ConfigUrl.CAR_COLLECTION_CLUE_PHONE_DEL_URL;
        else
            return  ConfigUrl.QG_CLUE_PHONE_DEL_URL;
    }

    /**
     * 显示最大电话弹框和跳转到新增电话页面
     * @param view
     */
    private void showMaxPhoneDialog(final View view) {
        // The count comes from whichever adapter the flag selects, so each side has its own limit.
        int count = 0;
        if(getView().getClueFlag() == BUY_PHONE){
            count = mBuyAdapter.getItemCount();
        } else{
            count = mSellAdapter.getItemCount();
        }
        // The limit is five numbers. With 4 rows, 4 < 5 opens the add screen. With 5 rows the
        // dialog below is shown instead and no screen is opened.
        if (count < 5) {    //买车线索
            if(BUY_PHONE ==getView().getClueFlag()) {
                CSTSettingAddPhoneActivity.goBuyAddPhoneActivity(view.getContext(), ADD_PHONE_REQUEST_CODE);
            }else{ //卖车线索
                CSTSettingAddPhoneActivity.goSellAddPhoneActivity(view.getContext(), ADD_PHONE_REQUEST_CODE);
            }
        } else {
            GeneralDialog dialogBtn = new GeneralDialog(getView().getViewContext());
            SpannableString headString = new SpannableString("最多添加5个电话号码，请删除后添加新号码");
            dialogBtn.setContent(headString);
            dialogBtn.hiddenTitle();
            dialogBtn.setViewType(1);
            dialogBtn.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            });
            dialogBtn.show();
        }
    }

    /**
     * 点击添加电话按钮
     * @param view
     */
    public void doAddPhoneClick(final View view) {
        showMaxPhoneDialog(view);
    }

    /**
     * 获取手机号码
     */
    public void getPhoneData() {
        // Unlike deletePhone, a missing network is reported to the view before returning.
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError("");
            return;
        }
        getView().onShowLoading(true, "");
        String url = getPhoneUrl();
        Map<String, String> param = getPhoneParams();
        // The callback type decides which bean the JSON is parsed into, matching the adapter it
        // fills.
        BaseCallBack callback = getPhoneCallback();
        CarHttpClient.getInstance().get(url, param, callback);
    }

    private BaseCallBack getPhoneCallback() {
        if(BUY_PHONE ==getView().getClueFlag())
            return new GetPhoneCallback();
        else
            return new GetSellPhoneCallback();
    }

    /**
     * The buy query sends the user id; the sell query sends an empty parameter map.
     */
    private Map<String, String> getPhoneParams() {
        Map<String, String> params = new HashMap<String, String>();
        if(getView().getClueFlag() == BUY_PHONE){
            params.put("uid", String.valueOf(User.getInstance().getUid()));
        }
        return params;
    }

    private String getPhoneUrl() {
        if(getView().getClueFlag() == BUY_PHONE){
            return ConfigUrl.CAR_COLLECTION_CLUE_PHONE_QUERY_URL;
        } else {
            return ConfigUrl.QG_CLUE_PHONE_LIST_URL;
        }
    }

    /**
     * Handles the buy-list reply. respCode 0 replaces the adapter's whole list and shows it. Any
     * other code shows the server's errMsg and leaves the previous rows as they were.
     */
    private class GetPhoneCallback extends JsonCallback<CSTClueBuyPhoneBean> {
        @Override
        public void onError(int code, Exception e) {
            // A transport failure shows the generic server-error string whatever the error code
            // is.
            getView().onOptFail(getView().getActivityContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(CSTClueBuyPhoneBean response) {
            if (response.getRespCode() == 0) {
                mBuyAdapter.setData(response.getRespData());
                getView().showDatas(mBuyAdapter);
            } else {
                getView().onOptFail(response.getErrMsg());
            }
        }
    }

    /**
     * Sell-side counterpart of GetPhoneCallback: same success rule on respCode 0, but it fills
     * mSellAdapter.
     */
    private class GetSellPhoneCallback extends JsonCallback<CSTClueSellPhoneBean>{
        @Override
        public void onError(int code, Exception e) {
            getView().onOptFail(getView().getActivityContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(CSTClueSellPhoneBean response) {
            if (response.getRespCode() == 0) {
                mSellAdapter.setData(response.getRespData());
                getView().showDatas(mSellAdapter);
            } else {
                getView().onOptFail(response.getErrMsg());
            }
        }
    }

    /**
     * Holds the row position fixed when the request was sent; a row inserted or removed before the
     * reply arrives would shift which item this removes.
     */
    private class DeletePhoneCallback extends JsonCallback<BaseResult> {
        private int position;
        public DeletePhoneCallback(int position) {
            this.position = position;
        }

        @Override
        public void onError(int code, Exception e) {
            getView().onOptFail(getView().getActivityContext().getString(R.string.clue_common_server_error_text));
        }

        @Override
        public void onResponse(BaseResult response) {
            // The success message is shown before the row is removed, and only for respCode 0; any
            // other code leaves the list unchanged.
            if (response.getRespCode() == 0) {
                getView().onOptSuccess("删除成功");
                // The flag is read again at reply time to choose which adapter loses the row.
                if(BUY_PHONE ==getView().getClueFlag())
                    mBuyAdapter.deleteItem(position);
                else
                    mSellAdapter.deleteItem(position);

            }else{
                getView().onOptFail(response.getErrMsg());
            }
        }
    }

    /**
     * Connects the adapters' delete taps to the confirm dialog. The listener receives the number
     * before the id, while showDeletePhoneDialog takes the id first, so the arguments are swapped
     * here.
     */
    private class DeletePhoneListener implements CluePhoneListener{
        @Override
        public void onDeletePhone(String phoneNumber, String phoneId, int position) {
            showDeletePhoneDialog(phoneId, phoneNumber, position); //删除电话弹框
        }
    }
}
