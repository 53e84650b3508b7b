/*
 * Finishes the current Activity when React Native asks, handing back the caller's params as Intent
 * extras. Nothing happens unless the context is an Activity. Any exception during parsing or
 * copying is only logged and leaves the Activity open.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dortefen.rncore.rn_action.RNAction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @Description: rn调用h5返回上一级页面
 */
@Action(key = "goBack")
public class GoBackAction extends RNAction {
	
	
	@Override
	public void onAction(Context context, PageJumpBean bean) {
		if(context instanceof Activity) {
			try {
				Map map = JSON.parseObject(bean.getQuery(), new TypeReference<HashMap<String, String>>() {
				});
				// "params" holds a JSON object encoded as a string, so it is parsed a second time.
				String paramsJSON = (String) map.get("params");
				Map paramsMap = JSON.parseObject(paramsJSON, new TypeReference<HashMap<String, Object>>() {
				});
				Intent intent = new Intent();
				if (paramsMap != null) {
					Set<String> pKeys = paramsMap.keySet();
					for (String key : pKeys) {
						Object value = paramsMap.get(key);
						// The "type" value must be an Integer, or the cast throws and the Activity
						// is not finished. Every other value is stored as its toString text.
						if ("type".equals(key)) {
							intent.putExtra(key, ((Integer) value).intValue());
						} else {
							intent.putExtra(key, value.toString());
						}
					}
				}
				// The launching Intent's requestCode extra, 0 when absent, is what setResult
				// receives as the result code.
				int requestCode =((Activity) context).getIntent().getIntExtra("requestCode",0);
				
				((Activity) context).setResult(requestCode, intent);
				((Activity) context).finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
