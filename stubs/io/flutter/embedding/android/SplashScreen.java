// Stand-in for Flutter's SplashScreen (not served; runs no Dart): a view shown until the Flutter
// UI is ready.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface SplashScreen {

    View createSplashView(Context context, Bundle savedInstanceState);

    void transitionToFlutter(Runnable onTransitionComplete);
}
