/*
 * DialogFragment variant of the filter dialog. onCreateView inflates the drop-filter layout,
 * creates a CarFilterPresenter with this fragment as its ICarListView and finds the views.
 * onViewCreated then passes the fragment arguments and the stored OnMenuItemClick to the
 * presenter. onActivityCreated places the view into the dialog by hand, and show adds the fragment
 * with a commit that tolerates state loss. The presenter is detached in onDestroy rather than on
 * dismiss.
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

import com.dortefen.wmda.autobury.WmdaAgent;

public class CarFilterDialogFragment extends DialogFragment implements ICarListView {

    private TextView tv_submit;
    private RecyclerView recyclerView;
    private CarFilterPresenter mPresenter;
    /**
     * Handed to the presenter only in onViewCreated; setting it after that point does not reach
     * the presenter.
     */
    private DropDownMenu.OnMenuItemClick onMenuItemClick;
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        // Runs after the presenter is created in onCreateView, so its click listener is available.
        view.findViewById(R.id.tv_cancel).setOnClickListener(mPresenter.getOnClickListener());
        tv_submit = view.findViewById(R.id.tv_submit);
        HeaderView headerView = view.findViewById(R.id.tv_title);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void dismissDialog() {
        getDialog().dismiss();
    }

    @Override
    public TextView getBottomTextView() {
        return tv_submit;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Content view, owner activity and saved dialog state are applied to the dialog after the
        // base call, in that order.
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        // dialog handling is switched off for the base call and the view is attached to the dialog here
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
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
        // STYLE_NO_FRAME plus the full-screen theme gives a frameless dialog that covers the
        // screen.
        setStyle(STYLE_NO_FRAME, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_drop_filter, container, false);
        mPresenter = new CarFilterPresenter();
        mPresenter.onAttachView(this);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter from onCreateView is released when the fragment is destroyed.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments and callback must both be set before the view is created, for example before
        // show's transaction runs, because this is the only place they reach the presenter.
        mPresenter.attachView(getArguments());
        mPresenter.setOnMenuItemClick(onMenuItemClick);
    }

    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    @Override
    public void show(FragmentManager manager,String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
