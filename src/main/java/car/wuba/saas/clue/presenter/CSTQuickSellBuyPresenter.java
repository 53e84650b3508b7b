/*
 * Runs a two-tab quick buy/sell screen, where tab 0 is buy and tab 1 is sell, and tab position
 * decides which type code goes to fragments, the manager screen and the publish route: 0 maps to
 * JIQIU_TYPE and any other position to JISHOU_TYPE. attachContentView builds the tabs and the
 * ViewPager with one content fragment per title, and page changes swap the bottom button texts.
 * Pressing push first asks the server for the remaining publish count, and only a positive count
 * routes on to publishing. Picking a city updates the view and posts an event carrying the city id
 * for the fragments to refresh.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CarManagerQuickBusinessListActivity;
import car.wuba.saas.clue.adapter.CSTAllCarFragmentAdapter;
import car.wuba.saas.clue.bean.AccountBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CSTQuickContentFragment;
import car.wuba.saas.clue.interfaces.QuickView;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.clue.view.CitySelectPopDialog;
import car.wuba.saas.clue.view.selectcityview.City;
import car.wuba.saas.clue.view.selectcityview.Province;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.router.Router;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "一键发布买/卖车"-presenter
 */

public class CSTQuickSellBuyPresenter extends BasePresenter<QuickView> {
    /**
     * Type codes shared by the fragments, the manager activity and the publish payload; each is
     * chosen from the current tab position.
     */
    public static final int JIQIU_TYPE = 678460;
    public static final int JISHOU_TYPE = 678461;
    private Context context;
    /**
     * Keyed by tab position (0 buy, 1 sell); each array holds the push button text resource first
     * and the manage button text resource second.
     */
    private SparseArray<int[]> buttons;
    /**
     * The order of this array fixes the tab order, and its length fixes how many tabs and content
     * fragments are built.
     */
    private int[] title = new int[]{R.string.clue_quick_buy_tab_text, R.string.clue_quick_sell_tab_text};
    private int[] buyButton = new int[]{R.string.clue_quick_push_buy_text, R.string.clue_quick_manager_buy_text};
    private int[] sellButton = new int[]{R.string.clue_quick_push_sell_text, R.string.clue_quick_manager_sell_text};

    /**
     * The context is cast to Activity here and to FragmentActivity in initViewPager, so it must be
     * a FragmentActivity.
     */
    public CSTQuickSellBuyPresenter(Context context) {
        this.context = context;
        initButtonTexts();
        // The singleton city dialog is bound to this activity, and the binding is released again
        // in detachView.
        CitySelectPopDialog.getInstance().onCreate((Activity) context).setCitySelectListener(new CitySelectListener());
    }

    @Override
    public void detachView() {
        // Releases the singleton dialog that the constructor bound to this activity.
        CitySelectPopDialog.getInstance().onDestory();
        super.detachView();
    }

    private void initButtonTexts() {
        buttons = new SparseArray<>();
        buttons.put(0, buyButton);
        buttons.put(1, sellButton);
    }

    public void onBackClick(View v) {
        ((Activity) context).finish();
    }

    public void onCityClick(View v) {
        CitySelectPopDialog.getInstance().show();
    }

    public void onActivityResult() {
        // Marks the current page's fragment visible again through setUserVisibleHint(true); the
        // adapter's getItem is called with the current ViewPager index.
        int cuePosition = getView().getViewPager().getCurrentItem();
        ((CSTAllCarFragmentAdapter)getView().getViewPager().getAdapter()).getItem(cuePosition).setUserVisibleHint(true);
    }

    public void onManageClick(View v) {
        int cuePosition = getView().getViewPager().getCurrentItem();
        // Opens the manager list for the current tab, for example index 1 opens it with
        // JISHOU_TYPE.
        CarManagerQuickBusinessListActivity.goQuickManagerActivity(getView().getViewPager().getContext(), cuePosition == 0 ? JIQIU_TYPE : JISHOU_TYPE);
    }

    public void onPushClick(View v) {
        // Push never opens publishing directly; GetRemainListener decides from the remaining count
        // whether to route or to warn.
        getRemainCount();
    }

    /**
     * Uses getView(), so it must be called after the view is attached; the tabs are added before
     * the ViewPager is wired.
     */
    public void attachContentView() {
        //绑定视图
        addTabs();
        initViewPager();
    }

    /**
     * 绑定ViewPager的item
     */
    private void initViewPager() {
        ViewPager viewPager = getView().getViewPager();
        // The adapter gets the fragments and the titles in the same order, so page i shows the
        // fragment built for title i.
        viewPager.setAdapter(new CSTAllCarFragmentAdapter(context, ((FragmentActivity) context).getSupportFragmentManager(), getContentFragments(), title));
        viewPager.setOnPageChangeListener(new PagerChangeListener());
        // Links the TabLayout and the ViewPager, so tab taps and page swipes follow each other.
        getView().getTabLayout().setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);//初始化tab为第一个
        // Selecting item 0 on a freshly set adapter does not change the current item, so
        // onPageSelected is not fired and the buttons for tab 0 are set explicitly here.
        changeButtons(0);
    }

    /**
     * 获取ViewPager的fragment列表
     */
    private List<Fragment> getContentFragments() {
        List<Fragment> list = new ArrayList<>();

        for (int i = 0; i < title.length; i++) {
            // Fragment i gets JIQIU_TYPE for i == 0 and JISHOU_TYPE otherwise, matching the
            // tab-to-type mapping used elsewhere.
            list.add(CSTQuickContentFragment.newInstance(i == 0 ? JIQIU_TYPE : JISHOU_TYPE));
        }
        return list;
    }

    /**
     * 初始化tabLayout的titles
     */
    private void addTabs() {
        TabLayout mTabLayout = getView().getTabLayout();
        for (int i = 0; i < title.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(context.getString(title[i])));
        }
    }

    /**
     * Only onPageSelected acts, keeping the bottom buttons in step with the shown tab.
     */
    private class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            changeButtons(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 更换推送按钮和管理按钮
     *
     * @param position
     */
    private void changeButtons(int position) {
        // buttons holds only keys 0 and 1, and any other position gets null here.
        int[] buttonTexts = buttons.get(position);
        getView().changeBottomButton(buttonTexts[0], buttonTexts[1], position);
    }

    /**
     * 获取剩余条数
     */
    private void getRemainCount() {
        // Shows the loading indicator; both onError and onResponse hide it before doing anything
        // else.
        getView().showLoading(true);
        String url = ConfigUrl.JQJS_GET_REMAIN_COUNT_URL;
        CarHttpClient.getInstance().get(url, getRemainParam(), new GetRemainListener());
    }

    private class GetRemainListener extends JsonCallback<AccountBean> {
        @Override
        public void onError(int i, Exception e) {
            getView().showLoading(false);
            Crouton.makeText((Activity) getView().getCityText().getContext(), "获取剩余发布条数失败", Style.ALERT).show();
        }

        @Override
        public void onResponse(AccountBean accountBean) {
            getView().showLoading(false);
            // respCode 0 means success, and respData is then read as the remaining count; a
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            if (accountBean.getRespCode() == 0) {
                int remain = Integer.valueOf(accountBean.getRespData());
                // With no publishes left, only an alert is shown and nothing is routed.
                if (remain == 0) {
                    Crouton.makeText((Activity) getView().getViewPager().getContext(), getView().getViewPager().getContext().getString(R.string.clue_car_publish_count_no_more), Style.ALERT).show();
                } else {
                    int cuePosition = getView().getViewPager().getCurrentItem();
                    JSONObject object = new JSONObject();
                    try {
                        // For example, on tab 1 with 5 remaining, the payload is
                        // {"type":678461,"count":5}.
                        object.put("type", cuePosition == 0 ? JIQIU_TYPE : JISHOU_TYPE);
                        object.put("count", remain);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Because it sits in finally, the route still runs if a put throws, and
                        // the object then carries only the fields added before the failure.
                        Router.get().route(ClueRouterParams.PUBLISHSERVICE_URL, ClueRouterParams.GOQUICKPUBLISH, object.toString());
                    }
                }
            } else {
                Crouton.makeText((Activity) getView().getCityText().getContext(), "获取剩余发布条数失败", Style.ALERT).show();
            }
        }
    }

    private Map<String, String> getRemainParam() {
        Map<String, String> par = new HashMap<>();
        // The only request parameter is the current user's uid.
        par.put("uid", String.valueOf(User.getInstance().getUid()));
        return par;
    }

    private class CitySelectListener implements CitySelectPopDialog.OnCitySelectListener {

        @Override
        public void onSelected(Province province, City city) {
            // A selection missing either the province or the city is ignored.
            if (province == null || city == null)
                return;
            String name;
            // When the city entry is "不限", the province name is shown instead of the city name.
            if (city.getName().equals("不限")) {
                name = province.getName();
            } else {
                name = city.getName();
            }
            // The city id is sent unless the province is "全国"; in that case the id becomes empty
            // and the province name is shown, which clears the city filter.
            String id = city.getId();

            if (province.getName().equals("全国")) {
                id = "";
                name = province.getName();
            }
            // If the name equals the city text already shown, neither the view update nor the
            // event happens.
            if(name.equals(getView().getCityText().getText()))
            {
                return;
            }
            getView().cityUpdate(name, id);
            //刷新fragment
            CSTQuickContentFragment.QuickEvent quickEvent = CSTQuickContentFragment.QuickEvent.newIntance(id);
            // Fragments listening on the event bus receive the new id and reload with it.
            EventDispater.getDefault().postEvent(quickEvent);
        }
    }
}
