package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Lets the page take the header's back button: query {"callback":"cb"} makes a tap answer
 * {"result":1} to the page instead of going back; an empty callback gives back its default
 * (page history, then close).
 */
@Action(key = "/extendBackBtn")
public class HbSetBackBtnAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        final HBBizFragment fragment = HbPage.fragment(context);
        HBHeaderView header = HbPage.header(context);
        if (header == null) {
            return;
        }
        final String callback = HbQuery.callback(bean.getQuery());
        if (TextUtils.isEmpty(callback)) {
            fragment.initHeaderViewDefault(header);
            return;
        }
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(context, new HBResponse(callback, "{\"result\":1}"));
            }
        });
    }
}
