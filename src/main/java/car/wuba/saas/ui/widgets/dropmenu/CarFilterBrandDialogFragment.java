/*
 * Provides the same brand filter screen as a DialogFragment, using the ICarStockFilterBrandViewNew
 * contract. Views are found in onCreateView. The presenter is created in onViewCreated, so its
 * getters already return real views, and it receives the fragment arguments and the menu click
 * listener stored at that moment. onActivityCreated performs the dialog content setup itself.
 * onDestroy detaches the presenter.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 品牌列表页面
 */
public class CarFilterBrandDialogFragment extends DialogFragment implements ICarStockFilterBrandViewNew {

    /**
     * Passed to the presenter only in onViewCreated, so it must be set before the view is created
     * to take effect.
     */
    private DropDownMenu.OnMenuItemClick onMenuItemClick;

    //第一列
    private RecyclerView firstRecyclerView;
    //右边父布局
    private View layout_right;
    //品牌名称与图标
    private TextView tvBrand;
    private ImageView imBrand;
    //第二列
    private RecyclerView secondRecyclerView;

    //右边index的view
    private SideBarView mSideBar;
    //分割线
    private View lineView;

    CarStockFilterBrandPresenter mPresenter;

    /**
     * Key under which the saved dialog state is read back in onActivityCreated.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";

    /**
     * Commits with commitAllowingStateLoss, so showing after the activity has saved its state does
     * not throw; such a show may be lost when the activity is restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No frame, combined with the full-screen theme, so the layout fills the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies the layout params, but attachToRoot is false, so the view has no
        // parent when onActivityCreated checks it.
        View contentView = inflater.inflate(R.layout.widget_fragment_filter_brand, container, false);
        initView(contentView);

        return contentView;
    }

    private void initView(View v) {
        HeaderView headerView = v.findViewById(R.id.tv_title);
        headerView.setBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
            }
        });
        firstRecyclerView = v.findViewById(R.id.recyclerViewFirst);
        layout_right = v.findViewById(R.id.layout_right);
        tvBrand = v.findViewById(R.id.tv_brand);
        imBrand = v.findViewById(R.id.im_brand);

        secondRecyclerView = v.findViewById(R.id.recyclerViewSecond);
        mSideBar = v.findViewById(R.id.sideBarView);
        lineView = v.findViewById(R.id.view_line);
        IMTextView letterDialog = v.findViewById(R.id.letter_dialog);
        // The header view again, so tapping anywhere on the header also dismisses, not only its
        // back button.
        v.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created after initView has run in onCreateView, so the presenter sees non-null views; it
        // receives the Bundle from getArguments.
        mPresenter = new CarStockFilterBrandPresenter();
        mPresenter.onAttachView(this);
        mPresenter.setOnMenuItemClick(onMenuItemClick);
        mPresenter.attachView(getArguments());
    }

    @Override
    public void onDestroy() {
        // Detaches before super.onDestroy so the presenter stops using this view while the
        // fragment is still intact.
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * showsDialog is turned off around the super call so the base class skips its own dialog
     * setup; it is then turned back on. This method then sets the fragment view as the dialog
     * content, sets the owner activity, and restores the saved dialog state.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);

        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            // A view that already has a parent cannot also become the dialog's content, so that
            // case is rejected.
            if (view.getParent() != null) {
                throw new IllegalStateException(
                        "DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }

    /**
     * Only stores the listener; calls made after onViewCreated are not seen by the presenter.
     */
    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    /**
     * Lets the presenter close the dialog through the view contract.
     */
    @Override
    public void dismissDialog() {
        getDialog().dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 第一列
     */
    @Override
    public RecyclerView getFirstRecyclerView() {
        return firstRecyclerView;
    }

    /**
     * 第二列
     */
    @Override
    public RecyclerView getSecondRecyclerView() {
        return secondRecyclerView;
    }

    @Override
    public TextView getBrandTextView() {
        return tvBrand;
    }

    @Override
    public ImageView getBrandImageView() {
        return imBrand;
    }

    @Override
    public View getRightView() {
        return layout_right;
    }

    /**
     * 右边index的view
     */
    @Override
    public SideBarView getSideBar() {
        return mSideBar;
    }

    @Override
    public View getLineView() {
        return lineView;
    }
}
