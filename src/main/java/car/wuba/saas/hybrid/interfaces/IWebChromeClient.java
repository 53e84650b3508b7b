package car.wuba.saas.hybrid.interfaces;

import android.webkit.ConsoleMessage;

/**
 * An action of a page that wants the page's uncaught script errors.
 */
public interface IWebChromeClient {
    void onConsoleMessage(ConsoleMessage consoleMessage);
}
