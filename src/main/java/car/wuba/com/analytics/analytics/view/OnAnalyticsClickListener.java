package car.wuba.com.analytics.analytics.view;

import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

/**
 * A click listener that logs an analytics event before it does its work. Subclasses do the work
 * in doClick and name the event in eventId (none by default: nothing is logged).
 */
public abstract class OnAnalyticsClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        String eventId = eventId(v);
        if (eventId != null && eventId.length() > 0) {
            AnalyticsAgent.getInstance().onEvent(v != null ? v.getContext() : null, eventId);
        }
        doClick(v);
    }

    protected String eventId(View v) {
        return null;
    }

    protected abstract void doClick(View v);
}
