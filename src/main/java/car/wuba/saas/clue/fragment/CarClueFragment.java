/*
 * A tab container with no presenter, pairing a TabLayout with a ViewPager. onCreateView finds the
 * views, adds the tab and builds the adapter from parallel fragment and title lists. It links the
 * pager to the tabs and installs a listener that logs analytics and switches pages. The back image
 * finishes the hosting activity. Activity results are forwarded to whichever page is currently
 * shown.
 */
package car.wuba.saas.clue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CSTAllCarFragmentAdapter;
import car.wuba.saas.tools.Logger;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class CarClueFragment extends BaseFragment {
    private View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CSTAllCarFragmentAdapter adapter;
    private ImageView backImg;

    /**
     * Must stay index-aligned with the list from creatAndAddFragment; both go to the adapter, and
     * here each has one entry.
     */
    private int[] titles = new int[]{R.string.clue_buy_text};

    private List<Fragment> creatAndAddFragment() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CarCollectSelectFragment());
        return fragments;
    }


    private void initTabs() {
        // setupWithViewPager later rebuilds the tabs from the adapter, so the tabs on screen come
        // from the adapter.
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]));
    }

    private void initView() {
        mTabLayout = (TabLayout) view.findViewById(R.id.flue_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.flue_viewpager);
        backImg = view.findViewById(R.id.clues_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getActivity().finish();
            }
        });
    }

    private void setupViewPager() {
        List<Fragment> fragments = creatAndAddFragment();
        adapter = new CSTAllCarFragmentAdapter(getActivity(), getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Position 0 logs "xs_mctab" and any other position logs "xs_sctab"; with a single
                // page only the first case can fire.
                if (index == 0) {
                    AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_mctab");
                } else {
                    AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sctab");
                }
                // false switches pages without the scroll animation.
                mViewPager.setCurrentItem(index, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * pos must be a valid page index; with one page only 0 is.
     */
    public void changeTabSelected(int pos) {
        mViewPager.setCurrentItem(pos, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("hhhxxx", "CarClueFragment onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Requires onCreateView to have run, since adapter is null before then. Only the current
        // page receives the result.
        adapter.getItem(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.clue_car_flue, null);
        initView();
        initTabs();
        setupViewPager();
        backImg.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null: this fragment only hosts pages and has no presenter of its own.
        return null;
    }
}
