// Stand-in for the Flutter engine's FlutterLoader (not served; the real one extracts and loads
// libflutter.so and the Dart snapshot). This stand-in runs no Dart: starting it only records the
// application context, so engines can be made afterwards.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {

    private Context applicationContext;

    /**
     * Later calls only take the newest application context.
     */
    public void startInitialization(Context applicationContext) {
        this.applicationContext = applicationContext.getApplicationContext() != null
                ? applicationContext.getApplicationContext() : applicationContext;
    }

    public boolean initialized() {
        return applicationContext != null;
    }
}
