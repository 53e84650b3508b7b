/*
 * Sends method calls to the Flutter engine on MagpiePlugin.CHANNEL the way Dart code would, and
 * checks the replies of three registered data actions. Setup initialises the boost engine,
 * registers the persist, get and remove action classes, and opens a CommonFlutterActivity; only
 * after that are calls dispatched. Each call collects its reply in a fresh Answer, idles the main
 * looper so the reply can arrive, and returns the success map.
 */
package car.wuba.saas.component.actions.flutter_action;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import car.wuba.saas.component.actions.flutter_action.impls.FlutterGetDataAction;
import car.wuba.saas.component.actions.flutter_action.impls.FlutterPersistDataAction;
import car.wuba.saas.component.actions.flutter_action.impls.FlutterRemoveDataAction;
import com.example.flutterlib.FlutterBoostApplication;
import com.example.flutterlib.core.action.FlutterActionManager;
import com.example.flutterlib.magpie.MagpiePlugin;
import com.example.flutterlib.view.CommonFlutterActivity;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A Flutter page stores, reads and clears a value through the magpie channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterDataActionsTest {

    /**
     * Holds the reply of one channel call: the success map or the error code; notImplemented
     * leaves both null.
     */
    static class Answer implements MethodChannel.Result {
        Map<?, ?> success;
        String error;

        public void success(Object result) {
            // The cast assumes every successful reply is a Map, since all asserts read keys from
            // it.
            success = (Map<?, ?>) result;
        }

        public void error(String code, String message, Object details) {
            // Only the code is kept, as the asserts compare nothing else.
            error = code;
        }

        public void notImplemented() {
        }
    }

    @Before
    public void openFlutterPage() {
        FlutterBoostApplication.BoostInit(RuntimeEnvironment.getApplication());
        // as BizCommonComponentApplication registers them at start
        FlutterActionManager.getInstance().addFlutterActionClass(FlutterPersistDataAction.class);
        FlutterActionManager.getInstance().addFlutterActionClass(FlutterGetDataAction.class);
        FlutterActionManager.getInstance().addFlutterActionClass(FlutterRemoveDataAction.class);
        // A CommonFlutterActivity with url p is set up so calls run while a Flutter page is open.
        Robolectric.buildActivity(CommonFlutterActivity.class, new Intent().putExtra("url", "p")).setup();
    }

    private Map<?, ?> call(String method, Object arguments) {
        Answer answer = new Answer();
        FlutterBoost.instance().getEngine().getDartExecutor()
                .send(MagpiePlugin.CHANNEL, new MethodCall(method, arguments), answer);
        // The reply may be posted to the main thread, so the looper is drained before the result
        // is read.
        ShadowLooper.idleMainLooper();
        return answer.success;
    }

    @Test
    public void storedValueIsReadBackUntilRemoved() {
        Map<String, String> entry = new HashMap<>();
        entry.put("key", "draftCity");
        entry.put("value", "{\"cityId\":\"1\"}");
        // Persist takes jumpParameter as a map, whereas get and remove below take the whole
        // arguments as a JSON string in which jumpParameter is itself an encoded string.
        Map<?, ?> saved = call("flutterPersistDataAction", Collections.singletonMap("jumpParameter", entry));
        assertEquals(0, saved.get("code"));

        String read = "{\"jumpParameter\":\"{\\\"key\\\":\\\"draftCity\\\"}\"}";
        assertEquals("{\"cityId\":\"1\"}", call("flutterGetDataAction", read).get("data"));

        assertEquals("删除成功", call("flutterRemoveDataAction", read).get("msg"));
        // After removal the key reads back as an empty string rather than a missing data entry.
        assertEquals("", call("flutterGetDataAction", read).get("data"));
    }

    @Test
    public void aCallThatThrowsAnswersAnError() {
        Answer answer = new Answer();
        FlutterBoost.instance().getEngine().getDartExecutor()
                .send(MagpiePlugin.CHANNEL, new MethodCall("flutterGetDataAction", "{}"), answer);
        assertEquals("error", answer.error);
    }
}
