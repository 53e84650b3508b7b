/*
 * Lists phone numbers in either buy or sell mode, fixed by the factory that stored FLAG_KEY in the
 * arguments. The presenter loads the data and hands back a ready RecyclerView adapter through
 * showDatas. It reports results through the toast callbacks and keeps its state in the
 * saved-instance bundle. On creation the presenter first tries to restore from that bundle and
 * fetches phone data only if it reports false. The add button sends an analytics event chosen by
 * the mode, then lets the presenter handle the click.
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
import car.wuba.saas.clue.interfaces.SetPhoneView;
import car.wuba.saas.clue.presenter.CSTSettingPhonePresenter;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class CSTSettingPhoneFragment extends BaseFragment<CSTSettingPhonePresenter, SetPhoneView> implements SetPhoneView {

    /**
     * Argument key holding BUY_PHONE or SELL_PHONE; getClueFlag reads it, so only the two
     * factories below yield a usable fragment.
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
        // Vertical divider of height 2 in the given color, drawn between the rows.
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.color_F5F5F5));
        mRecyclerView.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mNewView.setOnClickListener(new AddPhoneClickListener());
        // The add button's label is set here, overriding whatever the layout holds.
        mNewView.setText(R.string.clue_setting_text_04);
    }

    public static Fragment newBuyPhoneInstance() {
        Bundle args = new Bundle();
        args.putInt(FLAG_KEY, CSTSettingPhonePresenter.BUY_PHONE);
        Fragment fragment = new CSTSettingPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newSellPhoneInstance() {
        Bundle args = new Bundle();
        args.putInt(FLAG_KEY, CSTSettingPhonePresenter.SELL_PHONE);
        Fragment fragment = new CSTSettingPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Context getActivityContext() {
        return getActivity();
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

        // saveInstance gets the bundle, which is null on first creation. A network fetch happens
        // only when it returns false, so a restored fragment shows its saved state without
        // reloading.
        if (!mPresenter.saveInstance(savedInstanceState)) {
            mPresenter.getPhoneData();
        }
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
        // Runs after super, adding presenter state to the same bundle that saveInstance reads on
        // recreation.
        mPresenter.onSavedInstance(outState);
    }

    @Override
    public void onShowLoading(boolean isShow, String message) {
        // Only isShow is used; the message is not shown.
        setOnBusy(isShow);
    }

    @Override
    public void showDatas(RecyclerView.Adapter adapter) {
        setOnBusy(false);
        // Replaces any earlier adapter, so each showDatas call swaps in the whole list.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public CSTSettingPhonePresenter createPresenter() {
        return new CSTSettingPhonePresenter();
    }

    private class AddPhoneClickListener extends OnAnalyticsClickListener {
        @Override
        protected String eventId(View v) {
            // BUY_PHONE gives "xs_sc_set_addtel"; any other flag, such as SELL_PHONE, gives
            // "xs_qg_set_addtel".
            return getClueFlag() == CSTSettingPhonePresenter.BUY_PHONE ? "xs_sc_set_addtel" : "xs_qg_set_addtel";
        }

        @Override
        protected void doClick(View v) {
            mPresenter.doAddPhoneClick(v);
        }
    }
}
