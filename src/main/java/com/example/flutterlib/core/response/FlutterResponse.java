/*
 * Holds a reply: protocol picks the waiting callback, data is sent to Flutter.
 */
package com.example.flutterlib.core.response;

import car.wuba.saas.middleware.model.Response;

public class FlutterResponse extends Response {

    public String protocol;
    public Object data;

    public FlutterResponse(String protocol, Object data) {
        this.protocol = protocol;
        this.data = data;
    }
}
