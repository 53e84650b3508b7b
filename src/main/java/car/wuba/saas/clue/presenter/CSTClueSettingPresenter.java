/*
 * Builds a two-page settings pager, a push-condition page and a phone page, in a buy or sell
 * flavour chosen by the constructor's fromKey. initFragments must fill the shared fragment list
 * before getFragmentPagerAdapter hands that list to the adapter. onSavedInstance stores both pages
 * under "condition" and "phone", so a later initFragments given saved state restores them rather
 * than creating new ones. Activity results are forwarded to the page at the current pager index.
 */
package car.wuba.saas.clue.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CSTAllCarFragmentAdapter;
import car.wuba.saas.clue.fragment.CSTSettingPhoneFragment;
import car.wuba.saas.clue.fragment.CSTSettingPushConditionFragment;

import java.util.ArrayList;
import java.util.List;

public class CSTClueSettingPresenter extends BasePresenter<Void> {
    public static final int FROM_BUY = 1;
    public static final int FROM_SELL = 2;
    private int fromKey;
    //ViewPager的数据源
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles in page order, so index 0 titles the condition page and index 1 the phone page.
     */
    private int mTabTitles[] = new int[]{R.string.clue_setting_text_01, R.string.clue_setting_text_02};

    public CSTClueSettingPresenter(int fromKey) {
        this.fromKey = fromKey;
    }

    public FragmentPagerAdapter getFragmentPagerAdapter(Context context, FragmentManager supportFragmentManager) {
        return new ContentFragmentAdapter(context, supportFragmentManager, fragments, mTabTitles);
    }

    private class ContentFragmentAdapter extends CSTAllCarFragmentAdapter {

        public ContentFragmentAdapter(Context context, FragmentManager supportFragmentManager, List<Fragment> fragments, int[] fragTitles) {
            super(context, supportFragmentManager, fragments, fragTitles);
        }
    }

    public void initFragments(FragmentManager supportFragmentManager, Bundle savedInstanceState) {
        // Any fromKey other than FROM_BUY builds the sell pages. With saved state, the pages come
        // back from the fragment manager under the keys written by onSavedInstance.
        if (fromKey == FROM_BUY) {
            fragments.add(savedInstanceState == null ? CSTSettingPushConditionFragment.newBuyFragmentInstance(): supportFragmentManager.getFragment(savedInstanceState, "condition"));
            fragments.add(savedInstanceState == null ? CSTSettingPhoneFragment.newBuyPhoneInstance(): supportFragmentManager.getFragment(savedInstanceState, "phone"));
        } else {
            fragments.add(savedInstanceState == null ? CSTSettingPushConditionFragment.newSellFragmentInstance(): supportFragmentManager.getFragment(savedInstanceState, "condition"));
            fragments.add(savedInstanceState == null ? CSTSettingPhoneFragment.newSellPhoneInstance(): supportFragmentManager.getFragment(savedInstanceState, "phone"));
        }
    }

    public void onActivityResult(int viewPagerIndex, int requestCode, int resultCode, Intent data) {
        // viewPagerIndex must be 0 or 1, matching the two pages added by initFragments.
        fragments.get(viewPagerIndex).onActivityResult(requestCode, resultCode, data);
    }

    public void onSavedInstance(FragmentManager supportFragmentManager, Bundle outState, int viewPagerIndex) {
        if (fromKey == FROM_BUY) {
            supportFragmentManager.putFragment(outState, "condition", fragments.get(0));
            supportFragmentManager.putFragment(outState, "phone", fragments.get(1));
        } else {
            supportFragmentManager.putFragment(outState, "condition", fragments.get(0));
            supportFragmentManager.putFragment(outState, "phone", fragments.get(1));
        }
        // The current page index is saved under "index" next to the two fragments.
        outState.putInt("index", viewPagerIndex);
    }
}
