/*
 * Runs a screen with a tab strip and pager, a city label, a back icon and two bottom buttons, with
 * every action handled by CSTQuickSellBuyPresenter. onCreate binds the views, registers the
 * activity as click listener on four of them and then calls attachContentView. The presenter
 * reaches the tab layout, pager and city label through the QuickView getters and pushes state back
 * through changeBottomButton, cityUpdate and showLoading. Clicks are routed by view id to one of
 * four presenter handlers, and only two request codes pass a returning result on to the presenter.
 */
package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.QuickView;
import car.wuba.saas.clue.presenter.CSTQuickSellBuyPresenter;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CSTSellOrBuyActivity extends BaseActivity<CSTQuickSellBuyPresenter, QuickView> implements
        QuickView, View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mBackImage;
    private TextView mCityText;
    private TextView mPushButton;
    private TextView mManagerButton;

    /**
     * Needs initView to have run first, or these calls hit null fields.
     */
    private void initListener() {
        mBackImage.setOnClickListener(this);
        mCityText.setOnClickListener(this);
        mPushButton.setOnClickListener(this);
        mManagerButton.setOnClickListener(this);
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mBackImage = (ImageView) findViewById(R.id.backIcon);
        mCityText = (TextView) findViewById(R.id.city);
        mPushButton = (TextView) findViewById(R.id.pushButton);
        mManagerButton = (TextView) findViewById(R.id.manageButton);
    }

    /**
     * 不带参数跳转到本页面
     *
     * @param context 用于启动页面的上下文
     */
    public static void skipThisActivity(Context context) {
        Intent intent = new Intent(context, CSTSellOrBuyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void changeBottomButton(int pushText, int manageText, int position) {
        mPushButton.setText(pushText);
        mManagerButton.setText(manageText);
        // Both buttons carry the same position as their tag, so a handler reading the clicked
        // view's tag gets that position whichever button was pressed.
        mPushButton.setTag(position);
        mManagerButton.setTag(position);
    }

    @Override
    public void cityUpdate(String city, String cityCode) {
        mCityText.setText(city);
        if (city.length() > 4) {
            mCityText.setTextSize(14);
        } else {
            mCityText.setTextSize(16);
        }
    }

    @Override
    public TextView getCityText() {
        return mCityText;
    }

    @Override
    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 9871 and 9872 reach the presenter, which receives none of the result
        // data; the null check skips the call when no presenter is set.
        if (requestCode == 9871 || requestCode == 9872) {
            if (mPresenter != null) {
                mPresenter.onActivityResult();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is first passed to WmdaAgent.onViewClick, even when its id matches none of
        // the branches below.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.backIcon) {
            mPresenter.onBackClick(v);
        } else if (id == R.id.city) {
            mPresenter.onCityClick(v);
        } else if (id == R.id.pushButton) {
            mPresenter.onPushClick(v);
        } else if (id == R.id.manageButton) {
            mPresenter.onManageClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate and before the layout is inflated.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_sell_or_buy_layout);
        initView();
        initListener();
        mPresenter.attachContentView();
    }

    @Override
    public void showLoading(boolean show) {
        // Loading state is shown through the base activity's setOnBusy.
        setOnBusy(show);
    }

    @Override
    public CSTQuickSellBuyPresenter createPresenter() {
        return new CSTQuickSellBuyPresenter(this);
    }

}
