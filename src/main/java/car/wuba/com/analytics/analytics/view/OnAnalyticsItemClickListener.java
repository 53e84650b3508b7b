package car.wuba.com.analytics.analytics.view;

import android.view.View;
import android.widget.AdapterView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

/**
 * An item click listener that logs an analytics event before it does its work. Subclasses do the
 * work in doItemClick and name the event in eventId (none by default: nothing is logged).
 */
public abstract class OnAnalyticsItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String eventId = eventId(parent, view, position, id);
        if (eventId != null && eventId.length() > 0) {
            AnalyticsAgent.getInstance().onEvent(parent != null ? parent.getContext() : null, eventId);
        }
        doItemClick(parent, view, position, id);
    }

    protected String eventId(AdapterView<?> parent, View view, int position, long id) {
        return null;
    }

    protected abstract void doItemClick(AdapterView<?> parent, View view, int position, long id);
}
