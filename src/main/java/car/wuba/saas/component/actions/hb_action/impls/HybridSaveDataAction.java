package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.common.DataSaveContainer;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

/**
 * Keeps a value for this run of the app (pages and RN screens read it with /loadData, loadData):
 * query {"key":"k","data":"v","callback":"cb"}; answers {"code":0}, or {"code":1} without a key.
 */
@Action(key = "/saveData")
public class HybridSaveDataAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        String key = query.getString("key");
        int code = 1;
        if (!TextUtils.isEmpty(key)) {
            String value = query.getString("data");
            DataSaveContainer.getInstance().dataMap.put(key, value == null ? "" : value);
            code = 0;
        }
        send(context, new HBResponse(query.getString("callback"), HbQuery.code(code)));
    }
}
