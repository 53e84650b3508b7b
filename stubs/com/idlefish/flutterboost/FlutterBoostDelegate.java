// Stand-in for FlutterBoost 3.x's FlutterBoostDelegate (com.idlefish:flutter_boost, not served; runs
// no Dart): the app's answer to a route push, for a native page or a Flutter page.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {

    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
