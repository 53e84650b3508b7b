/*
 * Lets the user pick a car brand, and optionally one of its car lines, from a two-level linked
 * list, then returns the choice to the caller as an activity result. On create it reads an
 * optional prior selection, marks the screen busy and requests the brand list over HTTP. Each HTTP
 * outcome is wrapped in a ProxyEntity tagged with one of the four action strings and posted as a
 * Message to the proxy callback handler; onResponse branches on that tag to fill the lists and
 * clear the busy state. Clicking a brand stores its name and vid and requests that brand's lines.
 * Choosing a line resolves the stored indices through setBrandLineVid into vids and names, and
 * selectedOK packs them into the result Intent and finishes.
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarBrandVo;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCollectTypeActivity extends ClueBaseActivity implements View.OnClickListener, IMHeadBar.IOnBackClickListener {
    /**
     * Result code passed to setResult for both the "all" choice and a brand or line choice; its
     * value is 0.
     */
    public static final int RESULT_CODE_TYPE = 0x000000;

    /**
     * Action tags carried by ProxyEntity from the HTTP callbacks to onResponse; the BRAND pair
     * answers getBrandData and the LINE pair answers getLineData.
     */
    public static final String GET_COLLECT_BRAND_RESULT = "GET_COLLECT_BRAND_RESULT";
    public static final String GET_COLLECT_BRAND_FAIL = "GET_COLLECT_BRAND_FAIL";
    public static final String GET_COLLECT_LINE_RESULT = "GET_COLLECT_LINE_RESULT";
    public static final String GET_COLLECT_LINE_FAIL = "GET_COLLECT_LINE_FAIL";

    private IMLinkageListView mList;
    private ArrayList<CarBrandVo> mBrandVoArr;
    /**
     * Values read by selectedOK. mBrandOrLineName is the single display name: the brand name when
     * the unlimited line is chosen, and the line name otherwise.
     */
    private String mBrandOrLineName, mBrandVid, mBrandName, mLineVid, mLineName;

    /**
     * Receives clicks from the linked list, whose first level holds brand names and whose second
     * level holds the current brand's line names.
     */
    private IChangeListViewListener mChangedViewListener = new IChangeListViewListener() {

        @Override
        public void onFirstListItemClick(int pos, String data) {
            // 左侧列表点击,对应的右侧列表开始下载数据
            Logger.d(getTag(), "\u4e00\u7ea7\u5217\u8868\u70b9\u51fb\uff1a", pos, data);
            // getBrandIndex returns 0 when no name matches, so an unmatched name resolves to the
            // first brand rather than failing. These lines assume mBrandVoArr was already filled
            // by a successful brand response.
            int index = getBrandIndex(data);
            mBrandListIndex = index;
            mBrandName = data;
            mBrandVid = mBrandVoArr.get(mBrandListIndex).getBrandVid();
            CarBrandVo brandVo = mBrandVoArr.get(index);
            String id = brandVo.getBrandId();
            String name = brandVo.getBrandName();
            Logger.d(getTag(), "selecte brand:", id, name);
            // Busy is cleared in both line branches of onResponse, on success and on failure.
            setOnBusy(true);
            getLineData(id, name);
        }

        @Override
        public void onSecondListItemClick(int pos, String data) {
            Logger.d(getTag(), "\u4e8c\u7ea7\u5217\u8868\u70b9\u51fb\uff1a", pos, data);
        }

        @Override
        public void onSelectItem(int firstPos, String firstData, int secondPos, String secondData, int thridPos, String thridData) {
            Logger.d(getTag(), "\u6700\u540e\u4e00\u7ea7\u5217\u8868\u70b9\u51fb\uff1a", "firstPos=" + firstPos + firstData + " secondPos=" + secondPos + secondData + " thirdPos=" + thridPos + thridData);
            // The brand index is looked up from the name, as in onFirstListItemClick, not taken
            // from firstPos. secondPos indexes mLineVoArr directly, so position 0 is the unlimited
            // entry added by addUnlimitedLine. thirdPos is only logged.
            mBrandListIndex = getBrandIndex(firstData);
            mLineListIndex = secondPos;
            setBrandLineVid();
        }

    };

    /**
     * Lines of the last clicked brand, held as CarBrandVo objects whose brand fields carry the
     * line id, vid and name. After any line response it holds the unlimited entry at index 0.
     */
    private ArrayList<CarBrandVo> mLineVoArr;
    /**
     * mBrandListIndex points into mBrandVoArr and is also the slot passed to loadSecondListView;
     * mLineListIndex points into mLineVoArr.
     */
    private int mBrandListIndex, mLineListIndex;
    /**
     * Prior selection read from the "requestvo" extra; when it is null, nothing is preselected.
     */
    private CarRequestCollectDataVo mRequestVo;

    /**
     * Prepends a placeholder line with id and vid "0" and the unlimited-line label, so the second
     * list has at least one row even after an empty or failed response. It must run after
     * mLineVoArr is set to a non-null list and before showLineList. Example: a response of [A4,
     * A6] becomes [unlimited, A4, A6].
     */
    private void addUnlimitedLine() {
        CarBrandVo vo = new CarBrandVo();
        vo.setBrandId("0");
        vo.setBrandVid("0");
        vo.setBrandName(getString(R.string.clue_car_collect_unlimited_line));
        mLineVoArr.add(0, vo);
    }

    /**
     * Linear search for the first brand whose name equals data. With duplicate names the earliest
     * one wins, and with no match it returns 0.
     */
    private int getBrandIndex(String data) {
        int index = 0;
        for (int w = 0; w < mBrandVoArr.size(); w++) {
            if (mBrandVoArr.get(w).getBrandName().equals(data)) {
                index = w;
                break;
            }
        }
        return index;
    }

    private void init() {
        IMHeadBar head = (IMHeadBar) findViewById(R.id.car_collect_type_headbar);
        head.setOnBackClickListener(this);
        IMTextView all = (IMTextView) findViewById(R.id.car_collect_type_all);
        mList = (IMLinkageListView) findViewById(R.id.car_collect_type_list);
        mList.setmChangedViewListener(mChangedViewListener);

        all.setOnClickListener(this);

        // Busy is cleared in onResponse on either brand action.
        setOnBusy(true);
        getBrandData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_car_collect_type_activity);

        Intent intent = getIntent();
        // Finishing and returning here skips init, so no request is sent.
        if (intent == null) {
            finish();
            return;
        }

        // The extra may be absent, leaving mRequestVo null; showBrandList checks for that.
        mRequestVo = (CarRequestCollectDataVo) intent.getSerializableExtra("requestvo");

        init();
    }

    /**
     * Delivers the entity as a Message on the proxy callback handler. If getProxyCallbackHandler
     * returns null, the entity is dropped and nothing here clears the busy state.
     */
    protected void callback(ProxyEntity entity) {
        if (getProxyCallbackHandler() != null) {
            Message msg = Message.obtain(getProxyCallbackHandler());
            msg.obj = entity;
            msg.sendToTarget();
        }
    }

    /**
     * 请求品牌列表数据
     */
    public void getBrandData() {
        String url = ConfigUrl.CAR_COLLECT_BRAND;
        Map<String, String> params = new HashMap<String, String>();
        CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {
            // Each request gets its own entity, so two requests never share an action or data.
            private ProxyEntity mEntity = new ProxyEntity();

            @Override
            public void onError(int i, Exception e) {
                mEntity.setAction(GET_COLLECT_BRAND_FAIL);
                CarCollectTypeActivity.this.callback(mEntity);
            }

            @Override
            public void onResponse(String response) {
                ArrayList<CarBrandVo> list = new ArrayList<CarBrandVo>();
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing respCode or respData, or a non-object array element, throws
                    // JSONException and sends the FAIL action, and any partly built list is
                    // discarded. A respCode other than "0" also fails.
                    if (json.getString("respCode").equals("0")) {
                        JSONArray array = json.getJSONArray("respData");
                        for (int w = 0; w < array.length(); w++) {
                            list.add(CarBrandVo.parse(array.getJSONObject(w)));
                        }
                        mEntity.setAction(GET_COLLECT_BRAND_RESULT);
                        mEntity.setData(list);
                    } else {
                        mEntity.setAction(GET_COLLECT_BRAND_FAIL);
                    }
                } catch (JSONException e) {
                    mEntity.setAction(GET_COLLECT_BRAND_FAIL);
                }
                CarCollectTypeActivity.this.callback(mEntity);
            }
        });
    }

    /**
     * 请求车系列表数据
     */
    public void getLineData(String id, String data) {
        String url = ConfigUrl.CAR_COLLECT_CHEXI;
        Map<String, String> params = new HashMap<String, String>();
        // The line request is keyed by the brand id and also sends the brand name.
        params.put("i", id);
        params.put("txt", data);
        CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {
            private ProxyEntity mEntity = new ProxyEntity();

            @Override
            public void onError(int i, Exception e) {
                mEntity.setAction(GET_COLLECT_LINE_FAIL);
                CarCollectTypeActivity.this.callback(mEntity);
            }

            @Override
            public void onResponse(String response) {
                ArrayList<CarBrandVo> list = new ArrayList<CarBrandVo>();
                try {
                    JSONObject json = new JSONObject(response);
                    Logger.d(CarCollectTypeActivity.this.getTag(), "brandData:", json);
                    // Same response contract as the brand request: respCode "0" with a respData
                    // array, parsed into one CarBrandVo per line.
                    if (json.getString("respCode").equals("0")) {
                        JSONArray array = json.getJSONArray("respData");
                        for (int w = 0; w < array.length(); w++) {
                            list.add(CarBrandVo.parse(array.getJSONObject(w)));
                        }
                        mEntity.setAction(GET_COLLECT_LINE_RESULT);
                        mEntity.setData(list);

                    } else {
                        mEntity.setAction(GET_COLLECT_LINE_FAIL);
                    }
                } catch (JSONException e) {
                    mEntity.setAction(GET_COLLECT_LINE_FAIL);
                }
                CarCollectTypeActivity.this.callback(mEntity);
            }
        });
    }

    /**
     * Fills the first level with brand names in server order, so list positions match the indices
     * of mBrandVoArr.
     */
    private void showBrandList() {
        List<String> firstList = new ArrayList<String>();
        for (int w = 0; w < mBrandVoArr.size(); w++) {
            firstList.add(mBrandVoArr.get(w).getBrandName());
        }

        mList.setmFirstData(firstList);
        // Two levels: brand, then line.
        mList.setmLevel(2);
        // When there is a prior selection, the list is asked to preselect it by brand name and
        // line name.
        if (mRequestVo == null)
            return;

        mList.setSelected(mRequestVo.getBrandName(), mRequestVo.getLineName());
    }

    private void showLineList() {
        List<String> secondList = new ArrayList<String>();
        for (int w = 0; w < mLineVoArr.size(); w++) {
            secondList.add(mLineVoArr.get(w).getBrandName());
        }
        // The line names are attached under the brand at mBrandListIndex, which
        // onFirstListItemClick set before sending the request.
        mList.loadSecondListView(mBrandListIndex, secondList);
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        Logger.d(getTag(), "action:", action);
        // The casts of getData assume that RESULT entities carry the ArrayList set in the HTTP
        // callbacks; FAIL entities carry no data.
        if (action.equals(GET_COLLECT_BRAND_RESULT)) {
            mBrandVoArr = (ArrayList<CarBrandVo>) entity.getData();
            // An empty brand list is reported like a failure, but busy is cleared in both paths.
            if (mBrandVoArr != null && mBrandVoArr.size() > 0) {
                Logger.d(getTag(), "\u83b7\u5f97\u5217\u8868\u6570\u636e\u5e76\u66f4\u65b0\u5217\u8868:", mBrandVoArr.size());
                showBrandList();
            } else {
                Logger.d(getTag(), "\u6ca1\u6709\u83b7\u53d6\u5230\u54c1\u724c\u5217\u8868\u6570\u636e\uff01");
                Crouton.makeText(this, getString(R.string.clue_car_load_brand_fail), Style.ALERT).show();
            }
            setOnBusy(false);
        } else if (action.equals(GET_COLLECT_BRAND_FAIL)) {
            Logger.d(getTag(), "\u83b7\u53d6\u54c1\u724c\u5217\u8868\u5931\u8d25\uff01");
            Crouton.makeText(this, getString(R.string.clue_car_load_brand_fail), Style.ALERT).show();
            setOnBusy(false);
        } else if (action.equals(GET_COLLECT_LINE_RESULT)) {
            mLineVoArr = (ArrayList<CarBrandVo>) entity.getData();
            // A null or empty line list is replaced by a new empty list, so addUnlimitedLine can
            // still prepend the unlimited entry.
            if (mLineVoArr != null && mLineVoArr.size() > 0) {
                Logger.d(getTag(), "\u83b7\u5f97\u8f66\u7cfb\u6570\u636e\u5e76\u66f4\u65b0\u5217\u8868:", mLineVoArr.size());
            } else {
                mLineVoArr = new ArrayList<CarBrandVo>();
                Logger.d(getTag(), "\u6ca1\u6709\u83b7\u53d6\u5230\u8f66\u7cfb\u5217\u8868\u6570\u636e\uff01");
                Crouton.makeText(this, getString(R.string.clue_car_load_line_fail), Style.ALERT).show();
            }
            addUnlimitedLine();
            showLineList();
            setOnBusy(false);
        } else if (action.equals(GET_COLLECT_LINE_FAIL)) {
            Logger.d(getTag(), "\u83b7\u53d6\u8f66\u7cfb\u5217\u8868\u5931\u8d25\uff01");
            Crouton.makeText(this, getString(R.string.clue_car_load_line_fail), Style.ALERT).show();
            // On failure the second list is still shown, holding only the unlimited entry.
            mLineVoArr = new ArrayList<CarBrandVo>();
            addUnlimitedLine();
            showLineList();
            setOnBusy(false);
        }
    }

    /**
     * Sends whatever the last path assigned to the five fields; null values are put into the
     * Intent as null.
     */
    private void selectedOK() {
        Intent intent = new Intent();

        intent.putExtra("name", mBrandOrLineName);
        intent.putExtra("brandvid", mBrandVid);//品牌vid
        intent.putExtra("brandname", mBrandName);//品牌名称
        intent.putExtra("linevid", mLineVid);//车系vid
        intent.putExtra("linename", mLineName);//车系名称
        setResult(RESULT_CODE_TYPE, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.car_collect_type_all) {
            //选项：全部
            mBrandOrLineName = getString(R.string.clue_car_collect_all_no_blank);
            mBrandVid = null;
            mBrandName = null;
            mLineVid = null;
            mLineName = null;
            selectedOK();
        }
    }

    /**
     * 设置品牌和车系的vid
     */
    private void setBrandLineVid() {
        // Both lookups assume the indices are in range. mLineVoArr is never empty once a line
        // response has arrived, because addUnlimitedLine runs on every line outcome.
        CarBrandVo brandVo = mBrandVoArr.get(mBrandListIndex);
        CarBrandVo lineVo = mLineVoArr.get(mLineListIndex);

        mBrandVid = brandVo.getBrandVid();
        mBrandName = brandVo.getBrandName();

        // Index 0 is the unlimited entry, so the display name falls back to the brand name and the
        // line vid is null. Example: with lines [unlimited, A4, A6] and secondPos 2, the result
        // carries A6's vid and name, and mBrandOrLineName is A6.
        if (mLineListIndex == 0) {
            mBrandOrLineName = brandVo.getBrandName();
            mLineVid = null;
            mLineName = getString(R.string.clue_car_collect_unlimited_line);
        } else {
            mBrandOrLineName = lineVo.getBrandName();
            mLineVid = lineVo.getBrandVid();
            mLineName = lineVo.getBrandName();
        }

        selectedOK();
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }
}
