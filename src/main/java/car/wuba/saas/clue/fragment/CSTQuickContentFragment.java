/*
 * Shows one pull-to-refresh list whose content type is an int taken from the arguments and passed
 * to CSTQuickContentPresenter. The fragment subscribes to QuickEvent on the app event bus to learn
 * the current city id, which the presenter reads through getCityId. A refresh starts when the
 * fragment becomes visible to the user, or when a new city arrives while it is visible. The
 * presenter reports the outcome through the show callbacks, and each of them clears the busy
 * state. All except the no-net callback also end the list's refresh animation at once; that one
 * ends it after a delay.
 */
package car.wuba.saas.clue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.QuickBusinessView;
import car.wuba.saas.clue.presenter.CSTQuickContentPresenter;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import org.greenrobot.eventbus.Subscribe;

public class CSTQuickContentFragment extends BaseFragment<CSTQuickContentPresenter,QuickBusinessView> implements QuickBusinessView {
    private View rootView;
    /**
     * Empty until the first QuickEvent arrives, so a refresh before that reads an empty city id.
     */
    private String cityId = "";
    private PullToRefreshListView mRefreshList;
    private void initView(){
        mRefreshList =  rootView.findViewById(R.id.refreshList);
    }

    /**
     * The flag is stored under "type" and read back in createPresenter, so instances must come
     * from this factory; without arguments getArguments returns null and presenter creation fails.
     */
    public static CSTQuickContentFragment newInstance(int flag){
        CSTQuickContentFragment fragment =  new CSTQuickContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setEmptyView(){
        int i = getArguments().getInt("type");
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.clue_common_null_view_layout, null);
        setEmptyView(emptyView);
    }


    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mRefreshList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unRegister in onDestroy, so events keep arriving while
        // the view is destroyed but the fragment is still alive.
        EventDispater.getDefault().register(this);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clue_quick_content_layout,null);
        initView();
        // Called after initView, so getRefreshView already returns the list when the presenter
        // attaches.
        mPresenter.attachContentView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispater.getDefault().unRegister(this);
    }

    @Subscribe
    public void onEvent(QuickEvent quickEvent){
        // The city id is stored even while hidden; a hidden fragment fetches with it on its next
        // setUserVisibleHint(true) instead of refreshing now.
        cityId = quickEvent.arg2;
        if (getUserVisibleHint()) {
            if (mPresenter!=null) {
                mPresenter.refreshDatas(true);
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every switch to visible refreshes with true. The null check skips the refresh if the
        // presenter has not been created yet.
        if (isVisibleToUser) {
            if (mPresenter!=null) {
                mPresenter.refreshDatas(true);
            }
        }
    }


    @Override
    public void showFailView(String msg) {
        showLoadingView(false);
        mRefreshList.onRefreshComplete();
        Crouton.makeText(getActivity(),msg, Style.ALERT).show();
    }

    @Override
    public void showLoadingView(boolean isLoading) {
        setOnBusy(isLoading);
    }

    @Override
    public void showNoDataView() {
        showLoadingView(false);
        mRefreshList.onRefreshComplete();
        setEmptyView();
    }

    @Override
    public void showNoNetView() {
        showLoadingView(false);
        // The refresh animation is ended 300 ms later instead of at once, unlike the other
        // outcomes.
        mRefreshList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshList.onRefreshComplete();
            }
        },300);

    }

    @Override
    public void showSuccessView() {
        showLoadingView(false);
        mRefreshList.onRefreshComplete();
    }
    @Override
    public CSTQuickContentPresenter createPresenter() {
        int type = getArguments().getInt("type");
        return new CSTQuickContentPresenter(type);
    }
    /**
     * Any empty view already on the list is removed from the list's parent before the new one is
     * added. Repeated no-data results therefore leave one empty view, not a stack. The parent must
     * be a ViewGroup.
     */
    private void setEmptyView(View view){
        final View emptyView = mRefreshList.getRefreshableView().getEmptyView();
        if (null != emptyView) {
            ((ViewGroup) mRefreshList.getRefreshableView().getParent()).removeView(emptyView);
        }
        ((ViewGroup) mRefreshList.getRefreshableView().getParent()).addView(view);
        mRefreshList.setEmptyView(view);
    }

    private void initCityId(){

    }

    /**
     * The constructor is private, so events are built through newIntance. That factory puts the
     * tag id in arg2, which onEvent reads as the city id.
     */
    public static class QuickEvent extends AsyncEvent{
        public static final String QUICK_TAG = "quickTag";
        private QuickEvent(){
            super(QUICK_TAG);
        }

        public static QuickEvent newIntance(String tagId){
            QuickEvent event = new QuickEvent();
            event.arg2 = tagId;
            return event;
        }
    }
}
