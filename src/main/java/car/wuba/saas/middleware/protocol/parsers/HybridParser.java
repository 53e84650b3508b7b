package car.wuba.saas.middleware.protocol.parsers;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.ProtocolParser;

/**
 * Desc: hybrid默认的协议解析类. Reads "scheme://host/path?query=<json>#fragment". The path keeps its
 * leading '/' ("/newShare"), as the web actions' keys do; query is the decoded value of the "query"
 * parameter only. Scheme and host may be missing ("main_webpage?query=..." gives the path
 * "main_webpage"). Unreadable input gives null.
 */
public class HybridParser implements ProtocolParser<PageJumpBean> {

    private static final String TAG = "HybridParser";

    @Override
    public PageJumpBean parse(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(protocol);
            if (!uri.isHierarchical()) {
                Log.w(TAG, "not a hierarchical uri: " + protocol);
                return null;
            }
            PageJumpBean bean = new PageJumpBean();
            bean.setProtocol(protocol);
            bean.setUrl(protocol);
            bean.setSchema(uri.getScheme());
            bean.setHost(uri.getHost());
            bean.setAuthority(uri.getAuthority());
            bean.setPath(uri.getPath());
            bean.setQuery(TextUtils.isEmpty(uri.getQuery()) ? null : uri.getQueryParameter("query"));
            bean.setFragment(TextUtils.isEmpty(uri.getFragment()) ? null : uri.getFragment());
            Log.d(TAG, bean.toString());
            return bean;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot parse " + protocol, e);
            return null;
        }
    }
}
