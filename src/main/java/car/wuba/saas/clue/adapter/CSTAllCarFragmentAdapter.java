/*
 * Pages a fixed list of fragments. Tab titles are resolved from string ids at the same positions.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments whose tab titles are string resources, in the same order as the fragments.
 */
public class CSTAllCarFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<Fragment> mFragments;
    private int[] mTitles;

    public CSTAllCarFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments, int[] titles) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        // titles needs at least as many entries as there are fragments. Otherwise getPageTitle
        // throws ArrayIndexOutOfBoundsException for the extra pages.
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolved on each call, so titles follow the current locale.
        return mContext.getString(mTitles[position]);
    }
}
