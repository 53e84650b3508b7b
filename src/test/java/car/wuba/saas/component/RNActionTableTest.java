package car.wuba.saas.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.csbaselib.R;
import com.dortefen.rncore.RNDispatchManager;
import com.dortefen.wubarnlib.view.RNActivity;
import com.facebook.react.bridge.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.keyboard.BaseKeyboardView;
import car.wuba.saas.ui.keyboard.NumberKeyboard;
import car.wuba.saas.ui.widgets.timewheel.TimeWheelView;
import car.wuba.saas.ui.widgets.timewheel.adapter.ArrayWheelAdapter;
import server.BackendServer;

/**
 * A React Native screen calls the RN action table (loaded at app start) through
 * RNDispatchManager, as its JS handler does, and gets (error, data) in its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RNActionTableTest {
    /**
     * Activity each call dispatches against; several tests replace it with an activity they
     * started, so later calls come from that screen.
     */
    private FragmentActivity screen;
    /**
     * Arguments of the last callback invocation, or null while none has arrived; call resets it,
     * and tests that wait on background work poll it.
     */
    private Object[] answer;

    @Before
    public void openScreen() {
        HybridActionTableTest.loadActionTables();
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private String call(String key, String query) {
        // Cleared first so a stale answer from an earlier call cannot pass for this one.
        answer = null;
        RNDispatchManager.getInstance().dispatchRequest(screen, "cstrn://rn/" + key + "?query=" + Uri.encode(query),
                new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        answer = args;
                    }
                });
        return answer == null ? null : (String) answer[1];
    }

    @Test
    public void userInfoKeyAnswersTheAccount() {
        JSONObject info = JSON.parseObject(call("CSTNativeFunctionUserInfo", "{}"));
        assertEquals(String.valueOf(User.getInstance().getUid()), info.getString("userId"));
        assertTrue(info.containsKey("ppu"));
    }

    @Test
    public void dataPostedByOneKeyIsLoadedByAnother() {
        // The data field is itself a JSON string, so its quotes are escaped twice, once for the
        // outer JSON and once for Java.
        call("CSTDataHandle", "{\"type\":\"POST\",\"postDataKey\":\"draft\",\"data\":\"{\\\"vin\\\":\\\"LSV1\\\"}\"}");
        assertEquals("{\"vin\":\"LSV1\"}", call("loadData", "{\"key\":\"draft\"}"));
        // A key never posted still fires the callback, with an empty string rather than null.
        assertEquals("", call("loadData", "{\"key\":\"nothing\"}"));
    }

    @Test
    public void numberKeyboardAnswersTheTypedNumber() {
        // The keyboard answers only once typing is done, so nothing has arrived when dispatch
        // returns.
        assertNull(call("numberKeyboard", "{\"value\":\"12\"}"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's content holds the input field at child 0 and the keyboard view at child 1;
        // the casts below rely on these positions.
        ViewGroup root = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("12", ((EditText) root.getChildAt(0)).getText().toString());
        NumberKeyboard keyboard = (NumberKeyboard) ((BaseKeyboardView) root.getChildAt(1)).getKeyboard();
        // Typing 5 after the preset 12 gives 125, and the done key sends it as code 0 and closes
        // the sheet.
        keyboard.onKey('5', null);
        keyboard.onKey(Keyboard.KEYCODE_DONE, null);
        assertEquals("{\"code\":0,\"value\":\"125\"}", answer[1]);
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void rnPageOpenedByAnRnPageAnswersTheCallerWithItsResult() {
        // Routes from the plain activity to the first RN page, bundle 12; its started intent then
        // builds that page, which becomes both the caller and the current screen.
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams",
                "{\"query\":\"{\\\"bundleId\\\":\\\"12\\\"}\"}");
        FragmentActivity caller = screen = Robolectric.buildActivity(CSTReact1Activity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // The first RN page opens a second one, bundle 13, for a result.
        call("CSTLoadPageRNRN", "{\"bundleId\":\"13\"}");
        Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(CSTReact1Activity.class, opened).setup().get();
        // The value posted under callbackParamKey is what the caller is expected to receive once
        // this page goes back.
        call("CSTDataHandle", "{\"type\":\"POST\",\"postDataKey\":\"callbackParamKey\",\"data\":\"{\\\"picked\\\":3}\"}");
        call("CSTNativeFunctionBackAction", "{}");
        // Robolectric records results without delivering them, so the second page's result code
        // and intent are handed to the caller here; the caller's pending callback then fills
        // answer.
        shadowOf(caller).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("{\"picked\":3}", answer[1]);
    }

    @Test
    public void albumPictureUploadsToWosAndTheScreenHearsItsAddress() throws Exception {
        byte[] bytes = pickFromAlbum("upload_img");
        // The upload finishes off the main thread, so this polls up to 500 times at 10 ms, about 5
        // s, draining the main looper each round so the answer can be posted back.
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        URL uploaded = new URL(JSON.parseObject((String) answer[1]).getString("url"));
        // The returned url must serve back exactly the bytes picked from the album.
        assertArrayEquals(bytes, uploaded.openStream().readAllBytes());
    }

    @Test
    public void albumPictureIsSentToTheScreenAsItsBytesInBase64() throws Exception {
        byte[] bytes = pickFromAlbum("picselect");
        // Unlike the upload, this answer is expected after a single drain of the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(bytes, Base64.decode((String) answer[1], Base64.DEFAULT));
    }

    /** Opens an RN screen, asks it for the album through the action and answers with a small JPEG. */
    private byte[] pickFromAlbum(String action) throws Exception {
        // BackendServer receives the upload in the upload test; the base64 test goes through the
        // same setup.
        BackendServer.start();
        // External storage reports as mounted for the album flow that follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RNActivity.startRNActivity(screen, "{\"bundleId\":\"969\"}");
        // screen is switched to the RN activity so the following call dispatches from it.
        screen = Robolectric.buildActivity(RNActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        call(action, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // The action shows a chooser dialog; clicking its album entry starts the album activity
        // for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChooseAlbum).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        File picture = new File(screen.getFilesDir(), "album.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 5, 5, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        // Answers the album request with RESULT_OK and a file URI pointing at the picture just
        // written.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return bytes;
    }

    @Test
    public void datePickerWithinOneYearOffersOnlyTheMonthsAndDaysFromStartToEnd() {
        // Start 10 March 2019 and end 20 April 2019 fall in the same year, so the month wheel
        // should hold only 3月 and 4月, and the day wheel for the starting March should begin at
        // 10日.
        call("datePicker", "{\"startTime\":\"20190310\",\"endTime\":\"20190420\",\"defaultValue\":\"20190310\","
                + "\"btns\":[{\"text\":\"确定\",\"color\":\"#333333\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimeWheelView<String> months = picker.findViewById(R.id.pickerTwo);
        TimeWheelView<String> days = picker.findViewById(R.id.pickerThree);
        assertEquals(Arrays.asList("3月", "4月"), ((ArrayWheelAdapter<String>) months.getViewAdapter()).getData());
        assertEquals("10日", ((ArrayWheelAdapter<String>) days.getViewAdapter()).getData().get(0));
    }

    @Test
    public void unknownKeyIsNeverAnswered() {
        assertNull(call("noSuchAction", "{}"));
    }
}
