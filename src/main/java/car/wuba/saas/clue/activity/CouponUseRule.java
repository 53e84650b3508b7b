/*
 * Static rules page. It inflates the coupon-rule layout and sets the header title from a string
 * resource.
 */
package car.wuba.saas.clue.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.clue.R;
import car.wuba.saas.ui.headerview.HeaderView;

/**
 * The coupon rules page (优惠券使用规则), opened from the wallet's header.
 */
public class CouponUseRule extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_coupon_use_rule);
        HeaderView headerView = findViewById(R.id.headerView);
        headerView.setTitleText(R.string.clue_coupon_right);
    }
}
