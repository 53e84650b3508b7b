package com.dortefen.rn.net;

import com.dortefen.commoncode.network.rx.parser.RxParser;
import com.google.gson.Gson;

/**
 * Parses a JSON reply into the given class with Gson; String keeps the raw text.
 */
public class CommonParser<T> implements RxParser<T> {

    private final Class<T> mClass;

    public CommonParser(Class<T> clazz) {
        mClass = clazz;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parse(String content) throws Exception {
        if (mClass == String.class) {
            return (T) content;
        }
        return new Gson().fromJson(content, mClass);
    }
}
