// Stand-in for the maker's "58 pay" SDK (com.pay58.sdk, not served): the order handed to the
// cashier, a set of named parameters.
package com.pay58.sdk.order;

import java.util.LinkedHashMap;
import java.util.Map;

public class Order {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }
}
