/*
 * Builds the city picker from a JSON request in the fragment arguments and keeps the chosen cities
 * in one list, mSelectedCities. attachView parses the request, flattens the options into adapter
 * rows (an optional located-city row, one row standing for the common-city grid, then a header row
 * and its city rows for each group), links side-bar letters to the headers and creates both
 * adapters. Clicks from the list and from the common-city grid both go through onCityClick.
 * refreshSelected keeps the list, the selected-city strip and the count text in step, and
 * buildResult turns the selection into the CityCommpont handed to the view. attachView must run
 * before any click handler, because those handlers use the adapters it creates.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.BasePresenter;
import car.wuba.saas.ui.widgets.SideBarView;

import com.dortefen.wmda.autobury.WmdaAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * City picker. The arguments carry "data", a JSON request {title, callback, num, selected:[city],
 * data:{paramname, option:[city]}} where a city is {cityId, cityName, listName}, and
 * "isNeedLocation" (default true) for the located-city row. Options are grouped by listName; a
 * group named "热门..." becomes the common-city grid. With num 1 a click picks the city at once;
 * with a larger num clicks toggle cities (up to num) and the bottom button confirms.
 */
public class CarStockFilterCityPresenter extends BasePresenter<ICarStockFilterCityView> {
    /**
     * Group names are compared with startsWith against this prefix. Only the first matching group
     * becomes the common-city grid; any later match is laid out as an ordinary letter group.
     */
    private static final String HOT_GROUP = "热门";

    private CarStockFilterCityAdapter mAdapter;
    private CarCitySelectAdapter mSelectedAdapter;
    /**
     * Final, so clear, add and remove always act on the same list that attachView hands to the
     * list adapter. After each change, refreshSelected calls notifyDataSetChanged on that adapter.
     */
    private final ArrayList<CarCityBean> mSelectedCities = new ArrayList<>();
    /**
     * Clamped to at least 1 in attachView. The value 1 means single-pick mode; any larger value
     * shows the bottom bar and caps how many cities can be toggled on.
     */
    private int mMaxNumber = 1;
    private String mCallback;
    private String mParamName;

    /**
     * Confirm handler for multi-pick mode. It reports the selection twice: once as a CityCommpont
     * of copied beans through choseCity, and once as a new ArrayList holding the same beans
     * through selectCity.
     */
    public View.OnClickListener onBottomTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            if (getView() == null) {
                return;
            }
            getView().choseCity(buildResult(mSelectedCities));
            getView().selectCity(new ArrayList<>(mSelectedCities));
        }
    };

    /**
     * Must run before any click can arrive, since onCityClick and refreshSelected dereference
     * mAdapter and mSelectedAdapter, which are created here. Does nothing if no view is attached.
     */
    public void attachView(Bundle arguments) {
        if (getView() == null) {
            return;
        }
        List<CarCityBean> options = new ArrayList<>();
        String title = "选择城市";
        // With no arguments or an empty "data" string, the title stays at its default, there are
        // no options and the selection is empty. Among these calls only the JSONObject constructor
        // throws on malformed text; the opt calls fall back to defaults.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("data"))) {
            try {
                JSONObject request = new JSONObject(arguments.getString("data"));
                title = request.optString("title", title);
                mCallback = request.optString("callback");
                // For example, num 0 or a negative num gives 1 (single pick), and num 3 allows up
                // to three cities.
                mMaxNumber = Math.max(request.optInt("num", 1), 1);
                readCities(request.optJSONArray("selected"), mSelectedCities);
                JSONObject data = request.optJSONObject("data");
                if (data != null) {
                    mParamName = data.optString("paramname");
                    readCities(data.optJSONArray("option"), options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no arguments at all, the located-city row is shown.
        boolean needLocation = arguments == null || arguments.getBoolean("isNeedLocation", true);
        getView().getHeaderView().setTitleText(title);

        List<CarCityBean> rows = new ArrayList<>();
        if (needLocation) {
            // The located row takes the name and id stored in shared preferences and has view type
            // 0. The click handler accepts it only when that stored id is non-empty.
            String locationCity = SharedPreferencesUtil.getInstance(getView().getContext().getApplicationContext()).getString("location_city");
            String cityId = SharedPreferencesUtil.getInstance(getView().getContext().getApplicationContext()).getString("cityId");
            rows.add(new CarCityBean(cityId, locationCity, 0));
        }
        // LinkedHashMap keeps the groups in the order in which each group's first city appears in
        // the option array. Cities without a listName are collected under "#".
        Map<String, List<CarCityBean>> groups = new LinkedHashMap<>();
        for (CarCityBean city : options) {
            String group = TextUtils.isEmpty(city.getListName()) ? "#" : city.getListName();
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<CarCityBean>());
            }
            groups.get(group).add(city);
        }
        List<CarCityBean> commonCities = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        for (Map.Entry<String, List<CarCityBean>> group : groups.entrySet()) {
            // The row with id "-2" and type 1 stands for the whole grid; the grid's cities are
            // passed separately through setCommonCityList. A hot group adds no side-bar letter.
            if (group.getKey().startsWith(HOT_GROUP) && commonCities.isEmpty()) {
                commonCities.addAll(group.getValue());
                rows.add(new CarCityBean("-2", group.getKey(), 1));
                continue;
            }
            // Header rows have view type 2, the same as city rows; the click handler tells them
            // apart by their "-1" id.
            rows.add(new CarCityBean("-1", group.getKey(), 2));
            // The side-bar label is the first character of the group name in upper case, e.g.
            // group "b" gives "B". Two groups starting with the same letter therefore produce two
            // equal labels.
            letters.add(group.getKey().substring(0, 1).toUpperCase());
            for (CarCityBean city : group.getValue()) {
                // Sets the type on the parsed option beans themselves. Selected beans are separate
                // objects read from "selected", so onCityClick matches them to options by cityId.
                city.setViewType(2);
                rows.add(city);
            }
        }

        final RecyclerView recyclerView = getView().getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getView().getContext()));
        mAdapter = new CarStockFilterCityAdapter(getView().getContext(), new ArrayList<CarCityBean>());
        mAdapter.setSelectCityList(mSelectedCities);
        mAdapter.setCommonCityList(commonCities);
        mAdapter.setDataList(rows);
        mAdapter.setOnCommonCityClickListener(new CarStockFilterCityAdapter.OnCommonCityClickListener() {
            @Override
            public void onItemClickListener(CarCityBean item) {
                onCityClick(item);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CarCityBean item = mAdapter.getDatas().get(position);
                // Because && binds tighter than ||, this reads as (a located row with an id) or (a
                // type-2 row that is not a header). The type-1 grid row is never picked here; its
                // cities arrive through the common-city listener.
                if (item.getViewType() == 0 && !TextUtils.isEmpty(item.getCityId())
                        || item.getViewType() == 2 && !"-1".equals(item.getCityId())) {
                    onCityClick(item);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);

        getView().getSideBar().setIndexItems(letters.toArray(new String[0]));
        getView().getSideBar().setOnSelectIndexItemListener(new SideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int index, String label) {
                // The adapter's row for that letter is scrolled to the top of the list (offset 0).
                int position = mAdapter.getPositionForSection(label.charAt(0));
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });

        // In single mode the bottom bar and the divider are hidden, but the selected-city strip
        // still gets its adapter, so refreshSelected can run in both modes.
        boolean multiple = mMaxNumber > 1;
        getView().getBottomView().setVisibility(multiple ? View.VISIBLE : View.GONE);
        getView().getDividerLine().setVisibility(multiple ? View.VISIBLE : View.GONE);
        RecyclerView selectedView = getView().getSelectedCityRecyclerView();
        selectedView.setLayoutManager(new LinearLayoutManager(getView().getContext(), RecyclerView.HORIZONTAL, false));
        mSelectedAdapter = new CarCitySelectAdapter(getView().getContext(), new ArrayList<CarCityBean>());
        selectedView.setAdapter(mSelectedAdapter);
        // Runs last because it needs both adapters. It shows the preselected cities and the count,
        // e.g. "确定(1/3)" for one preset city with num 3.
        refreshSelected();
    }

    /**
     * In single mode the clicked city replaces the selection and is reported at once. In multi
     * mode it toggles by cityId within the mMaxNumber limit and only refreshes the UI; reporting
     * waits for the bottom button.
     */
    private void onCityClick(CarCityBean city) {
        if (getView() == null) {
            return;
        }
        if (mMaxNumber <= 1) {
            // This path returns before refreshSelected, so the list and the count text are not
            // redrawn here.
            mSelectedCities.clear();
            mSelectedCities.add(city);
            getView().choseCity(buildResult(mSelectedCities));
            getView().setCityData(city);
            return;
        }
        CarCityBean chosen = null;
        for (CarCityBean bean : mSelectedCities) {
            // Compares ids with TextUtils.equals, so a city from the "selected" array matches the
            // option with the same id even though they are different objects.
            if (TextUtils.equals(bean.getCityId(), city.getCityId())) {
                chosen = bean;
            }
        }
        if (chosen != null) {
            mSelectedCities.remove(chosen);
        } else if (mSelectedCities.size() < mMaxNumber) {
            mSelectedCities.add(city);
        }
        refreshSelected();
    }

    /**
     * Rebuilds the strip's data from scratch on every call: fresh beans carrying id, name and type
     * 2, without listName.
     */
    private void refreshSelected() {
        mAdapter.notifyDataSetChanged();
        mSelectedAdapter.getDatas().clear();
        for (CarCityBean city : mSelectedCities) {
            CarCityBean shown = new CarCityBean(city.getCityId(), city.getCityName(), 2);
            mSelectedAdapter.getDatas().add(shown);
        }
        mSelectedAdapter.notifyDataSetChanged();
        getView().getBottomText().setText(String.format("确定(%d/%d)", mSelectedCities.size(), mMaxNumber));
    }

    /**
     * Copies each bean (id, name, view type and listName) into a new list, so the result does not
     * share beans with mSelectedCities.
     */
    private CityCommpont buildResult(List<CarCityBean> cities) {
        CityCommpont result = new CityCommpont();
        result.setCallback(mCallback);
        result.setParamname(mParamName);
        List<CarCityBean> option = new ArrayList<>();
        for (CarCityBean city : cities) {
            CarCityBean copy = new CarCityBean(city.getCityId(), city.getCityName(), city.getViewType());
            copy.setListName(city.getListName());
            option.add(copy);
        }
        result.setOption(option);
        return result;
    }

    /**
     * A null array adds nothing, and entries that are not objects are skipped. Missing fields
     * become the values optString returns, and every city starts with view type 2.
     */
    private static void readCities(JSONArray array, List<CarCityBean> out) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CarCityBean city = new CarCityBean(item.optString("cityId"), item.optString("cityName"), 2);
            city.setListName(item.optString("listName"));
            out.add(city);
        }
    }
}
