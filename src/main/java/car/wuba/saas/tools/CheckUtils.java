package car.wuba.saas.tools;

/**
 * Checks on user input.
 */
public class CheckUtils {

    private static final long DOUBLE_CLICK_INTERVAL = 800;
    private static long sLastClickTime;

    /**
     * True when this click comes within 800 ms of the last accepted one (a double click).
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (sLastClickTime != 0 && now - sLastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
