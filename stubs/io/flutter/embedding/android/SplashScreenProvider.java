// Stand-in for Flutter's SplashScreenProvider (not served; runs no Dart): implemented by a host
// that offers a splash screen to its Flutter container.
package io.flutter.embedding.android;

public interface SplashScreenProvider {

    SplashScreen provideSplashScreen();
}
