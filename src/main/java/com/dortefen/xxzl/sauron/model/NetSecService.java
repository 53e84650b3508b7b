package com.dortefen.xxzl.sauron.model;

/**
 * The network-hardening ability for one app key.
 */
public class NetSecService extends ServiceBase implements INetSecService {

    public NetSecService(String appKey) {
        super(appKey);
    }

    @Override
    public String getVersion() {
        return Constants.NETSEC_VER;
    }
}
