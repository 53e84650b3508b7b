package car.wuba.saas.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event dispatcher: a thin front of greenrobot's default EventBus, so subscribers use
 * {@code @Subscribe} and events posted here or straight on EventBus.getDefault() reach the same
 * subscribers.
 */
public class EventDispater {

    private static final EventDispater INSTANCE = new EventDispater();

    private final EventBus mEventBus = EventBus.getDefault();

    public static EventDispater getDefault() {
        return INSTANCE;
    }

    private EventDispater() {
    }

    public void register(Object subscriber) {
        if (!mEventBus.isRegistered(subscriber)) {
            mEventBus.register(subscriber);
        }
    }

    public void unRegister(Object subscriber) {
        if (mEventBus.isRegistered(subscriber)) {
            mEventBus.unregister(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return mEventBus.isRegistered(subscriber);
    }

    public void postEvent(Object event) {
        mEventBus.post(event);
    }
}
