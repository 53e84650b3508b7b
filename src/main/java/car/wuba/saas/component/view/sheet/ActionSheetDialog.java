/*
 * Shows the choices from an HbSelectDataBean in a dialog whose content slides up on show and down
 * on dismiss. The constructor inflates the layout, fills the adapter from the bean's options, and
 * wires the header back button, row taps and cancel to the MenuListener given later through
 * setMenuListener. A row tap copies paramname, isparent and callback from the bean onto the tapped
 * item before reporting it. An animated close goes through dismiss and ends with the Dialog's own
 * dismiss only when the exit animation finishes.
 */
package car.wuba.saas.component.view.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import car.wuba.saas.component.R;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class ActionSheetDialog extends Dialog {
    private Animation mShowAnim, mDismissAnim;
    private MenuListener mMenuListener;
    private ActionSheetDialogAdapter mAdapter;
    private HeaderView headerView;
    private ListView lv;
    private View contentView;


    private boolean isDismissing;  //是否正在关闭

    public ActionSheetDialog(Context context, HbSelectDataBean bean) {
        super(context, R.style.CCActionSheetFullDialog);
        initView(context, bean);
    }

    private void dismissMe() {
        super.dismiss();
        isDismissing = false;
    }

    private void initAnim(Context context) {
        setShowAnimation(AnimationUtils.loadAnimation(context, R.anim.cc_translate_up));
        setDismissAnimation(AnimationUtils.loadAnimation(context, R.anim.cc_translate_down));
    }

    private void initView(Context context, final HbSelectDataBean bean) {


        // bean.getData() is read without a null check below, so a bean without data throws out of
        // the constructor.
        contentView = View.inflate(context, R.layout.cc_dialog_action_sheet, null);

        headerView = contentView.findViewById(R.id.headerView);
        headerView.setTitleText(bean.getData().getTitle());
        lv = (ListView) contentView.findViewById(R.id.lv);
        mAdapter = new ActionSheetDialogAdapter(context);
        // The options go into the adapter before it is set on the list, and show calls
        // notifyDataSetChanged again before the dialog appears.
        addMenuItemAll(bean.getData().getOption());
        lv.setAdapter(mAdapter);

        setContentView(contentView);

        initAnim(context);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The header back button closes through dismiss, not cancel, so onCancel is not
                // reported for it.
                dismiss();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Without a listener, a tap does nothing and the dialog stays open.
                if (mMenuListener != null) {
                    HbSelectDataBean.SelectDataBean selectData = (HbSelectDataBean.SelectDataBean) mAdapter.getItem(position);
                    // These setters change the adapter's own item object, so the copied fields
                    // stay on that item for later taps.
                    selectData.setParamname(bean.getData().getParamname());
                    selectData.setIsparent(bean.getData().isIsparent());
                    selectData.setCallback(bean.getCallback());


                    mMenuListener.onItemSelected(position,selectData);

                    dismiss();
                }
            }
        });


        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mMenuListener != null) {
                    mMenuListener.onCancel();
                }
            }
        });
    }

    /**
     * 添加复数条目
     */
    public ActionSheetDialog addMenuItemAll(List values) {
        mAdapter.addAll(values);
        return this;
    }


    @Override
    public void dismiss() {
        // If the content view is not drawing, the exit animation would never end, so close now.
        if (!contentView.isShown() || contentView.getWindowVisibility() != View.VISIBLE) {
            dismissMe();
            return;
        }
        // Repeated calls while the exit animation runs are ignored; dismissMe clears the flag once
        // the dialog is gone.
        if (isDismissing) return;
        isDismissing = true;
        contentView.startAnimation(mDismissAnim);
    }

    /**
     * 关闭动画
     */
    public void setDismissAnimation(Animation animation) {
        mDismissAnim = animation;

        // The closing listener is attached here, so a replacement exit animation must go through
        // this method for the dialog to close when the animation ends.
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissMe();
            }
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
    }


    /**
     * 展示动画
     */
    public void setShowAnimation(Animation animation) {
        mShowAnim = animation;
    }

    @Override
    public void show() {
        mAdapter.notifyDataSetChanged();
        super.show();

        // The animation starts after super.show, so the content view is attached when it runs.
        contentView.startAnimation(mShowAnim);
    }
}
