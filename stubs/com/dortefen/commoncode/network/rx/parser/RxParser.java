// Stand-in for the maker's common network library (not served): turns a reply into the result
// of an RxRequest.
package com.dortefen.commoncode.network.rx.parser;

import com.dortefen.commoncode.network.rx.RxRequest;

import okhttp3.Response;

public interface RxParser<T> {

    /** Parses the reply body text. */
    T parse(String content) throws Exception;

    /** Parses the whole reply; by default its body text. */
    default T parse(Response response, RxRequest<T> request) throws Exception {
        return parse(response.body() == null ? "" : response.body().string());
    }
}
