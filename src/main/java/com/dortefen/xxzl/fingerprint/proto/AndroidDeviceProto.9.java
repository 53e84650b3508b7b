package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;

/**
 * Outer holder for the device-info request message. The code here only declares the nested message
 * and builder types.
 */
public final class AndroidDeviceProto {

  /**
   * Lite protobuf message. Passing itself and its Builder as the type arguments of
   * GeneratedMessageLite lets the library's generic build and parse helpers return
   * DeviceInfoReqBody and Builder directly. Implementing DeviceInfoReqBodyOrBuilder gives the
   * message and its builder the same read-only getter surface.
   */
  public  static final class DeviceInfoReqBody extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements
      DeviceInfoReqBodyOrBuilder {

    // Every accessor is dispatched to native code by its numeric index.
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeviceInfoReqBody, Builder> implements
        DeviceInfoReqBodyOrBuilder {

      /**
       * Each field has two getters on consecutive indices: the String form first, then the
       * ByteString form. Field k after gpsStackApp has its String getter at 469 + 2k and its Bytes
       * getter at 470 + 2k. For example, hardware is k = 4, so its getters are 477 and 478.
       */
      @Override
      public com.google.protobuf.ByteString getGpsMockBytes() {
        // The cast is only checked at run time. If the native call returns anything other than a
        // ByteString for index 468, this line throws ClassCastException. A null result passes the
        // cast and reaches the caller as null.
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,468);
      }

      /**
       * The index is the only thing that ties this method to its native handler. Renumbering it,
       * or inserting or removing a getter and shifting the later numbers, changes what every
       * following accessor returns.
       */
      @Override
      public java.lang.String getGpsStackApp() {
        return (java.lang.String) JniLib1696752091.cL(this,469);
      }

      /**
       * The String and ByteString forms of one field go through separate indices (469 and 470).
       * Nothing in this class makes the two results agree with each other.
       */
      @Override
      public com.google.protobuf.ByteString getGpsStackAppBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,470);
      }

      @Override
      public java.lang.String getGpsSwitch() {
        return (java.lang.String) JniLib1696752091.cL(this,471);
      }

      @Override
      public com.google.protobuf.ByteString getGpsSwitchBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,472);
      }

      @Override
      public java.lang.String getGravityData() {
        return (java.lang.String) JniLib1696752091.cL(this,473);
      }

      @Override
      public com.google.protobuf.ByteString getGravityDataBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,474);
      }

      @Override
      public java.lang.String getGyroscopeSensor() {
        return (java.lang.String) JniLib1696752091.cL(this,475);
      }

      @Override
      public com.google.protobuf.ByteString getGyroscopeSensorBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,476);
      }

      @Override
      public java.lang.String getHardware() {
        return (java.lang.String) JniLib1696752091.cL(this,477);
      }

      @Override
      public com.google.protobuf.ByteString getHardwareBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,478);
      }

      @Override
      public java.lang.String getHasTracerPid() {
        return (java.lang.String) JniLib1696752091.cL(this,479);
      }

      @Override
      public com.google.protobuf.ByteString getHasTracerPidBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,480);
      }

      @Override
      public java.lang.String getHookAddress() {
        return (java.lang.String) JniLib1696752091.cL(this,481);
      }

      @Override
      public com.google.protobuf.ByteString getHookAddressBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,482);
      }

      @Override
      public java.lang.String getHookApp() {
        return (java.lang.String) JniLib1696752091.cL(this,483);
      }

      @Override
      public com.google.protobuf.ByteString getHookAppBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,484);
      }

      @Override
      public java.lang.String getHookFileKeyWord() {
        return (java.lang.String) JniLib1696752091.cL(this,485);
      }

      @Override
      public com.google.protobuf.ByteString getHookFileKeyWordBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,486);
      }

      @Override
      public java.lang.String getHookInline() {
        return (java.lang.String) JniLib1696752091.cL(this,487);
      }

      @Override
      public com.google.protobuf.ByteString getHookInlineBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,488);
      }

      @Override
      public java.lang.String getHookMethods() {
        return (java.lang.String) JniLib1696752091.cL(this,489);
      }

      @Override
      public com.google.protobuf.ByteString getHookMethodsBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,490);
      }

      @Override
      public java.lang.String getHookSoInject() {
        return (java.lang.String) JniLib1696752091.cL(this,491);
      }

      @Override
      public com.google.protobuf.ByteString getHookSoInjectBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,492);
      }

      @Override
      public java.lang.String getHookSoKeyWord() {
        return (java.lang.String) JniLib1696752091.cL(this,493);
      }

      @Override
      public com.google.protobuf.ByteString getHookSoKeyWordBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,494);
      }

      @Override
      public java.lang.String getHost() {
        return (java.lang.String) JniLib1696752091.cL(this,495);
      }

      @Override
      public com.google.protobuf.ByteString getHostBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,496);
      }

      @Override
      public java.lang.String getInitTime() {
        return (java.lang.String) JniLib1696752091.cL(this,497);
      }

      @Override
      public com.google.protobuf.ByteString getInitTimeBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,498);
      }

      @Override
      public java.lang.String getInputMethod() {
        return (java.lang.String) JniLib1696752091.cL(this,499);
      }

      @Override
      public com.google.protobuf.ByteString getInputMethodBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,500);
      }

      @Override
      public java.lang.String getInstrumentation() {
        return (java.lang.String) JniLib1696752091.cL(this,501);
      }

      @Override
      public com.google.protobuf.ByteString getInstrumentationBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,502);
      }

      @Override
      public java.lang.String getIntranetIp() {
        return (java.lang.String) JniLib1696752091.cL(this,503);
      }

      @Override
      public com.google.protobuf.ByteString getIntranetIpBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,504);
      }

      @Override
      public java.lang.String getIpv6() {
        return (java.lang.String) JniLib1696752091.cL(this,505);
      }

      @Override
      public com.google.protobuf.ByteString getIpv6Bytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,506);
      }

      /**
       * Flag-like and numeric fields such as isDebug, isRoot, ram and sdkVersion are all typed
       * String here. Any test or arithmetic on them has to work on the text or parse it first.
       */
      @Override
      public java.lang.String getIsDebug() {
        return (java.lang.String) JniLib1696752091.cL(this,507);
      }

      @Override
      public com.google.protobuf.ByteString getIsDebugBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,508);
      }

      @Override
      public java.lang.String getIsEmu() {
        return (java.lang.String) JniLib1696752091.cL(this,509);
      }

      @Override
      public com.google.protobuf.ByteString getIsEmuBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,510);
      }

      @Override
      public java.lang.String getIsFileExist() {
        return (java.lang.String) JniLib1696752091.cL(this,511);
      }

      @Override
      public com.google.protobuf.ByteString getIsFileExistBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,512);
      }

      @Override
      public java.lang.String getIsFromMockProvider() {
        return (java.lang.String) JniLib1696752091.cL(this,513);
      }

      @Override
      public com.google.protobuf.ByteString getIsFromMockProviderBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,514);
      }

      @Override
      public java.lang.String getIsHarmonyOS() {
        return (java.lang.String) JniLib1696752091.cL(this,515);
      }

      @Override
      public com.google.protobuf.ByteString getIsHarmonyOSBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,516);
      }

      @Override
      public java.lang.String getIsHook() {
        return (java.lang.String) JniLib1696752091.cL(this,517);
      }

      @Override
      public com.google.protobuf.ByteString getIsHookBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,518);
      }

      @Override
      public java.lang.String getIsMutliopen() {
        return (java.lang.String) JniLib1696752091.cL(this,519);
      }

      @Override
      public com.google.protobuf.ByteString getIsMutliopenBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,520);
      }

      @Override
      public java.lang.String getIsRoot() {
        return (java.lang.String) JniLib1696752091.cL(this,521);
      }

      @Override
      public com.google.protobuf.ByteString getIsRootBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,522);
      }

      @Override
      public java.lang.String getKernelVersion() {
        return (java.lang.String) JniLib1696752091.cL(this,523);
      }

      @Override
      public com.google.protobuf.ByteString getKernelVersionBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,524);
      }

      @Override
      public java.lang.String getKeyboard() {
        return (java.lang.String) JniLib1696752091.cL(this,525);
      }

      @Override
      public com.google.protobuf.ByteString getKeyboardBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,526);
      }

      @Override
      public java.lang.String getLanguage() {
        return (java.lang.String) JniLib1696752091.cL(this,527);
      }

      @Override
      public com.google.protobuf.ByteString getLanguageBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,528);
      }

      @Override
      public java.lang.String getLightSensor() {
        return (java.lang.String) JniLib1696752091.cL(this,529);
      }

      @Override
      public com.google.protobuf.ByteString getLightSensorBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,530);
      }

      @Override
      public java.lang.String getMagisk() {
        return (java.lang.String) JniLib1696752091.cL(this,531);
      }

      @Override
      public com.google.protobuf.ByteString getMagiskBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,532);
      }

      @Override
      public java.lang.String getMangeticFieldSensor() {
        return (java.lang.String) JniLib1696752091.cL(this,533);
      }

      @Override
      public com.google.protobuf.ByteString getMangeticFieldSensorBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,534);
      }

      @Override
      public java.lang.String getMappkg() {
        return (java.lang.String) JniLib1696752091.cL(this,535);
      }

      @Override
      public com.google.protobuf.ByteString getMappkgBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,536);
      }

      @Override
      public java.lang.String getMapso() {
        return (java.lang.String) JniLib1696752091.cL(this,537);
      }

      @Override
      public com.google.protobuf.ByteString getMapsoBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,538);
      }

      @Override
      public java.lang.String getMetaData() {
        return (java.lang.String) JniLib1696752091.cL(this,539);
      }

      @Override
      public com.google.protobuf.ByteString getMetaDataBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,540);
      }

      @Override
      public java.lang.String getModel() {
        return (java.lang.String) JniLib1696752091.cL(this,541);
      }

      @Override
      public com.google.protobuf.ByteString getModelBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,542);
      }

      /**
       * Getters are ordered by field name in plain character-code order, and their indices follow
       * that order. That is why NetWorkType (upper-case W) comes before NetworkNames (lower-case
       * w), and UpTime comes before Upackages.
       */
      @Override
      public java.lang.String getNetWorkType() {
        return (java.lang.String) JniLib1696752091.cL(this,543);
      }

      @Override
      public com.google.protobuf.ByteString getNetWorkTypeBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,544);
      }

      @Override
      public java.lang.String getNetworkNames() {
        return (java.lang.String) JniLib1696752091.cL(this,545);
      }

      @Override
      public com.google.protobuf.ByteString getNetworkNamesBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,546);
      }

      @Override
      public java.lang.String getNetworkOperator() {
        return (java.lang.String) JniLib1696752091.cL(this,547);
      }

      @Override
      public com.google.protobuf.ByteString getNetworkOperatorBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,548);
      }

      @Override
      public java.lang.String getNotification() {
        return (java.lang.String) JniLib1696752091.cL(this,549);
      }

      @Override
      public com.google.protobuf.ByteString getNotificationBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,550);
      }

      @Override
      public java.lang.String getOaid() {
        return (java.lang.String) JniLib1696752091.cL(this,551);
      }

      @Override
      public com.google.protobuf.ByteString getOaidBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,552);
      }

      @Override
      public java.lang.String getOrientation() {
        return (java.lang.String) JniLib1696752091.cL(this,553);
      }

      @Override
      public com.google.protobuf.ByteString getOrientationBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,554);
      }

      @Override
      public java.lang.String getOsType() {
        return (java.lang.String) JniLib1696752091.cL(this,555);
      }

      @Override
      public com.google.protobuf.ByteString getOsTypeBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,556);
      }

      @Override
      public java.lang.String getPackageName() {
        return (java.lang.String) JniLib1696752091.cL(this,557);
      }

      @Override
      public com.google.protobuf.ByteString getPackageNameBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,558);
      }

      @Override
      public java.lang.String getPhoneType() {
        return (java.lang.String) JniLib1696752091.cL(this,559);
      }

      @Override
      public com.google.protobuf.ByteString getPhoneTypeBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,560);
      }

      @Override
      public java.lang.String getProduct() {
        return (java.lang.String) JniLib1696752091.cL(this,561);
      }

      @Override
      public com.google.protobuf.ByteString getProductBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,562);
      }

      @Override
      public java.lang.String getProxyInfo() {
        return (java.lang.String) JniLib1696752091.cL(this,563);
      }

      @Override
      public com.google.protobuf.ByteString getProxyInfoBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,564);
      }

      @Override
      public java.lang.String getRadioType() {
        return (java.lang.String) JniLib1696752091.cL(this,565);
      }

      @Override
      public com.google.protobuf.ByteString getRadioTypeBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,566);
      }

      @Override
      public java.lang.String getRam() {
        return (java.lang.String) JniLib1696752091.cL(this,567);
      }

      @Override
      public com.google.protobuf.ByteString getRamBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,568);
      }

      @Override
      public java.lang.String getReleaseVersion() {
        return (java.lang.String) JniLib1696752091.cL(this,569);
      }

      @Override
      public com.google.protobuf.ByteString getReleaseVersionBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,570);
      }

      @Override
      public java.lang.String getRingtone() {
        return (java.lang.String) JniLib1696752091.cL(this,571);
      }

      @Override
      public com.google.protobuf.ByteString getRingtoneBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,572);
      }

      @Override
      public java.lang.String getRiruloader() {
        return (java.lang.String) JniLib1696752091.cL(this,573);
      }

      @Override
      public com.google.protobuf.ByteString getRiruloaderBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,574);
      }

      @Override
      public java.lang.String getRiskProp() {
        return (java.lang.String) JniLib1696752091.cL(this,575);
      }

      @Override
      public com.google.protobuf.ByteString getRiskPropBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,576);
      }

      @Override
      public java.lang.String getRiskrom() {
        return (java.lang.String) JniLib1696752091.cL(this,577);
      }

      @Override
      public com.google.protobuf.ByteString getRiskromBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,578);
      }

      @Override
      public java.lang.String getRootApp() {
        return (java.lang.String) JniLib1696752091.cL(this,579);
      }

      @Override
      public com.google.protobuf.ByteString getRootAppBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,580);
      }

      @Override
      public java.lang.String getRootSu() {
        return (java.lang.String) JniLib1696752091.cL(this,581);
      }

      @Override
      public com.google.protobuf.ByteString getRootSuBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,582);
      }

      @Override
      public java.lang.String getScreenRes() {
        return (java.lang.String) JniLib1696752091.cL(this,583);
      }

      @Override
      public com.google.protobuf.ByteString getScreenResBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,584);
      }

      @Override
      public java.lang.String getScriptFrame() {
        return (java.lang.String) JniLib1696752091.cL(this,585);
      }

      @Override
      public com.google.protobuf.ByteString getScriptFrameBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,586);
      }

      @Override
      public java.lang.String getSdkVersion() {
        return (java.lang.String) JniLib1696752091.cL(this,587);
      }

      @Override
      public com.google.protobuf.ByteString getSdkVersionBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,588);
      }

      @Override
      public java.lang.String getSensorList() {
        return (java.lang.String) JniLib1696752091.cL(this,589);
      }

      @Override
      public com.google.protobuf.ByteString getSensorListBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,590);
      }

      @Override
      public java.lang.String getSimOperator() {
        return (java.lang.String) JniLib1696752091.cL(this,591);
      }

      @Override
      public com.google.protobuf.ByteString getSimOperatorBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,592);
      }

      @Override
      public java.lang.String getSimSlotState() {
        return (java.lang.String) JniLib1696752091.cL(this,593);
      }

      @Override
      public com.google.protobuf.ByteString getSimSlotStateBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,594);
      }

      @Override
      public java.lang.String getSimState() {
        return (java.lang.String) JniLib1696752091.cL(this,595);
      }

      @Override
      public com.google.protobuf.ByteString getSimStateBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,596);
      }

      @Override
      public java.lang.String getSsid() {
        return (java.lang.String) JniLib1696752091.cL(this,597);
      }

      @Override
      public com.google.protobuf.ByteString getSsidBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,598);
      }

      @Override
      public java.lang.String getSystemApp() {
        return (java.lang.String) JniLib1696752091.cL(this,599);
      }

      @Override
      public com.google.protobuf.ByteString getSystemAppBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,600);
      }

      @Override
      public java.lang.String getTags() {
        return (java.lang.String) JniLib1696752091.cL(this,601);
      }

      @Override
      public com.google.protobuf.ByteString getTagsBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,602);
      }

      @Override
      public java.lang.String getTarpList() {
        return (java.lang.String) JniLib1696752091.cL(this,603);
      }

      @Override
      public com.google.protobuf.ByteString getTarpListBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,604);
      }

      @Override
      public java.lang.String getTcpPort() {
        return (java.lang.String) JniLib1696752091.cL(this,605);
      }

      @Override
      public com.google.protobuf.ByteString getTcpPortBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,606);
      }

      @Override
      public java.lang.String getTestFrame() {
        return (java.lang.String) JniLib1696752091.cL(this,607);
      }

      @Override
      public com.google.protobuf.ByteString getTestFrameBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,608);
      }

      @Override
      public java.lang.String getTimeZone() {
        return (java.lang.String) JniLib1696752091.cL(this,609);
      }

      @Override
      public com.google.protobuf.ByteString getTimeZoneBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,610);
      }

      @Override
      public java.lang.String getTotalMemory() {
        return (java.lang.String) JniLib1696752091.cL(this,611);
      }

      @Override
      public com.google.protobuf.ByteString getTotalMemoryBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,612);
      }

      @Override
      public java.lang.String getTotalStorage() {
        return (java.lang.String) JniLib1696752091.cL(this,613);
      }

      @Override
      public com.google.protobuf.ByteString getTotalStorageBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,614);
      }

      @Override
      public java.lang.String getTraffic() {
        return (java.lang.String) JniLib1696752091.cL(this,615);
      }

      @Override
      public com.google.protobuf.ByteString getTrafficBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,616);
      }

      @Override
      public java.lang.String getUpTime() {
        return (java.lang.String) JniLib1696752091.cL(this,617);
      }

      @Override
      public com.google.protobuf.ByteString getUpTimeBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,618);
      }

      @Override
      public java.lang.String getUpackages() {
        return (java.lang.String) JniLib1696752091.cL(this,619);
      }

      @Override
      public com.google.protobuf.ByteString getUpackagesBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,620);
      }

      @Override
      public java.lang.String getUserId() {
        return (java.lang.String) JniLib1696752091.cL(this,621);
      }

      @Override
      public com.google.protobuf.ByteString getUserIdBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,622);
      }

      @Override
      public java.lang.String getVirtualNumber() {
        return (java.lang.String) JniLib1696752091.cL(this,623);
      }

      @Override
      public com.google.protobuf.ByteString getVirtualNumberBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,624);
      }

      @Override
      public java.lang.String getVmAppList() {
        return (java.lang.String) JniLib1696752091.cL(this,625);
      }

      @Override
      public com.google.protobuf.ByteString getVmAppListBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,626);
      }

      @Override
      public java.lang.String getVolume() {
        return (java.lang.String) JniLib1696752091.cL(this,627);
      }

      @Override
      public com.google.protobuf.ByteString getVolumeBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,628);
      }

      @Override
      public java.lang.String getVpnIp() {
        return (java.lang.String) JniLib1696752091.cL(this,629);
      }

      @Override
      public com.google.protobuf.ByteString getVpnIpBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,630);
      }

      @Override
      public java.lang.String getVpnNetmask() {
        return (java.lang.String) JniLib1696752091.cL(this,631);
      }

      @Override
      public com.google.protobuf.ByteString getVpnNetmaskBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,632);
      }

      @Override
      public java.lang.String getWifiIp() {
        return (java.lang.String) JniLib1696752091.cL(this,633);
      }

      @Override
      public com.google.protobuf.ByteString getWifiIpBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,634);
      }

      @Override
      public java.lang.String getWifiNetmask() {
        return (java.lang.String) JniLib1696752091.cL(this,635);
      }

      @Override
      public com.google.protobuf.ByteString getWifiNetmaskBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,636);
      }

      @Override
      public java.lang.String getXposeInject() {
        return (java.lang.String) JniLib1696752091.cL(this,637);
      }

      @Override
      public com.google.protobuf.ByteString getXposeInjectBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,638);
      }

      @Override
      public java.lang.String getXxid() {
        return (java.lang.String) JniLib1696752091.cL(this,639);
      }

      @Override
      public com.google.protobuf.ByteString getXxidBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,640);
      }

      /**
       * This is the last getter pair, at 641 and 642. The setter numbering starts right after it
       * at 643, so a new getter given the next free number would take the index already used by
       * setAcceleratorData.
       */
      @Override
      public java.lang.String getZygote() {
        return (java.lang.String) JniLib1696752091.cL(this,641);
      }

      @Override
      public com.google.protobuf.ByteString getZygoteBytes() {
        return (com.google.protobuf.ByteString) JniLib1696752091.cL(this,642);
      }

      /**
       * Setters continue the same two-per-field sequence after the getters. acceleratorData has
       * its String setter at 643 and its ByteString setter at 644. Unlike the getters, setters
       * pass the new value as a second argument ahead of the index.
       */
      public Builder setAcceleratorData(
          java.lang.String value) {
        // The result is cast to Builder so calls can be chained. If the native call returns a
        // non-Builder, this throws ClassCastException. If it returns null, the cast passes and the
        // next chained call fails with NullPointerException.
        return (Builder) JniLib1696752091.cL(this,value,643);
      }

      /**
       * This is the ByteString form for the same field as setAcceleratorData, one index above its
       * String form. The same pairing is used by the getters.
       */
      public Builder setAcceleratorDataBytes(
          com.google.protobuf.ByteString value) {
        return (Builder)JniLib1696752091.cL(this,value,644);
      }

      /**
       * The next field starts at 645, directly after the acceleratorData pair. The setters run in
       * the same name order as the getters, so adding a field before it would shift this index.
       */
      public Builder setAccessbt(
          java.lang.String value) {
        return (Builder)JniLib1696752091.cL(this,value,645);
      }
    }
  }
}
