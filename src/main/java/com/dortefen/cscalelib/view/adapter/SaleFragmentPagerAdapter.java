/*
 * Pages a list of fragments, with titles in a separate list, and resumes only the current page.
 * setFragments can replace the pages. Item ids come from each fragment's identity, and
 * getItemPosition answers POSITION_NONE for a fragment no longer listed, so the pager drops old
 * pages instead of reusing them by position.
 */
package com.dortefen.cscalelib.view.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖列表的页签：每页一个 Fragment，标题与页一一对应
 */
public class SaleFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles;

    public SaleFragmentPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments, ArrayList<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The fragments are copied into this adapter's own list, so later changes to the caller's
        // list do not reach the pager.
        mFragments.addAll(fragments);
        mTitles = titles;
    }

    public void setFragments(List<? extends Fragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short title list gives a null title rather than an index error.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
