package com.dortefen.rn.net.bean;

import com.dortefen.commoncode.network.rx.RxRequest;
import com.dortefen.commoncode.network.rx.parser.RxParser;

import java.util.List;

/**
 * A request of the SDK described by its parts; createRxRequest turns it into an RxRequest.
 */
public abstract class RNBaseRequest<T> {

    /**
     * 0 GET, 1 POST.
     */
    public abstract int method();

    public abstract String url();

    public abstract List<Param> params();

    public abstract RxParser<T> parser();

    public abstract RxRequest<T> createRxRequest();

    /**
     * One query parameter; a null value is not sent.
     */
    public class Param {
        public final String key;
        public final Object value;

        public Param(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
