/*
 * Drives the filter screen through its view. attachView reads the arguments, builds a vertical
 * list with one row per group, each holding a nested four-column grid of that group's options,
 * wires the submit button and starts loading. loadFilters fetches the groups, readGroups fills
 * mGroups and mOptions, and the list refreshes on the main thread. Clicks store the choice for
 * each group in mSelected; the reset listener clears it, and submit copies it, minus empty values,
 * into the callback bundle. getFilterParams is a static helper that turns such choices, with brand
 * and series, into request parameters.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.ui.BasePresenter;
import car.wuba.saas.ui.R;
import car.wuba.saas.ui.common.ConfigUrl;
import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.dortefen.wmda.autobury.WmdaAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * "More filters" screen. The arguments hold "type" (1 great, 2 whole net, 3 wholesale cars), which
 * picks the endpoint, and "common_data", the current HashMap of group → chosen option. The
 * endpoint answers [{id, text, option:[{text, value, extValue}]}]; each group shows its options
 * in a grid, the first one preselected. Submit sends the chosen options of all groups as
 * "common_data"; cancel goes back to the first option of every group.
 */
public class CarFilterPresenter extends BasePresenter<ICarListView> {
    /**
     * Groups in server order; their options are kept in mOptions under the group id.
     */
    private final List<CarFilterBean> mGroups = new ArrayList<>();
    private final Map<String, List<CarFilterBean>> mOptions = new HashMap<>();
    /**
     * Chosen option for each group. Keys are group beans, which are equal when id, text and value
     * match, so a group passed in through the arguments matches the freshly parsed group with the
     * same id and text even though it is a different object.
     */
    private final HashMap<CarFilterBean, CarFilterBean> mSelected = new HashMap<>();
    private CommonAdapter<CarFilterBean> mGroupAdapter;
    private VaryViewHelperController mVaryViewHelper;
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    private String mUrl = ConfigUrl.URL_GET_FILTER_INFO;

    private final View.OnClickListener mResetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            mSelected.clear();
            if (mGroupAdapter != null) {
                mGroupAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Request parameters of the chosen filters: 5866 the brand, 5867 the series and each group's
     * id with its option's value. "不限" (no value, or brand -1) adds nothing.
     */
    public static HashMap<String, String> getFilterParams(CarBrandBean.BrandListBean brand, CarBrandBean.BrandListBean system,
                                                          CarCityBean city, HashMap<CarFilterBean, CarFilterBean> common) {
        HashMap<String, String> params = new HashMap<>();
        // A brand value of -1 and a missing value both mean no brand filter; brand 12 with series
        // 345 gives {5866=12, 5867=345}.
        if (brand != null && brand.getValue() != null && brand.getValue() != -1) {
            params.put("5866", String.valueOf(brand.getValue()));
        }
        if (system != null && system.getValue() != null) {
            params.put("5867", String.valueOf(system.getValue()));
        }
        if (common != null) {
            for (Map.Entry<CarFilterBean, CarFilterBean> entry : common.entrySet()) {
                // Each option's value is sent under its group's id, and entries with an empty
                // value are skipped. Groups that share an id keep only one value.
                if (entry.getKey() != null && entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().getValue())) {
                    params.put(entry.getKey().getId(), entry.getValue().getValue());
                }
            }
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    public void attachView(Bundle arguments) {
        // Without an attached view there is nothing to bind, so nothing is set up or loaded.
        if (getView() == null) {
            return;
        }
        if (arguments != null) {
            int type = arguments.getInt("type", 1);
            // Types 2 and 3 choose their own endpoints; 1, a missing type or any other number uses
            // the default endpoint.
            mUrl = type == 2 ? ConfigUrl.URL_GET_FILTER_QW_INFO : type == 3 ? ConfigUrl.URL_GET_FILTER_PF_INFO : ConfigUrl.URL_GET_FILTER_INFO;
            // The choices are copied into mSelected, so choices made here leave the caller's map
            // as it was.
            HashMap<CarFilterBean, CarFilterBean> selected = (HashMap<CarFilterBean, CarFilterBean>) arguments.getSerializable("common_data");
            if (selected != null) {
                mSelected.putAll(selected);
            }
        }
        RecyclerView recyclerView = getView().getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getView().getContext()));
        mGroupAdapter = new CommonAdapter<CarFilterBean>(getView().getContext(), R.layout.widget_fragment_filter_city_common_item, mGroups) {
            @Override
            protected void convert(ViewHolder holder, final CarFilterBean group, int position) {
                holder.setText(R.id.tv_location_hint, TextUtils.isEmpty(group.getText()) ? "" : group.getText());
                RecyclerView grid = holder.getView(R.id.recyclerView);
                grid.setLayoutManager(new GridLayoutManager(holder.getConvertView().getContext(), 4));
                // Options are looked up by group id. The row's grid gets a fresh adapter on every
                // bind, seeded with the stored choice.
                final List<CarFilterBean> options = mOptions.get(group.getId());
                final CarFilterItemAdapter adapter = new CarFilterItemAdapter(holder.getConvertView().getContext(),
                        R.layout.widget_drop_list_city_item, options);
                CarFilterBean chosen = mSelected.get(group);
                if (chosen != null) {
                    adapter.setSelectData(chosen);
                }
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int index) {
                        // The click is stored before the grid repaints, so a row that is rebound
                        // later, for example after scrolling, shows the same choice.
                        mSelected.put(group, options.get(index));
                        adapter.setSelectData(options.get(index));
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int index) {
                        return false;
                    }
                });
                grid.setAdapter(adapter);
            }
        };
        recyclerView.setAdapter(mGroupAdapter);
        getView().getBottomTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                submit();
            }
        });
        // Loading and error states are shown over the list; the helper must exist before
        // loadFilters runs.
        mVaryViewHelper = new VaryViewHelperController(recyclerView);
        loadFilters();
    }

    private void loadFilters() {
        mVaryViewHelper.showLoading("正在加载数据");
        RxHttpClient.getInstance()
                .rxGet(mUrl, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<String>() {
                    @Override
                    protected void onSuccess(String json) {
                        // The view may have gone away while the request ran, and then the answer
                        // is dropped.
                        if (getView() == null) return;
                        try {
                            readGroups(new JSONArray(json));
                        } catch (Exception e) {
                            // Malformed JSON leads to the same retry screen as a network failure
                            // and leaves the previous groups in place.
                            onFail(-1, e.getMessage());
                            return;
                        }
                        mVaryViewHelper.restore();
                        mGroupAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int errorCode, String msg) {
                        if (getView() == null) return;
                        mVaryViewHelper.showError("您的网络好像不行了哟，过会儿再试试~", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);
                                loadFilters();
                            }
                        });
                    }
                });
    }

    private void readGroups(JSONArray array) {
        // Each load replaces all groups and options; array entries that are not objects are
        // skipped.
        mGroups.clear();
        mOptions.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CarFilterBean group = new CarFilterBean();
            // optString gives an empty string for a missing key, so ids, texts and values are
            // never null.
            group.setId(item.optString("id"));
            group.setText(item.optString("text"));
            List<CarFilterBean> options = new ArrayList<>();
            JSONArray optionArray = item.optJSONArray("option");
            for (int j = 0; optionArray != null && j < optionArray.length(); j++) {
                JSONObject optionJson = optionArray.optJSONObject(j);
                if (optionJson == null) {
                    continue;
                }
                CarFilterBean option = new CarFilterBean();
                // Options carry their group's id, so each option names the parameter it fills.
                option.setId(group.getId());
                option.setText(optionJson.optString("text"));
                option.setValue(optionJson.optString("value"));
                option.setExtValue(optionJson.optString("extValue"));
                options.add(option);
            }
            mGroups.add(group);
            // Two groups with the same id both show the later group's options.
            mOptions.put(group.getId(), options);
        }
    }

    private void submit() {
        // Options with an empty value are dropped, so a group left at such an option is absent
        // from the result.
        HashMap<CarFilterBean, CarFilterBean> chosen = new HashMap<>();
        for (Map.Entry<CarFilterBean, CarFilterBean> entry : mSelected.entrySet()) {
            if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().getValue())) {
                chosen.put(entry.getKey(), entry.getValue());
            }
        }
        if (onMenuItemClick != null) {
            Bundle bundle = new Bundle();
            // Handed over as a new HashMap under the same key that attachView reads, so this
            // bundle can reopen the screen with these choices.
            bundle.putSerializable("common_data", chosen);
            onMenuItemClick.onItemClick(bundle);
        }
        if (getView() != null) {
            // The dialog closes even when no callback is set.
            getView().dismissDialog();
        }
    }

    /**
     * Reset action for the caller to attach to its own button; it clears every choice and rebinds
     * all rows.
     */
    public View.OnClickListener getOnClickListener() {
        return mResetListener;
    }

    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }
}
