/*
 * Fetches the full city list, turns it into City objects and delivers it to callback as a
 * ProxyEntity with ACTION_CITIES. A network error and any failure while parsing both end in the
 * same error entity, with code 100000 and the exception message as data. A second parser turns a
 * map of province names to city arrays into Province objects, adding "不限" entries as
 * DATA_TYPE_WITH_UNLIMITED describes.
 */
package car.wuba.saas.clue.common.proxy;

import android.content.Context;
import android.os.Handler;

import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.view.selectcityview.City;
import car.wuba.saas.clue.view.selectcityview.Province;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityProxy extends BaseProxy {

    public final static String ACTION_CITIES = "city";

    public final static String ACTION_PROVINCES = "province";

    /** 获取的数据中是否包含"不限"项，1:不包含,0:包含 */
    private static final String DATA_TYPE_WITH_UNLIMITED = "0";

    public CityProxy(Handler handler) {
        super(handler);
    }

    public CityProxy(Handler handler, Context conext) {
        super(handler, conext);
    }

    /**
     * Requests all cities with no parameters. Parse exceptions are logged and then routed to
     * onError with code -1, so the receiver sees one failure shape for both cases; a null
     * exception gives an empty message.
     */
    public void getCityList(){
        CarHttpClient.getInstance().get(ConfigUrl.GET_ALL_CITIES_URL, new HashMap<String, String>(), new JsonCallback<String>() {
            @Override
            public void onError(int i, Exception e) {
                ProxyEntity entity = new ProxyEntity();
                entity.setData(e != null ? e.getMessage() : "");
                entity.setErrorCode(100000);
                entity.setAction(ACTION_CITIES);
                callback(entity);
            }

            @Override
            public void onResponse(String response) {
                try {
                    List<City> list = getCityListAnalyzer(response);
                    ProxyEntity entity = new ProxyEntity();
                    entity.setErrorCode(0);
                    entity.setAction(ACTION_CITIES);
                    entity.setData(list);
                    callback(entity);
                } catch (Exception e) {
                    Logger.e(getTag(), "解析城市返回数据异常", e);
                    onError(-1,e);
                }
            }
        });
    }


    /**
     * Returns an empty list when resultcode is not 0. Each city's letter is the first character of
     * py in upper case, e.g. "shanghai" gives "S". An empty py makes substring throw, so the whole
     * parse fails.
     */
    private List<City> getCityListAnalyzer(String strJson) throws Exception{
        List<City> list = new ArrayList<City>();
        JSONObject object = new JSONObject(strJson);
        if (object.getInt("resultcode") == 0) {
            JSONArray jsonArray = object.getJSONArray("result");
            int len = jsonArray.length();
            City city = null;
            for (int i = 0; i < len; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                if (json != null) {
                    String pinYin = json.getString("py").substring(0, 1).toUpperCase(new Locale("cn"));
                    String cityID = String.valueOf(json.getInt("cityid"));
                    String cityName = json.getString("cityname");
                    city = new City(cityID, cityName, pinYin);
                }
                list.add(city);

            }
        }
        return list;
    }



    /**
     * respData is itself a JSON string and is parsed a second time into an object whose keys are
     * province names and whose values are arrays of cities with id and nm. The "全国" key is skipped
     * here. Only when type equals DATA_TYPE_WITH_UNLIMITED is it added back at index 0, holding
     * one "不限" city with an empty id. A nonzero respCode gives an empty list.
     */
    private List<Province> getProvinceListAnalyzer(String result, String type) throws Exception {
        List<Province> listProvinces = new ArrayList<Province>();
        JSONObject data = new JSONObject(result);
        int code = data.getInt("respCode");
        if (code == 0) {
            JSONObject dataInfo = new JSONObject(data.getString("respData"));

            Iterator<String> iteratorInfo = dataInfo.keys();
            while (iteratorInfo.hasNext()) {
                String provinceName = iteratorInfo.next();
                if (provinceName.equals("全国")) {
                    continue;
                }
                Province provinces = new Province("", provinceName, "");
                JSONArray JSArray = dataInfo.getJSONArray(provinceName);
                int provinceSize = JSArray.length();
                StringBuilder proCity = new StringBuilder();
                for (int j = 0; j < provinceSize; j++) {
                    JSONObject provinceObj = JSArray.getJSONObject(j);
                    if (provinceObj != null) {
                        String pid = String.valueOf(provinceObj.getInt("id"));
                        String provinceCity = provinceObj.getString("nm");
                        City city = new City(pid, provinceCity, "");
                        // Collects the province's city ids separated by commas, e.g. ids 3, 5 and
                        // 8 give "3,5,8".
                        if (proCity.length() > 0) {
                            proCity.append(",");
                        }
                        proCity.append(pid);
                        provinces.addCity(city);
                    }
                }
                // A province with more than one city gets a leading "不限" city whose id is the
                // joined id string; a province with one city gets none.
                if (type.equals(DATA_TYPE_WITH_UNLIMITED)) {
                    if (provinces.getCityNum() > 1) {
                        provinces.addCity(0, new City(proCity.toString(), "不限", ""));
                    }
                }
                proCity.delete(0, proCity.length());
                listProvinces.add(provinces);
            }

            if (type.equals(DATA_TYPE_WITH_UNLIMITED)) {
                Province pro = new Province("", "全国", "");
                pro.addCity(new City("", "不限", ""));
                listProvinces.add(0, pro); // 插入全国
            }
        }
        return listProvinces;

    }


}
