/*
 * Checked exception whose only state is the message passed to its constructor.
 */
package car.wuba.saas.http.retrofit.exception;

public class CallerNotAliveException extends Exception {
    public CallerNotAliveException(String message) {
        super(message);
    }
}
