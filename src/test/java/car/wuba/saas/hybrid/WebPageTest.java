package car.wuba.saas.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test
    public void routeOpensPageWithTitle() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBusinessService.startWebPage("{\"url\":\"https://auction.example/app/clue\",\"title\":\"线索\"}");
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        HBActivity page = Robolectric.buildActivity(HBActivity.class, intent).setup().get();
        assertEquals("线索", page.fragment.getHeaderView().getTitle());
    }
}
