/*
 * Replaces the cookie jar of React Native's NetworkingModule so that requests also carry
 * WubaRNManager's common headers as cookies. The advice reads the module's private
 * mCookieJarContainer and mCookieHandler by reflection and installs a
 * JavaNetCookieJarWithCommonHeader that wraps that handler. It never proceeds, so the advised
 * method's own body does not run and null is returned. The jar builds request cookies from the
 * common headers plus the handler's Cookie headers, and it writes response cookies back to the
 * handler.
 */
package com.dortefen.rn.hack.pointcut;

import com.facebook.react.modules.network.CookieJarContainer;
import com.facebook.react.modules.network.NetworkingModule;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.supportor.pointcuts.INetworkingModulePointcut;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

import org.aspectj.lang.ProceedingJoinPoint;

public class NetworkingPointcut implements INetworkingModulePointcut {

    /**
     * Reads a private field declared on NetworkingModule. Returns null if the field is missing or
     * inaccessible.
     */
    private static Object getFieldValue(Object object, String fieldName) {
        Field field = null;
        try {
            field = NetworkingModule.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object pointcut(ProceedingJoinPoint joinPoint) {
        Object object = joinPoint.getThis();
        CookieJarContainer mCookieJarContainer
                = (CookieJarContainer) getFieldValue(object, "mCookieJarContainer");
        CookieHandler mCookieHandler = (CookieHandler) getFieldValue(object, "mCookieHandler");
        mCookieJarContainer.setCookieJar(new JavaNetCookieJarWithCommonHeader(mCookieHandler));
        return null;
    }

    /**
     * Adapts a java.net CookieHandler to OkHttp's CookieJar interface.
     */
    public static final class JavaNetCookieJarWithCommonHeader implements CookieJar {
        private final CookieHandler cookieHandler;

        public JavaNetCookieJarWithCommonHeader(final CookieHandler cookieHandler) {
            this.cookieHandler = cookieHandler;
        }

        /**
         * Splits a Cookie request header into name=value pairs at ';' or ','. Example for host
         * example.com and "a=1; $Path=/; b=\"x\"; c": a gets 1; $Path is skipped as an attribute;
         * b has its quotes removed and gets x; c has no '=' and gets an empty value. Each cookie
         * takes the request host as its domain.
         */
        private List<Cookie> decodeHeaderAsJavaNetCookies(final HttpUrl url, final String header) {
            List<Cookie> result = new ArrayList<Cookie>();
            int pos = 0;
            final int limit = header.length();
            int pairEnd;
            int equalsSign;
            while (pos < limit) {
                pairEnd = Util.delimiterOffset(header, pos, limit, ";,");
                equalsSign = Util.delimiterOffset(header, pos, pairEnd, '=');
                final String name = Util.trimSubstring(header, pos, equalsSign);
                if (!name.startsWith("$")) {
                    String value = equalsSign < pairEnd
                            ? Util.trimSubstring(header, equalsSign + 1, pairEnd)
                            : "";
                    if (value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    final Cookie cookie = new Cookie.Builder()
                            .name(name)
                            .value(value)
                            .domain(url.host())
                            .build();
                    result.add(cookie);
                }
                // Moves past the delimiter. When no delimiter was found, pairEnd equals limit and
                // the loop ends.
                pos = pairEnd + 1;
            }
            return result;
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Common-header cookies come first. Entries with a null key are skipped, names and
            // values are trimmed, and a null value becomes empty.
            List<Cookie> cookieList = new ArrayList<>();
            Map<String, String> headers = WubaRNManager.getInstance().getCommonHeaders(url.toString());
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    final Cookie cookie = new Cookie.Builder()
                            .name(entry.getKey().trim())
                            .value((entry.getValue() == null ? "" : entry.getValue().trim()))
                            .domain(url.host())
                            .build();
                    cookieList.add(cookie);
                }
            }
            final Map<String, List<String>> result
                    = Collections.<String, List<String>>emptyMap();
            final Map<String, List<String>> allCookieHeaders;
            try {
                // An empty request-header map is passed, so the handler answers from its own store
                // only.
                allCookieHeaders = cookieHandler.get(url.uri(), result);
            } catch (final IOException e) {
                Platform.get().log(
                        Platform.WARN,
                        "Loading cookies failed for " + url.resolve("/..."),
                        e);
                // On failure, only the common-header cookies are returned.
                return cookieList;
            }
            for (final Map.Entry<String, List<String>> entry : allCookieHeaders.entrySet()) {
                final String key = entry.getKey();
                // Only Cookie and Cookie2 entries are parsed; keys are matched case-insensitively
                // and the value list must be non-empty.
                if (("Cookie".equalsIgnoreCase(key) || "Cookie2".equalsIgnoreCase(key))
                        && !entry.getValue().isEmpty()) {
                    for (final String header : entry.getValue()) {
                        cookieList.addAll(decodeHeaderAsJavaNetCookies(url, header));
                    }
                }
            }
            // drop duplicate cookies
            Set<Cookie> cookieSet = new HashSet<>();
            // Equality is OkHttp's Cookie.equals, which compares all attributes, so two cookies
            // with the same name but different values both stay. The set also discards order, so
            // the header cookies are no longer sure to come first.
            cookieSet.addAll(cookieList);
            cookieList.clear();
            cookieList.addAll(cookieSet);
            return Collections.unmodifiableList(cookieList);
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Without a handler, response cookies are discarded. Otherwise each cookie is
            // serialised in Set-Cookie form and passed under the Set-Cookie key.
            if (cookieHandler != null) {
                final List<String> cookieStrings = new ArrayList<>();
                for (final Cookie cookie : cookies) {
                    cookieStrings.add(cookie.toString());
                }

                final Map<String, List<String>> multimap
                        = Collections.singletonMap("Set-Cookie", cookieStrings);
                try {
                    cookieHandler.put(url.uri(), multimap);
                } catch (final IOException e) {
                    Platform.get().log(
                            Platform.WARN,
                            "Saving cookies failed for " + url.resolve("/..."),
                            e);
                }

            }

        }
    }
}
