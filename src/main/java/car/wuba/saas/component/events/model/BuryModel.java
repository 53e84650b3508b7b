package car.wuba.saas.component.events.model;

import java.io.Serializable;
import java.util.Map;

/**
 * One analytics event from a page or RN screen: its id and attributes.
 */
public class BuryModel implements Serializable {
    public String eventId;
    public Map<String, String> attributes;
}
