package com.dortefen.xxzl.fingerprint.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class AndroidDeviceProto {

    /**
     * Lite protobuf message whose generic parameters bind it to its own Builder.
     */
    public static final class DeviceInfoReqBody
            extends GeneratedMessageLite<
            DeviceInfoReqBody, DeviceInfoReqBody.Builder>
            implements DeviceInfoReqBodyOrBuilder {
    }

}
