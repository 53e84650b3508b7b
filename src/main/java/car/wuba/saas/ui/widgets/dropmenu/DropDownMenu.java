/*
 * Lays out two equal-width tabs and keeps three pieces of filter state: brand, series and the
 * common-filter map. A tab click opens a dialog fragment seeded with the current state; the
 * dialog's callback replaces that state and calls notifyChanged. notifyChanged recolours the tabs
 * and passes the full state to mOnMenuItemClick. Tab clicks do nothing until setFragmentManager
 * has been called. onFilterItemRemove and replaceBrandAndSystem change the state from outside and
 * also end in notifyChanged.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Filter bar of a car list with a "品牌" tab (brand/series picker) and a "筛选" tab (more
 * filters). It keeps every current choice and, after each change, hands the whole state to
 * OnMenuItemClick in one Bundle: "pin_pai_data" and
 * "che_xi_data" (CarBrandBean.BrandListBean), "common_data" (HashMap group → option).
 */
public class DropDownMenu extends LinearLayout {
    /**
     * A tab is drawn in COLOR_ACTIVE while it has a choice, otherwise in COLOR_NORMAL.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_ACTIVE = Color.parseColor("#F45F2B");

    private FragmentManager mFragmentManager;
    /**
     * Passed to the filter dialog as "type"; it stays 1 until setFragmentManager sets it.
     */
    private int mType = 1;
    private OnMenuItemClick mOnMenuItemClick;
    private final TextView mBrandTab;
    private final TextView mFilterTab;

    private CarBrandBean.BrandListBean mBrand;
    private CarBrandBean.BrandListBean mSystem;
    /**
     * Replaced as a whole by the filter dialog's result. Only shallow copies of it are put into
     * outgoing bundles.
     */
    private HashMap<CarFilterBean, CarFilterBean> mCommon = new HashMap<>();

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBrandTab = addTab("品牌", new OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                showBrandMenu();
            }
        });
        mFilterTab = addTab("筛选", new OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                showFilterMenu();
            }
        });
    }

    private TextView addTab(String text, OnClickListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(COLOR_NORMAL);
        // 10dp converted to pixels for the top and bottom padding.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        tab.setOnClickListener(listener);
        // Width 0 with weight 1 makes the tabs share the bar's width equally.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void setFragmentManager(FragmentManager fragmentManager, int type) {
        mFragmentManager = fragmentManager;
        mType = type;
    }

    public void setOnMenuItemClick(OnMenuItemClick onMenuItemClick) {
        mOnMenuItemClick = onMenuItemClick;
    }

    private void showBrandMenu() {
        if (mFragmentManager == null) {
            return;
        }
        CarFilterBrandDialogFragment fragment = new CarFilterBrandDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("pin_pai_data", mBrand);
        arguments.putSerializable("che_xi_data", mSystem);
        fragment.setArguments(arguments);
        fragment.setOnMenuItemClick(new OnMenuItemClick() {
            @Override
            public void onItemClick(Bundle bundle) {
                // If the dialog's bundle lacks a key, getSerializable returns null and that choice
                // is cleared.
                mBrand = (CarBrandBean.BrandListBean) bundle.getSerializable("pin_pai_data");
                mSystem = (CarBrandBean.BrandListBean) bundle.getSerializable("che_xi_data");
                notifyChanged();
            }
        });
        fragment.show(mFragmentManager, "brand_menu");
    }

    private void showFilterMenu() {
        if (mFragmentManager == null) {
            return;
        }
        CarFilterDialogFragment fragment = new CarFilterDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", mType);
        // The dialog gets a copy, so its edits reach mCommon only through the callback below.
        arguments.putSerializable("common_data", new HashMap<>(mCommon));
        fragment.setArguments(arguments);
        fragment.setOnMenuItemClick(new OnMenuItemClick() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(Bundle bundle) {
                HashMap<CarFilterBean, CarFilterBean> common = (HashMap<CarFilterBean, CarFilterBean>) bundle.getSerializable("common_data");
                // A null result becomes an empty map, which turns the filter tab back to
                // COLOR_NORMAL.
                mCommon = common != null ? common : new HashMap<CarFilterBean, CarFilterBean>();
                notifyChanged();
            }
        });
        fragment.show(mFragmentManager, "filter_menu");
    }

    /**
     * Removes the choices named in the bundle: "pin_pai_data"/"che_xi_data" clear brand and
     * series, the entries of "common_data" clear those groups.
     */
    @SuppressWarnings("unchecked")
    public void onFilterItemRemove(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Either key clears both brand and series, whatever value it carries.
        if (bundle.containsKey("pin_pai_data") || bundle.containsKey("che_xi_data")) {
            mBrand = null;
            mSystem = null;
        }
        Serializable common = bundle.getSerializable("common_data");
        // Only the keys are used; the values are ignored, and a value that is not a Map removes
        // nothing.
        if (common instanceof Map) {
            for (Object key : ((Map<Object, Object>) common).keySet()) {
                mCommon.remove(key);
            }
        }
        // Notifies even when nothing was removed.
        notifyChanged();
    }

    public void replaceBrandAndSystem(CarBrandBean.BrandListBean brand, CarBrandBean.BrandListBean system) {
        mBrand = brand;
        mSystem = system;
        notifyChanged();
    }

    private void notifyChanged() {
        // A brand counts as chosen only if its value is non-null and not -1. For example, a value
        // of 5 colours the tab active, while -1 or a null brand leaves it normal.
        mBrandTab.setTextColor(mBrand != null && mBrand.getValue() != null && mBrand.getValue() != -1 ? COLOR_ACTIVE : COLOR_NORMAL);
        mFilterTab.setTextColor(mCommon.isEmpty() ? COLOR_NORMAL : COLOR_ACTIVE);
        if (mOnMenuItemClick != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pin_pai_data", mBrand);
            bundle.putSerializable("che_xi_data", mSystem);
            // Each notification carries a fresh copy of the map, so the receiver cannot change
            // mCommon through it.
            bundle.putSerializable("common_data", new HashMap<>(mCommon));
            mOnMenuItemClick.onItemClick(bundle);
        }
    }

    public interface OnMenuItemClick {
        void onItemClick(Bundle bundle);
    }
}
