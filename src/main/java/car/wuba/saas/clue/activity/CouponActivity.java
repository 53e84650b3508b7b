/*
 * Shows coupons in one of two modes, chosen by whether the launching intent has a "from" extra.
 * With it, a single CouponFragment requesting usable coupons of the given type goes into
 * from_clue_fragment. The header's right text then posts the presenter's redeem code, price and id
 * as a CouponMessage on the default EventBus and closes the screen. Without it, three
 * CouponFragments for the usable, used and expired states fill a ViewPager linked to a TabLayout.
 * In that mode the header opens the usage rules and the add row opens CouponAddActivity.
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.FragmentAdapter;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.fragment.CouponFragment;
import car.wuba.saas.clue.presenter.CouponPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 从车商钱包使用优惠券的界面
 */
public class CouponActivity extends BaseActivity<CouponPresenter, Void> implements View.OnClickListener {

    private HeaderView headerView;// headerview
    private LinearLayout addCoupon;// 添加优惠券的layout
    private CouponFragment fromCluefragment; //来自车源线索商店,添加自动查询显示的fragment
    private LinearLayout fromClue;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private FragmentManager mFragmentManager;

    /**
     * Each fragment's request carries one of these as its state. The from-clue mode uses only the
     * first.
     */
    private int couponCanUseRequestMark  = 1;// 可用的优惠券
    private int couponAlreadyUseRequestMark = 2;// 已使用的优惠券
    private int couponExpiredRequestMark = 3;// 已过期的优惠券


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_activity_coupon);

        // The header is looked up before the mode is chosen, because both modes set its right
        // text.
        init();
    }

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    private void init() {
        initHeaderView();
        selectWhereCome();
    }

    private void selectWhereCome() {
        if (getIntent().hasExtra("from")) {
            // Here the extra is read as an int coupon type, defaulting to 0.
            int couPonType = getIntent().getIntExtra("from", 0);
            fromClue(couPonType);
        } else {
            defaultCoupon();
        }
    }

    private void fromClue(int couPonType) {
        setClueLayout();
        // setGetRequestParams creates the fragment, so it must run before the transaction that
        // adds it.
        setGetRequestParams(couPonType);
        getSupportFragmentManager().beginTransaction().replace(R.id.from_clue_fragment, fromCluefragment).commit();
    }

    /**
     * 设置查询请求参数
     *
     * @param couPonType
     */
    private void setGetRequestParams(int couPonType) {
        fromCluefragment = new CouponFragment();
        fromCluefragment.getRequestVo().setCouPonState(couponCanUseRequestMark);
        fromCluefragment.getRequestVo().setCouPonType(couPonType);
        // The "couponid" extra is passed through unchanged; when it is absent the request gets
        // null.
        fromCluefragment.getRequestVo().setCouponId(getIntent().getStringExtra("couponid"));
        fromCluefragment.onAttach(this);
    }

    /**
     * 从车源进来的布局
     */
    private void setClueLayout() {
        fromClue = (LinearLayout) findViewById(R.id.from_clue_fragment);
        fromClue.setVisibility(View.VISIBLE);
        headerView.setRightText(R.string.clue_ok);
    }

    /**
     * 从车商优惠券界面进来
     */
    private void defaultCoupon() {
        initDefaultCouponLayout();
        setupViewPager();
    }

    /**
     * 布局在OnCreate中要根据不同的条件初始化
     */
    private void initDefaultCouponLayout() {
        initializationDefaultCouponLayout();
        setDefaultCouponLayout();
    }

    /**
     * 默认几个布局的初始化
     */
    private void initializationDefaultCouponLayout() {
        addCoupon = (LinearLayout) findViewById(R.id.add_coupon);
        mViewPager = (ViewPager) findViewById(R.id.coupon_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.coupon_tablayout);
    }

    /**
     * 设置默认布局的显示
     */
    private void setDefaultCouponLayout() {
        mViewPager.setVisibility(View.VISIBLE); // viewpager 可见
        addCoupon.setVisibility(View.VISIBLE); // 添加优惠券的layout 可见
        mTabLayout.setVisibility(View.VISIBLE); // 切换viewpager的 TabLayout 可见
        addCoupon.setOnClickListener(this); //点击 跳转添加优惠券的界面
        headerView.setRightText(R.string.clue_coupon_right);
    }

    /**
     * 初始化headerview布局
     */
    private void initHeaderView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setRightClickListener(this);// headerview右侧点击事件
    }

    /*
     * 为viewPage添加页标, 新建 并传递对应的 fragment和页标title
     */
    private void setupViewPager() {
        List<String> addTitle = addTitle();
        List<Fragment> fragmentList = creatAndAddFragment();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, addTitle);
        mViewPager.setAdapter(fragmentAdapter);
        // The same titles list feeds both the tabs and the adapter, so tab labels and pages line
        // up by index.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(fragmentAdapter);
    }

    @NonNull
    private List<String> addTitle() {
        // Positions 0, 1 and 2 must match the fragment order in creatAndAddFragment: usable, used,
        // expired.
        List<String> addTitle = new ArrayList<>();
        addTitle.add("可用");
        addTitle.add("已使用");
        addTitle.add("已过期");
        mTabLayout.addTab(mTabLayout.newTab().setText(addTitle.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(addTitle.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(addTitle.get(2)));
        return addTitle;
    }

    /**
     * 创建 并为对应的viewpager tablayout添加fragment
     *
     * @return
     */
    @NonNull
    private List<Fragment> creatAndAddFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        CouponFragment canUse = new CouponFragment();
        CouponFragment hasUsed = new CouponFragment();
        CouponFragment hasExpired = new CouponFragment();
        // The three fragments differ only in the state set on their request; list position decides
        // the page.
        canUse.getRequestVo().setCouPonState(couponCanUseRequestMark);
        fragmentList.add(canUse);
        hasUsed.getRequestVo().setCouPonState(couponAlreadyUseRequestMark);
        fragmentList.add(hasUsed);
        hasExpired.getRequestVo().setCouPonState(couponExpiredRequestMark);
        fragmentList.add(hasExpired);
        return fragmentList;
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // headerView 右侧点击事件: 来自线索时确认所选优惠券, 否则跳转至使用规则界面
        // 添加优惠券的layout点击事件是跳转至添加界面
        if (v.getId() == R.id.header_right_text) {
            // The mode is decided by the same presence test as selectWhereCome, so this branch
            // matches the layout that was built. The extra is read here as a string: "101" and
            // "201" pick the analytics event, and any other value sends no event but still posts
            // the message.
            if (getIntent().hasExtra("from")) {
                String from = getIntent().getStringExtra("from");
                if ("101".equals(from)) {
                    AnalyticsAgent.getInstance().onEvent(this, "qgyhq_qd");
                } else if ("201".equals(from)) {
                    AnalyticsAgent.getInstance().onEvent(this, "scyhq_qd");
                }
                // The selection is read from the fragment's presenter and posted before finish.
                eventBus(new CouponMessage(fromCluefragment.presenter.getReDeemCode(), fromCluefragment.presenter.getCouponPrice(), fromCluefragment.presenter.getCouponId()));
                finish();
            } else {
                Intent intentImport2CouponUse = new Intent(CouponActivity.this, CouponUseRule.class);
                startActivity(intentImport2CouponUse);
            }
        } else if (v.getId() == R.id.add_coupon) {
            Intent intentImport2CouponAdd = new Intent(CouponActivity.this, CouponAddActivity.class);
            startActivity(intentImport2CouponAdd);
        }
    }

    /*
     * post a eventbus
     */
    public void eventBus(CouponMessage message) {
        // Delivered to whatever subscribers are registered for CouponMessage on the default bus.
        EventBus.getDefault().post(message);
    }
}
