/*
 * Shows a pager of four sale-state list tabs with a tab indicator above it. onViewCreated fills
 * the titles, the navigator and the pager, in that order. Every path that changes tabs ends in a
 * refresh of a SaleStateFragment: tab clicks, swipes, jumpToSubPage, a SaleRefreshPageEvent from
 * EventBus, and search results returned through onActivityResult. When a page is selected, its
 * index is turned into a search type and posted as a SaleChangeFragmentEvent. A jump that arrives
 * before the view exists is held in mJumpIndex and applied when the pager is configured.
 */
package com.dortefen.cscalelib.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.router.JumpConfig;
import car.wuba.saas.tools.StatusBarUtil;

import com.google.gson.Gson;
import com.dortefen.csbaselib.interfaces.IPageJump;
import com.dortefen.cscalelib.R;
import com.dortefen.cscalelib.model.SaleChangeFragmentEvent;
import com.dortefen.cscalelib.model.SaleRefreshPageEvent;
import com.dortefen.cscalelib.model.SaleSearchCallbackBean;
import com.dortefen.cscalelib.presenter.SalePresenter;
import com.dortefen.cscalelib.view.adapter.SaleFragmentPagerAdapter;
import com.dortefen.cscalelib.viewinterface.SaleView;
import com.dortefen.cscalelib.widget.CarSaleIndicatorAdapter;
import com.dortefen.cscalelib.widget.TabTitleItem;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class SaleFragment extends BaseFragment<SalePresenter, SaleView> implements SaleView, IPageJump {

    /**
     * Holds the four tab titles in tab order. The navigator and the pager adapter both read this
     * list, so position i here matches position i in mFragmentList.
     */
    private ArrayList<String> mTitleList;
    /**
     * Entry i is SaleStateFragment.newInstance(i). The list stays null until configViewPager runs.
     */
    private ArrayList<SaleStateFragment> mFragmentList;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Set in onViewCreated. It decides whether jumpToSubPage moves the pager at once or stores the
     * index.
     */
    private boolean mIsViewCreated = false;
    /**
     * A value of -1 means no jump is waiting. configViewPager uses the waiting index and then
     * resets it.
     */
    private int mJumpIndex = -1;
    /**
     * Only onPageSelected writes this. It is the index turned into the posted search type.
     */
    private int mCurrentIndex = 0;
    private Gson mGson;

    @Override
    public SalePresenter createPresenter() {
        return new SalePresenter();
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sale_fragment_sale, container, false);

        // Removes the inflated view from any parent, so returning it does not fail when the
        // framework adds it to the container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        mGson = new Gson();
        // EventBus throws if a subscriber registers twice. The check lets the view be created
        // again while this fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewPager != null && mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
        findView(view);
        initView();
    }

    @Subscribe
    public void refreshCurrentPage(SaleRefreshPageEvent saleRefreshPageEvent) {
        // The event index is used directly as a list index, so it must be 0 to 3.
        mFragmentList.get(saleRefreshPageEvent.getIndex()).refresh();
    }

    /**
     * 显示指定的Tab
     */
    @Override
    public void jumpToSubPage(int index) {
        // The range 0 to 3 matches the four tabs. Any other index is ignored.
        if (index <= 3 && index >= 0) {
            if (mIsViewCreated) {
                /* 根据不同项页面，刷新页面 */
                mViewPager.setCurrentItem(index);
                if (mFragmentList.size() > index) {
                    mFragmentList.get(index).refresh();
                }
            } else {
                // Stores the index for later. For example, jumpToSubPage(2) before the view exists
                // sets this to 2, and configViewPager then opens tab 2.
                mJumpIndex = index;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String returnResult = data.getStringExtra(JumpConfig.getInstance().getReturnRNKey());
        if (returnResult == null) {
            return;
        }
        // The returned JSON is parsed into SaleSearchCallbackBean. Each missing step, such as no
        // intent, no extra or a null parse, returns without changing anything.
        SaleSearchCallbackBean result = mGson.fromJson(returnResult, SaleSearchCallbackBean.class);
        if (result == null) {
            return;
        }

        refreshSearchResult(result.getType(), result.getCarNumber());
    }

    private void findView(View view) {
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mViewPager = view.findViewById(R.id.contentViewPager);
    }

    private void initView() {

        StatusBarUtil.darkMode(getActivity(), true);

        mTitleList = new ArrayList<>();
        mTitleList.add("报价中");
        mTitleList.add("竞价中");
        mTitleList.add("等待成交");
        mTitleList.add("未成交");

        // The navigator is set up first and installs a page listener that reads mFragmentList.
        // configViewPager fills that list before it calls any setCurrentItem that could fire the
        // listener.
        configNavigator(mMagicIndicator);
        configViewPager(mViewPager);

        // Binding forwards pager scroll and selection changes to the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void configNavigator(MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        ArrayList<TabTitleItem> titlesData = new ArrayList<>();

        for (final String title : mTitleList) {
            TabTitleItem item = new TabTitleItem() {

                @Override
                @NotNull
                public String getTabTitle() {
                    return title;
                }

            };
            titlesData.add(item);
        }
        CarSaleIndicatorAdapter indicatorAdapter =
                new CarSaleIndicatorAdapter(titlesData) {
                    @Override
                    public void onTabSelected(int position) {
                        mViewPager.setCurrentItem(position, true);
                    }
                };
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                mFragmentList.get(position).refresh();
                EventBus.getDefault().post(new SaleChangeFragmentEvent(getSearchTypeByIndex(mCurrentIndex)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        // Adjust mode spreads the tabs across the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }


    private void configViewPager(ViewPager viewPager) {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(SaleStateFragment.newInstance(0));
        mFragmentList.add(SaleStateFragment.newInstance(1));
        mFragmentList.add(SaleStateFragment.newInstance(2));
        mFragmentList.add(SaleStateFragment.newInstance(3));


        // The adapter starts with an empty fragment list. The four pages are supplied afterwards
        // through setFragments.
        SaleFragmentPagerAdapter pagerAdapter = new SaleFragmentPagerAdapter(getChildFragmentManager(), new ArrayList<>(), mTitleList);
        pagerAdapter.setFragments(mFragmentList);

        // With four pages, a limit of 4 keeps every page alive, so the refresh calls reach
        // fragments that are still attached.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // When "tabIndex" is absent, an index queued by jumpToSubPage is kept.
            mJumpIndex = arguments.getInt("tabIndex", mJumpIndex);
        }

        if (mJumpIndex != -1) {
            // The indicator is told directly as well. Moving to a non-zero page fires
            // onPageSelected, which refreshes that page and posts the event.
            mMagicIndicator.onPageSelected(mJumpIndex);
            /* 根据不同项页面，刷新页面 */
            viewPager.setCurrentItem(mJumpIndex);
            mJumpIndex = -1;
        } else {
            // Page 0 is already current after setAdapter, so no selection callback runs here.
            viewPager.setCurrentItem(0);
        }
    }

    private void refreshSearchResult(int type, String carNumber) {
        // Unknown types fall back to the first tab, and the car number (an empty one when absent)
        // goes to that tab's refresh.
        int index = getIndexFromSearchType(type);
        // Moving to a different tab also fires onPageSelected, so the page is refreshed twice:
        // once plainly, then once with the car number.
        mViewPager.setCurrentItem(index);
        if (mFragmentList.size() > index) {
            mFragmentList.get(index).refresh(carNumber == null ? "" : carNumber);
        }
    }

    /**
     * Maps 4, 5 and 6 to tabs 1, 2 and 3. Any other type, including 3, gives tab 0. For example,
     * type 5 gives index 2.
     */
    private int getIndexFromSearchType(int type) {
        int index = 0;
        switch (type) {
            case 4:
                index = 1;
                break;
            case 5:
                index = 2;
                break;
            case 6:
                index = 3;
                break;
            default:
                index = 0;
                break;
        }
        return index;
    }

    /**
     * The inverse of getIndexFromSearchType. Indices 1, 2 and 3 give 4, 5 and 6, and anything else
     * gives 3, so type 3 and tab 0 map to each other.
     */
    private int getSearchTypeByIndex(int index) {
        int searchType = 3;
        switch (index) {
            case 1:
                searchType = 4;
                break;
            case 2:
                searchType = 5;
                break;
            case 3:
                searchType = 6;
                break;
            default:
                searchType = 3;
                break;
        }
        return searchType;
    }
}
