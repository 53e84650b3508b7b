// Stand-in for the maker's Android base library (not served): a callback that turns the reply
// body into the type argument of the subclass (String gives the raw body), with fastjson.
package com.dortefen.android.library.network.http.callback;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends BaseCallBack<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        Type type = resolveType();
        if (type == null || type == String.class || type == Object.class) {
            return (T) body;
        }
        return JSON.parseObject(body, type);
    }

    /** The actual T of the concrete subclass, e.g. Foo for "class X extends JsonCallback<Foo>". */
    private Type resolveType() {
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == JsonCallback.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
