/*
 * Robolectric tests of the coupon wallet. They open it through the ClueForMainService route, check
 * its tabs, and redeem codes in CouponAddActivity. They also check that wallets are kept per
 * dealer, and check pick mode, where confirming posts a CouponMessage on EventBus. Before each
 * test the backend starts, dealer 1001 signs in, and a bare Activity is built. openWallet calls
 * the route, then takes the started wallet through opener. The coupon lists are read from the
 * first pager page's CouponFragment adapter, as redeem codes in adapter order.
 */
package car.wuba.saas.clue.activity;

import static car.wuba.saas.clue.ClueTestKit.await;
import static car.wuba.saas.clue.ClueTestKit.backend;
import static car.wuba.saas.clue.ClueTestKit.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.FragmentAdapter;
import car.wuba.saas.clue.bean.CarCouponData;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.fragment.CouponFragment;
import car.wuba.saas.clue.router.ClueForMainService;
import com.dortefen.cshomelib.TabTestHost;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    private Activity opener;

    @Before
    public void start() {
        backend();
        TabTestHost.signIn(TabTestHost.open(), "13800001001", "seller1001");
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CouponActivity openWallet() {
        // The route is given an empty JSON object as its parameter. The test expects its start to
        // be found through opener.
        new ClueForMainService().gotoCouponActivity("{}");
        return openNext(opener, CouponActivity.class);
    }

    private static List<String> codes(CouponFragment fragment) {
        List<String> codes = new ArrayList<>();
        for (CarCouponData coupon : fragment.getAdapter().getData()) {
            codes.add(coupon.getReDeemCode());
        }
        return codes;
    }

    private static CouponFragment usableTab(CouponActivity wallet) {
        ViewPager pager = wallet.findViewById(R.id.coupon_viewpager);
        // The test takes page 0 of the pager as the usable tab, and the cast needs a
        // FragmentAdapter.
        return (CouponFragment) ((FragmentAdapter) pager.getAdapter()).getItem(0);
    }

    @Test
    public void routeOpensTheWalletWithUsableUsedAndExpiredTabs() {
        CouponActivity wallet = openWallet();
        TabLayout tabs = wallet.findViewById(R.id.coupon_tablayout);
        assertEquals(3, tabs.getTabCount());
        // The third tab's label is checked; the first two are counted only.
        assertEquals("已过期", tabs.getTabAt(2).getText().toString());
        CouponFragment usable = usableTab(wallet);
        await(() -> usable.getAdapter().getCount() > 0);
        assertTrue(codes(usable).contains("WELCOME50"));
        // OLD10 belongs to the seeded data but is expected to stay out of the usable list.
        assertTrue(!codes(usable).contains("OLD10"));

        // openNext throws unless the header's right text starts CouponUseRule.
        wallet.findViewById(R.id.header_right_text).performClick();
        openNext(wallet, CouponUseRule.class);
    }

    @Test
    public void aRedeemedCodeJoinsTheUsableCouponsAndAnUnknownCodeIsRefused() {
        CouponActivity wallet = openWallet();
        wallet.findViewById(R.id.add_coupon).performClick();
        CouponAddActivity add = openNext(wallet, CouponAddActivity.class);
        EditText code = add.findViewById(R.id.coupon_edit);
        TextView warning = add.findViewById(R.id.wrong_warnning);

        code.setText("NOSUCHCODE");
        // Calls the click handler directly with a null View, without going through the button.
        add.addCoupon(null);
        await(() -> warning.getVisibility() == View.VISIBLE);
        // An unknown code leaves the add screen open and shows this warning text.
        assertEquals("兑换码不存在", warning.getText().toString());

        code.setText("SPRING88");
        add.addCoupon(null);
        await(add::isFinishing);
        CouponFragment usable = usableTab(wallet);
        // The wallet never pauses in the test, so onResume is called directly for the fragment to
        // reload its coupons.
        usable.onResume();
        await(() -> codes(usable).contains("SPRING88"));
    }

    @Test
    public void eachDealerRedeemsIntoAndSeesOnlyHisOwnWallet() {
        // This signs in again after the @Before sign-in as 1001, and the test expects the later
        // account, 1002, to be the one used.
        TabTestHost.signIn(TabTestHost.open(), "13800001002", "seller1002");
        CouponActivity wallet = openWallet();
        wallet.findViewById(R.id.add_coupon).performClick();
        CouponAddActivity add = openNext(wallet, CouponAddActivity.class);
        ((EditText) add.findViewById(R.id.coupon_edit)).setText("WELCOME50"); // 1001's since the seed
        add.addCoupon(null);
        await(add::isFinishing);
        CouponFragment usable = usableTab(wallet);
        usable.onResume();
        await(() -> codes(usable).contains("WELCOME50"));
        // The pick-mode test, signed in as 1001, lists SC30, so it belongs to 1001 and must not
        // show in 1002's wallet.
        assertTrue(!codes(usable).contains("SC30"));
    }

    /**
     * EventBus requires subscriber methods to be public; every CouponMessage posted while
     * registered is collected in order.
     */
    public static class Posted {
        final List<CouponMessage> messages = new ArrayList<>();

        @Subscribe
        public void onCoupon(CouponMessage message) {
            messages.add(message);
        }
    }

    @Test
    public void pickModeConfirmsTheCouponOfTheLead() {
        Posted subscriber = new Posted();
        List<CouponMessage> posted = subscriber.messages;
        // Registering before the picker is built means any message posted on confirm is caught.
        EventBus.getDefault().register(subscriber);
        // The couponid extra names c2, and the test expects confirming to post that coupon.
        Intent intent = new Intent(opener, CouponActivity.class).putExtra("from", 201).putExtra("couponid", "c2");
        CouponActivity picker = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        // In pick mode the list lives in the from_clue_fragment container rather than in the
        // pager.
        CouponFragment fragment = (CouponFragment) picker.getSupportFragmentManager().findFragmentById(R.id.from_clue_fragment);
        await(() -> fragment.getAdapter().getCount() > 0);
        // Exact contents and order, so an extra coupon or a change of order fails.
        assertEquals(List.of("WELCOME50", "SC30"), codes(fragment));

        picker.findViewById(R.id.header_right_text).performClick();
        // Unregistering before the asserts means it runs even when an assertion fails, so the
        // subscriber does not stay on the default bus.
        EventBus.getDefault().unregister(subscriber);
        // @Subscribe defaults to delivery on the posting thread, so the message is already in the
        // list when performClick returns.
        assertEquals("c2", posted.get(0).getCouponId());
        assertEquals("30", posted.get(0).getCouponPrice());
        assertTrue(picker.isFinishing());
    }
}
