/*
 * Shows one period's home-page data in a pull-to-refresh list, taking the period string from the
 * arguments that newInstance sets. onCreateView reads that period and wires up the list and its
 * refresh listener. onViewCreated then creates the view model and observes its home-page info, so
 * refresh() does nothing until onViewCreated has run. Each refresh (a pull, becoming unhidden, or
 * resuming with the user-visible hint set) asks the view model for mFragmentType data. The
 * observer either passes the children to showData or, when the response or its data is null, only
 * stops the spinner.
 */
package com.dortefen.csnewhomelib.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.widgets.LinearLayoutManagerWrapper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortefen.csbaselib.utils.MMKVUtils;
import com.dortefen.csnewhomelib.R;
import com.dortefen.csnewhomelib.adapter.NewHomeAdapter;
import com.dortefen.csnewhomelib.model.NewHomeDataViewModel;
import com.dortefen.csnewhomelib.model.NewHomePageInfo;

import java.util.List;

public class NewHomeDataFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the period and onCreateView reads it back.
     */
    public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";

    /**
     * Period values given to newInstance and passed unchanged to requestHomeData.
     */
    public static final String WEEK_TYPE = "WEEK";
    public static final String MONTH_TYPE = "MONTH";
    public static final String QUARTER_TYPE = "QUARTERLY";
    public static final String YEAR_TYPE = "YEAR";

    private SmartRefreshLayout mRefreshLayout;

    private NewHomeAdapter mNewHomeAdapter;
    private NewHomeDataViewModel mNewHomeDataViewModel;
    private View mRootView;
    /**
     * Stays null when no arguments were set, and requestHomeData then receives null.
     */
    private String mFragmentType;

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        // The adapter is kept in a field so showData can later push rows into it.
        recyclerView.setAdapter(mNewHomeAdapter = new NewHomeAdapter(getContext()));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /**
     * The period goes into the arguments Bundle rather than a constructor parameter, because the
     * framework keeps arguments when it re-creates the fragment.
     */
    public static NewHomeDataFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_TYPE, type);
        NewHomeDataFragment dataFragment = new NewHomeDataFragment();
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    private void showData(List<NewHomePageInfo.DataBean> children) {
        // The login flag is read from MMKV on every call, so it reflects the latest stored state.
        boolean isLogin = MMKVUtils.get().getBoolean("ISLOGIN", false);

        if (children != null) {
            // When logged out, an empty list gets one default DataBean so the adapter has a single
            // row to show. An empty list stays size 0 when logged in and becomes size 1 when
            // logged out. This changes the caller's list in place.
            if (children.isEmpty() && !isLogin) {
                children.add(new NewHomePageInfo.DataBean());
            }
        }

        // The spinner stops before the update, including when children is null, which is still
        // passed to the adapter.
        mRefreshLayout.finishRefresh();
        mNewHomeAdapter.updateData(children);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.new_home_fragment_data, container, false);
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            mFragmentType = arguments.getString(FRAGMENT_TYPE);
        }

        initView(mRootView);

        return mRootView;
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter; loading goes through the view model.
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only pages whose user-visible hint is set fetch on resume, so hidden pager pages don't
        // all request data at once.
        if (getUserVisibleHint())
            refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNewHomeDataViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(NewHomeDataViewModel.class);
        // The observer is bound to the view lifecycle, so it is dropped when the view is
        // destroyed.
        mNewHomeDataViewModel.getHomePageInfo().observe(getViewLifecycleOwner(), new Observer<NewHomePageInfo>() {
            @Override
            public void onChanged(NewHomePageInfo newHomePageInfo) {
                if (newHomePageInfo != null && newHomePageInfo.getData() != null) {
                    showData(newHomePageInfo.getData().getChildren());
                } else {
                    // On a null response only the spinner stops, and the list keeps its previous
                    // rows.
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Public so the parent can refresh the visible tab. It is a no-op before onViewCreated has
     * created the view model.
     */
    public void refresh() {
        if (null != mNewHomeDataViewModel) {
            mNewHomeDataViewModel.requestHomeData(mFragmentType);
        }
    }
}
