package com.dortefen.xxzl.fingerprint.proto;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class AndroidDeviceProto {

  /**
   * Protobuf type {@code DeviceInfoReqBody}
   */
  public static final class DeviceInfoReqBody extends
      GeneratedMessageLite<DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements
      DeviceInfoReqBodyOrBuilder {
    /**
     * This is a single shared empty instance, and parser() relies on it.
     */
    private static final DeviceInfoReqBody DEFAULT_INSTANCE = new DeviceInfoReqBody();

    /**
     * The parser comes from the shared default instance, so it yields DeviceInfoReqBody messages.
     */
    public static Parser<DeviceInfoReqBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
