package car.wuba.saas.component.events;

/**
 * Receives the result of a BasicEvent (usually JSON), which the action sends back to its caller.
 */
public interface CallbackListener {
    void onResult(String result);
}
