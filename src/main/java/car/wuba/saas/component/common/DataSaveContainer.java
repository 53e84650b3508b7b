/*
 * Holds one process-wide instance carrying two in-memory HashMaps. One maps string keys to string
 * data, and the other maps keys to event-subscription beans.
 */
package car.wuba.saas.component.common;

import car.wuba.saas.component.actions.hb_action.impls.HbEventSubscribeAction;

import java.util.HashMap;

public class DataSaveContainer {

    /**
     * GetPostDataEvent writes this map on POST and reads it on GET. It is a plain HashMap with no
     * synchronization.
     */
    public HashMap<String, String> dataMap;

    public HashMap<String, HbEventSubscribeAction.HbEventSubscribeBean> eventMap;

    /**
     * The JVM runs the holder's initializer once, the first time getInstance reads the field.
     */
    private static class InnerHolder {
        private static DataSaveContainer instance = new DataSaveContainer();
    }

    private DataSaveContainer() {
        dataMap = new HashMap<>();
        eventMap = new HashMap<>();
    }

    public static DataSaveContainer getInstance() {
        return DataSaveContainer.InnerHolder.instance;
    }

}
