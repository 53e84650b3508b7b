package car.wuba.saas.middleware.model;

/**
 * Response to a web page: the name of the page's JS callback and the JSON data it is called with.
 */
public class HBResponse extends Response {

    private String callback;
    private String data;

    public HBResponse() {
    }

    public HBResponse(String callback, String data) {
        this.callback = callback;
        this.data = data;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
