/*
 * Builds the brand filter screen as a full-screen BaseDialog. It inflates the brand layout,
 * creates a CarStockFilterBrandPresenter, and hands it the two lists, the brand text and icon, the
 * right panel, the side index bar and the divider through the ICarStockFilterBrandViewNew getters.
 * The presenter is created in getContentView and is detached and set to null on dismiss. Because
 * of this, setArguments and setOnMenuItemClick work only after the content view has been built and
 * before the dialog is dismissed. Tapping the header or its back button closes the dialog.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.SideBarView;

import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 品牌列表页面
 */
public class CarFilterBrandDialog extends BaseDialog implements ICarStockFilterBrandViewNew {
    /**
     * Stored for getArguments; the same Bundle is passed to the presenter as soon as it is set.
     */
    private Bundle arguments;

    /**
     * Kept here and also forwarded to the presenter, which uses it to report menu choices.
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

    /**
     * Exists from getContentView until dismissal, when the dismiss listener sets it to null.
     */
    CarStockFilterBrandPresenter mPresenter;

    /**
     * Context captured at construction; the getContext override returns it.
     */
    private Context mContext;

    public CarFilterBrandDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.Dialog_FullScreen;
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams p) {
        // Fills the screen in both directions, matching the full-screen dialog style.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        return p;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the window attributes, not the layout root's params,
        // decide the dialog's size.
        View v = inflater.inflate(R.layout.widget_fragment_filter_brand, null);
        // The presenter is created together with the content view, and onAttachView gives it this
        // object as its view.
        mPresenter = new CarStockFilterBrandPresenter();
        mPresenter.onAttachView(this);
        return v;
    }

       /**
        * Makes the window full screen, removes decor padding and paints it white. On API 28 and
        * later it also lets content extend into the short-edge display cutout, with stable
        * full-screen system UI layout flags.
        */
       protected void setDialogScreenAdaptation() {
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);// 防止出现边距
            window.getDecorView().setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // layoutInDisplayCutoutMode exists only from API 28, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //适配刘海屏
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(layoutParams);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // Applies the MATCH_PARENT width and height captured earlier in lp.
            window.setAttributes(lp);
        }

    }

    @Override
    protected void initViews(View v) {
        // The header view is looked up by id tv_title; both its back button and the whole header
        // dismiss the dialog.
        HeaderView titleBar = v.findViewById(R.id.tv_title);
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
            }
        });
        titleBar.hideBottomLine(true);

        firstRecyclerView = v.findViewById(R.id.recyclerViewFirst);
        layout_right = v.findViewById(R.id.layout_right);
        tvBrand = v.findViewById(R.id.tv_brand);
        imBrand = v.findViewById(R.id.im_brand);

        secondRecyclerView = v.findViewById(R.id.recyclerViewSecond);
        mSideBar = v.findViewById(R.id.sideBarView);
        lineView = v.findViewById(R.id.view_line);
        // A second listener on the same header view, so a tap anywhere on the header closes the
        // dialog, not only the back button.
        v.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
            }
        });

        // Setting this listener replaces any dismiss listener set earlier. Detaching here ends the
        // presenter's link to this view, and after that mPresenter is null.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPresenter.detachView();
                mPresenter = null;
            }
        });

        // Runs after the views are found, so the window is adjusted once the layout is in place.
        setDialogScreenAdaptation();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS: OR adds the bit and AND NOT removes it, leaving
     * the other window flags as they were. The flag exists from API 19, hence the guard.
     */
    protected void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getDialog().getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    public Bundle getArguments() {
        return arguments;
    }

    /**
     * The arguments go to the presenter at once, so this must be called while mPresenter exists.
     */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;

        mPresenter.attachView(getArguments());
    }

    /**
     * Part of the view contract, letting the presenter close the dialog; dismissal also triggers
     * the presenter detach above.
     */
    @Override
    public void dismissDialog() {
        getDialog().dismiss();
    }

    /**
     * Forwarded immediately, so the same rule applies: call it after the content view is built and
     * before dismissal.
     */
    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
        mPresenter.setOnMenuItemClick(onMenuItemClick);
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
