package car.wuba.saas.hybrid.request;

import android.net.Uri;
import android.webkit.WebResourceRequest;

/**
 * A page's resource request, from a WebResourceRequest or from a bare URL (older callbacks).
 */
public class HBWebResourceRequest {
    private final Uri uri;

    public HBWebResourceRequest(WebResourceRequest request) {
        this.uri = request == null ? null : request.getUrl();
    }

    public HBWebResourceRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
