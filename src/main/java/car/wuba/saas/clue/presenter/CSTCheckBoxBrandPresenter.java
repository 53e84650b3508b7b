/*
 * Drives a two-level car brand and series picker. It reads a mode from the launching intent's
 * "type" extra and loads brands from the server into the first list. When a brand is tapped, it
 * loads that brand's series into the second list, with an unlimited-series entry first. Taps and
 * multi-selections fill six shared string fields with comma-terminated names, vids and ids. The
 * confirm button, the unlimited-brand row or choosing the unlimited series trims one trailing
 * comma from each field and finishes the activity with a CarBrandInfoVo under "resultVo".
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCheckBoxBrandActivity;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import car.wuba.saas.clue.bean.CarBrandVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.clue.interfaces.CSTCheckBoxBrandView;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSTCheckBoxBrandPresenter extends BasePresenter<CSTCheckBoxBrandView> implements View.OnClickListener {

    private static final String TAG = "CSTCheckBoxBrandPresenter";
    private CSTCheckBoxBrandActivity activity;

    /**
     * Mode from the intent's "type" extra: "1" and "3" show the unlimited-brand row, "1" and "2"
     * show only the brand list, and any other value shows brands and series. onSelectItem collects
     * brands only in mode "1" and series only in mode "3".
     */
    private String current_type;
    /**
     * Parsed brands in server order; positions match the names handed to the first list, so
     * indexes from getBrandIndex point straight into it.
     */
    private ArrayList<CarBrandVo> mBrandVoArr = new ArrayList<>();
    /**
     * Series of the last tapped brand, with the unlimited entry at position 0 once a load
     * succeeds.
     */
    private ArrayList<CarBrandVo> mLineVoArr = new ArrayList<>();

    /**
     * Position of the tapped brand, used by showLineList to attach the series list under that row.
     */
    private int mBrandListIndex;
    private int mLineListIndex;

    /**
     * Selection fields read by selectedOK; multi-select appends each value plus a comma, so brands
     * "A" then "B" give "A,B," which selectedOK trims to "A,B".
     */
    private String mBrandName = "";
    private String mBrandVid = "";
    private String mBrandId = "";
    private String mLineName = "";
    private String mLineVid = "";
    private String mLineId = "";

    private IChangeListViewListener mChangedViewListener = new IChangeListViewListener() {
        @Override
        public void onFirstListItemClick(int index, String name) {
            Logger.d(TAG, "一级列表点击：", index, name);
            // Tapping a brand resets all six selection fields, so a series chosen for an earlier
            // brand never carries over.
            cleanBrandInfo();
            // In mode "3" the series name defaults to the unlimited label with empty ids, so
            // confirming before choosing a series still returns a series name.
            if ("3".equals(current_type)) {
                mLineName = "不限车系";
            }
            // The brand is found by name, not by the list position passed in; a name with no match
            // resolves to index 0.
            int brandIndex = getBrandIndex(name);
            mBrandListIndex = brandIndex;
            mBrandName = name;
            mBrandVid = mBrandVoArr.get(mBrandListIndex).getBrandVid();
            mBrandId = mBrandVoArr.get(mBrandListIndex).getBrandId();
            CarBrandVo brandVo = mBrandVoArr.get(brandIndex);
            String brandId = brandVo.getBrandId();
            String brandName = brandVo.getBrandName();
            Logger.d(TAG, "selecte brand:", brandId, brandName);
            // Series are fetched asynchronously; the second list fills in only when the response
            // arrives.
            getLineData(brandId, brandName);
        }

        @Override
        public void onSecondListItemClick(int index, String name) {

        }

        @Override
        public void onSelectItem(int firstPosition, String firstName, int secPosition, String secondName, int thirdPosition, String thirdName) {
            // Mode "1" receives the whole multi-selection as comma-joined names and rebuilds the
            // brand fields from scratch, so "A,B" looks up both brands and appends each one's
            // name, vid and id.
            if ("1".equals(current_type)) {
                cleanBrandInfo();
                String[] selectedBrandArray = firstName.split(",");
                if (selectedBrandArray.length > 0) {
                    for (int j = 0; j < selectedBrandArray.length; j++) {
                        CarBrandVo brandVo = mBrandVoArr.get(getBrandIndex(selectedBrandArray[j]));
                        mBrandName += brandVo.getBrandName() + ",";
                        mBrandVid += brandVo.getBrandVid() + ",";
                        mBrandId += brandVo.getBrandId() + ",";
                    }
                }
            }
            if ("3".equals(current_type)) {
                // Mode "3" clears only the series fields, keeping the brand recorded by
                // onFirstListItemClick.
                cleanLineInfo();
                // Choosing the unlimited series returns at once with empty series ids, not the "0"
                // ids stored on the inserted entry.
                if (activity.getString(R.string.clue_car_collect_unlimited_line).equals(secondName)) {
                    mLineName = activity.getString(R.string.clue_car_collect_unlimited_line);
                    mLineVid = "";
                    mLineId = "";
                    selectedOK();
                } else {
                    // Otherwise each comma-separated series name is looked up in mLineVoArr and
                    // appended; nothing is returned until the confirm button calls selectedOK.
                    String[] selectedLineArray = secondName.split(",");
                    if (selectedLineArray.length > 0) {
                        for (int k = 0; k < selectedLineArray.length; k++) {
                            CarBrandVo lineVo = mLineVoArr.get(getLineIndex(selectedLineArray[k]));
                            mLineName += lineVo.getBrandName() + ",";
                            mLineVid += lineVo.getBrandVid() + ",";
                            mLineId += lineVo.getBrandId() + ",";
                        }
                    }
                }
            }
        }
    };

    public CSTCheckBoxBrandPresenter(CSTCheckBoxBrandActivity activity) {
        this.activity = activity;
    }

    /**
     * Needs the activity's headerView, buxian_ll and mList to exist already, since both steps use
     * them at once; the brand request starts last.
     */
    public void init(Intent intent) {
        setLisenter();
        initData(intent);
    }

    private void setLisenter() {
        activity.headerView.setRightClickListener(new QueDingOnclick());
        activity.buxian_ll.setOnClickListener(this);
        activity.mList.setmChangedViewListener(mChangedViewListener);
    }

    /**
     * A missing "type" extra leaves current_type null, which matches no mode: the unlimited row is
     * hidden and both list levels are shown.
     */
    private void initData(Intent intent) {
        String type = intent.getStringExtra("type");
        current_type = type;
        activity.mList.setType(type);
        if ("1".equals(current_type) || "3".equals(current_type)) {
            activity.buxian_ll.setVisibility(View.VISIBLE);
        } else {
            activity.buxian_ll.setVisibility(View.GONE);
        }
        getBrandData();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // The unlimited-brand row returns "-1" as vid and id, with empty series fields, and closes
        // the picker.
        if (v.getId() == R.id.buxian_ll) {// 不限
            cleanBrandInfo();
            mBrandName = "不限";
            mBrandVid = "-1";
            mBrandId = "-1";
            selectedOK();
        }
    }

    /**
     * Confirm sends whatever the selection fields hold at that moment, including empty strings if
     * nothing was chosen.
     */
    private class QueDingOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            selectedOK();
        }
    }

    /**
     * Builds the result from the six fields, removing at most one trailing comma from each; a
     * field without one passes through unchanged. The result goes back through setResult with
     * RESULT_OK before the activity finishes.
     */
    private void selectedOK() {
        Intent intent = new Intent();
        CarBrandInfoVo carBrandInfoVo = new CarBrandInfoVo();
        if (mBrandName != null && mBrandName.endsWith(",")) {
            carBrandInfoVo.brandName = mBrandName.substring(0, mBrandName.length() - 1);
        } else {
            carBrandInfoVo.brandName = mBrandName;
        }
        if (mBrandVid != null && mBrandVid.endsWith(",")) {
            carBrandInfoVo.brandVid = mBrandVid.substring(0, mBrandVid.length() - 1);
        } else {
            carBrandInfoVo.brandVid = mBrandVid;
        }
        if (mBrandId != null && mBrandId.endsWith(",")) {
            carBrandInfoVo.brandId = mBrandId.substring(0, mBrandId.length() - 1);
        } else {
            carBrandInfoVo.brandId = mBrandId;
        }
        if (mLineName != null && mLineName.endsWith(",")) {
            carBrandInfoVo.lineName = mLineName.substring(0, mLineName.length() - 1);
        } else {
            carBrandInfoVo.lineName = mLineName;
        }
        if (mLineVid != null && mLineVid.endsWith(",")) {
            carBrandInfoVo.lineVid = mLineVid.substring(0, mLineVid.length() - 1);
        } else {
            carBrandInfoVo.lineVid = mLineVid;
        }
        if (mLineId != null && mLineId.endsWith(",")) {
            carBrandInfoVo.lineId = mLineId.substring(0, mLineId.length() - 1);
        } else {
            carBrandInfoVo.lineId = mLineId;
        }
        intent.putExtra("resultVo", carBrandInfoVo);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Requests one brand's series, sending its id as "i" and its name as "txt" along with a fixed
     * "paramid" of "1".
     */
    private void getLineData(String id, String name) {
        String url = ConfigUrl.CAR_SERVER_Line;
        Map<String, String> params = new HashMap<>();
        params.put("paramid", "1");
        params.put("i", id);
        params.put("txt", name);

        CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {

            ProxyEntity entity = new ProxyEntity();

            @Override
            public void onError(int errorCode, Exception e) {
                showErrorMsg(activity.getString(R.string.clue_car_load_line_fail));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject lineData = new JSONObject(response);
                    Logger.d(TAG, "lineData:", lineData);
                    String respCode = lineData.getString("respCode");
                    // Only respCode "0" counts as success, with the series in respData.chexi. Any
                    // other code, a missing key or malformed JSON shows the load-failure message
                    // and never calls showLineList.
                    if (respCode.equals("0")) {
                        JSONObject jsonObject = lineData.getJSONObject("respData");
                        JSONArray jsonArray = jsonObject.getJSONArray("chexi");
                        // Clearing first makes the new brand's series replace the previous brand's
                        // instead of being appended to them.
                        mLineVoArr.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObjectUnit = jsonArray.getJSONObject(i);
                            CarBrandVo brandVo = CarBrandVo.parse(jsonObjectUnit);
                            mLineVoArr.add(brandVo);
                        }
                        // An empty series array shows the failure message and skips the unlimited
                        // entry, so no second list is shown.
                        if (mLineVoArr == null || mLineVoArr.size() == 0) {
                            showErrorMsg(activity.getString(R.string.clue_car_load_line_fail));
                        } else {
                            addUnlimitedLine();
                            showLineList();
                        }
                    } else {
                        showErrorMsg(activity.getString(R.string.clue_car_load_line_fail));
                    }
                } catch (JSONException e) {
                    showErrorMsg(activity.getString(R.string.clue_car_load_line_fail));
                }
            }

        });
    }

    /**
     * Loads the full brand list with no query parameters; onBefore and onAfter wrap the request in
     * the activity's busy indicator.
     */
    private void getBrandData() {
        String url = ConfigUrl.CAR_SERVER_BRAND;
        Map<String, String> params = new HashMap<>();
        CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {
            @Override
            public void onAfter() {
                activity.setOnBusy(false);
            }

            @Override
            public void onBefore(Request request) {
                activity.setOnBusy(true, "加载中...");
            }

            @Override
            public void onError(int errorCode, Exception e) {
                showErrorMsg(activity.getString(R.string.clue_car_load_brand_fail));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject brandData = new JSONObject(response);
                    String respCode = brandData.getString("respCode");

                    // Unlike the series response, respData here is the brand array itself.
                    if (respCode.equals("0")) {
                        JSONArray respData = brandData.getJSONArray("respData");
                        mBrandVoArr.clear();
                        for (int i = 0; i < respData.length(); i++) {

                            JSONObject jsonObjectUnit = respData.getJSONObject(i);
                            CarBrandVo brandVo = CarBrandVo.parse(jsonObjectUnit);
                            mBrandVoArr.add(brandVo);
                        }
                        if (mBrandVoArr == null || mBrandVoArr.size() == 0) {
                            showErrorMsg(activity.getString(R.string.clue_car_load_brand_fail));
                        } else {
                            showBrandList();
                        }

                    } else {
                        showErrorMsg(activity.getString(R.string.clue_car_load_brand_fail));
                    }
                } catch (JSONException e) {
                    showErrorMsg(activity.getString(R.string.clue_car_load_brand_fail));
                }
            }
        });
    }

    /**
     * 车系列表首位加入 不限车系 选项
     */
    private void addUnlimitedLine() {
        CarBrandVo unlimitedVo = new CarBrandVo();
        unlimitedVo.setBrandId("0");
        unlimitedVo.setBrandVid("0");
        unlimitedVo.setBrandName(activity.getString(R.string.clue_car_collect_unlimited_line));
        mLineVoArr.add(0, unlimitedVo);
    }

    private void cleanBrandInfo() {
        mBrandName = "";
        mBrandVid = "";
        mBrandId = "";
        mLineName = "";
        mLineVid = "";
        mLineId = "";
    }

    private void cleanLineInfo() {
        mLineName = "";
        mLineVid = "";
        mLineId = "";
    }

    private void showErrorMsg(String msg) {
        Crouton.makeText(activity, msg, Style.ALERT).show();
    }

    /**
     * Feeds brand names to the first list in mBrandVoArr order and sets the number of list levels
     * from the mode.
     */
    private void showBrandList() {
        List<String> brandName = new ArrayList<>();
        for (int i = 0; i < mBrandVoArr.size(); i++) {
            brandName.add(mBrandVoArr.get(i).getBrandName());
        }
        activity.mList.setmFirstData(brandName);
        if ("1".equals(current_type) || "2".equals(current_type)) {
            activity.mList.setmLevel(1);
        } else {
            //设置显示层数，1代表品牌就显示，2代表品牌和车型都显示
            activity.mList.setmLevel(2);
        }

    }

    /**
     * Linear search by display name that returns the first match; when no brand matches it returns
     * 0, so lookups fall back to the first brand.
     */
    private int getBrandIndex(String name) {
        int index = 0;
        for (int i = 0; i < mBrandVoArr.size(); i++) {
            if (mBrandVoArr.get(i).getBrandName().equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Sends the series names, unlimited entry first, to the second list under the brand row at
     * mBrandListIndex.
     */
    private void showLineList() {
        List<String> lineName = new ArrayList<>();
        for (int j = 0; j < mLineVoArr.size(); j++) {
            lineName.add(mLineVoArr.get(j).getBrandName());
        }
        activity.mList.loadSecondListView(mBrandListIndex, lineName);
    }

    /**
     * Same first-match search over series names, also falling back to 0, which is the unlimited
     * entry once addUnlimitedLine has run.
     */
    private int getLineIndex(String name) {
        int index = 0;
        for (int i = 0; i < mLineVoArr.size(); i++) {
            if (mLineVoArr.get(i).getBrandName().equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
