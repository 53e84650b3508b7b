/*
 * Exposes the shared base URL, read once when this interface is initialized.
 */
package com.dortefen.cspublishlib.network;

import com.dortefen.csbaselib.constants.AppBaseConfigUrl;

public interface UrlConstants {

    String BASE_URL = AppBaseConfigUrl.getInstance().getBaseUrl();
}
