/*
 * Full-screen filter dialog built on BaseDialog that hosts a CarFilterPresenter. getContentView
 * inflates the drop-filter layout and creates the presenter with this dialog as its ICarListView.
 * initViews then finds the list and buttons and binds cancel to the presenter's click listener.
 * The presenter reaches the list, the submit text and dismissDialog through the interface.
 * setArguments and setOnMenuItemClick both go straight to the presenter, so they work only after
 * getContentView and before the dialog is dismissed, when the presenter is dropped.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 筛选弹出弹框
 */
public class CarFilterDialog extends BaseDialog implements ICarListView {

    private TextView tv_submit;
    private RecyclerView recyclerView;
    /**
     * Exists from getContentView until the dismiss listener clears it.
     */
    private CarFilterPresenter mPresenter;
    private Bundle arguments;
    private Context mContext;

    public CarFilterDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Makes the dialog window fill the screen on a white background; from API 28 it also lets the
     * window reach into the short-edge display cutout behind the system bars.
     */
    private void setDialogScreenAdaptation() {
        Window window = mDialog.getWindow();
        if (window != null) {
            //移除黑色背景
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(0xFFFFFFFF);
            //设置window布局
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= 28) {
                // 适配刘海..
                WindowManager.LayoutParams cutoutLayoutParams = window.getAttributes();
                cutoutLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(cutoutLayoutParams);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setAttributes(attributes);
        }
    }

    @Override
    public void dismissDialog() {
        getDialog().dismiss();
    }

    public Bundle getArguments() {
        return arguments;
    }

    @Override
    public TextView getBottomTextView() {
        return tv_submit;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.widget_drop_filter, null);
        mPresenter = new CarFilterPresenter();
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
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void initViews(View view) {
        recyclerView =  view.findViewById(R.id.recyclerView);
        // Cancel is handled entirely by the presenter, which must already exist from
        // getContentView.
        view.findViewById(R.id.tv_cancel).setOnClickListener(mPresenter.getOnClickListener());
        tv_submit =  view.findViewById(R.id.tv_submit);
        HeaderView headerView = view.findViewById(R.id.tv_title);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
            }
        });
        // Same header view as above, looked up again only to hide its bottom line.
        HeaderView header = view.findViewById(R.id.tv_title);
        header.hideBottomLine(true);
        // Detaching on dismiss keeps the presenter from outliving the dialog; any later call
        // through mPresenter finds null.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mPresenter.detachView();
                mPresenter = null;
            }
        });
        setDialogScreenAdaptation();
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
        // Forwards the Bundle to the presenter at once.
        mPresenter.attachView(getArguments());
    }

    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        // Not stored here; the presenter keeps the callback, so this too needs a live presenter.
        mPresenter.setOnMenuItemClick(onMenuItemClick);
    }
}
