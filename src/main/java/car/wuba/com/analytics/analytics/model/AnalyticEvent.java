package car.wuba.com.analytics.analytics.model;

import java.util.Map;

/**
 * One analytics event: its id and its properties (web pages send lists of these as JSON).
 */
public class AnalyticEvent {

    private String eventId;

    private Map<String, String> properties;

    public AnalyticEvent() {
    }

    public AnalyticEvent(String eventId, Map<String, String> properties) {
        this.eventId = eventId;
        this.properties = properties;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
