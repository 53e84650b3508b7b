package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.hybrid.business.view.HBHeaderView;

/**
 * The page screen an action was called from: its fragment and header, null when the caller is no
 * page screen (or the page is not built yet).
 */
final class HbPage {

    private HbPage() {
    }

    static HBBizFragment fragment(Context context) {
        if (!(context instanceof HBActivity)) {
            return null;
        }
        return ((HBActivity) context).fragment;
    }

    static HBHeaderView header(Context context) {
        HBBizFragment fragment = fragment(context);
        if (fragment == null || !(fragment.getHeaderView() instanceof HBHeaderView)) {
            return null;
        }
        return (HBHeaderView) fragment.getHeaderView();
    }
}
