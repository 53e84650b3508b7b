/*
 * Keeps the registered DataSetObserver objects so that subclasses can tell each one when their
 * items change or become invalid. The same observer can be registered twice and is then called
 * twice, and remove drops one occurrence.
 */
package car.wuba.saas.ui.widgets.wheelview.adapters;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wheel's observers and tells them when the data changes.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    private final List<DataSetObserver> mObservers = new ArrayList<>();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // The loop runs over a copy, so an observer that registers or unregisters during its
        // callback does not cause a ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onChanged();
        }
    }

    protected void notifyDataInvalidatedEvent() {
        for (DataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onInvalidated();
        }
    }
}
