package car.wuba.saas.hybrid.fragment;

import java.io.Serializable;
import java.util.Map;

/**
 * Values a page keeps while it is open, by key.
 */
public class HbPageCommon implements Serializable {
    protected Map<String, String> pageValues;

    public Map<String, String> getPageValues() {
        return pageValues;
    }
}
