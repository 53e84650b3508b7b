/*
 * Lets a hybrid page read and store string data kept on its host fragment. The JSON query is
 * parsed into a DataHandleBean. Type "GET" looks up dataKey and sends the value to the page's
 * callback. Type "POST" saves data under dataKey and sends no reply. Any other type, a null query
 * or an unparseable query does nothing. The context must be an HBActivity, and the GET path's cast
 * is outside any try.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

/**
 * @description hybrid与app通信处理类
 */
@Action(key = "/dataHandle")
public class HbDataHandleAction extends HBAction {

    /**
     * Fastjson target for the query. type picks GET or POST, dataKey names the entry, data is the
     * value to store, and callback names the page's reply function.
     */
    private static class DataHandleBean {

        private String type;
        private String dataKey;
        private String data;
        private String callback;


        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getDataKey() {
            return dataKey;
        }

        public void setDataKey(String dataKey) {
            this.dataKey = dataKey;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        String query = bean.getQuery();
        if (query != null) {
            DataHandleBean dataHandleBean = null;
            try {
                // A parse failure leaves the bean null, so the page gets no reply at all.
                dataHandleBean = JSON.parseObject(query, DataHandleBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dataHandleBean != null) {

                if (TextUtils.equals("GET", dataHandleBean.getType())) {
                    String value = "";

                    // "destPageParams" is a reserved key. It returns the destination page
                    // parameters from the fragment's address, serialized to JSON, instead of a
                    // stored web value.
                    if (TextUtils.equals("destPageParams", dataHandleBean.getDataKey())) {

                        value = JSON.toJSONString(((HBActivity) context).fragment.getAddress().getDestPageParams()) ;
                    } else {
                        // Any other key is looked up in the fragment's stored web data, the same
                        // store that POST writes to.
                        value = ((HBActivity) context).fragment.getWebDatas(dataHandleBean.getDataKey());
                    }

                    // The callback is read again from the raw query. It holds the same "callback"
                    // field the bean parsed.
                    String callback = JSON.parseObject(query).getString("callback");
                    HBResponse hbResponse = new HBResponse(callback, value);
                    send(context, hbResponse);
                } else if (TextUtils.equals("POST", dataHandleBean.getType())) {

                    ((HBActivity) context).fragment.saveWebDatas(dataHandleBean.getDataKey(), dataHandleBean.getData());
                }
            }
        }
    }
}
