/*
 * Declares a blocking request call that may throw InterruptedException, plus a support check keyed
 * by a bank id that may throw JSONException.
 */
package app.net.service;

import app.net.model.ApiResponse;
import app.net.model.ApiRequest;

import org.json.JSONException;

public interface RequestService {
    ApiResponse execute(ApiRequest request) throws InterruptedException;

    boolean checkSupported(String bankId) throws JSONException;
}
