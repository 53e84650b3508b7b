package com.dortefen.wubarnlib.rnconfig;

import com.dortefen.rn.config.IWubaRNHeaderHandler;

import java.util.Collections;
import java.util.Map;

/**
 * 公共header，目前为空
 */

public class WBRNHeaderHandler implements IWubaRNHeaderHandler {

    /**
     * Returns an immutable empty map for any url, so callers cannot add headers to it.
     */
    @Override
    public Map<String, String> getCommonHeaders(String url) {
        return Collections.emptyMap();
    }
}
