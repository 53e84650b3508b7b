package com.dortefen.wubarnlib.rnconfig.actionlog;

import com.dortefen.actionlog.ActionLogSDK;
import com.dortefen.wubarnlib.utils.CommonHeaderImpl;

import java.util.Map;

/**
 * The action log carries the same common headers as the SDK's requests.
 */
public class IHeaderInfoImpl implements ActionLogSDK.IHeaderInfo {

    @Override
    public Map<String, String> getHeaderInfo() {
        return CommonHeaderImpl.getInstance().get(null);
    }
}
