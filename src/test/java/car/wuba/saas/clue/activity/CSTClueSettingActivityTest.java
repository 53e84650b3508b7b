/*
 * Robolectric tests of the buy-settings screen, whose ViewPager has a page of subscribe conditions
 * and a page of phones. Before each test, the backend's clue_conditions and clue_phones record
 * arrays are kept, dealer 1002 signs in, and a bare Activity is built to start screens from. After
 * each test both arrays are emptied. The helpers open the screen through its static starter,
 * switch to a page and wait until that page's list exists. The tests then seed records, click the
 * add button and follow the screens it starts.
 */
package car.wuba.saas.clue.activity;

import static car.wuba.saas.clue.ClueTestKit.await;
import static car.wuba.saas.clue.ClueTestKit.backend;
import static car.wuba.saas.clue.ClueTestKit.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import car.wuba.saas.clue.view.selectcityview.City;

import com.dortefen.cshomelib.TabTestHost;

@RunWith(RobolectricTestRunner.class)
public class CSTClueSettingActivityTest {

    /**
     * Its started intents are what openNext reads.
     */
    private Activity opener;
    private JSONArray conditions;
    private JSONArray phones;

    @Before
    public void start() {
        // The arrays are kept so that seed can add to them and clear can empty them.
        conditions = backend().records("clue_conditions");
        phones = backend().records("clue_phones");
        // seed writes uid 1002, and the tests expect records saved by this account to carry that
        // uid.
        TabTestHost.signIn(TabTestHost.open(), "13800001002", "seller1002");
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clear() {
        // Without this, the ten seeded conditions would still be there when the next test expects
        // one row after a single add.
        conditions.clear();
        phones.clear();
    }

    private CSTClueSettingActivity openBuySettings() {
        CSTClueSettingActivity.goBuySettingActivity(opener);
        return openNext(opener, CSTClueSettingActivity.class);
    }

    /**
     * The cast needs a FragmentPagerAdapter. The page's fragment has a view only once the pager
     * has created it, so await polls until getView is non-null.
     */
    private static RecyclerView list(CSTClueSettingActivity settings, int page) {
        ViewPager pager = settings.findViewById(R.id.viewPager);
        pager.setCurrentItem(page, false);
        await(() -> pager.getAdapter() != null
                && ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.mRecyclerView);
    }

    private static int rows(RecyclerView list) {
        // Returns 0 while no adapter is set, so await conditions can poll before the list is
        // filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Example: seed(kind, 2, "k", "x") adds {uid 1002, id "1", k "x1"} and {uid 1002, id "2", k
     * "x2"}.
     */
    private void seed(JSONArray kind, int count, String key, String value) {
        for (int i = 1; i <= count; i++) {
            JSONObject o = new JSONObject();
            o.put("uid", "1002");
            o.put("id", String.valueOf(i));
            o.put(key, value + i);
            kind.add(o);
        }
    }

    @Test
    public void anEleventhConditionOrASixthPhoneIsRefused() {
        seed(conditions, 10, "cityName", "城市");
        seed(phones, 5, "phone", "1380000000");
        CSTClueSettingActivity settings = openBuySettings();
        RecyclerView conditionList = list(settings, 0);
        await(() -> rows(conditionList) == 10);
        ((android.view.View) conditionList.getParent()).findViewById(R.id.newBtn).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView phoneList = list(settings, 1);
        await(() -> rows(phoneList) == 5);
        ((android.view.View) phoneList.getParent()).findViewById(R.id.newBtn).performClick();
        // On the phone page only the missing start is checked, not a dialog.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void aConditionAddedThroughItsScreensShowsInTheList() {
        CSTClueSettingActivity settings = openBuySettings();
        RecyclerView conditionList = list(settings, 0);
        await(() -> conditionList.getAdapter() != null);
        ((android.view.View) conditionList.getParent()).findViewById(R.id.newBtn).performClick();
        // Peeking leaves the intent queued so openNext can still take it. The intent is kept to
        // hand the result back to the settings screen later.
        Intent addIntent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        CSTCarCollectAddSubscribeConditionActivity add = openNext(settings, CSTCarCollectAddSubscribeConditionActivity.class);

        add.findViewById(R.id.rl_city).performClick();
        Intent cityPick = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), cityPick.getComponent().getClassName());
        // The city pick result comes back under the key city_out, holding a City.
        shadowOf(add).receiveResult(cityPick, Activity.RESULT_OK, new Intent().putExtra("city_out", new City("1", "北京", "")));
        add.findViewById(R.id.rl_brand).performClick();
        Intent brandPick = shadowOf(add).getNextStartedActivity();
        CarBrandInfoVo brand = new CarBrandInfoVo();
        brand.brandName = "大众";
        brand.brandVid = "dazhong";
        // The brand pick result comes back under the key resultVo, holding a CarBrandInfoVo.
        shadowOf(add).receiveResult(brandPick, Activity.RESULT_OK, new Intent().putExtra("resultVo", brand));
        ((EditText) add.findViewById(R.id.et_up_limit)).setText("8");
        add.findViewById(R.id.bt_confirm_submit).performClick();
        // Submitting goes through the backend on other threads, so the test waits until the add
        // screen finishes.
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("1002", conditions.getJSONObject(0).getString("uid"));

        // Robolectric does not deliver results on its own. This passes RESULT_OK with no data, and
        // the test expects the settings screen to reload its list.
        shadowOf(settings).receiveResult(addIntent, Activity.RESULT_OK, null);
        await(() -> rows(conditionList) == 1);
        // Measuring and laying out makes the RecyclerView create its child views; without this,
        // getChildAt(0) would be null.
        conditionList.measure(0, 0);
        conditionList.layout(0, 0, 1000, 2000);
        TextView title = conditionList.getChildAt(0).findViewById(R.id.title);
        // The row title is expected to show the brand picked above, not the city.
        assertEquals("大众", title.getText().toString());
    }
}
