/*
 * Drives the city picker from route to result in Robolectric.
 * ClueForPublishService.jumpToSelectCityActivity starts SelectCityActivity for a result from the
 * current activity, and the test rebuilds that activity from the recorded intent. It then waits
 * for the city wheels to hold a selection and confirms it through the header button. A second test
 * checks that the route still starts the picker when serviceCityId arrives as a JSON number
 * instead of a string.
 */
package car.wuba.saas.clue.activity;

import static car.wuba.saas.clue.ClueTestKit.await;
import static car.wuba.saas.clue.ClueTestKit.backend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.router.ClueForPublishService;
import car.wuba.saas.clue.view.selectcityview.City;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Test
    public void routeOpensThePickerAndItAnswersThePickedCity() {
        backend();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        new ClueForPublishService().jumpToSelectCityActivity("{\"serviceCityId\":\"1\",\"serviceCityName\":\"北京\"}");
        // The route starts from whatever activity is current, so the request is read off the
        // opener's shadow; 11 is the request code the test expects.
        ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, started.intent).setup().get();
        SelectProvinceAndCityView wheels = picker.findViewById(R.id.select_city_wheels);
        // The wheels have no selection until their data arrives, so await polls for one before the
        // confirm button is clicked.
        await(() -> wheels.getSelectedCity() != null);

        picker.findViewById(R.id.header_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        City city = (City) shadowOf(picker).getResultIntent().getSerializableExtra(SelectCityActivity.CITY_OUT);
        // The returned City must carry the same id as the wheels' selection at the moment of the
        // click.
        assertEquals(wheels.getSelectedCity().getId(), city.getId());
    }

    @Test
    public void aNumericCityIdStillOpensThePicker() {
        backend();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        new ClueForPublishService().jumpToSelectCityActivity("{\"serviceCityId\":1,\"serviceCityName\":\"北京\"}");
        assertEquals(11, shadowOf(opener).getNextStartedActivityForResult().requestCode);
    }
}
