/*
 * Shows the user's own quick-business posts in a pull-to-refresh list with two tabs, one per post
 * type (JIQIU_TYPE, JISHOU_TYPE), and lets each row be shared, deleted, refreshed or have its
 * pictures previewed. Loads, deletes, refreshes, share lookups and publish-count checks all go
 * through CarManagerQuickBusinesslistProxy, and their answers come back as ProxyEntity actions
 * handled in onResponse. mCurrentType is the shared state: it picks which list the proxy fetches,
 * which analytics value is traced and which empty-state text is shown. It starts from the
 * launching intent and changes on tab selection. One adapter serves both tabs and has its data
 * swapped on each full reload.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TabHost;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CarManagerQuickBusinessListAdapter;
import car.wuba.saas.clue.bean.CarQuickBusinessItemVO;
import car.wuba.saas.clue.common.proxy.CarManagerQuickBusinesslistProxy;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.view.activity.MediaPreviewerActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener, click listener for the back icon and empty-state
 * button, and TabHost tab-change listener.
 */
public class CarManagerQuickBusinessListActivity extends ClueBaseActivity implements
        PullToRefreshBase.OnRefreshListener<UIListView>, View.OnClickListener, TabHost.OnTabChangeListener {
    public static final int REQUEST_CODE_PUBLISH = 0;
    /**
     * onActivityResult treats a returning result whose code equals this value and that carries
     * data as a finished publish.
     */
    public static final int RESULT_CODE_PUBLISH = 0;

    private PullToRefreshListView mList;
    private CarManagerQuickBusinessListAdapter mAdapter;
    private AdapterClickListener mAdapterClickListener;
    /**
     * Created in initView with the base activity's callback handler, through which its results
     * reach onResponse, and released in onDestroy.
     */
    private CarManagerQuickBusinesslistProxy mProxy;

    public static final int JIQIU_TYPE = 678460;//急求
    public static final int JISHOU_TYPE = 678461;//急售
    /**
     * Overwritten in initView by the "type" intent extra. Any value other than JIQIU_TYPE is shown
     * with the sell-side empty-state texts.
     */
    private int mCurrentType = JIQIU_TYPE;
    /**
     * Replaced, not mutated, on each full reload and handed to the adapter. Deletes and refreshes
     * edit the adapter's own list through getmArrayList instead.
     */
    private ArrayList<CarQuickBusinessItemVO> mPuyArray = new ArrayList<CarQuickBusinessItemVO>();
    private ArrayList<CarQuickBusinessItemVO> mSellArray = new ArrayList<CarQuickBusinessItemVO>();

    private IMLinearLayout mNoItem;
    private IMTextView mNoItemLabel;
    private IMButton mNoItemBtn;

    private TabLayout mTabLayout;

    /**
     * The context is cast to Activity, so callers must pass an Activity. The result comes back to
     * that caller under request code 9871, and the type extra picks the initially selected tab.
     */
    public static void goQuickManagerActivity(Context context, int type) {
        Intent intent = new Intent(context, CarManagerQuickBusinessListActivity.class);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, 9871);
    }

    /**
     * The order matters: mProxy must exist before the first refreshDateList, and mCurrentType must
     * be read before the tabs are added so the matching tab is created selected.
     */
    private void initView() {
        findViewById(R.id.backIcon).setOnClickListener(this);

        mNoItem = (IMLinearLayout) findViewById(R.id.car_manager_quickbusiness_list_noitem);
        mNoItemLabel = (IMTextView) findViewById(R.id.car_manager_quickbusiness_list_noitem_label);
        mNoItemBtn = (IMButton) findViewById(R.id.car_manager_quickbusiness_list_noitem_button);
        mNoItemBtn.setOnClickListener(this);

        mList = (PullToRefreshListView) findViewById(R.id.car_manager_quickbusiness_list);
        mList.getRefreshableView().setDividerHeight(0);
        mProxy = new CarManagerQuickBusinesslistProxy(getProxyCallbackHandler(), CarManagerQuickBusinessListActivity.this);

        mAdapterClickListener = new AdapterClickListener();
        mAdapter = new CarManagerQuickBusinessListAdapter(this, mPuyArray, mAdapterClickListener);
        mList.setAdapter(mAdapter);

        // Starts with pull-down only. setRefreshMode switches to BOTH once a full reload returns
        // enough rows.
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mList.setOnRefreshListener(this);

        mTabLayout = findViewById(R.id.tabLayout);
        if (getIntent() != null) {
            mCurrentType = getIntent().getIntExtra("type", JIQIU_TYPE);
        }

        // Tabs are added at positions 0 and 1, and onTabSelected maps those positions back to the
        // two types.
        mTabLayout.addTab(mTabLayout.newTab().setText("我的急求"), mCurrentType == JIQIU_TYPE);//急求
        mTabLayout.addTab(mTabLayout.newTab().setText("我的急售"), mCurrentType == JISHOU_TYPE);//急售
        //开始加载数据
        setOnBusy(true);
        mProxy.refreshDateList(mCurrentType);

        // The listener is attached after the tabs are added, so the selection made by addTab does
        // not fire a second load on top of the one just started.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mCurrentType = JIQIU_TYPE;
                } else if (tab.getPosition() == 1) {
                    mCurrentType = JISHOU_TYPE;
                }
                // Reloads the whole list for the new type. The old rows stay visible until the
                // response replaces them.
                mProxy.refreshDateList(mCurrentType);
                setOnBusy(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows the pending-audit confirmation, then reloads the current type after 5 * 1000 = 5000 ms
     * on a Handler bound to the calling thread's looper.
     */
    private void publishBack(int resultCode, Intent data) {
        Logger.d(getTag(), "发布成功！");
        Crouton.makeText(this, getString(R.string.clue_car_info_audit_ing), Style.CONFIRM).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProxy != null) {
                    mProxy.refreshDateList(mCurrentType);
                }
            }
        }, 5 * 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(getTag(), "onActivityResult:", requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        //发布成功的通知
        if (resultCode == RESULT_CODE_PUBLISH) {
            publishBack(resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.backIcon) {
            this.finish();

        } else if (id == R.id.car_manager_quickbusiness_list_noitem_button) {
            // Asks for the remaining publish count. The GET_PUBLISH_LEFT_COUNT_RESULT branch of
            // onResponse decides whether the publish screen opens.
            mProxy.loadPublishCount();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate and setContentView.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_car_manager_quickbusiness_list_activity);
        // initView runs after setContentView because it looks up views with findViewById.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProxy != null) {
            mProxy.destroy();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        // A shown header means the list was pulled from the top, so page one is reloaded.
        // Otherwise the footer was pulled, which only BOTH mode allows, and the next page is
        // requested.
        if (refreshView.isHeaderShown()) {
            mProxy.refreshDateList(mCurrentType);

        } else {
            mProxy.loadMoreDateList(mCurrentType);
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResponse(ProxyEntity entity) {
        super.onResponse(entity);
        String action = entity.getAction();
        if (action.equals("GET_QUICK_PUY_DATA_RESULT")) {
            mPuyArray = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            // setRefreshMode must run after setListData because it reads the new adapter count.
            mAdapter.setListData(mPuyArray);
            setRefreshMode();
            mList.onRefreshComplete();
            mList.getRefreshableView().setSelection(0);
            setOnBusy(false);
            updateNoItem();

        } else if (action.equals("GET_QUICK_SELL_DATA_RESULT")) {
            mSellArray = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            mAdapter.setListData(mSellArray);
            setRefreshMode();
            mList.onRefreshComplete();
            mList.getRefreshableView().setSelection(0);
            setOnBusy(false);
            updateNoItem();

        } else if (action.equals("GET_QUICK_PUY_DATA_FAIL")
                || action.equals("GET_QUICK_SELL_DATA_FAIL")) {
            // On failure the list is emptied, so updateNoItem shows the empty state together with
            // the error message.
            mAdapter.clearListData();
            mList.onRefreshComplete();
            setOnBusy(false);
            updateNoItem();
            Crouton.makeText(this, getString(R.string.clue_car_load_error), Style.ALERT).show();

        } else if (action.equals("GET_MORE_QUICK_PUY_DATA_RESULT")) {
            ArrayList<CarQuickBusinessItemVO> arrayList = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            // Appended pages do not call setRefreshMode, so the mode chosen by the last full load
            // stays in effect.
            mAdapter.appendListData(arrayList);
            mList.onRefreshComplete();

        } else if (action.equals("GET_MORE_QUICK_SELL_DATA_RESULT")) {
            ArrayList<CarQuickBusinessItemVO> arrayList = (ArrayList<CarQuickBusinessItemVO>) entity.getData();
            mAdapter.appendListData(arrayList);
            mList.onRefreshComplete();

        } else if (action.equals("GET_MORE_QUICK_PUY_DATA_FAIL")
                || action.equals("GET_MORE_QUICK_SELL_DATA_FAIL")) {
            mList.onRefreshComplete();
            Crouton.makeText(this, getString(R.string.clue_car_load_error), Style.ALERT).show();

        } else if (action.equals("DELETE_RESULT")) {
            Crouton.makeText(this, getString(R.string.clue_car_info_delete_success), Style.CONFIRM).show();

            // Holds the index passed to deleteQuickBusinessPost. An index outside the adapter's
            // current list is ignored after the toast, leaving the rows unchanged.
            int position = (int) entity.getData();
            if (mAdapter.getmArrayList().size() > 0 && position >= 0 && position < mAdapter.getmArrayList().size()) {
                mAdapter.getmArrayList().remove(position);
                mAdapter.notifyDataSetChanged();
                updateNoItem();
            }

        } else if (action.equals("DELETE_FAIL")) {
            Crouton.makeText(this, getString(R.string.clue_car_info_delete_fail), Style.ALERT).show();

        } else if (action.equals("REFRESH_RESULT")) {
            Crouton.makeText(this, getString(R.string.clue_car_info_refresh_success), Style.CONFIRM).show();

            int index = (int) entity.getData();
            if (index >= 0 && index < mAdapter.getmArrayList().size()) {
                CarQuickBusinessItemVO item = mAdapter.getmArrayList().get(index);
                // Updates the row in place to state 1 with the "just now" time string instead of
                // reloading the list.
                item.setState(1);
                item.setShowTime(getString(R.string.clue_car_just));
                mAdapter.notifyDataSetChanged();
            }

        } else if (action.equals("REFRESH_FAIL")) {
            // The failure data is the message string itself and is shown as is.
            Crouton.makeText(this, (String) entity.getData(), Style.ALERT).show();
        } else if (action.equals("GET_PUBLISH_LEFT_COUNT_RESULT")) {
            int count = (int) entity.getData();
            // For example, count 3 on the sell tab routes the publish screen with
            // {"type":678461,"count":3}. A count of 0 or less only shows the no-more-publishes
            // message.
            if (count > 0) {
                JSONObject data = new JSONObject();
                try {
                    data.put("type", mCurrentType);
                    data.put("count", count);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The route runs in finally, so it happens even if a put throws, with whatever
                    // was put before the failure.
                    Router.get().route(ClueRouterParams.PUBLISHSERVICE_URL, ClueRouterParams.GOQUICKPUBLISH, data.toString());
                }
            } else {
                Crouton.makeText(this, getString(R.string.clue_car_publish_count_no_more), Style.ALERT).show();
            }
        } else if (action.equals("GET_PUBLISH_LEFT_COUNT_FAIL")) {
            Crouton.makeText(this, getString(R.string.clue_car_load_error), Style.ALERT).show();
        } else if (action.equals("ACTION_GET_SHARE_INFO")) {
            ShareInfo shareInfo = (ShareInfo) entity.getData();

        }

    }

    /**
     * Worked cases: 0 rows gives DISABLED (the empty view replaces the list), 20 rows gives
     * PULL_FROM_START, and 35 or more rows gives BOTH, which enables load-more from the footer.
     */
    private void setRefreshMode() {
        if (mAdapter.getCount() < 35) {
            if (mAdapter.getCount() == 0) {
                mList.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            mList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /*
     * 列表项按钮及图片点击处理
     */
    private class AdapterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            int id = v.getId();
            // Both tags must hold the row index as a decimal string. For example, tag "2" selects
            // the third row of the adapter's current list.
            Integer position = null;
            if (id == R.id.car_manager_quickbusiness_item_img) { //图片点击时位置存在图片tag中
                position = Integer.parseInt(v.getTag(R.id.clue_glide_image_tag_id).toString());
            } else if (v.getTag() != null) {
                position = Integer.parseInt(v.getTag().toString());
            }
            final CarQuickBusinessItemVO vo = mAdapter.getmArrayList().get(position);
            if (id == R.id.car_manager_quickbusiness_item_menu_sharebtn) {//分享
                Logger.d(getTag(), "点击分享");
                // The traced type is "0" on the JIQIU_TYPE tab and "1" on the JISHOU_TYPE tab, and
                // the delete and refresh branches below follow the same pattern.
                if (mCurrentType == JIQIU_TYPE) {
                    Logger.trace("car_quick_business_share_click", "", "type", "0");
                } else if (mCurrentType == JISHOU_TYPE) {
                    Logger.trace("car_quick_business_share_click", "", "type", "1");
                }
                // Rows in state 3 are refused with a message. Other rows request share info, which
                // comes back as ACTION_GET_SHARE_INFO.
                if (vo.getState() == 3) {
                    Crouton.makeText(CarManagerQuickBusinessListActivity.this,
                            CarManagerQuickBusinessListActivity.this.getString(R.string.clue_car_can_not_share), Style.ALERT).show();
                } else {
                    mProxy.getShareInfo(vo.getInfoid());
                }
            } else if (id == R.id.car_manager_quickbusiness_item_menu_deletebtn) {//删除
                Logger.d(getTag(), "点击删除");
                if (mCurrentType == JIQIU_TYPE) {
                    Logger.trace("car_quick_business_delete_click", "", "type", "0");
                } else if (mCurrentType == JISHOU_TYPE) {
                    Logger.trace("car_quick_business_delete_click", "", "type", "1");
                }
                // position travels with the request so that DELETE_RESULT can remove the same row.
                mProxy.deleteQuickBusinessPost(position, vo.getInfoid());

            } else if (id == R.id.car_manager_quickbusiness_item_menu_updatebtn) {//刷新
                Logger.d(getTag(), "点击刷新:", position);
                if (mCurrentType == JIQIU_TYPE) {
                    Logger.trace("car_quick_business_refresh_click", "", "type", "0");
                } else if (mCurrentType == JISHOU_TYPE) {
                    Logger.trace("car_quick_business_refresh_click", "", "type", "1");
                }
                // position travels with the request so that REFRESH_RESULT can update the same
                // row.
                mProxy.updateQuickBusinessPost(position, vo.getInfoid());
            } else if (id == R.id.car_manager_quickbusiness_item_img) {//图片
                ArrayList<String> mCarPicUrls = vo.getPicsUrl();
                ArrayList<LocalMediaBean> mCarPicBitmap = new ArrayList<>();

                // Each picture URL is wrapped in a LocalMediaBean for the previewer, which is
                // started for a result under request code 1111.
                for (String pic : mCarPicUrls) {
                    mCarPicBitmap.add(new LocalMediaBean(pic));
                }
                MediaPreviewerActivity.startPreviewForResult(CarManagerQuickBusinessListActivity.this,
                        mCarPicBitmap, null, 1, -1, 1111, 1);
            }

        }
    }

    /**
     * called after tab has been changed
     *
     * @param tabId the tag of the tab which has been selected
     */
    @Override
    public void onTabChanged(String tabId) {
        // Maps the TabHost tab tag to a type by comparing it with the two string resources. An
        // unmatched tag keeps the current type but still triggers a reload.
        if (tabId.equals(getString(R.string.clue_car_my_quick_puy))) {
            mCurrentType = JIQIU_TYPE;
        } else if (tabId.equals(getString(R.string.clue_car_my_quick_sell))) {
            mCurrentType = JISHOU_TYPE;
        }
        mProxy.refreshDateList(mCurrentType);
        setOnBusy(true);
    }

    private void updateNoItem() {
        // Shows the list and hides the empty view whenever the adapter has rows. Otherwise the
        // buy-side or sell-side texts are chosen by mCurrentType before the list is swapped for
        // the empty view.
        if (mAdapter.getCount() > 0) {
            mNoItem.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        } else {
            if (mCurrentType == JIQIU_TYPE) {
                mNoItemLabel.setText(R.string.clue_car_have_no_publish_puy);
                mNoItemBtn.setText(R.string.clue_car_publish_quick_puy_info);
            } else {
                mNoItemLabel.setText(R.string.clue_car_have_no_publish_sell);
                mNoItemBtn.setText(R.string.clue_car_publish_quick_sell_info);
            }
            mNoItem.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        }
    }
}
