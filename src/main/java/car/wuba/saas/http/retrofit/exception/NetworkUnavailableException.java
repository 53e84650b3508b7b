/*
 * Extends IOException, so any code catching IOException also catches it; it holds only a message.
 */
package car.wuba.saas.http.retrofit.exception;

import java.io.IOException;

/**
 * 网络不可用异常
 */
public class NetworkUnavailableException extends IOException {
    public NetworkUnavailableException(String message) {
        super(message);
    }
}
