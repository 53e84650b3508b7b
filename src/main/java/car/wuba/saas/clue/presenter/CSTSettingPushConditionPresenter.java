/*
 * Manages a user's list of push conditions in one of two modes, chosen by the view's
 * getClueFlag(): BUY_CONDITION uses mBuyAdapter and the car-collection endpoints, and any other
 * value uses mSellAdapter and the QG endpoints. Loading either restores the list from a saved
 * Bundle under the key "data" or fetches it over HTTP. Row actions from an adapter go through
 * ConditionListener to a confirmation dialog, then to a delete, start or stop request whose
 * callback updates the row at the same position. Each helper re-reads the flag, so a request and
 * its callback use the same adapter only while the flag stays unchanged.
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
import car.wuba.saas.clue.activity.CSTCarCollectAddSubscribeConditionActivity;
import car.wuba.saas.clue.activity.CSTQiuGouSubAddConActivity;
import car.wuba.saas.clue.adapter.CSTClueSettingBuyAdapter;
import car.wuba.saas.clue.adapter.CSTClueSettingSellAdapter;
import car.wuba.saas.clue.bean.CSTBuyPushConditionBean;
import car.wuba.saas.clue.bean.CSTSellPushConditionBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.ClueConditionListener;
import car.wuba.saas.clue.interfaces.SetPushConditionView;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置推送条件的Presenter
 */

public class CSTSettingPushConditionPresenter extends BasePresenter<SetPushConditionView> {
	/**
	 * Both adapters are created in the constructor, but only the one matching the current flag is
	 * filled, shown, saved or updated.
	 */
	private CSTClueSettingBuyAdapter mBuyAdapter;
	private CSTClueSettingSellAdapter mSellAdapter;

	/**
	 * Passed to both add-condition activities and checked again in onActivityResult to decide
	 * whether to reload the list.
	 */
	public static final int ADD_CONDITION_REQUEST_CODE = 0x32C9;

	/**
	 * Compared against getView().getClueFlag(); every branch tests only for BUY_CONDITION, so any
	 * other flag value takes the sell path.
	 */
	public static final int BUY_CONDITION = 0x0001;
	public static final int SELL_CONDITION = 0x0002;

	/**
	 * Builds the adapters without touching getView(), so the presenter can be constructed before a
	 * view is attached.
	 */
	public CSTSettingPushConditionPresenter() {
		initAdapter();
	}

	/**
	 * Buy mode sends uid plus id to a dedicated delete URL; sell mode sends propertiesId with
	 * state "3" to the same state-update URL that start ("1") and stop ("2") use.
	 */
	private Map<String, String> getDeleteConditionStateParams(String param) {
		Map<String, String> params = new HashMap<>();
		if (BUY_CONDITION == getView().getClueFlag()) {
			params.put("uid", String.valueOf(User.getInstance().getUid()));
			params.put("id", param);
		} else {
			params.put("propertiesId", param);
			params.put("state", "3");
		}
		return params;
	}

	private String getDeleteConditionUrl() {
		if (getView().getClueFlag() == BUY_CONDITION) {
			return ConfigUrl.CAR_COLLECTION_CLUE_DEL_URL;
		} else {
			return ConfigUrl.QG_CLUE_CONDITION_STATE_UPDATE_URL;
		}
	}

	/**
	 * The callback type must match the adapter: GetPushConditionsCallback fills mBuyAdapter, and
	 * GetPushQGConditionCallback fills mSellAdapter.
	 */
	private BaseCallBack getPushConditionCallback() {
		if (getView().getClueFlag() == BUY_CONDITION) {
			return new GetPushConditionsCallback();
		} else {
			return new GetPushQGConditionCallback();
		}
	}

	/**
	 * In sell mode the map stays empty, so the list request carries no parameters.
	 */
	private Map<String, String> getPushConditionParams() {
		Map<String, String> params = new HashMap<>();
		if (getView().getClueFlag() == BUY_CONDITION) {
			params.put("uid", String.valueOf(User.getInstance().getUid()));
		}
		return params;
	}

	private String getPushConditionUrl() {
		if (getView().getClueFlag() == BUY_CONDITION) {
			return ConfigUrl.CAR_COLLECTION_CLUE_URL;
		} else {
			return ConfigUrl.QG_CLUE_PUSH_CONDITION_URL;
		}
	}

	/**
	 * The state values differ by mode. Buy start sends "0" and buy stop sends "1", both to the
	 * pause-or-launch URL. Sell start sends "1" and sell stop sends "2" to the state-update URL.
	 */
	private Map<String, String> getStartConditionParams(String param) {
		Map<String, String> params = new HashMap<>();
		if (getView().getClueFlag() == BUY_CONDITION) {
			params.put("uid", String.valueOf(User.getInstance().getUid()));
			params.put("id", param);
			params.put("state", "0");
		} else {
			params.put("propertiesId", param);
			params.put("state", "1");
		}

		return params;
	}

	private Map<String, String> getStopConditionParams(String param) {
		Map<String, String> params = new HashMap<>();
		if (getView().getClueFlag() == BUY_CONDITION) {
			params.put("uid", String.valueOf(User.getInstance().getUid()));
			params.put("id", param);
			params.put("state", "1");
		} else {
			params.put("propertiesId", param);
			params.put("state", "2");
		}
		return params;
	}

	private String getToggleConditionStateUrl() {
		if (getView().getClueFlag() == BUY_CONDITION) {
			return ConfigUrl.CAR_COLLECTION_CLUE_PAUSE_OR_LAUNCH_URL;
		} else {
			return ConfigUrl.QG_CLUE_CONDITION_STATE_UPDATE_URL;
		}
	}

	/**
	 * Each adapter gets its own ConditionListener, but both forward to the same presenter dialogs,
	 * which pick the adapter again from the flag.
	 */
	private void initAdapter() {
		mBuyAdapter = new CSTClueSettingBuyAdapter();
		mBuyAdapter.setClueConditionListener(new ConditionListener());
		mSellAdapter = new CSTClueSettingSellAdapter();
		mSellAdapter.setClueConditionListener(new ConditionListener());
	}

	/**
	 * Returns true whenever a Bundle is given, after pushing the restored list to the view. The
	 * cast assumes the "data" entry was written by onSaveInstance under the same flag, so it holds
	 * the matching bean type.
	 */
	private boolean isSavedInstance(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return false;
		} else {
			if (getView().getClueFlag() == BUY_CONDITION) {
				CSTBuyPushConditionBean buyPushConditionBean = (CSTBuyPushConditionBean) savedInstanceState.getSerializable("data");
				mBuyAdapter.setData(buyPushConditionBean.getRespData());
				getView().showDatas(mBuyAdapter);
			} else {
				CSTSellPushConditionBean sellBuyPushConditionBean = (CSTSellPushConditionBean) savedInstanceState.getSerializable("data");
				mSellAdapter.setData(sellBuyPushConditionBean.getRespData());
				getView().showDatas(mSellAdapter);
			}
		}
		return true;
	}

	/**
	 * The view's tag is read only when the user confirms, and String.valueOf turns it into the id
	 * string sent to the server.
	 */
	private void showDeleteConditionDialog(View view, final int position) {
		GeneralDialog confirmDialog = new GeneralDialog(getView().getViewContext());
		confirmDialog.setContent(new SpannableString("是否删除推送条件"));
		confirmDialog.hiddenTitle();
		confirmDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		});
		confirmDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View v) {
				deletePushCondition(position, String.valueOf(view.getTag()));
				dialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	/**
	 * The limit uses the current adapter's item count. For example, with 10 rows, count >= 10
	 * shows the limit dialog; with 9 rows, the add activity opens. The view's context is cast to
	 * Activity, so the click must come from a view hosted in an Activity.
	 */
	private void showMaxConditionDialog(View v) {
		int count = BUY_CONDITION == getView().getClueFlag() ? mBuyAdapter.getItemCount() : mSellAdapter.getItemCount();
		if (count >= 10) {
			GeneralDialog mMaxConditionDialog = new GeneralDialog(getView().getViewContext());
			mMaxConditionDialog.setContent(new SpannableString("最多添加10个求购条件，请删除后增加新条件"));
			mMaxConditionDialog.hiddenTitle();
			mMaxConditionDialog.setViewType(1);
			mMaxConditionDialog.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
				@Override
				public void onDialogClick(Dialog dialog, View v) {
					dialog.dismiss();
				}
			});
			mMaxConditionDialog.show();
		} else {
			if (BUY_CONDITION == getView().getClueFlag()) {
				CSTCarCollectAddSubscribeConditionActivity.goCarCollectAddSubscribeConditionActivity((Activity) v.getContext(), ADD_CONDITION_REQUEST_CODE);
			} else {
				CSTQiuGouSubAddConActivity.goCSTQiuGouSubAddConActivity((Activity) v.getContext(), ADD_CONDITION_REQUEST_CODE);
			}
		}
	}

	/**
	 * Same dialog flow as delete, but confirming calls startPushCondition with the row's tag.
	 */
	private void showStartConditionDialog(View view, final int position) {
		GeneralDialog confirmDialog = new GeneralDialog(getView().getViewContext());
		confirmDialog.setContent(new SpannableString("是否更改当前推送状态"));
		confirmDialog.hiddenTitle();
		confirmDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		});
		confirmDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View v) {
				startPushCondition(position, String.valueOf(view.getTag()));
				dialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	/**
	 * Identical text to the start dialog; only the confirm action differs, calling
	 * stopPushCondition.
	 */
	private void showStopConditionDialog(View view, final int position) {
		GeneralDialog confirmDialog = new GeneralDialog(getView().getViewContext());
		confirmDialog.setContent(new SpannableString("是否更改当前推送状态"));
		confirmDialog.hiddenTitle();
		confirmDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		});
		confirmDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View v) {
				stopPushCondition(position, String.valueOf(view.getTag()));
				dialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	/**
	 * When offline, reports onNetError(null) and sends nothing, so no loading indicator is shown.
	 * Otherwise the position travels into the callback, which removes that row only after the
	 * server reports success.
	 */
	public void deletePushCondition(int position, String param) {
		if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
			getView().onNetError(null);
		} else {
			getView().onShowLoading(true, "");
			String url = getDeleteConditionUrl();
			Map<String, String> params = getDeleteConditionStateParams(param);
			CarHttpClient.getInstance().get(url, params, new DelecteConditionCallback(position));
		}
	}

	/**
	 * A non-null Bundle short-circuits the request entirely. Passing null forces a network fetch,
	 * as onActivityResult does. The offline path passes an empty string here, where the row
	 * actions pass null.
	 */
	public void getPushConditions(Bundle savedInstanceState) {
		if (isSavedInstance(savedInstanceState)) {
			return;
		}
		if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
			getView().onNetError("");
		} else {
			getView().onShowLoading(true, "");
			String url = getPushConditionUrl();
			Map<String, String> params = getPushConditionParams();
			BaseCallBack callback = getPushConditionCallback();
			CarHttpClient.getInstance().get(url, params, callback);
		}
	}

	/**
	 * 添加求购条件返回后
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled result, leaves the current list untouched.
		if (requestCode == ADD_CONDITION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			getPushConditions(null);
		}
	}

	/**
	 * Pairs with isSavedInstance: the current adapter's rows are wrapped in the matching bean type
	 * and stored under "data".
	 */
	public void onSaveInstance(Bundle outState) {
		if (getView().getClueFlag() == BUY_CONDITION) {
			CSTBuyPushConditionBean buyPushConditionBean = new CSTBuyPushConditionBean();
			buyPushConditionBean.setRespData(mBuyAdapter.getData());
			outState.putSerializable("data", buyPushConditionBean);
		} else {
			CSTSellPushConditionBean sellPushConditionBean = new CSTSellPushConditionBean();
			sellPushConditionBean.setRespData(mSellAdapter.getData());
			outState.putSerializable("data", sellPushConditionBean);
		}
	}

	public void onViewClick(View v) {
		showMaxConditionDialog(v);
	}

	/**
	 * Mirrors deletePushCondition, with the start parameters and URL and a StartPushCallback bound
	 * to the row position.
	 */
	public void startPushCondition(int position, String param) {
		if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
			getView().onNetError(null);
		} else {
			getView().onShowLoading(true, "");
			String url = getToggleConditionStateUrl();
			Map<String, String> params = getStartConditionParams(param);
			CarHttpClient.getInstance().get(url, params, new StartPushCallback(position));
		}
	}

	/**
	 * Shares its URL with startPushCondition; only the state value in the parameters separates the
	 * two requests.
	 */
	public void stopPushCondition(int position, String param) {
		if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
			getView().onNetError(null);
		} else {
			getView().onShowLoading(true, "");
			String url = getToggleConditionStateUrl();
			Map<String, String> params = getStopConditionParams(param);
			CarHttpClient.getInstance().get(url, params, new StopPushCallback(position));
		}
	}

	/**
	 * Bridges adapter row events to the confirmation dialogs; nothing reaches the network until
	 * the user confirms.
	 */
	private class ConditionListener implements ClueConditionListener {
		@Override
		public void deleteCondition(View v, int position) {
			showDeleteConditionDialog(v, position);
		}

		@Override
		public void startCondition(View v, int position) {
			showStartConditionDialog(v, position);
		}

		@Override
		public void stopCondition(View v, int position) {
			showStopConditionDialog(v, position);
		}
	}

	/**
	 * The position is fixed when the request is sent, and the reply is applied to that index in
	 * the current adapter.
	 */
	private class DelecteConditionCallback extends JsonCallback<BaseResult> {
		private int position;

		public DelecteConditionCallback(int position) {
			this.position = position;
		}

		/**
		 * Transport or parsing failures show the shared server-error string and leave the adapter
		 * unchanged.
		 */
		@Override
		public void onError(int i, Exception e) {
			getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
		}

		@Override
		public void onResponse(BaseResult baseResult) {
			// A respCode of 0 means success. Any other code shows the server's errMsg and keeps
			// the row.
			if (baseResult.getRespCode() == 0) {
				getView().onOptSuccess("删除成功");
				if (BUY_CONDITION == getView().getClueFlag()) {
					mBuyAdapter.deleteCondition(position);
				} else {
					mSellAdapter.deleteCondition(position);
				}
			} else {
				getView().onOptFail(baseResult.getErrMsg());
			}
		}
	}

	/**
	 * Same shape as the delete callback; on success it marks the row paused in the adapter chosen
	 * by the flag.
	 */
	private class StopPushCallback extends JsonCallback<BaseResult> {

		private int position;

		public StopPushCallback(int position) {
			this.position = position;
		}

		@Override
		public void onError(int i, Exception e) {
			getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
		}

		@Override
		public void onResponse(BaseResult baseResult) {
			if (baseResult.getRespCode() == 0) {
				getView().onOptSuccess("暂停成功");
				if (BUY_CONDITION == getView().getClueFlag()) {
					mBuyAdapter.stopCondition(position);
				} else {
					mSellAdapter.stopCondition(position);
				}
			} else {
				getView().onOptFail(baseResult.getErrMsg());
			}
		}
	}

	/**
	 * On success, marks the row started through the adapter's startCondition at the stored
	 * position.
	 */
	private class StartPushCallback extends JsonCallback<BaseResult> {

		private int position;

		public StartPushCallback(int position) {
			this.position = position;
		}

		@Override
		public void onError(int i, Exception e) {
			getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
		}

		@Override
		public void onResponse(BaseResult baseResult) {
			if (baseResult.getRespCode() == 0) {
				getView().onOptSuccess("启动成功");
				if (BUY_CONDITION == getView().getClueFlag()) {
					mBuyAdapter.startCondition(position);
				} else {
					mSellAdapter.startCondition(position);
				}
			} else {
				getView().onOptFail(baseResult.getErrMsg());
			}
		}
	}

	/**
	 * Handles the buy-mode list fetch. A successful reply replaces the adapter's data and hands
	 * the adapter to the view.
	 */
	private class GetPushConditionsCallback extends JsonCallback<CSTBuyPushConditionBean> {
		@Override
		public void onError(int i, Exception e) {
			getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
		}

		@Override
		public void onResponse(CSTBuyPushConditionBean buyPushConditionBean) {
			if (buyPushConditionBean.getRespCode() == 0) {
				mBuyAdapter.setData(buyPushConditionBean.getRespData());
				getView().showDatas(mBuyAdapter);
			} else {
				getView().onOptFail(buyPushConditionBean.getErrMsg());
			}
		}
	}

	/**
	 * Sell-mode counterpart of GetPushConditionsCallback, filling mSellAdapter from the bean's
	 * respData.
	 */
	private class GetPushQGConditionCallback extends JsonCallback<CSTSellPushConditionBean> {
		@Override
		public void onError(int i, Exception e) {
			getView().onOptFail(getView().getViewContext().getString(R.string.clue_common_server_error_text));
		}

		@Override
		public void onResponse(CSTSellPushConditionBean sellPushConditionBean) {
			if (sellPushConditionBean.getRespCode() == 0) {
				mSellAdapter.setData(sellPushConditionBean.getRespData());
				getView().showDatas(mSellAdapter);
			} else {
				getView().onOptFail(sellPushConditionBean.getErrMsg());
			}
		}
	}

}
