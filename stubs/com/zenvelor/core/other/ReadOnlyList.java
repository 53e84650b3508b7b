// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a read-only view of a list the engine keeps changing; the generator hands out both.
package com.zenvelor.core.other;

import java.util.LinkedList;

public class ReadOnlyList<T> {

    private final LinkedList<T> list;

    private ReadOnlyList(LinkedList<T> list) {
        this.list = list;
    }

    public int size() {
        synchronized (list) {
            return list.size();
        }
    }

    public T get(int index) {
        synchronized (list) {
            return list.get(index);
        }
    }

    /** The changeable list and its read-only view. */
    public static class ReadOnlyListGenerator<T> {
        public final LinkedList<T> realList = new LinkedList<>();
        public final ReadOnlyList<T> readOnlyList = new ReadOnlyList<>(realList);
    }
}
