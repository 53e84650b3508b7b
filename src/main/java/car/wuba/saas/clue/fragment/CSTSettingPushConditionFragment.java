/*
 * Lists push conditions in either buy or sell mode, fixed by the factory that stored FLAG_KEY in
 * the arguments. The presenter loads the conditions and returns a ready RecyclerView adapter
 * through showDatas. It reports busy state and results through the callbacks, which show toasts.
 * The presenter gets the saved bundle directly and decides itself whether to restore or fetch. It
 * writes its state back in onSaveInstanceState. The new-condition button sends an analytics event
 * chosen by the mode, then forwards the click to the presenter.
 */
package car.wuba.saas.clue.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.SetPushConditionView;
import car.wuba.saas.clue.presenter.CSTSettingPushConditionPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class CSTSettingPushConditionFragment extends BaseFragment<CSTSettingPushConditionPresenter, SetPushConditionView> implements SetPushConditionView {

    /**
     * Argument key holding BUY_CONDITION or SELL_CONDITION; getClueFlag reads it, so instances
     * must come from the two factories below.
     */
    private static final String FLAG_KEY = "flag_key";

    private View rootView;
    private TextView mNewView;
    private RecyclerView mRecyclerView;

    private void initView() {
        mNewView = (TextView) rootView.findViewById(R.id.newBtn);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
    }

    private void initViewElements() {
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.color_F5F5F5));
        mRecyclerView.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // No label is set here, so the button keeps the text from the shared layout.
        mNewView.setOnClickListener(new NewConditionClickListener());
    }

    public static Fragment newBuyFragmentInstance() {
        Bundle args = new Bundle();
        args.putInt(FLAG_KEY, CSTSettingPushConditionPresenter.BUY_CONDITION);
        Fragment fragment = new CSTSettingPushConditionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newSellFragmentInstance() {
        Bundle args = new Bundle();
        args.putInt(FLAG_KEY, CSTSettingPushConditionPresenter.SELL_CONDITION);
        Fragment fragment = new CSTSettingPushConditionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getClueFlag() {
        return getArguments().getInt(FLAG_KEY);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clue_setting_content_layout, null);
        initView();
        initViewElements();
        // Unlike a plain fetch, the bundle (null on first creation) goes to the presenter, which
        // alone handles both restoring and loading.
        mPresenter.getPushConditions(savedInstanceState);
        return rootView;
    }

    @Override
    public void onNetError(String errMsg) {
        setOnBusy(false);
        // Shows the fixed network-error string rather than errMsg.
        WBToast.make(getActivity(), R.string.clue_common_net_error_text, car.wuba.saas.ui.widgets.toast.Style.ALERT).show();
    }

    @Override
    public void onOptFail(String errMsg) {
        setOnBusy(false);
        WBToast.make(getActivity(), errMsg, car.wuba.saas.ui.widgets.toast.Style.ALERT).show();
    }

    @Override
    public void onOptSuccess(String msg) {
        setOnBusy(false);
        WBToast.make(getActivity(), msg, car.wuba.saas.ui.widgets.toast.Style.SUCCESS).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves after super into the bundle that getPushConditions receives when the fragment is
        // recreated.
        mPresenter.onSaveInstance(outState);
    }

    @Override
    public void onShowLoading(boolean isShow, String message) {
        // The message is passed on, so the busy indicator can show text.
        setOnBusy(isShow, message);
    }

    @Override
    public void showDatas(RecyclerView.Adapter adapter) {
        setOnBusy(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public CSTSettingPushConditionPresenter createPresenter() {
        return new CSTSettingPushConditionPresenter();
    }

    private class NewConditionClickListener extends OnAnalyticsClickListener {
        @Override
        protected String eventId(View v) {
            // BUY_CONDITION gives "xs_sc_set_addreq"; any other flag, such as SELL_CONDITION,
            // gives "xs_qg_set_addreq".
            return CSTSettingPushConditionFragment.this.getClueFlag() == CSTSettingPushConditionPresenter.BUY_CONDITION ? "xs_sc_set_addreq" : "xs_qg_set_addreq";
        }

        @Override
        protected void doClick(View v) {
            // The clicked view is passed so the presenter can tell which control fired.
            mPresenter.onViewClick(v);
        }
    }
}
