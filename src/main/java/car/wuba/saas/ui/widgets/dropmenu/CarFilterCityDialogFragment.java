/*
 * DialogFragment variant of the full-screen city picker. onCreateView inflates the same city
 * layout and finds its views. onViewCreated then creates a CarStockFilterCityPresenter, hands it
 * this view and the fragment arguments, and wires the confirm button to it. The presenter calls
 * back through choseCity, selectCity and setCityData; the last two dismiss the dialog and pass a
 * Bundle to the OnMenuItemClick callback. onActivityCreated attaches the inflated view to the
 * dialog itself, show adds the fragment with a commit that tolerates state loss, and onDestroy
 * detaches the presenter.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.SideBarView;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class CarFilterCityDialogFragment extends DialogFragment  implements ICarStockFilterCityView{

    private RecyclerView recyclerView;
    View bottomView;
    View dividerLine;
    private RecyclerView selectRV;
    private SideBarView mSideBar;
    private TextView tvConfirm;
    HeaderView headerView;



    CarStockFilterCityPresenter mPresenter;
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    /**
     * Key under which onActivityCreated looks for the dialog's own saved state in the restored
     * Bundle.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    /**
     * Set by choseCity and serialized into every result Bundle under selected_city.
     */
    private CityCommpont cityCommpont;

    private void initView(View view) {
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
               // In this variant the back button only closes the dialog; no stored location is
               // reported.
               getDialog().dismiss();
            }
        });
    }

    @Override
    public void choseCity(CityCommpont cityCommpont) {
        this.cityCommpont=cityCommpont;

    }

    @Override
    public TextView getBottomText() {
        return tvConfirm;
    }

    @Override
    public View getBottomView() {
        return bottomView;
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        // dialog handling is switched off for the base call and the view is attached to the dialog here
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            // The dialog must become the view's parent, so a view already inside a container
            // raises IllegalStateException.
            if (view.getParent() != null) {
                throw new IllegalStateException(
                        "DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }
        // On recreation, the dialog's saved state is restored only after the content view is in
        // place.
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME together with the full-screen theme removes the default dialog frame.
        setStyle(STYLE_NO_FRAME, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container for its layout params but not attached to it, so
        // onActivityCreated can hand it to the dialog.
        View view = inflater.inflate(R.layout.widget_fragment_filter_city, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
            // Relies on onViewCreated having run, since the presenter is created only there.
            mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
          // The presenter is built after the views exist, so the confirm listener read from it
          // below is ready; arguments must already be set for attachView to see them.
          mPresenter = new CarStockFilterCityPresenter();
          mPresenter.onAttachView(this);
          mPresenter.attachView(getArguments());
          tvConfirm.setOnClickListener(mPresenter.onBottomTextClickListener);
    }
    @Override
    public void selectCity(ArrayList<CarCityBean> cityBeanList) {
        // Dismisses and reports only the stored component JSON, and only when a callback is set.
        if (onMenuItemClick != null) {
            getDialog().dismiss();
            Bundle bundle=new Bundle();
            bundle.putString("selected_city", JsonParser.parseToJson(cityCommpont));
            onMenuItemClick.onItemClick(bundle);
        }
    }

    @Override
    public void setCityData(CarCityBean cityBean) {
        // Puts the chosen city bean as a Serializable under cheng_shi_data next to the
        // selected_city JSON.
        if (onMenuItemClick != null) {
            getDialog().dismiss();
            Bundle bundle=new Bundle();
            bundle.putSerializable("cheng_shi_data", cityBean);
            bundle.putString("selected_city", JsonParser.parseToJson(cityCommpont));
            onMenuItemClick.onItemClick(bundle);
        }
    }

    /**
     * Read at selection time, so it may be set at any point before the presenter reports a choice.
     */
    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    @Override
    public void show(FragmentManager manager,String tag) {
        // commitAllowingStateLoss lets the fragment be shown even after the host has saved its
        // state, though the addition is then not part of that saved state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
