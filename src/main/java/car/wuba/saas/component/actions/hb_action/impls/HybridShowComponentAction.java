package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.component.view.ComponentDisplayHelper;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Shows a native component (toast, loading, dialog, picker, verification...) that the query
 * describes by its "alertType"; the component answers the page itself when it is used.
 */
@Action(key = "/showComponent")
public class HybridShowComponentAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        if (TextUtils.isEmpty(bean.getQuery()) || !(context instanceof FragmentActivity)) {
            return;
        }
        ComponentDisplayHelper.showComponent(context, ((FragmentActivity) context).getSupportFragmentManager(),
                bean.getQuery());
    }
}
