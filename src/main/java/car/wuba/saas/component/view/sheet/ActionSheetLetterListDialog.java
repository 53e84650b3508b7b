/*
 * A full-screen bottom sheet dialog for choosing one option from a letter-indexed list, built from
 * an HbSelectDataBean. When the request's parameter name contains "displocalid", it also shows
 * buttons for a located city and a service city. Every choice, from the list or from either city
 * button, goes to the MenuListener's saveHybridBaseParamBean as a SelectDataBean that carries the
 * request's paramname and callback. The sheet slides up when shown and slides down before closing.
 * The loading spinner covers the list while the enter animation plays.
 */
package car.wuba.saas.component.view.sheet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.component.R;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.component.view.bean.City;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.NoneSort;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActionSheetLetterListDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Fragment fragment;
    private View contentView;
    private HeaderView headerView;
    private IMLetterSortView all_letter_list;
    private Animation mShowAnim;
    private Animation mDismissAnim;
    /**
     * Set when the exit animation starts and cleared in dismissMe, so repeated dismiss calls
     * during the slide-down do not restart it.
     */
    private boolean isDismissing;

    /**
     * Only gates the enter animation in show(); dismiss still animates whenever mDismissAnim is
     * set.
     */
    private boolean hasAnimation = true;
    private ProgressBar progressBar;
    private HbSelectDataBean hbSelectDataBean;
    private MenuListener mMenuListener;

    private ViewStub local_server_city_viewstub;
    private Button locate_city_btn;
    private Button service_city_btn;

    /**
     * Filled by getLocateCity and read by onClick when the located-city button is tapped.
     */
    private City mLocatedCity;
    /**
     * Stays null unless a category branch in getServiceCity finds both an id and a name.
     */
    private City mServiceCity;

    private LinearLayout service_city_layout;
    /**
     * Copied from the request and used only to choose the service-city source in getServiceCity.
     */
    private int mCateid;

    /**
     * Uses the fragment's activity as the dialog context; the fragment must already be attached
     * for getActivity to return it.
     */
    public ActionSheetLetterListDialog(Fragment fragment, HbSelectDataBean hbSelectDataBean) {
        super(fragment.getActivity(), R.style.CCActionSheetFullDialog);
        this.mContext = fragment.getActivity();
        this.fragment = fragment;
        this.mCateid = hbSelectDataBean.getCateid();
        initView(hbSelectDataBean);
    }

    public ActionSheetLetterListDialog(Context context, HbSelectDataBean hbSelectDataBean) {
        super(context, R.style.CCActionSheetFullDialog);
        this.mContext = context;
        this.mCateid = hbSelectDataBean.getCateid();
        initView(hbSelectDataBean);
    }

    /**
     * Order matters: the view stub must be inflated before initData, because
     * isShowLocalAndServerCity looks up buttons that exist only in the stub's layout.
     */
    private void initView(HbSelectDataBean hbSelectDataBean) {
        this.hbSelectDataBean = hbSelectDataBean;
        contentView = View.inflate(mContext, R.layout.cc_dialog_action_sheet_letterlist, null);
        setContentView(contentView);

        headerView = (HeaderView) contentView.findViewById(R.id.headerView);
        headerView.setTitleText(hbSelectDataBean.getData().getTitle());
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);

        all_letter_list = (IMLetterSortView) contentView.findViewById(R.id.all_letter_list);
        all_letter_list.setSelector(android.R.color.transparent);
        all_letter_list.setDivider(null);

        // Trimmed and lowercased before the substring test, so a paramname like " DispLocalId"
        // also turns on the city buttons.
        if(hbSelectDataBean.getData().getParamname().trim().toLowerCase().contains("displocalid")) {
            local_server_city_viewstub = (ViewStub) contentView.findViewById(R.id.local_server_city_viewstub);
            local_server_city_viewstub.inflate();

            service_city_layout = (LinearLayout) findViewById(R.id.service_city_layout);
            locate_city_btn = (Button) findViewById(R.id.locate_city_btn);
            service_city_btn = (Button) findViewById(R.id.service_city_btn);

        }

        // 初始化动画
        initAnim(mContext);

        initData();

        // The back arrow closes the sheet first and then reports onCancel, so the listener hears
        // of the cancel while the exit animation is still running.
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dismiss();
                if (mMenuListener != null) {
                    mMenuListener.onCancel();
                }
            }
        });

        all_letter_list.setIMLetterSortListener(new IMLetterSortView.IMLetterSortListener() {
            @Override
            public void onItemSelect(Object firstObject, Object object, View view) {
                if (object != null) {
                    all_letter_list.setSelected((String) object);
                    HbSelectDataBean.SelectDataBean selectDataBean = getBeanByName((String) object);
                    if (mMenuListener != null) {
                        // Fills the chosen option with the request-level paramname, isparent and
                        // callback, and copies its value into paramid before handing it on. If no
                        // listener is set, the sheet stays open after the selection is
                        // highlighted.
                        selectDataBean.setParamname(hbSelectDataBean.getData().getParamname());
                        selectDataBean.setIsparent(ActionSheetLetterListDialog.this.hbSelectDataBean.getData().isIsparent());
                        selectDataBean.setCallback(ActionSheetLetterListDialog.this.hbSelectDataBean.getCallback());
                        selectDataBean.setParamid(selectDataBean.getValue());

                        mMenuListener.saveHybridBaseParamBean(selectDataBean);
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Linear search by display text; with duplicate texts the first matching option wins, and null
     * is returned for a null text, missing options or no match.
     */
    private HbSelectDataBean.SelectDataBean getBeanByName(String text) {

        if (text == null || hbSelectDataBean.getData().getOption() == null) {
            return null;
        }

        for (HbSelectDataBean.SelectDataBean option : hbSelectDataBean.getData().getOption()) {
            if (text.equals(option.getText())) {
                return option;
            }
        }
        return null;
    }

    /**
     * Each option becomes one entity whose index letter is the first character of its name,
     * uppercased: a name "beijing" gives "B". An empty name would make charAt(0) throw. The
     * entities keep the option order and are passed with a NoneSort. This is public and re-runs
     * the city setup when called again.
     */
    public void initData() {
        if (hbSelectDataBean.getData().getParamname().trim().toLowerCase().contains("displocalid")) {
            isShowLocalAndServerCity();
        }

        List<LetterSortEntity> letterSortEntities = new ArrayList<>();
        for (HbSelectDataBean.SelectDataBean selectDataBean : hbSelectDataBean.getData().getOption()) {
            LetterSortEntity letterSortEntity = new LetterSortEntity();
            letterSortEntity.setContent(selectDataBean.getText());
            letterSortEntity.setFirstLetter(String.valueOf(selectDataBean.getName().charAt(0)).toUpperCase());
            letterSortEntities.add(letterSortEntity);
        }
        all_letter_list.loadData(mContext, letterSortEntities, new NoneSort());
    }

    /**
     * Reads the cached located city from shared preferences. When the stored id is blank, both
     * name and id fall back to the hard-coded pair below, even if a name was stored.
     */
    private void getLocateCity() {
        locate_city_btn.setOnClickListener(this);
        String locate_city = SharedPreferencesUtil.getInstance(contentView.getContext()).getString("locate_city");
        String locate_city_id = SharedPreferencesUtil.getInstance(contentView.getContext()).getString("locate_city_id");

        if(StringUtils.isBlank(locate_city_id) || StringUtils.isEmpty(locate_city_id)) {
            locate_city = "北京";
            locate_city_id = "1";
        }
        mLocatedCity = new City(locate_city_id, locate_city, "");
        locate_city_btn.setText(mLocatedCity.getName());
    }

    /**
     * Picks the service city by category. Three branches take the first entries of the VipInfo's
     * parallel id and name lists, and need both lists to be non-empty. The remaining branch uses
     * the user's default city. The service layout is made visible only when both id and name are
     * non-empty; other categories leave it and mServiceCity untouched.
     */
    private void getServiceCity() {
        service_city_btn.setOnClickListener(this);

        if (mCateid == 4292) {//商用车
            VipInfo truck = User.getInstance().getTruck();
            String cityid = null;
            String cityName = null;
            if (truck != null && truck.getDispcityList() != null && !truck.getDispcityList().isEmpty()
                    && truck.getDispcityNameList() != null && !truck.getDispcityNameList().isEmpty()) {
                cityid = truck.getDispcityList().get(0);
                cityName = truck.getDispcityNameList().get(0);
            }
            if (!TextUtils.isEmpty(cityid) && !TextUtils.isEmpty(cityName)) {
                service_city_layout.setVisibility(View.VISIBLE);
                service_city_btn.setText(cityName);
                mServiceCity = new City(cityid, cityName, "");
            }

        } else if (mCateid == 29) {

            String cityid = String.valueOf(User.getInstance().getCityDefaultID());
            String cityName = User.getInstance().getCityDefaultName();
            if (!TextUtils.isEmpty(cityid) && !TextUtils.isEmpty(cityName)) {
                service_city_layout.setVisibility(View.VISIBLE);
                service_city_btn.setText(cityName);
                mServiceCity = new City(cityid, cityName, "");
            }

        } else if (mCateid == 4291) {//工程车
            VipInfo engineeringcar = User.getInstance().getEngineeringcar();
            String cityid = null;
            String cityName = null;
            if (engineeringcar != null && engineeringcar.getDispcityList() != null && !engineeringcar.getDispcityList().isEmpty()
                    && engineeringcar.getDispcityNameList() != null && !engineeringcar.getDispcityNameList().isEmpty()) {
                cityid = engineeringcar.getDispcityList().get(0);
                cityName = engineeringcar.getDispcityNameList().get(0);
            }
            if (!TextUtils.isEmpty(cityid) && !TextUtils.isEmpty(cityName)) {
                service_city_layout.setVisibility(View.VISIBLE);
                service_city_btn.setText(cityName);
                mServiceCity = new City(cityid, cityName, "");
            }

        } else if (mCateid == 4293) {//乘用车
            VipInfo passengercar = User.getInstance().getPassengercar();
            String cityid = null;
            String cityName = null;
            if (passengercar != null && passengercar.getDispcityList() != null && !passengercar.getDispcityList().isEmpty()
                    && passengercar.getDispcityNameList() != null && !passengercar.getDispcityNameList().isEmpty()) {
                cityid = passengercar.getDispcityList().get(0);
                cityName = passengercar.getDispcityNameList().get(0);
            }
            if (!TextUtils.isEmpty(cityid) && !TextUtils.isEmpty(cityName)) {
                service_city_layout.setVisibility(View.VISIBLE);
                service_city_btn.setText(cityName);
                mServiceCity = new City(cityid, cityName, "");
            }
        }
    }

    /**
     * Repeats the view lookups done in initView, then sets up the located-city button before the
     * service-city one; both also register this dialog as their click handler.
     */
    public void isShowLocalAndServerCity() {
        service_city_layout = (LinearLayout) findViewById(R.id.service_city_layout);
        locate_city_btn = (Button) findViewById(R.id.locate_city_btn);
        service_city_btn = (Button) findViewById(R.id.service_city_btn);

        getLocateCity();
        getServiceCity();
    }

    /**
     * Notifies the listener before the platform back handling closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (mMenuListener != null) {
            mMenuListener.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // If the content view is not drawing, the exit animation would never end, so close now.
        if (!contentView.isShown() || contentView.getWindowVisibility() != View.VISIBLE) {
            dismissMe();
            return;
        }
        // When no exit animation is set, the flag is raised but nothing else happens here.
        if (isDismissing) { return;}
        isDismissing = true;
        if (mDismissAnim != null) {
            contentView.startAnimation(mDismissAnim);
        }
    }

    @Override
    public void show() {
        // The enter animation starts only after super.show() has attached the content view to a
        // window.
        super.show();
        if (hasAnimation) {
            contentView.startAnimation(mShowAnim);
        }

    }

    /**
     * Loads the slide-up and slide-down animations; each setter also attaches the listener that
     * drives the loading state or the final close.
     */
    private void initAnim(Context context) {
        setShowAnimation(AnimationUtils.loadAnimation(context, R.anim.cc_translate_up));
        setDismissAnimation(AnimationUtils.loadAnimation(context, R.anim.cc_translate_down));
    }

    public void setMenuListener(MenuListener listener) {
        mMenuListener = listener;
    }

    public boolean isHasAnimation() {
        return hasAnimation;
    }

    public void setHasStartAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    /**
     * The listener calls dismissMe when the slide-down ends. This is the only path that really
     * closes an animated dismiss.
     */
    public void setDismissAnimation(Animation dismissAnim) {
        mDismissAnim = dismissAnim;
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dismissMe();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * Calls Dialog.dismiss directly, skipping this class's animated override, then clears the flag
     * so a later show and dismiss can animate again.
     */
    private void dismissMe() {
        super.dismiss();
        isDismissing = false;
    }

    /**
     * The listener holds the dialog through a WeakReference, so the animation does not keep the
     * dialog reachable on its own.
     */
    public void setShowAnimation(Animation showAnim) {
        mShowAnim = showAnim;
        mShowAnim.setAnimationListener(new AnimationListener(this));
    }

    /**
     * Swaps the list for the spinner; dissmissLoading swaps them back.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        all_letter_list.setVisibility(View.GONE);
    }

    public void dissmissLoading() {
        progressBar.setVisibility(View.GONE);
        all_letter_list.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the spinner when the enter animation starts and the list when it ends, so the list is
     * not drawn while the sheet slides in.
     */
    private static class AnimationListener implements Animation.AnimationListener {
        WeakReference<ActionSheetLetterListDialog> dialogRef;

        public AnimationListener(ActionSheetLetterListDialog dialog) {
            dialogRef = new WeakReference<ActionSheetLetterListDialog>(dialog);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The referent is read again on the next line; each callback does nothing once the
            // dialog has been collected.
            if (dialogRef.get() != null) {
                dialogRef.get().dissmissLoading();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (dialogRef.get() != null) {
                dialogRef.get().showLoading();
            }
        }
    }

    /**
     * Both buttons build a fresh SelectDataBean with the city id as paramid and value, isparent
     * false and lettersort true, along with the request's paramname, callback and title. Unlike
     * list selection, these buttons dismiss the sheet even when no listener is set.
     */
    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.locate_city_btn) {
            HbSelectDataBean.SelectDataBean locate_city = new HbSelectDataBean.SelectDataBean();
            locate_city.setParamname(hbSelectDataBean.getData().getParamname());
            locate_city.setParamid(mLocatedCity.getId());
            locate_city.setValue(mLocatedCity.getId());
            locate_city.setCallback(hbSelectDataBean.getCallback());
            locate_city.setIsparent(false);
            locate_city.setText(mLocatedCity.getName()); //显示的text
            locate_city.setLettersort(true);
            locate_city.setTitle(hbSelectDataBean.getData().getTitle());
            if (mMenuListener != null) {
                mMenuListener.saveHybridBaseParamBean(locate_city);
            }
            dismiss();
        } else if (id == R.id.service_city_btn) {
            HbSelectDataBean.SelectDataBean serve_city = new HbSelectDataBean.SelectDataBean();
            serve_city.setParamname(hbSelectDataBean.getData().getParamname());
            serve_city.setParamid(mServiceCity.getId());
            serve_city.setValue(mServiceCity.getId());
            serve_city.setCallback(hbSelectDataBean.getCallback());
            serve_city.setIsparent(false);
            serve_city.setText(mServiceCity.getName());
            serve_city.setLettersort(true);
            serve_city.setTitle(hbSelectDataBean.getData().getTitle());
            if (mMenuListener != null) {
                mMenuListener.saveHybridBaseParamBean(serve_city);
            }
            dismiss();
        }
    }
}
