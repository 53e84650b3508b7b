package com.dortefen.xxzl.sauron.model;

import com.dortefen.xxzl.sauron.proto.CfgReqProto.CfgReq;
import com.dortefen.xxzl.sauron.proto.LogBodyProto.LogBody;
import com.dortefen.xxzl.xznet.Callback;
import com.dortefen.xxzl.xznet.XZClient;
import com.dortefen.xxzl.xznet.XZResponse;

/**
 * The SDK's two servers: the switch config (authorization) and the usage logs.
 */
public class NetConn {
    static final String CFG_URL = "https://sauron.example/sauron/cfg";
    static final String LOG_URL = "https://sauron.example/sauron/log";

    /** Blocks; null on a network error. */
    public static XZResponse getSauronCfg(CfgReq req) {
        return XZClient.post(CFG_URL, req.toByteArray());
    }

    public static void postLogs(LogBody body, Callback callback) {
        XZClient.postAsync(LOG_URL, body.toByteArray(), callback);
    }
}
