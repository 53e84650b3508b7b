/*
 * Full-screen city picker dialog built on BaseDialog. getContentView inflates the city layout and
 * creates a CarStockFilterCityPresenter attached to this view, and initViews finds the lists, side
 * bar, header and confirm button that the ICarStockFilterCityView getters hand to the presenter.
 * setArguments forwards its Bundle to that presenter. The presenter reports a choice through
 * choseCity, which only stores the component, and through selectCity or setCityData, which close
 * the dialog and pass a Bundle to the OnMenuItemClick callback. The presenter field lives from
 * getContentView until dismissal, so setArguments and the confirm listener depend on that window.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.SideBarView;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class CarFilterCityDialog extends BaseDialog implements ICarStockFilterCityView {

    private RecyclerView recyclerView;
    View bottomView;
    View dividerLine;
    private RecyclerView selectRV;
    private SideBarView mSideBar;
    private TextView tvConfirm;
    HeaderView headerView;

    /**
     * Created in getContentView and set to null by the dismiss listener; every call through it
     * must fall between those two points.
     */
    CarStockFilterCityPresenter mPresenter;
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    private Bundle arguments;
    /**
     * Context given to the constructor; getContext returns it, and the back button uses it to
     * reach the application's shared preferences.
     */
    private Context mContext;
    /**
     * Last component passed to choseCity; both selectCity and setCityData send its JSON form under
     * selected_city.
     */
    private CityCommpont cityCommpont;

    public CarFilterCityDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void choseCity(CityCommpont cityCommpont) {
        this.cityCommpont = cityCommpont;
    }

    public Bundle getArguments() {
        return arguments;
    }

    @Override
    public TextView getBottomText() {
        return tvConfirm;
    }

    @Override
    public View getBottomView() {
        return this.bottomView;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.widget_fragment_filter_city, null);
        mPresenter = new CarStockFilterCityPresenter();
        mPresenter.onAttachView(this);
        return view;
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    @Override
    protected int getDialogStyle() {
        return R.style.Dialog_FullScreen;
    }

    @Override
    public View getDividerLine() {
        return dividerLine;
    }

    @Override
    public HeaderView getHeaderView() {
        return headerView;
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Stretches the dialog over the whole screen in both directions.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RecyclerView getSelectedCityRecyclerView() {
        return selectRV;
    }

    @Override
    public SideBarView getSideBar() {
        return mSideBar;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        bottomView = view.findViewById(R.id.tv_select);
        dividerLine = view.findViewById(R.id.view_line);
        selectRV = (RecyclerView) view.findViewById(R.id.rv_select);
        mSideBar = (SideBarView) view.findViewById(R.id.sideBarView);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        headerView = (HeaderView) view.findViewById(R.id.tv_title);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // On back, if a located city, its id and the firstLocation flag are all stored,
                // the dialog reports that city as the choice instead of simply closing.
                String locationCity = SharedPreferencesUtil.getInstance(getContext().getApplicationContext()).getString("location_city");
                String cityId = SharedPreferencesUtil.getInstance(getContext().getApplicationContext()).getString("cityId");
                boolean firstLocation = SharedPreferencesUtil.getInstance(getContext().getApplicationContext()).getBoolean("firstLocation", false);
                // Any missing piece closes the dialog without a result, for example an empty
                // cityId, or firstLocation still at its default false.
                if (TextUtils.isEmpty(locationCity) || TextUtils.isEmpty(cityId) || !firstLocation) {
                    getDialog().dismiss();
                } else {
                    CarCityBean carCityBean = new CarCityBean();
                    carCityBean.setCityId(cityId);
                    carCityBean.setCityName(locationCity);
                    // setCityData acts only when a callback is set, so without one this branch
                    // leaves the dialog open.
                    setCityData(carCityBean);
                }
            }
        });
        headerView.hideBottomLine(true);
        // Reads the listener field from the presenter, which exists at this point only because
        // getContentView ran first.
        tvConfirm.setOnClickListener(mPresenter.onBottomTextClickListener);
        // Detaches and drops the presenter on every dismissal, so a later setArguments call would
        // find no presenter.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mPresenter.detachView();
                mPresenter = null;
            }
        });
        setDialogScreenAdaptation();
    }

    @Override
    public void selectCity(ArrayList<CarCityBean> cityBeanList) {
        if (onMenuItemClick != null) {
            getDialog().dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("selected_city", JsonParser.parseToJson(cityCommpont));
            onMenuItemClick.onItemClick(bundle);
        }
    }

    /**
     * Must be called after getContentView and before dismissal, because it passes the Bundle
     * straight to mPresenter.
     */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
        mPresenter.attachView(getArguments());
    }

    @Override
    public void setCityData(CarCityBean cityBean) {
        if (onMenuItemClick != null) {
            getDialog().dismiss();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cheng_shi_data", cityBean);
            bundle.putString("selected_city", JsonParser.parseToJson(cityCommpont));
            onMenuItemClick.onItemClick(bundle);
        }
    }

    /**
     * 设置适配安全区域
     */
    protected void setDialogScreenAdaptation() {
        // mDialog is the dialog held by BaseDialog; when it has no window, nothing is adjusted.
        Window window = mDialog.getWindow();
        if (window != null) {
            //移除黑色背景
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Zero padding and a white decor background let the content fill the window edge to
            // edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(0xFFFFFFFF);
            //设置window布局
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            // From API 28 the content may extend into the short-edge display cutout and is laid
            // out behind the system bars.
            if (Build.VERSION.SDK_INT >= 28) {
                // 适配刘海..
                WindowManager.LayoutParams cutoutLayoutParams = window.getAttributes();
                cutoutLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(cutoutLayoutParams);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Applies the full-width, full-height size on every API level, not only from 28 on.
            window.setAttributes(attributes);
        }
    }

    /**
     * Stored without a check; selectCity and setCityData test it for null before use.
     */
    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }
}
