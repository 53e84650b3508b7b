/*
 * Boots the Flutter side of the app and tells FlutterBoost how to open pages. BoostInit starts the
 * Flutter loader, registers the shared common action with the Magpie register, then installs a
 * delegate. Native page requests become a router URL that carries the arguments as encoded JSON.
 * Flutter page requests open CommonFlutterActivity on the cached engine and wait for a result
 * under the caller's request code.
 */
package com.example.flutterlib;

import android.app.Application;
import android.content.Intent;

import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.example.flutterlib.common.Constant;
import com.example.flutterlib.magpie.MagpieFlutterActionRegister;
import com.example.flutterlib.view.CommonFlutterActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.FlutterInjector;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FlutterBoostApplication {
    /**
     * Argument key under which the route's request code travels to native pages.
     */
    public static String REQUEST_CODE = "requestCode";
    public static void BoostInit(Application mApplication){
        FlutterInjector.instance().flutterLoader().startInitialization(mApplication);
        MagpieFlutterActionRegister.getInstance().addAction(FlutterDataProvider.getCommonDoAction());
        FlutterBoost.instance().setup(mApplication, new FlutterBoostDelegate() {
            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {
                try {
                    // The request code is folded into the arguments so the native page receives it
                    // inside the query JSON.
                    options.arguments().put(REQUEST_CODE,options.requestCode());
                    StringBuffer stringBuffer = new StringBuffer();
                    // For page "detail" with arguments {id:1} and request code 5, this yields
                    // "detail?query=" followed by the percent-encoded JSON holding both id and
                    // requestCode.
                    stringBuffer.append(options.pageName()).append("?query=").append(URLEncoder.encode(JSON.toJSONString(options.arguments()), Constant.enc_utf_8));
                    Router.get().routeCommonPage(stringBuffer.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                // The engine is kept when the activity closes so later Flutter pages reuse it. The
                // unique id, page name and arguments tell the engine what to show, and starting
                // for result sends the outcome back under the same request code.
                Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(CommonFlutterActivity.class)
                        .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                        .destroyEngineWithActivity(false).uniqueId(options.uniqueId()).url(options.pageName()).urlParams(options.arguments())
                        .build(FlutterBoost.instance().currentActivity());
                FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode());
            }
        }, engine -> {

        });
    }
}
