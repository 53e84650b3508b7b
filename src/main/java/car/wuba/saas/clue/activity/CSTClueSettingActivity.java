/*
 * Builds a tabbed settings screen whose pages come from a presenter, which is created from the
 * "fromKey" extra that goBuySettingActivity or goSellSettingActivity puts on the intent. onCreate
 * binds the views, has the presenter create its fragments, links the presenter's pager adapter to
 * the tab strip and restores the saved page index. Both activity results and state saving pass the
 * pager's current index to the presenter. Leaving by the header back button or by system back
 * opens a subscribe screen chosen by the same extra and then closes this one.
 */
package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.presenter.CSTClueSettingPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CSTClueSettingActivity extends BaseActivity<CSTClueSettingPresenter, Void> {

    /**
     * Intent extra key for the origin value, read both when the presenter is built and when the
     * screen closes.
     */
    private static final String FROM_KEY = "fromKey";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private HeaderView mHeaderView;

    public static void goBuySettingActivity(final Context context) {
        Intent intent = new Intent(context, CSTClueSettingActivity.class);
        intent.putExtra(FROM_KEY, CSTClueSettingPresenter.FROM_BUY);
        context.startActivity(intent);
    }

    public static void goSellSettingActivity(final Context context) {
        Intent intent = new Intent(context, CSTClueSettingActivity.class);
        intent.putExtra(FROM_KEY, CSTClueSettingPresenter.FROM_SELL);
        context.startActivity(intent);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tabTitle);
        mViewPager = findViewById(R.id.viewPager);
        mHeaderView = findViewById(R.id.headerView);
        mHeaderView.setBackClickListener(new BackClickListener());
    }

    /**
     * Fragments are created with the same fragment manager and saved state that the adapter and
     * the save path later use.
     */
    private void initViewsElements(Bundle savedInstanceState) {
        mPresenter.initFragments(getSupportFragmentManager(), savedInstanceState);

        int currentIndex = 0;
        // With no saved state, or no "index" key in it, the pager opens on page 0.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index", 0);
        }

        mViewPager.setAdapter(mPresenter.getFragmentPagerAdapter(this, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        // Selecting a page only has an effect once an adapter is attached, so this step comes
        // after setAdapter.
        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * Any value other than FROM_SELL, including the -1 default for a missing extra, opens the
     * car-collect subscribe screen; finish() then closes this settings screen.
     */
    private void onFinishView() {
        int fromKey = getIntent().getIntExtra(FROM_KEY, -1);
        if (CSTClueSettingPresenter.FROM_SELL == fromKey) {
            CSTQiuGouSubscribleActivity.goCSTQiuGouSubscribleActivity(this);
        } else {
            CSTCarCollectSubscribeActivity.goCarCollectSubscribeAcitivity(this);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentIndex = mViewPager.getCurrentItem();
        // The index of the visible page goes with the result so the presenter knows which page is
        // current.
        mPresenter.onActivityResult(currentIndex, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back both runs the default handling and starts the follow-up screen, so pressing back
        // moves on to a subscribe screen instead of only closing.
        onFinishView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_setting_layout);

        initView();
        initViewsElements(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page index is handed to the presenter together with the bundle; the
        // presenter decides what is stored in it.
        mPresenter.onSavedInstance(getSupportFragmentManager(), outState, mViewPager.getCurrentItem());
    }

    @Override
    public CSTClueSettingPresenter createPresenter() {
        // A missing extra yields -1, which is passed to the presenter unchanged.
        int fromKey = getIntent().getIntExtra(FROM_KEY, -1);
        return new CSTClueSettingPresenter(fromKey);
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            onFinishView();
        }
    }
}
