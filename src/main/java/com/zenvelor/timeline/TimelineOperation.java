package com.zenvelor.timeline;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A scheduled change of the active stages or actions: operation 1 adds the item with this id at
 * the timestamp, 2 removes it. Lists of them are kept in time order.
 */
public class TimelineOperation {

    public String id;
    public long timestamp;
    public int operation;

    /** Inserts after every operation at the same or an earlier time, so equal times keep their order. */
    public static void insertSorted(TimelineOperation operation, LinkedList<TimelineOperation> operations) {
        ListIterator<TimelineOperation> iterator = operations.listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().timestamp > operation.timestamp) {
                iterator.previous();
                break;
            }
        }
        iterator.add(operation);
    }

    /** Removes and returns the first operation if it is due at the time, else null. */
    public static TimelineOperation pollDueOperation(long time, LinkedList<TimelineOperation> operations) {
        if (!operations.isEmpty() && operations.getFirst().timestamp <= time) {
            return operations.removeFirst();
        }
        return null;
    }
}
