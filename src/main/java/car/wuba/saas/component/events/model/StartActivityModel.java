package car.wuba.saas.component.events.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Query of /startActivity: the uri to open implicitly, its parameters, and the request code
 * (-333: no result wanted).
 */
public class StartActivityModel implements Serializable {
    private String url;
    private Map<String, String> params = new HashMap<>();
    private int requestCode = -333;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
