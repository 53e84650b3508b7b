package com.dortefen.wubarnlib.rnconfig.actionlog;

import com.dortefen.actionlog.ActionLogSDK;

/**
 * The upload channel given to the action log SDK.
 */
public class INetWorkImpl implements ActionLogSDK.INetWork {
}
