/*
 * Builds the home screen: a collapsing header with the user's name, company and job labels, a tab
 * strip of four period titles bound to a pager of NewHomeDataFragment pages, and a sticky bar that
 * fades in as the app bar scrolls away. onCreateView must fill mFragments before initView hands
 * them to the pager adapter, and initTabLayout needs mViewPager and mTableLayout already found.
 * refreshView reads the stored login flag, loads user info only when logged in, and switches
 * between logged-in and logged-out views, while refresh() forwards to the page on screen. App-bar
 * offset changes drive stickyHeader, which sets status-bar mode, sticky-bar opacity and
 * backgrounds in three scroll bands.
 */
package com.dortefen.csnewhomelib.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.StatusBarUtil;
import car.wuba.saas.ui.viewpagerindicator.CommonPagerIndicator;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.dortefen.csbaselib.AppBaseActivity;
import com.dortefen.csbaselib.interfaces.IRefresh;
import com.dortefen.csbaselib.utils.GoCstWebPage;
import com.dortefen.csbaselib.utils.MMKVUtils;
import com.dortefen.csnewhomelib.R;
import com.dortefen.csnewhomelib.adapter.NewHomeFragmentPagerAdapter;
import com.dortefen.csnewhomelib.adapter.NewHomeLabelAdapter;
import com.dortefen.csnewhomelib.model.NewHomeViewModel;
import com.dortefen.csnewhomelib.model.UserInfo;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.jetbrains.annotations.NotNull;

/**
 * The offset listener drives the sticky header, and IRefresh lets a host refresh the page on
 * screen.
 */
public class NewHomeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, IRefresh {

    private ImageView mIvHomeHeadPortrait;
    private TextView mTvNameStore;
    private TextView mTvNameLogin;
    private AppBarLayout mAppBarLayout;
    private RecyclerView mRecyclerLabel;
    private MagicIndicator mTableLayout;
    private LinearLayout mLlStickLayout;
    private TextView mTvStickyNameStore;
    private TextView mTvHomeLiuZi;
    private ViewPager mViewPager;

    /**
     * Last offset handled. It starts at 0, so an initial offset of 0 does not trigger
     * stickyHeader.
     */
    private int mVerticalOffset;
    
    private NewHomeLabelAdapter mNewHomeLabelAdapter;
    /**
     * Tab titles. Their count sets the navigator's getCount and must match the four pages added in
     * setFragments, because title index i selects page i.
     */
    private final String[] mIndicatorArray = new String[]{"本周数据", "本月数据", "本季数据", "本年数据"};
    /**
     * Backing list shared with NewHomeLabelAdapter. loadUserData changes it in place and then
     * notifies, so the field must keep the same list object.
     */
    private final List<String> mStrings = new ArrayList<>();
    /**
     * Pager pages, rebuilt on each onCreateView.
     */
    private ArrayList<NewHomeDataFragment> mFragments = new ArrayList<>();

    @NotNull
    private CommonPagerTitleView getCommonPagerTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

        final View view = LayoutInflater.from(context).inflate(R.layout.new_home_indicator_title, null);
        final TextView tvIndicator = view.findViewById(R.id.tv_indicator);
        tvIndicator.setText(mIndicatorArray[index]);
        commonPagerTitleView.setContentView(view);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                tvIndicator.getPaint().setFakeBoldText(true);
                tvIndicator.setTextSize(18f);
                tvIndicator.setTextColor(Color.parseColor("#000000"));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                tvIndicator.getPaint().setFakeBoldText(false);
                tvIndicator.setTextSize(14f);
                tvIndicator.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Guards against a click arriving before initView has found the pager.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return commonPagerTitleView;
    }

    private void initTabLayout() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        int padding = DensityUtil.dip2px(getContext(), 10);
        navigator.setPadding(padding, 0, padding, 0);

        navigator.setSkimOver(true);
        // Adjust mode spreads the four titles evenly across the navigator's width, inside the 10dp
        // side padding.
        navigator.setAdjustMode(true);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mIndicatorArray.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.new_home_tab_indicator, null);
                indicator.setIndicatorDrawable(drawable);
                indicator.setMode(CommonPagerIndicator.MODE_EXACTLY);
                // The indicator drawable is drawn at a fixed 12dp by 4dp size.
                indicator.setDrawableHeight(DensityUtil.dip2px(context, 4));
                indicator.setDrawableWidth(DensityUtil.dip2px(context, 12));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return getCommonPagerTitleView(context, index);
            }
        };

        navigator.setAdapter(adapter);
        mTableLayout.setNavigator(navigator);

        // Binding forwards the pager's scroll and selection events to the indicator, so swipes
        // move the highlighted title.
        ViewPagerHelper.bind(mTableLayout, mViewPager);

    }

    private void initView(View view) {
        mAppBarLayout = view.findViewById(R.id.app_bar);
        mIvHomeHeadPortrait = view.findViewById(R.id.iv_header);
        mTvNameLogin = view.findViewById(R.id.tv_name_login);
        mTvHomeLiuZi = view.findViewById(R.id.tv_home_liuzi);
        mTvNameStore = view.findViewById(R.id.tv_name_store);
        mRecyclerLabel = view.findViewById(R.id.recycler_label);
        mTableLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        mLlStickLayout = view.findViewById(R.id.ll_sticky_layout);

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        // The cast requires the sticky bar's parent to be a FrameLayout. The height is 44dp plus
        // the status bar, and the status-bar top padding keeps the bar's content below it. For
        // example, at 3x density with a 72px status bar: 132 + 72 = 204px.
        FrameLayout.LayoutParams stickyLayoutParams = (FrameLayout.LayoutParams) mLlStickLayout.getLayoutParams();
        stickyLayoutParams.height = DensityUtil.dip2px(getContext(),44) + statusBarHeight;
        mLlStickLayout.setLayoutParams(stickyLayoutParams);

        int horizontalPadding = DensityUtil.dip2px(getContext(), 20);
        mLlStickLayout.setPadding(horizontalPadding, statusBarHeight,horizontalPadding, 0);

        mTvStickyNameStore = view.findViewById(R.id.tv_sticky_name_store);

        // FlexboxLayoutManager wraps by default, so the job labels flow left-aligned onto extra
        // rows when they don't fit.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mRecyclerLabel.setLayoutManager(layoutManager);
        mNewHomeLabelAdapter = new NewHomeLabelAdapter(mStrings);
        mRecyclerLabel.setAdapter(mNewHomeLabelAdapter);

        // Top padding keeps the header content below the status bar.
        mAppBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(BaseApp.getInstance()), 0, 0);
        mAppBarLayout.addOnOffsetChangedListener(this);

        NewHomeFragmentPagerAdapter pagerAdapter = new NewHomeFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not destroy
        // and re-create their views.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void loadUserData() {
        // The provider returns the same view model for this fragment on repeated calls.
        NewHomeViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(NewHomeViewModel.class);
        // loadUserData runs on every resume or unhide. Without this removal, each call would add
        // another observer and each update would be handled several times.
        viewModel.getUserInfo().removeObservers(getViewLifecycleOwner());
        viewModel.getUserInfo().observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo != null && userInfo.getData() != null) {
                    // The company is appended after " | " only when it is non-empty. For example,
                    // name A with company B gives "A | B", and an empty company gives "A".
                    String companyName = TextUtils.isEmpty(userInfo.getData().getCompanyName()) ? "" : " | " + userInfo.getData().getCompanyName();

                    String nameStore = userInfo.getData().getName() + companyName;
                    mTvNameStore.setText(nameStore);
                    mTvStickyNameStore.setText(nameStore);

                    mStrings.clear();
                    String jobs = userInfo.getData().getJobs();
                    if (!TextUtils.isEmpty(jobs)) {
                        // Jobs are comma-separated. "x,y" gives two labels, and String.split drops
                        // trailing empty parts, so "x,," gives one.
                        String[] split = jobs.split(",");
                        mStrings.addAll(Arrays.asList(split));
                    }
                    // The adapter is notified even when jobs is empty, so old labels disappear.
                    mNewHomeLabelAdapter.notifyDataSetChanged();
                }
            }
        });
        // The request is made after observing, so the response reaches the observer.
        viewModel.requestUserData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_home_fragment_home, container, false);

        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }

        // Order matters: the pages must exist before initView builds the pager adapter, and the
        // pager must exist before initTabLayout binds it.
        setFragments();
        initView(rootView);
        initTabLayout();
        return rootView;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-reads the login state and reloads the header.
        if (!hidden)
            refreshView();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Repeated identical offsets are skipped, so drawables are not reloaded on every layout
        // pass.
        if (mVerticalOffset != verticalOffset) {
            mVerticalOffset = verticalOffset;
            stickyHeader(verticalOffset);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint())
            refreshView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requestApplyInsets (API 20+) asks the framework to dispatch window insets again to the
        // new view hierarchy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            view.requestApplyInsets();
        }
    }

    @Override
    public void refresh() {
        // Refreshes only the current page, guarded so an index beyond the list does nothing.
        if (mFragments.size() > mViewPager.getCurrentItem()) {
            mFragments.get(mViewPager.getCurrentItem()).refresh();
        }
    }

    public void refreshView() {
        // When logged out, no user data is requested, and the views are switched to their
        // logged-out state.
        boolean isLogin = MMKVUtils.get().getBoolean("ISLOGIN", false);
        if (isLogin) {
            loadUserData();
        }
        showNoLoginView(isLogin);
    }

    private void setFragments() {
        mFragments.clear();
        mFragments.add(NewHomeDataFragment.newInstance(NewHomeDataFragment.WEEK_TYPE));
        mFragments.add(NewHomeDataFragment.newInstance(NewHomeDataFragment.MONTH_TYPE));
        mFragments.add(NewHomeDataFragment.newInstance(NewHomeDataFragment.QUARTER_TYPE));
        mFragments.add(NewHomeDataFragment.newInstance(NewHomeDataFragment.YEAR_TYPE));
    }

    private void showNoLoginView(boolean isLogin) {
        // Logged out shows the login prompt and tv_home_liuzi. Logged in shows the name and store
        // line and the label list.
        int visibilityLogin = isLogin ? View.GONE : View.VISIBLE;
        int visibilityNoLogin = isLogin ? View.VISIBLE : View.GONE;

        mTvHomeLiuZi.setVisibility(visibilityLogin);
        mTvNameLogin.setVisibility(visibilityLogin);
        // Listeners are set again on each call, replacing the previous ones.
        mTvNameLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                login();
            }
        });

        mTvNameStore.setVisibility(visibilityNoLogin);
        mRecyclerLabel.setVisibility(visibilityNoLogin);

        mTvHomeLiuZi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                GoCstWebPage.INSTANCE.goToWebPage(getActivity(), "https://auction.example/app/clue");
            }
        });

        mIvHomeHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The flag is re-read at click time rather than using the isLogin captured when
                // the listener was set.
                if (!MMKVUtils.get().getBoolean("ISLOGIN", false)) {
                    login();
                }
            }
        });

        if (!isLogin) {
            // When logged out, the sticky bar shows the trimmed login prompt text. When logged in,
            // its text comes from the user-info observer.
            mTvStickyNameStore.setText(mTvNameLogin.getText().toString().trim());
        }
    }

    /**
     * The host activity must be an AppBaseActivity, which performs the login.
     */
    private void login() {
        ((AppBaseActivity) getActivity()).realLogin();
    }

    private void stickyHeader(int offsetTop) {
        // scrollTop is the negated offset, which grows as the app bar collapses. At or below 0,
        // the sticky bar is hidden and transparent. Up to 44dp, it fades in. Beyond that, it is
        // opaque, status-bar dark mode is on, and the sticky backgrounds apply.
        int tableTop = DensityUtil.dip2px(getContext(), 44);

        int scrollTop = -offsetTop;
        Drawable tableLayoutBackground;
        Drawable appBarLayoutBackground;
        if (scrollTop <= 0) {
            StatusBarUtil.darkMode((Activity) getContext(), false);
            mLlStickLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
            mLlStickLayout.setAlpha(0.0f);
            if (mLlStickLayout.getVisibility() == View.VISIBLE) {
                mLlStickLayout.setVisibility(View.GONE);
            }

            tableLayoutBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.new_home_indicator_bg, null);
            appBarLayoutBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.transparent, null);

        } else if (scrollTop <= tableTop) {
            StatusBarUtil.darkMode((Activity) getContext(), false);
            if (mLlStickLayout.getVisibility() == View.GONE) {
                mLlStickLayout.setVisibility(View.VISIBLE);
            }
            // Background alpha grows linearly with scroll. For example, 66 of 132px gives
            // (int)(255 * 66 / 132f) = (int)127.5 = 127.
            mLlStickLayout.setBackgroundColor(Color.argb((int) (255 * scrollTop / (float) tableTop), 255, 255, 255));
            // The *100 and /100 cancel out and scrollTop is positive here, so this is scrollTop /
            // tableTop, e.g. 0.5 at 66 of 132px.
            mLlStickLayout.setAlpha(Math.abs(scrollTop) * 100 / (float) tableTop / 100);

            tableLayoutBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.new_home_indicator_bg, null);
            appBarLayoutBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.transparent, null);

        } else {

            // Only this fully collapsed band turns status-bar dark mode on; the other two turn it
            // off.
            StatusBarUtil.darkMode((Activity) getContext(), true);
            if (mLlStickLayout.getVisibility() == View.GONE) {
                mLlStickLayout.setVisibility(View.VISIBLE);
            }
            mLlStickLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mLlStickLayout.setAlpha(1);

            tableLayoutBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.new_home_indicator_sticky_bg, null);
            appBarLayoutBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.new_home_indicator_sticky_bg, null);
        }

        // Both backgrounds are applied in every band, so each crossing between bands swaps them.
        mTableLayout.setBackground(tableLayoutBackground);
        mAppBarLayout.setBackground(appBarLayoutBackground);
    }
}
