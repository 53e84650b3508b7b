/*
 * Two linked wheels, provinces and then the cities of the chosen province, which load their own
 * data once inflated. onFinishInflate binds each wheel to a text adapter, installs scroll
 * listeners and starts a GetProvinceAction load with the data type from the Clue_data_type XML
 * attribute, "0" by default. On success the province list is shown, the wheel moves to the name
 * given to locateWheel if found, and the city wheel is refilled; each finished province scroll
 * refills it again and resets it to the first city. An optional ViewListener hears load start,
 * success and failure, scroll starts and selection changes, and getSelectedProvince and
 * getSelectedCity read the current wheel positions.
 */
package car.wuba.saas.clue.view.selectcityview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import car.wuba.saas.clue.R;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;
import car.wuba.saas.ui.widgets.wheelview.WheelView;
import car.wuba.saas.ui.widgets.wheelview.adapters.AbstractWheelTextAdapter;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelScrollListener;

import java.util.List;

public class SelectProvinceAndCityView extends FrameLayout {
    private static final int mFontSize = 18;
    /**
     * Passed to the loader; "0" makes it add the "不限" and "全国" entries.
     */
    private String mDataType = "0";

    private WheelView mProvinceWheelView;
    private WheelView mCityWheelView;
    private MyAdapter mProvinceAdapter;
    private MyAdapter mCityAdapter;
    private List<Province> mProvinceDataList;
    /**
     * Cities of the province shown in the city wheel, replaced by updateCityAdapter; null before
     * data arrives or when the province index is out of range.
     */
    private List<City> mCityDataList;
    /**
     * Names from locateWheel, compared with loaded names when the province list arrives and
     * whenever the city wheel is refilled.
     */
    private String mSelectedProvinceName;
    private String mSelectedCityName;
    private ViewListener mViewListener;

    public SelectProvinceAndCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the wheels are its children and can be found in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.clue_common_select_province_city_view, this, true);

        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.Clue_extend_attr);
            if (typedArray.hasValue(R.styleable.Clue_extend_attr_Clue_data_type)) {
                this.mDataType = typedArray.getString(R.styleable.Clue_extend_attr_Clue_data_type);
            }
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        GetProvinceAction action = new GetProvinceAction();
        action.getProvices(new GetProviceListener(), mDataType);
    }

    /**
     * 根据省下标更新城市适配器
     *
     * @param index 省下标
     */
    private void updateCityAdapter(int index) {
        // No list, or an index past its end, leaves the city wheel empty.
        if (mProvinceDataList != null && mProvinceDataList.size() > index) {
            mCityDataList = mProvinceDataList.get(index).getCities();
        } else {
            mCityDataList = null;
        }
        mCityAdapter.update(mCityDataList);
        // Moves the city wheel to the remembered city name; with several matches the last one
        // wins.
        if (mCityDataList != null && !TextUtils.isEmpty(mSelectedCityName)) {
            for (int i = 0; i < mCityDataList.size(); i++) {
                if (TextUtils.equals(mCityDataList.get(i).getName(), mSelectedCityName)) {
                    mCityWheelView.setCurrentItem(i);
                }
            }
        }
        // onChange fires on every refill, including the first one after loading.
        if (mViewListener != null) {
            mViewListener.onChange();
        }
    }

    public Province getSelectedProvince() {
        Province province = null;
        try {
            // Returns null, after printing the stack trace, when no data has loaded or the
            // position is out of range.
            province = mProvinceDataList.get(mProvinceWheelView.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return province;
    }

    public City getSelectedCity() {
        City city = null;
        try {
            // Same for cities, so callers must handle a null city.
            city = mCityDataList.get(mCityWheelView.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return city;
    }
    public WheelView getmCityWheelView() {
        return mCityWheelView;
    }

    public MyAdapter getmProvinceAdapter() {
        return mProvinceAdapter;
    }

    /**
     * 设置当前默认选择城市
     * 如果城市列表中有这个名称，则会被选中
     *
     * @param provinceName 省的名称
     * @param cityName     市的名称
     */
    public void locateWheel(String provinceName, String cityName) {
        // Only stores the names; nothing moves until the list loads in onSuccess or the city wheel
        // is refilled.
        this.mSelectedProvinceName = provinceName;
        this.mSelectedCityName = cityName;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mProvinceWheelView = (WheelView) findViewById(R.id.privince_wheel_view);
        mCityWheelView = (WheelView) findViewById(R.id.city_wheel_view);
        mProvinceAdapter = new MyAdapter(getContext());
        mProvinceAdapter.setTextSize(mFontSize);
        mProvinceWheelView.setViewAdapter(mProvinceAdapter);

        mCityAdapter = new MyAdapter(getContext());
        mCityAdapter.setTextSize(mFontSize);
        mCityWheelView.setViewAdapter(mCityAdapter);

        mProvinceWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                if (mViewListener != null) {
                    mViewListener.onScrollStart();
                }
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int provinceIndex = mProvinceWheelView.getCurrentItem();
                // After refilling, the city wheel is animated back to the first item, overriding
                // any remembered city matched in updateCityAdapter.
                updateCityAdapter(provinceIndex);
                mCityWheelView.setCurrentItem(0, true);
            }
        });
        mCityWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                if (mViewListener != null) {
                    mViewListener.onScrollStart();
                }
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (mViewListener != null) {
                    mViewListener.onChange();
                }
            }
        });
        // Loading starts here, once per inflation; a ViewListener set later hears only the
        // callbacks that come after it is set.
        getData();
    }

    public void setViewListener(ViewListener l) {
        mViewListener = l;
    }

    private class GetProviceListener implements GetProvinceAction.OnGetProvinceListener {

        @Override
        public void onStart() {
            if (mViewListener != null) {
                mViewListener.onLoadStart();
            }
        }

        @Override
        public void onSuccess(List<Province> provinces) {
            // The loaded list replaces the old one; an empty list leaves both wheels empty, since
            // updateCityAdapter(0) finds no province.
            mProvinceDataList = provinces;
            mProvinceAdapter.update(mProvinceDataList);
            int provinceIndex = 0;
            if (!TextUtils.isEmpty(mSelectedProvinceName)) {
                // The last matching name wins. With no match, provinceIndex stays 0.
                for (int i = 0; i < mProvinceDataList.size(); i++) {
                    if (TextUtils.equals(mProvinceDataList.get(i).getName(), mSelectedProvinceName)) {
                        mProvinceWheelView.setCurrentItem(i);
                        provinceIndex = i;
                    }
                }
            }
            updateCityAdapter(provinceIndex);
            if (mViewListener != null) {
                mViewListener.onLoadSuccess();
            }
        }

        @Override
        public void onFail(String msg) {
            if (mViewListener != null) {
                mViewListener.onLoadFail();
            }
            // The view must have an Activity context for this cast to succeed.
            Activity mActivity = (Activity) getContext();
            WBToast.make(mActivity, msg, Style.ALERT).show();
        }
    }

    /**
     * 视图监听器
     */
    public interface ViewListener {
        public void onChange();

        public void onLoadStart();

        public void onLoadSuccess();

        public void onLoadFail();

        public void onScrollStart();
    }

    /**
     * One adapter class serves both wheels; it holds an untyped list of Province or City items and
     * shows each item's name.
     */
    private class MyAdapter extends AbstractWheelTextAdapter {
        private List mData;

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            if (mData != null) {
                return mData.size();
            }
            return 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            if (mData.get(index) instanceof Province) {
                return ((Province) mData.get(index)).getName();
            } else if (mData.get(index) instanceof City) {
                return ((City) mData.get(index)).getName();
            } else {
                // Items of any other type show as empty text.
                return "";
            }
        }

        /**
         * Replaces the list and fires both the changed and the invalidated events so the wheel
         * redraws with the new item count.
         */
        public void update(List data) {
            this.mData = data;
            notifyDataChangedEvent();
            notifyDataInvalidatedEvent();
        }

    }
}
