/*
 * Area picker that returns one chosen area to its caller, either from twelve fixed hot-city
 * buttons or from a province and city wheel confirmed by the complete button. Every selection path
 * writes the shared fields mAreaName, mProvinceName, mCityName and mCityIds, and selectedOK copies
 * them into the result intent and finishes. A hot-city click resolves and returns at once, while
 * the wheel choice is read in getCityIds only when complete is pressed. On open, setView uses the
 * previous request passed in as "requestvo" to position the wheel and highlight the matching
 * button, and scrolling the wheel clears that highlight so only one source looks selected.
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.clue.view.selectcityview.City;
import car.wuba.saas.clue.view.selectcityview.Province;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 地区选择界面
 *
 * @params areaName  地区名称
 * @params provinceName  省
 * @params cityName  市
 * @params cityIds  城市Id
 */
public class CarCollectAreaActivity extends ClueBaseActivity implements View.OnClickListener, IMHeadBar.IOnBackClickListener {
    /**
     * Result code sent with every selection. Its value 0 equals Activity.RESULT_CANCELED, which
     * the caller also receives when the screen closes without a result, so a selection is told
     * apart by its data intent and "area" extra, not by the code.
     */
    public static final int RESULT_CODE_AREA = 0;

    /**
     * Hot-city buttons; setButtonSelected keeps at most one of them selected, and onClick gives
     * each one a fixed area, province, city and id.
     */
    private IMButton mUnlimited; //不限
    private IMButton mBeiJing; //北京
    private IMButton mShenZhen; //深圳
    private IMButton mHaErBin; //哈尔滨
    private IMButton mShangHai; //上海
    private IMButton mShenYang; //沈阳
    private IMButton mChengDu; //成都
    private IMButton mChangChun; //长春
    private IMButton mShiJiazhuang; //石家庄
    private IMButton mJiNan; //济南
    private IMButton mGuangZhou; //广州
    private IMButton mChongQing; //重庆

    /**
     * Result fields shared by onClick and getCityIds and read by selectedOK. They stay null until
     * a selection sets them, and the unlimited and nationwide choices set province, city and ids
     * back to null.
     */
    private String mAreaName; //地区
    private String mProvinceName; //省
    private String mCityName; //市
    private String mCityIds; //城市Id
    /**
     * Previous selection passed in under "requestvo"; only setView reads it, to restore the wheel
     * and the highlighted button.
     */
    private CarRequestCollectDataVo mRequestVo;
    private SelectProvinceAndCityView mCity;
    /**
     * Starting a wheel scroll clears every button highlight, so a button stays highlighted only
     * until the user turns to the wheel; the other callbacks do nothing.
     */
    private SelectProvinceAndCityView.ViewListener mWheelListener = new SelectProvinceAndCityView.ViewListener() {

        @Override
        public void onScrollStart() {
            setButtonSelected(null);
        }

        @Override
        public void onChange() {

        }

        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadSuccess() {

        }

        @Override
        public void onLoadFail() {

        }
    };

    /**
     * Turns the wheel's current province and city into the result fields, leaving them unchanged
     * when either selection is null. The case is chosen from the province name: the nationwide
     * entry clears province, city and ids; the other entry writes its label into area, province
     * and city and keeps the entry's id; any other province keeps its name and id, and its city is
     * dropped when it is the unlimited entry.
     */
    private void getCityIds() {
        Province province = mCity.getSelectedProvince();
        City city = mCity.getSelectedCity();
        if (province != null && city != null) {
            String provinceName = province.getName();
            String cityName = city.getName();
            String cityIds = city.getId();

            Logger.d(getTag(), "provinceName:", provinceName);
            Logger.d(getTag(), "cityName:", cityName);
            Logger.d(getTag(), "cityIds:", cityIds);

            String countryStr = getString(R.string.clue_car_collect_nationwide);
            String otherStr = getString(R.string.clue_car_collect_other);
            String unlimitedStr = getString(R.string.clue_car_collect_area_unlimited);

            // Province names are compared with the localized nationwide and other strings, so the
            // wheel data must use the same labels as these resources.
            if (provinceName.equals(countryStr)) {
                mAreaName = getString(R.string.clue_car_collect_nationwide);

                mProvinceName = null;
                mCityName = null;
                mCityIds = null;
            } else if (provinceName.equals(otherStr)) {
                mAreaName = getString(R.string.clue_car_collect_other);
                mProvinceName = getString(R.string.clue_car_collect_other);
                mCityName = getString(R.string.clue_car_collect_other);
                mCityIds = cityIds;
            } else {
                // Example: province P with city C gives area C, province P, city C and C's id;
                // province P with the unlimited city entry gives area P, province P, city null and
                // that entry's id.
                if (cityName.equals(unlimitedStr)) {
                    mAreaName = provinceName;
                    mProvinceName = provinceName;
                    mCityName = null;
                } else {
                    mAreaName = cityName;
                    mProvinceName = provinceName;
                    mCityName = cityName;
                }
                mCityIds = cityIds;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_car_collect_area_activity);

        Intent intent = getIntent();
        // Finishes before init when there is no intent, so no views are bound and no result is
        // set.
        if (intent == null) {
            finish();
            return;
        }
        // Null when the caller passes no "requestvo"; setView then leaves the wheel and the
        // buttons untouched.
        mRequestVo = (CarRequestCollectDataVo) intent.getSerializableExtra("requestvo");
        init();
    }

    private void init() {
        IMHeadBar headbar = (IMHeadBar) findViewById(R.id.car_collect_area_headbar);
        headbar.setOnBackClickListener(this);
        mUnlimited = (IMButton) findViewById(R.id.car_collect_area_unlimited);
        mBeiJing = (IMButton) findViewById(R.id.car_collect_area_beijing);
        mShenZhen = (IMButton) findViewById(R.id.car_collect_area_shenzhen);
        mHaErBin = (IMButton) findViewById(R.id.car_collect_area_haerbin);
        mShangHai = (IMButton) findViewById(R.id.car_collect_area_shanghai);
        mShenYang = (IMButton) findViewById(R.id.car_collect_area_shenyang);
        mChengDu = (IMButton) findViewById(R.id.car_collect_area_chengdu);
        mChangChun = (IMButton) findViewById(R.id.car_collect_area_changchun);
        mShiJiazhuang = (IMButton) findViewById(R.id.car_collect_area_shijiazhuang);
        mJiNan = (IMButton) findViewById(R.id.car_collect_area_jinan);
        mGuangZhou = (IMButton) findViewById(R.id.car_collect_area_guangzhou);
        mChongQing = (IMButton) findViewById(R.id.car_collect_area_chongqing);
        mCity = (SelectProvinceAndCityView) findViewById(R.id.car_collect_area_city_select);
        mCity.setViewListener(mWheelListener);
        IMLinearLayout complete = (IMLinearLayout) findViewById(R.id.car_collect_area_complete);
        mUnlimited.setOnClickListener(this);
        mBeiJing.setOnClickListener(this);
        mShenZhen.setOnClickListener(this);
        mHaErBin.setOnClickListener(this);
        mShangHai.setOnClickListener(this);
        mShenYang.setOnClickListener(this);
        mChengDu.setOnClickListener(this);
        mChangChun.setOnClickListener(this);
        mShiJiazhuang.setOnClickListener(this);
        mJiNan.setOnClickListener(this);
        mGuangZhou.setOnClickListener(this);
        mChongQing.setOnClickListener(this);
        complete.setOnClickListener(this);
        // setView runs last because it needs mCity and all twelve buttons already bound.
        setView();
    }

    private void selectedOK() {
        // Extras are put even when null; the unlimited button, for example, sends a value only
        // under "area" and null under "province", "city" and "ids".
        Intent intent = new Intent();
        intent.putExtra("area", mAreaName);
        intent.putExtra("province", mProvinceName);
        intent.putExtra("city", mCityName);
        intent.putExtra("ids", mCityIds);

        setResult(RESULT_CODE_AREA, intent);
        finish();
    }

    /**
     * Clears all twelve buttons first so at most one ends up selected; passing null, as the wheel
     * scroll does, leaves none selected.
     */
    private void setButtonSelected(IMButton button) {
        mUnlimited.setSelected(false);
        mBeiJing.setSelected(false);
        mShenZhen.setSelected(false);
        mHaErBin.setSelected(false);
        mShangHai.setSelected(false);
        mShenYang.setSelected(false);
        mChengDu.setSelected(false);
        mChangChun.setSelected(false);
        mShiJiazhuang.setSelected(false);
        mJiNan.setSelected(false);
        mGuangZhou.setSelected(false);
        mChongQing.setSelected(false);

        if (button != null) {
            button.setSelected(true);
        }
    }

    private void setView() {
        if (mRequestVo == null) {
            return;
        }

        // The wheel is located only when a province name exists; the city name passed along may
        // still be null.
        if (mRequestVo.getProvinceName() != null) {
            mCity.locateWheel(mRequestVo.getProvinceName(), mRequestVo.getCityName());
        }

        String cityName = mRequestVo.getAreaName();
        if (StringUtils.isNullOrEmpty(cityName)) {
            return;
        }
        // The area name is compared with each button label in turn. No match, as for a province
        // picked from the wheel, leaves every button unselected, while a wheel city whose name
        // equals a hot-city label highlights that button, because getCityIds stores the city name
        // as the area.
        if (cityName.equals(getString(R.string.clue_car_collect_area_unlimited))) {
            setButtonSelected(mUnlimited);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_beijing))) {
            setButtonSelected(mBeiJing);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_shenzhen))) {
            setButtonSelected(mShenZhen);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_haerbin))) {
            setButtonSelected(mHaErBin);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_shanghai))) {
            setButtonSelected(mShangHai);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_shenyang))) {
            setButtonSelected(mShenYang);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_chengdu))) {
            setButtonSelected(mChengDu);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_changchun))) {
            setButtonSelected(mChangChun);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_shijiazhuang))) {
            setButtonSelected(mShiJiazhuang);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_jinan))) {
            setButtonSelected(mJiNan);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_guangzhou))) {
            setButtonSelected(mGuangZhou);
        } else if (cityName.equals(getString(R.string.clue_car_collect_area_chongqing))) {
            setButtonSelected(mChongQing);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, including complete, is first reported to WmdaAgent.
        WmdaAgent.onViewClick(view);
        // Each hot-city branch logs a trace with an index, 0 for unlimited up to 11 for Chongqing
        // in branch order, sets fixed result values, highlights its button and returns at once
        // through selectedOK.
        if (view.getId() == R.id.car_collect_area_unlimited) {
            Logger.trace("car_hot_city_click", "", "city", "0");
            mAreaName = getString(R.string.clue_car_collect_area_unlimited);

            // Unlimited, like the nationwide wheel entry, clears province, city and ids, but sends
            // the unlimited label as its area.
            mProvinceName = null;
            mCityName = null;
            mCityIds = null;

            setButtonSelected(mUnlimited);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_beijing) {
            Logger.trace("car_hot_city_click", "", "city", "1");
            mAreaName = getString(R.string.clue_car_collect_area_beijing);

            // Beijing, Shanghai and Chongqing use their own label as the province name; the ids
            // are fixed strings sent as written.
            mProvinceName = getString(R.string.clue_car_collect_area_beijing);
            mCityName = getString(R.string.clue_car_collect_area_beijing);
            mCityIds = "1";

            setButtonSelected(mBeiJing);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_shenzhen) {
            Logger.trace("car_hot_city_click", "", "city", "2");
            mAreaName = getString(R.string.clue_car_collect_area_shenzhen);

            // Shenzhen and Guangzhou both send the Guangdong label as their province and differ
            // only in city and id.
            mProvinceName = getString(R.string.clue_car_collect_area_guangdong);
            mCityName = getString(R.string.clue_car_collect_area_shenzhen);
            mCityIds = "4";

            setButtonSelected(mShenZhen);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_haerbin) {
            Logger.trace("car_hot_city_click", "", "city", "3");
            mAreaName = getString(R.string.clue_car_collect_area_haerbin);

            mProvinceName = getString(R.string.clue_car_collect_area_heilongjiang);
            mCityName = getString(R.string.clue_car_collect_area_haerbin);
            mCityIds = "202";

            setButtonSelected(mHaErBin);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_shanghai) {
            Logger.trace("car_hot_city_click", "", "city", "4");
            mAreaName = getString(R.string.clue_car_collect_area_shanghai);

            mProvinceName = getString(R.string.clue_car_collect_area_shanghai);
            mCityName = getString(R.string.clue_car_collect_area_shanghai);
            mCityIds = "2";

            setButtonSelected(mShangHai);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_shenyang) {
            Logger.trace("car_hot_city_click", "", "city", "5");
            mAreaName = getString(R.string.clue_car_collect_area_shenyang);

            mProvinceName = getString(R.string.clue_car_collect_area_liaoning);
            mCityName = getString(R.string.clue_car_collect_area_shenyang);
            mCityIds = "188";

            setButtonSelected(mShenYang);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_chengdu) {
            Logger.trace("car_hot_city_click", "", "city", "6");
            mAreaName = getString(R.string.clue_car_collect_area_chengdu);

            mProvinceName = getString(R.string.clue_car_collect_area_sichuan);
            mCityName = getString(R.string.clue_car_collect_area_chengdu);
            mCityIds = "102";

            setButtonSelected(mChengDu);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_changchun) {
            Logger.trace("car_hot_city_click", "", "city", "7");
            mAreaName = getString(R.string.clue_car_collect_area_changchun);

            mProvinceName = getString(R.string.clue_car_collect_area_jilin);
            mCityName = getString(R.string.clue_car_collect_area_changchun);
            mCityIds = "319";

            setButtonSelected(mChangChun);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_shijiazhuang) {
            Logger.trace("car_hot_city_click", "", "city", "8");
            mAreaName = getString(R.string.clue_car_collect_area_shijiazhuang);

            mProvinceName = getString(R.string.clue_car_collect_area_hebei);
            mCityName = getString(R.string.clue_car_collect_area_shijiazhuang);
            mCityIds = "241";

            setButtonSelected(mShiJiazhuang);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_jinan) {
            Logger.trace("car_hot_city_click", "", "city", "9");
            mAreaName = getString(R.string.clue_car_collect_area_jinan);

            mProvinceName = getString(R.string.clue_car_collect_area_shandong);
            mCityName = getString(R.string.clue_car_collect_area_jinan);
            mCityIds = "265";

            setButtonSelected(mJiNan);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_guangzhou) {
            Logger.trace("car_hot_city_click", "", "city", "10");
            mAreaName = getString(R.string.clue_car_collect_area_guangzhou);

            mProvinceName = getString(R.string.clue_car_collect_area_guangdong);
            mCityName = getString(R.string.clue_car_collect_area_guangzhou);
            mCityIds = "3";

            setButtonSelected(mGuangZhou);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_chongqing) {
            Logger.trace("car_hot_city_click", "", "city", "11");
            mAreaName = getString(R.string.clue_car_collect_area_chongqing);

            mProvinceName = getString(R.string.clue_car_collect_area_chongqing);
            mCityName = getString(R.string.clue_car_collect_area_chongqing);
            mCityIds = "37";

            setButtonSelected(mChongQing);
            selectedOK();
        } else if (view.getId() == R.id.car_collect_area_complete) {
            Logger.trace("car_complete_city_click");
            // The wheel choice is read only now. With no province or city selected, getCityIds
            // changes nothing, and the fields are returned as they are, null unless set earlier.
            getCityIds();
            selectedOK();
        }
    }

    @Override
    public void onBackClick(View view) {
        // Finishes without setResult, so the caller gets RESULT_CANCELED with no data intent.
        finish();
    }
}
