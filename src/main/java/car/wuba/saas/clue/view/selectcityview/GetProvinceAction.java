/*
 * Loads the province and city list for the picker from a remote endpoint, with a bundled assets
 * file as fallback. getProvices sends a GET with no parameters; the callback signals onStart
 * before the request, parses a response whose respCode is 0, and otherwise, or on a network or
 * parse error, parses citys.json from assets instead. The listener gets onFail only when the
 * bundled file also fails. Both sources go through parseProviceJson, which builds one Province per
 * key of respData and, for data type "0", adds "不限" entries: one per province carrying all its
 * city ids, and a leading "全国" province.
 */
package car.wuba.saas.clue.view.selectcityview;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.tools.GeneralUtils;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProvinceAction {

    /**
     * 从assets中的citys.json读取默认城市列表
     */
    private List<Province> getDefaultProvinces(String dataType) throws Exception {
        // Reads the asset through the application instance; a missing file or invalid JSON throws,
        // which the callback turns into onFail.
        String json = GeneralUtils.getFromAssets(BaseApp.getInstance(), "citys.json");
        return parseProviceJson(new JSONObject(json), dataType);
    }

    /**
     * 城市列表
     */
    private List<Province> parseProviceJson(JSONObject jsCitys, String dataType) throws Exception {
        List<Province> listProvinces = new ArrayList<>();
        // Any nonzero respCode yields an empty list rather than an exception.
        if (jsCitys.getInt("respCode") == 0) {
            /**
             * 数据格式{respCode: 0, respData: Object}
             * respData的格式为{省名: [{id:xx, nm:xx}]}
             */

            JSONObject jsCitysData = new JSONObject(jsCitys.getString("respData"));
            // 跳过键为"全国"的数据
            Iterator<String> keys = jsCitysData.keys();
            // Provinces appear in the order the JSONObject's key iterator gives.
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("全国")) {
                    continue;
                }

                // The province gets only a name; its id and third field are empty strings.
                Province province = new Province("", key, "");
                //获取城市
                JSONArray jsArray = jsCitysData.getJSONArray(key);
                int cityLength = jsArray.length();
                JSONObject jsCity = null;
                StringBuilder allCityId = new StringBuilder();
                for (int j = 0; j < cityLength; j++) {
                    jsCity = jsArray.getJSONObject(j);
                    if (jsCity != null) {
                        // A non-numeric id makes getInt throw, failing the whole parse; ids are
                        // also joined comma-separated, e.g. cities 1, 2 and 3 give "1,2,3".
                        String id = String.valueOf(jsCity.getInt("id"));
                        String name = jsCity.getString("nm");

                        City city = new City(id, name, "");

                        if(allCityId.length()>0){
                            allCityId.append(",");
                        }
                        allCityId.append(id);
                        province.addCity(city);
                    }
                }
                // Added only for data type "0" and only when the province has more than one city,
                // at index 0 so the first wheel entry stands for the whole province, e.g. cities 1
                // and 2 yield a "不限" city with id "1,2".
                if(dataType.equals("0") && province.getCityNum()>1) {
                    province.addCity(0, new City(allCityId.toString(), "不限", "")); //所有子城市id 添加到城市列表
                }
                allCityId.delete(0,allCityId.length());
                listProvinces.add(province);
            }

            // Inserted after the loop at index 0, so "全国" with a single empty-id "不限" city heads
            // the list.
            if (dataType.equals("0")) {
                Province province = new Province("", "全国", "");
                province.addCity(new City("", "不限", ""));
                listProvinces.add(0, province);
            }
        }

        return listProvinces;
    }

    public void getProvices(OnGetProvinceListener listener, String dataType) {
        // A null listener returns before any request, since every callback path calls the
        // listener.
        if (listener == null) return;
        String urlPath = ConfigUrl.GET_ALL_PROVINCES_CITIES_URL;
        Map<String, String> bodyParams = new HashMap<>();
        // The empty map means the request carries no parameters.
        CarHttpClient.getInstance().get(urlPath, bodyParams, new GetProvicesCallback(listener, dataType));
    }

    private class GetProvicesCallback extends JsonCallback<String> {
        private OnGetProvinceListener listener;
        private String dataType;

        public GetProvicesCallback(OnGetProvinceListener listener, String dataType) {
            this.listener = listener;
            this.dataType = dataType;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            listener.onStart();
        }

        @Override
        public void onError(int code, Exception e) {
            try {
                // A failed request still reports success, with the bundled list.
                listener.onSuccess(getDefaultProvinces(dataType));
            } catch (Exception ex) {
                listener.onFail("拉取城市数据失败");
            }
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject jsCitys = new JSONObject(response);
                // A nonzero code switches to the bundled list instead of passing on the empty
                // result parseProviceJson would give.
                if (jsCitys.getInt("respCode") == 0) {
                    listener.onSuccess(parseProviceJson(jsCitys, dataType));
                } else {
                    listener.onSuccess(getDefaultProvinces(dataType));
                }
            } catch (Exception ex) {
                // Parse errors go through onError, so they also fall back to the assets file; the
                // code -1 is not read there.
                onError(-1, ex);
            }
        }


    }


    public interface OnGetProvinceListener {
        public void onStart();

        public void onSuccess(List<Province> provinces);

        public void onFail(String msg);
    }
}
