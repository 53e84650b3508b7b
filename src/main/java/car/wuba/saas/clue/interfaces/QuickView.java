package car.wuba.saas.clue.interfaces;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * View of the quick buy/sell market: tabs, pager, city label and the bottom buttons.
 */
public interface QuickView {

    void changeBottomButton(int pushText, int manageText, int position);

    void cityUpdate(String city, String cityCode);

    TextView getCityText();

    TabLayout getTabLayout();

    ViewPager getViewPager();

    void showLoading(boolean show);
}
