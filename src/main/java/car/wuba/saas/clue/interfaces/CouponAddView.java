package car.wuba.saas.clue.interfaces;

import android.app.Activity;
import android.widget.TextView;

/**
 * View of the redeem-a-coupon screen: the warning text and the activity.
 */
public interface CouponAddView {

    TextView getTextView();

    Activity getActivity();
}
