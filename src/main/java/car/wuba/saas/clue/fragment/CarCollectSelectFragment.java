/*
 * Offers two entry rows for a dealer's vehicle favourites. One row opens the favourites list. The
 * other row sends VIP users into subscriptions and shows other users an upgrade dialog.
 * onCreateView binds both rows to this fragment as click listener, and onClick reports each tap to
 * WmdaAgent and AnalyticsAgent before it navigates. The VIP path shares the
 * "cst_collect_clue_subscribe_flag" preference with CarQiuGouSelectFragment, so the first
 * subscription visit from either screen marks both as visited.
 */
package car.wuba.saas.clue.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCarCollectSubscribeActivity;
import car.wuba.saas.clue.activity.CSTClueSettingActivity;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 收藏列表Fragment
 * 作为顾问我的车源收藏/订阅列表入口Fragment
 */
public class CarCollectSelectFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout car_xiansuo_caogou_id;
    private LinearLayout vip_car_xiansuo_sub_id;


    /**
     * The screen has no presenter; all of its behaviour lives in the click handlers below.
     */
    @Override public BasePresenter createPresenter() {
        return null;
    }
    @Override public void onClick(View v) {
        // The raw click is reported before dispatch, so taps on any view bound to this listener
        // are counted.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // The ids match the two rows bound in onCreateView; a click from any other view is
        // reported but otherwise ignored.
        if (id == R.id.car_xiansuo_caogou_id) {
            AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_cg");
            ClueCollectOrBuyActivity.goCollectList(getActivity());
        } else if (id == R.id.vip_car_xiansuo_sub_id) {
            onVIPCarCollectSubscribeClick();
        }
    }


    /**
     * vip车源订阅
     */
    private void onVIPCarCollectSubscribeClick() {
        //Clue数据上报
        AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_dy");
        // isVip returns an int and any positive value counts as VIP; zero or a negative value
        // leads to the upgrade dialog.
        if (User.getInstance().isVip() > 0) {
            //是VIP，进订阅必要判断
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
            // A missing key reads as "0", so on a fresh install the first VIP tap opens the
            // settings page.
            String sub_flag = sharedPreferencesUtil.getString("cst_collect_clue_subscribe_flag", "0"); //用户是否进入过订阅设置页
            // The flag is written as "1" before navigation, so only the first VIP tap lands on
            // settings and every later tap goes straight to the subscription list.
            // CarQiuGouSelectFragment reads and writes the same key, so a first visit from there
            // also skips settings here.
            if("0".equals(sub_flag)){
                //没进入过设置
                sharedPreferencesUtil.setString("cst_collect_clue_subscribe_flag", "1");
                CSTClueSettingActivity.goBuySettingActivity(getActivity());
            }else{
                //进入过设置
                CSTCarCollectSubscribeActivity.goCarCollectSubscribeAcitivity(getActivity());
            }

        } else {
            //Clue数据上报
            AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_fevip_ntc");
            // A new dialog is built on every tap, with no title, an orange positive button and a
            // grey negative button.
            final GeneralDialog generalDialog = new GeneralDialog(getActivity());
            generalDialog.setContent(new SpannableString(getResources().getString(R.string.clue_vip_receive_cedialog_show)));
            generalDialog.setPositiveButtonTextColor(Color.parseColor("#FF7700"));
            generalDialog.setNegativeButtonTextColor(Color.parseColor("#808080"));
            generalDialog.setViewType(2);
            generalDialog.hiddenTitle();
            // The positive button logs its own event and opens the promotion page through
            // ClueCollectOrBuyActivity; this listener does not call dismiss itself.
            generalDialog.setPositiveButton(getResources().getString(R.string.clue_vip_dialog_show_yes), new AlertBaseDialog.OnDialogClickListener() {
                @Override public void onDialogClick(Dialog dialog, View view) {
                    //Clue数据上报
                    AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_fevip_ntc_more");
                    ClueCollectOrBuyActivity.goSpreadPage(getActivity());
                }
            });
            // The negative button only closes the dialog.
            generalDialog.setNegativeButton(getResources().getString(R.string.clue_vip_dialog_show_no), new AlertBaseDialog.OnDialogClickListener() {
                @Override public void onDialogClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            });
            generalDialog.show();
        }
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        Log.d("CarCollectSF", "onCreate方法");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; the container only
        // supplies layout params.
        View v = inflater.inflate(R.layout.clue_fragment_car_collect_select, container, false);
        car_xiansuo_caogou_id = (LinearLayout) v.findViewById(R.id.car_xiansuo_caogou_id);
        vip_car_xiansuo_sub_id = (LinearLayout) v.findViewById(R.id.vip_car_xiansuo_sub_id);
        // Both rows route to onClick, which tells them apart by view id.
        car_xiansuo_caogou_id.setOnClickListener(this);
        vip_car_xiansuo_sub_id.setOnClickListener(this);

        Log.d("CarCollectSF", "onCreateView方法");
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        Log.d("CarCollectSF", "onResume方法");
    }

    /**
     * Only logs the call and performs no visibility-dependent work.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("CarCollectSF", "setUserVisibleHint方法");
    }


}
