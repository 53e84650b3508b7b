/*
 * Offers two entry rows for a dealer's purchase requests: the request list and request
 * subscriptions. The subscription row follows the same VIP gate as CarCollectSelectFragment and
 * uses the same "cst_collect_clue_subscribe_flag" preference, so a first visit through either
 * screen sends later taps on both past the settings page. VIP users who have already visited reach
 * CSTQiuGouSubscribleActivity through a plain Intent. Non-VIP users get the same upgrade dialog
 * text and buttons as the favourites screen. Unlike that screen, the subscription tap event is
 * logged in onClick, and no event is logged when the dialog is shown.
 */
package car.wuba.saas.clue.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTClueSettingActivity;
import car.wuba.saas.clue.activity.CSTQiuGouSubscribleActivity;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 求购Fragment
 * 顾问我的求购公共入口：包含我的求购列表和求购订阅
 */
public class CarQiuGouSelectFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout car_xiansuo_qiugou_id;
    private LinearLayout vip_car_qiugou_sub_id;

    @Override public BasePresenter createPresenter() {
        return null;
    }

    @Override public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // The ids correspond to the two rows bound in onCreateView; any other id is only reported
        // to WmdaAgent.
        if (id == R.id.car_xiansuo_qiugou_id) {
            AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_qg_cg");
            ClueCollectOrBuyActivity.goBuyList(getActivity());
        } else if (id == R.id.vip_car_qiugou_sub_id) {
            // The event is logged before the VIP check, so taps from VIP and non-VIP users are
            // both counted.
            AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_qg_dy");
            gotoQiuGouSubscribeView();
        }
    }

    /**
     *
     * 进入求购订阅
     */
    private void gotoQiuGouSubscribeView() {
        // Any positive value from isVip counts as VIP.
        if (User.getInstance().isVip() > 0) {
            //是VIP，进订阅必要判断
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
            // A missing key reads as "0", which means the settings page has not been visited yet.
            String sub_flag = sharedPreferencesUtil.getString("cst_collect_clue_subscribe_flag", "0"); //用户是否进入过订阅设置页
            // The flag is set to "1" before navigation, so only the first VIP tap opens settings.
            // Because the favourites screen uses the same key, a first visit there also makes this
            // branch skip settings.
            if("0".equals(sub_flag)){
                //没进入过设置
                sharedPreferencesUtil.setString("cst_collect_clue_subscribe_flag", "1");
                CSTClueSettingActivity.goBuySettingActivity(getActivity());
            }else{
                //进入过设置
                startActivity(new Intent(getActivity(), CSTQiuGouSubscribleActivity.class));
            }

        } else {
            // A fresh dialog is built for each non-VIP tap, using the same strings and colours as
            // the favourites screen.
            final GeneralDialog generalDialog = new GeneralDialog(getActivity());
            generalDialog.setContent(new SpannableString(getResources().getString(R.string.clue_vip_receive_cedialog_show)));
            generalDialog.setPositiveButtonTextColor(Color.parseColor("#FF7700"));
            generalDialog.setNegativeButtonTextColor(Color.parseColor("#808080"));
            generalDialog.setViewType(2);
            generalDialog.hiddenTitle();
            generalDialog.setPositiveButton(getResources().getString(R.string.clue_vip_dialog_show_yes), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View view) {
                    //Clue数据上报
                    AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_fevip_ntc_more");
                    ClueCollectOrBuyActivity.goSpreadPage(getActivity());
                }
            });
            generalDialog.setNegativeButton(getResources().getString(R.string.clue_vip_dialog_show_no), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View view) {
                    // The negative button only closes the dialog.
                    dialog.dismiss();
                }
            });
            generalDialog.show();
        }

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it; the fragment manager adds it to the
        // container.
        View v = inflater.inflate(R.layout.clue_qiu_gou_select, container, false);
        car_xiansuo_qiugou_id = (LinearLayout) v.findViewById(R.id.car_xiansuo_qiugou_id);
        vip_car_qiugou_sub_id = (LinearLayout) v.findViewById(R.id.vip_car_qiugou_sub_id);
        // Both rows route to onClick and are told apart by view id.
        car_xiansuo_qiugou_id.setOnClickListener(this);
        vip_car_qiugou_sub_id.setOnClickListener(this);

        return v;
    }


    @Override public void onResume() {
        super.onResume();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
