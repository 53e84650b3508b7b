package car.wuba.saas.hybrid.core.bean;

import java.io.InputStream;
import java.util.Map;

import okhttp3.Response;

/**
 * A web resource fetched for a page: the response, its headers (or the cache metadata) and how the
 * loader handles the body (responseProcessAsync: 0 cache on a pool thread, 1 cache at once, other
 * values hand the body back in responseInputStream).
 */
public class WebResponseBean {
    public int responseProcessAsync;
    public InputStream responseInputStream;
    private Map<String, String> responseHeaders;
    private boolean success;
    private Response response;

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
