/*
 * Handles WeChat SDK callbacks by passing incoming intents to an IWXAPI made from the static app
 * id and forwarding every response to Pay58, then finishing.
 */
package com.obnotra.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obnotra.pay.R;
import com.pay58.sdk.api.Pay58;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Used only at onCreate, so a value set afterwards through setAppId affects the next launch,
	 * not the current API.
	 */
	private static String mAppId = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_wxapi);
		api = WXAPIFactory.createWXAPI(this, mAppId);
		api.handleIntent(this.getIntent(), this);
		Log.d("onCreate", "WXPay onCreate");
	}

	/**
	 * 微信回调时动态设置 appid
	 */
	public static void setAppId(String appId) {
		mAppId = appId;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent reflects the latest launch.
		this.setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Pay58.getInstance().onWXAPIEventHandler(resp);
		// Finishing here ends the activity after each response.
		finish();
	}
}
