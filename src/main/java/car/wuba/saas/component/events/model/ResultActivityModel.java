package car.wuba.saas.component.events.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Query of /finishActivity: the result code and the values handed back to the opener.
 */
public class ResultActivityModel implements Serializable {
    private int resultCode;
    private Map<String, String> data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
