/*
 * Sends fixed requests to the mainForWechat service of mainProvider, through a fresh Router each
 * time. Each call passes an empty parameter, except the notification call.
 */
package car.wuba.saas.rn.router;

import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RouterJumpHelper {

    public static void startMainActivity() {
        Router.get().route("CarRouter://mainProvider/mainForWechat", "startMainActivity", "");
    }

    public static void startKickOff() {
        Router.get().route("CarRouter://mainProvider/mainForWechat", "startKickOff", "");
    }

    public static void startLaunchActivityNotification(String content, String title) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("title", title);
        // content and title travel as one JSON object string. Only getBuildConfigDebug returns the
        // router's Observable; the other methods drop it.
        Router.get().route("CarRouter://mainProvider/mainForWechat", "startLaunchActivityNotification", JsonParser.parseToJson(map));
    }

    public static Observable<RouterResult> getBuildConfigDebug() {
        return Router.get().route("CarRouter://mainProvider/mainForWechat", "getBuildConfigDebug", "");
    }
}
