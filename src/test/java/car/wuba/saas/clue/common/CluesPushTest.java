/*
 * Feeds push payloads to CluesPush.onMessageReceive and checks which page each click_url opens:
 * car_vipxiansuo_list opens CSTCarCollectSubscribeActivity and car_jiqiu_list opens
 * CSTSellOrBuyActivity. openNext reads the activity started from the given page and builds it, so
 * the second push is looked up on the subscribed page, the one most recently opened.
 */
package car.wuba.saas.clue.common;

import static car.wuba.saas.clue.ClueTestKit.await;
import static car.wuba.saas.clue.ClueTestKit.backend;
import static car.wuba.saas.clue.ClueTestKit.openNext;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCarCollectSubscribeActivity;
import car.wuba.saas.clue.activity.CSTSellOrBuyActivity;

@RunWith(RobolectricTestRunner.class)
public class CluesPushTest {

    @Test
    public void pushMessagesOpenTheSubscribedLeadsAndTheQuickMarket() throws Exception {
        backend();
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        new CluesPush().onMessageReceive("{\"click_url\":\"car_vipxiansuo_list\"}");
        CSTCarCollectSubscribeActivity subscribed = openNext(current, CSTCarCollectSubscribeActivity.class);
        TextView consumed = subscribed.findViewById(R.id.tv_consumed_number);
        // The consumed-count text is filled in only after the backend answers, so the test polls
        // until it begins with the expected count of 2.
        await(() -> consumed.getText().toString().startsWith("已消耗：2"));

        new CluesPush().onMessageReceive("{\"click_url\":\"car_jiqiu_list\"}");
        CSTSellOrBuyActivity market = openNext(subscribed, CSTSellOrBuyActivity.class);
        assertEquals(2, ((TabLayout) market.findViewById(R.id.tabLayout)).getTabCount());
    }
}
