/*
 * Handles the "toast" bridge action. It parses the query JSON into ToastData, shows either a
 * styled WBToast or a plain application toast, and then replies to the page with an empty body.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.ToastUtils;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

/**
 * Toast 提示
 */
@Action(key = "toast")
public class ToastAction extends RNAction {

	/**
	 * Filled from the query JSON by JsonParser. state picks the toast style and text is the
	 * message shown.
	 */
	public static class ToastData {
		public String state;
		public String text;
		public String time;
	}

	@Override
	public void onAction(final Context context, final PageJumpBean pageJumpBean) {
		String content = pageJumpBean.getQuery();
		if (content != null) {

			final ToastData toastData = JsonParser.parseToObj(content, ToastData.class);
			if (toastData != null) {
				if (!TextUtils.isEmpty(toastData.state)) {
					// The mapping is: "error" gives FAIL, "prompt" gives SUCCESS, and "warn" or
					// any other non-empty state gives ALERT.
					Style style = Style.ALERT;

					if (toastData.state.equals("error")) {
						style = Style.FAIL;
					} else if (toastData.state.equals("warn")) {
						style = Style.ALERT;
					} else if (toastData.state.equals("prompt")) {
						style = Style.SUCCESS;
					}
					WBToast.make((Activity) context, toastData.text, style).show();
				} else {
					// With no state, the plain toast is posted to the main looper, so it shows
					// even when onAction runs off the UI thread.
					Handler handler = new Handler(Looper.getMainLooper());

					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showToast(BaseApp.getInstance(), toastData.text);
						}
					});
				}
			}
			// The empty reply is sent whenever the query is non-null, even if parsing returned
			// null. A null query gets no reply.
			RNResponse response = new RNResponse(pageJumpBean.getProtocol(), "");
			send(context, response);
		}
	}

}
