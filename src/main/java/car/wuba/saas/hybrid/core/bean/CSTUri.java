/*
 * Wraps an android.net.Uri in a mutable holder with an optional string tag. Since Uri itself is
 * immutable, every setter rebuilds it with buildUpon and replaces the stored field. The getters
 * read straight from the current Uri.
 */
package car.wuba.saas.hybrid.core.bean;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

public class CSTUri implements Serializable {
    private Uri uri;
    private String tag;

    public CSTUri(String url) {
        this.uri = Uri.parse(url);
    }

    public CSTUri(Uri uri) {
        this.uri = uri;
    }

///////////////////////////////////////////////////////////////////////////
// Public methods
///////////////////////////////////////////////////////////////////////////

    public void appendQueryParameter(String key, String paramValue) {
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(key, paramValue);

        this.uri = builder.build();

        // Print the updated URL
        Log.d("CSTUri", uri.toString());
    }

    /**
     * Builds a new URL string from the given parts and leaves the stored uri unchanged.
     */
    public String composeUrl(String newScheme, String newAuthority, String newPath, String newQuery, String newFragment) {
        Uri.Builder builder = uri.buildUpon();
        builder.scheme(newScheme);
        builder.authority(newAuthority);
        builder.path(newPath);
        builder.query(newQuery);
        builder.fragment(newFragment);
        return builder.build().toString();
    }

    public boolean containQueryParam(String paramName) {

        // getQueryParameter returns the decoded first value, so "a=" or a missing "a" both give
        // false.
        String queryParameter = uri.getQueryParameter(paramName);

        return !TextUtils.isEmpty(queryParameter);
    }

    public String getAuthority() {
        return uri.getAuthority();
    }

    public String getFragment() {
        return uri.getFragment();
    }

    public String getHost() {
        return uri.getHost();
    }

    public String getPath() {
        return uri.getPath();
    }

    public int getPort() {
        return uri.getPort();
    }

    public String getQuery() {
        return uri.getQuery();
    }

    public String getQueryParameter(String paramName) {
        return uri.getQueryParameter(paramName);
    }

    public String getScheme() {
        return uri.getScheme();
    }

    public String getTag() {
        return tag;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Drops every item whose key matches and returns the first decoded value. For example,
     * "a=1&b=2&a=3" with "a" becomes "b=2" and returns "1". Keys are compared in their encoded
     * form, and a URI with no query is left unchanged and returns null.
     */
    public String removeQueryParameter(String paramName) {
        String removedVal = uri.getQueryParameter(paramName);

        Uri.Builder builder = uri.buildUpon();
        String query = uri.getEncodedQuery();
        StringBuilder sb = new StringBuilder();
        String[] items = query == null ? new String[0] : query.split("&");
        if (items != null && items.length > 0) {
            for (String item : items) {
                // An item without "=" is a bare key
                int eqIndex = item.indexOf("=");
                String key = eqIndex >= 0 ? item.substring(0, eqIndex) : item;
                if (!paramName.equals(key)) {
                    sb.append(item);
                    sb.append("&");
                }
            }

            // Remove the last "&" char
            if (!TextUtils.isEmpty(sb)) {
                sb.deleteCharAt(sb.length() - 1);
                builder.encodedQuery(sb.toString());

            } else {
                builder.encodedQuery(sb.toString());
            }

            this.uri = builder.build();

        }

        return removedVal;
    }

    public void setAuthority(String authority) {
        Uri.Builder builder = uri.buildUpon();
        builder.authority(authority);
        this.uri = builder.build();
    }

    public void setFragment(String fragment) {
        Uri.Builder builder = uri.buildUpon();
        builder.fragment(fragment);
        this.uri = builder.build();
    }

    public void setPath(String path) {
        Uri.Builder builder = uri.buildUpon();
        builder.path(path);
        this.uri = builder.build();
    }

    public void setQuery(String query) {
        Uri.Builder builder = uri.buildUpon();
        builder.query(query);
        this.uri = builder.build();
    }

    public void setScheme(String scheme) {
        Uri.Builder builder = uri.buildUpon();
        builder.scheme(scheme);
        this.uri = builder.build();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    public String toStringNoQueryAndFragment() {
        Uri.Builder builder = uri.buildUpon();
        builder.query(null);
        builder.fragment(null);
        return builder.build().toString();
    }

}
