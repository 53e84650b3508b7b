/*
 * Pager adapter that serves a fixed set of data fragments. The caller's list is copied into the
 * adapter's own list, so later changes to that list do not change the page count or the pages.
 */
package com.dortefen.csnewhomelib.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortefen.csnewhomelib.view.fragment.NewHomeDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页带数据的Fragment适配器
 */

public class NewHomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<NewHomeDataFragment> mFragments = new ArrayList<NewHomeDataFragment>();
    private FragmentManager fm;
    public NewHomeFragmentPagerAdapter(@NonNull FragmentManager fm, List<NewHomeDataFragment> list) {
        // With this behaviour, only the fragment on the current page reaches RESUMED. Pages beside
        // it stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fm = fm;
        mFragments.clear();
        // A null list throws here. An empty list gives a pager with zero pages.
        mFragments.addAll(list);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must be within 0 to getCount() - 1. The list lookup throws outside that
        // range.
        return mFragments == null ? NewHomeDataFragment.newInstance("WEEK") : mFragments.get(position);
    }

}
