/*
 * Hosts the auction list fragment, keeps the search button in step with the tab shown, and
 * forwards search results to the fragment. The fragment is added once under a tag and found again
 * after recreation. Tab changes arrive on EventBus as SaleChangeFragmentEvent and set the search
 * type that the title-bar search opens with. A relaunch through gotoSaleActivity reuses the
 * running instance and passes the new tab index to the fragment in onNewIntent. The EventBus
 * registration made in init is undone in onDestroy.
 */
package com.dortefen.cscalelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dortefen.csbaselib.AppBaseActivity;
import com.dortefen.csbaselib.AppBasePresenter;
import com.dortefen.cscalelib.R;
import com.dortefen.cscalelib.constants.ConfigUrl;
import com.dortefen.cscalelib.model.SaleChangeFragmentEvent;
import com.dortefen.cscalelib.view.fragment.SaleFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.router.Router;

/**
 * 拍卖管理：承载 SaleFragment（报价中、竞价中、等待成交、未成交四个页签），标题栏的搜索按当前页签的
 * 搜索类型打开搜索页，搜索页返回的结果交给 SaleFragment
 */
public class SaleActivity extends AppBaseActivity {
    public static final String EXTRA_TAB_INDEX = "tabIndex";
    private static final String TAG_SALE_FRAGMENT = "SaleFragment";

    private SaleFragment mSaleFragment;
    /**
     * 当前页签的搜索类型，默认报价中（3）
     */
    private int mSearchType = 3;

    /**
     * 打开拍卖管理的第 index 个页签；已打开时回到它并切换页签
     */
    public static void gotoSaleActivity(Activity context, int index) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SaleActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, index);
        // CLEAR_TOP with SINGLE_TOP closes screens above an existing instance and delivers the
        // intent to onNewIntent instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sale_activity_sale;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.tvSaleBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSaleSearch).setOnClickListener(v ->
                Router.get().routeCommonPage(ConfigUrl.getSearchUrl(mSearchType)));

        // After a configuration change the fragment manager has already restored the fragment, so
        // looking it up by tag avoids adding a duplicate.
        mSaleFragment = (SaleFragment) getSupportFragmentManager().findFragmentByTag(TAG_SALE_FRAGMENT);
        if (mSaleFragment == null) {
            mSaleFragment = new SaleFragment();
            Bundle arguments = new Bundle();
            arguments.putInt(EXTRA_TAB_INDEX, getIntent().getIntExtra(EXTRA_TAB_INDEX, 0));
            mSaleFragment.setArguments(arguments);
            // commitNow attaches the fragment synchronously, so mSaleFragment is in place before
            // onNewIntent or onActivityResult call into it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flSaleContainer, mSaleFragment, TAG_SALE_FRAGMENT)
                    .commitNow();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        mSaleFragment.jumpToSubPage(intent.getIntExtra(EXTRA_TAB_INDEX, 0));
    }

    @Subscribe
    public void onSaleTabChanged(SaleChangeFragmentEvent event) {
        // Stores the tab's search type (3 to 6), which the next tap on search uses.
        mSearchType = event.getSearchType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页（RN）带回 JSON 结果，由 SaleFragment 切到对应页签并按车牌号/VIN 码过滤
        mSaleFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public List<AppBasePresenter> createPresenters() {
        return new ArrayList<>();
    }
}
