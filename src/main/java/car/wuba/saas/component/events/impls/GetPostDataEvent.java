/*
 * Reads, stores or refreshes page data for React Native pages, choosing by the type field of the
 * JSON value. GET looks a key up and returns it through the callback listener. POST stores data
 * where the storage type and key direct. REFRESH asks the hosting context to reload a bundle on
 * the main thread. It shares data with other code through DataSaveContainer, SharedPreferences and
 * the Activity's Intent.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.component.actions.rn_action.impls.RNBackAction;
import car.wuba.saas.component.common.DataSaveContainer;
import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class GetPostDataEvent extends BasicEvent{

    @Override
    public void doEvent(final Context context, String value) {
        final GetPostDataBean dataBean = JSON.parseObject(value, GetPostDataBean.class);

        // Type is matched case-sensitively against "GET", "POST" and "REFRESH". Any other value,
        // null included, does nothing and sends no callback.
        if ("GET".equals(dataBean.getType())) {
            String data = getPageData(context, dataBean);
            callbackListener.onResult(data);
        } else if ("POST".equals(dataBean.getType())) {
            // POST stores the data and sends nothing back through the callback.
            savePageData(context, dataBean);
        } else if ("REFRESH".equals(dataBean.getType())) {
            // The refresh is posted to the main looper, so refreshCurrentPage runs on the UI
            // thread whatever thread doEvent was called on.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshPage(context, dataBean);
                }
            });
        }

    }

    private String getPageData(Context context, GetPostDataBean bean) {
        String result;
        // For the jump-parameter key, the extra's name is that key plus bundleId, so bundleId
        // "home" reads extra JUMP_PARAM_KEY + "home". The result is null if the extra is absent.
        if (context instanceof Activity && CSTReact1Activity.JUMP_PARAM_KEY.equals(bean.getGetDataKey())) {
            result = ((Activity)context).getIntent().getStringExtra(CSTReact1Activity.JUMP_PARAM_KEY + bean.getBundleId());
        } else {
            // The in-memory container is checked first, and any stored value, even "", is returned
            // without reading preferences.
            result = DataSaveContainer.getInstance().dataMap.get(bean.getGetDataKey());
            if (result != null) {
                return result;
            }
            // The header preferences store is read next, then the general store. An empty result
            // from the first falls through to the second, and the result is "" if neither holds
            // the key.
            SharedPreferencesUtil loginUtil = SharedPreferencesUtil.getHeaderInstance(BaseApp.getInstance());
            result = loginUtil.getString(bean.getGetDataKey(), "");
            if ("".equals(result)) {
                result = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getString(bean.getGetDataKey(), "");
            }
        }

        return result;
    }

    private void refreshPage(Context context, GetPostDataBean bean){
        // A context that does not implement RefreshViewInterface ignores the refresh.
        if (context instanceof RefreshViewInterface) {
            ((RefreshViewInterface)context).refreshCurrentPage(bean.getBundleId());
        }
    }

    private void savePageData(Context context, GetPostDataBean bean) {
        // Storage type "2" writes to the general SharedPreferences store, which GET reads last,
        // after memory and the header store.
        if ("2".equals(bean.getDataStorageType())) {
            SharedPreferencesUtil loginUtil = SharedPreferencesUtil.getInstance(BaseApp.getInstance());
            loginUtil.setString(bean.getPostDataKey(), bean.getData());
        } else {
            // The return-data key is put on the Activity's own Intent instead of the container.
            // With a non-Activity context the data is dropped.
            if (RNBackAction.RETURN_DATA_KEY.equals(bean.getPostDataKey())) {
                if (context instanceof  Activity) {
                    ((Activity) context).getIntent().putExtra(RNBackAction.RETURN_DATA_KEY, bean.getData());
                }
            } else {
                // Any other key goes into the process-wide map and replaces any earlier value for
                // that key. The value lasts only as long as the process.
                DataSaveContainer.getInstance().dataMap.put(bean.getPostDataKey(), bean.getData());
            }
        }

    }


    /**
     * fastjson fills this bean from the JSON value through its setters. type picks the branch, and
     * the other fields are read by the helpers above.
     */
    public static class GetPostDataBean implements Serializable {

        private String type;

        private String dataStorageType;

        private String bundleId;

        private String postDataKey;

        private String getDataKey;

        private String data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDataStorageType() {
            return dataStorageType;
        }

        public void setDataStorageType(String dataStorageType) {
            this.dataStorageType = dataStorageType;
        }

        public String getBundleId() {
            return bundleId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public String getPostDataKey() {
            return postDataKey;
        }

        public void setPostDataKey(String postDataKey) {
            this.postDataKey = postDataKey;
        }

        public String getGetDataKey() {
            return getDataKey;
        }

        public void setGetDataKey(String getDataKey) {
            this.getDataKey = getDataKey;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
