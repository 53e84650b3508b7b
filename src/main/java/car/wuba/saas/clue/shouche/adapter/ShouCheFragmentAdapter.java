/*
 * Pager adapter over a caller-supplied list of fragments and titles, with its own page
 * instantiation. instantiateItem first removes every fragment tagged for any page in this
 * container, then adds the requested one. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged makes the pager rebuild all pages. titles needs at least as many entries as
 * contents.
 */
package car.wuba.saas.clue.shouche.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.baseRes.BaseFragment;

import java.util.List;

public class ShouCheFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, so setContents(int, Fragment) writes into the caller's own
     * list.
     */
    private List<Fragment> contents;

    private FragmentManager fm;
    private List<String> titles;
    private Context mCtx;

    public ShouCheFragmentAdapter(Context context, FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.fm = fm;
        mCtx = context;
        this.contents = list;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Fragment getItem(int position) {
            return contents.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Same tag format FragmentPagerAdapter uses itself; container id 7 and item id 2 give
     * "android:switcher:7:2".
     */
    private String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FragmentTransaction trans = fm.beginTransaction();
        // The loop covers every page, not just position, so instantiating one page detaches the
        // fragments of all pages from this manager.
        for (int i = 0; i < getCount(); i++) {
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = fm.findFragmentByTag(name);
            if (fragment != null) {
                trans.remove(fragment);
            }
        }
        //添加到ViewPager容器中
        trans.add(container.getId(), getItem(position), makeFragmentName(container.getId(), getItemId(position))).attach(getItem(position)).commitAllowingStateLoss();
        // commitAllowingStateLoss lets this run after the host has saved its state without
        // throwing, at the cost of the transaction not being saved.
        return getItem(position);
    }

    public List<Fragment> getContents() {
        return contents;
    }

    /**
     * position must be inside the list, or List.set throws IndexOutOfBoundsException.
     */
    public void setContents(int position, Fragment fragment) {
        contents.set(position, fragment);
        notifyDataSetChanged();
    }

    public void setContents(List<Fragment> contents) {
        // The old list is emptied before the swap, so a list obtained earlier from getContents is
        // now empty.
        this.contents.clear();
        this.contents = contents;
        notifyDataSetChanged();
    }

    //这个函数主要是更新Fragment
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;//使用FragmentPagerAdapter时，如果要动态更新Fragment，必须重写这个函数
    }
}
