// Stand-in for Alibaba Cloud's real-person verification SDK (com.alibaba.security.realidentity, an
// AAR not served): hears the end of a face check.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String msg);
}
