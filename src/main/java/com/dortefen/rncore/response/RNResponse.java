package com.dortefen.rncore.response;

import car.wuba.saas.middleware.model.Response;

/**
 * Answer of a React action: the protocol key the JS request was stored under (see
 * RNDispatchManager) and the data handed to the JS callback.
 */
public class RNResponse extends Response {

    private final String protocol;
    private String data;

    public RNResponse(String protocol, String data) {
        this.protocol = protocol;
        this.data = data;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
