package car.wuba.saas.eventbus;

/**
 * Base of events that carry a tag naming the event and a text argument.
 */
public class AsyncEvent {

    private final String tag;

    public String arg2;

    public AsyncEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
