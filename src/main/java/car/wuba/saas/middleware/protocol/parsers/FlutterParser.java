/*
 * Splits a Flutter jump protocol into URI parts and fills a PageJumpBean with them, keeping the
 * untouched input as the protocol and the trimmed string as the url. Parts are URL-decoded as
 * UTF-8, and the query field holds only the value of the parameter named query.
 */
package car.wuba.saas.middleware.protocol.parsers;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.ProtocolParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Desc flutter默认的协议解析类
 */
public class FlutterParser implements ProtocolParser<PageJumpBean> {
    @Override
    public PageJumpBean parse(String protocol) {
        if (!TextUtils.isEmpty(protocol)) {
            try {
                PageJumpBean bean = new PageJumpBean();
                bean.setProtocol(protocol);
                if (protocol.contains(commonParserSplit)) {
                    protocol = protocol.substring(0, protocol.lastIndexOf(commonParserSplit));
                }
                Uri uri = Uri.parse(protocol);
                String schema = uri.getScheme() == null ? null : URLDecoder.decode(uri.getScheme(), "UTF-8");
                String host = uri.getHost() == null ? null : URLDecoder.decode(uri.getHost(), "UTF-8");
                String authority = uri.getAuthority() == null ? null : URLDecoder.decode(uri.getAuthority(), "UTF-8");
                String path = uri.getPath() == null ? null : URLDecoder.decode(uri.getPath(), "UTF-8");
                // getQueryParameter already decodes the value, and gives null when the URI has a
                // query string but no parameter named query.
                String query = TextUtils.isEmpty(uri.getQuery()) ? null :
                        uri.getQueryParameter("query");
                String fragment = TextUtils.isEmpty(uri.getFragment()) ? null :
                        URLDecoder.decode(uri.getFragment(), "UTF-8");

                Log.d("HybridParser", "schema: " + schema);
                Log.d("HybridParser", "host: " + host);
                Log.d("HybridParser", "authority: " + authority);
                Log.d("HybridParser", "path: " + path);
                Log.d("HybridParser", "query: " + query);
                Log.d("HybridParser", "fragment: " + fragment);

                bean.setUrl(protocol);
                bean.setSchema(schema);
                bean.setHost(host);
                bean.setAuthority(authority);
                bean.setPath(path);
                bean.setQuery(query);
                bean.setFragment(fragment);
                Log.d("FlutterParser", protocol);
                return bean;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Null or empty input gives null, as does an UnsupportedEncodingException, which the
        // standard UTF-8 charset does not raise.
        return null;
    }
    /**
     * Public, static and not final, so changing it alters splitting for every parse call.
     */
    public static String commonParserSplit = "_";
}
