package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;

// Holds the device info request body type, whose builder setters hand each value to native
// code together with a fixed method index, and the accessor interface for its string fields.
public final class AndroidDeviceProto {

  /**
   * Message type built through the nested Builder. Both generic arguments name this class and its
   * own builder, so the inherited protobuf-lite builder methods return Builder rather than a raw
   * type.
   */
  public static final class DeviceInfoReqBody extends
          com.google.protobuf.GeneratedMessageLite<
              DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements
      DeviceInfoReqBodyOrBuilder {

    /**
     * Builder for {@link DeviceInfoReqBody}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeviceInfoReqBody, Builder>
        implements
        com.dortefen.xxzl.fingerprint.proto.AndroidDeviceProto.DeviceInfoReqBodyOrBuilder {

      /**
       * Every setter in this builder has one shape: it passes itself, the new value and a fixed
       * integer to cL, then casts the result to Builder so calls can be chained. In this class the
       * integers start here at 876 and rise by one per setter up to 936, with no gaps and no
       * repeats.
       */
      public Builder setRootSuBytes(
          com.google.protobuf.ByteString value) {
        // The builder and the value type are the same for every ByteString setter, so the index is
        // the only argument that separates this call from another one. A setter copied without
        // changing its index cannot be told apart from its source by cL.
        return (Builder) JniLib1696752091.cL(this, value, 876);
      }

      /**
       * For each field the String setter takes the lower index and its ByteString twin the next
       * one up. Here setScreenRes uses 877 and setScreenResBytes uses 878, so from here on String
       * setters carry odd numbers and ByteString setters even ones.
       */
      public Builder setScreenRes(
          java.lang.String value) {
        // The cast is not checked at compile time. If cL returns null, the setter returns null,
        // and a chain such as setScreenRes(a).setSdkVersion(b) then fails with
        // NullPointerException at the second call. If cL returns a non-null object of another
        // type, the setter fails right here with ClassCastException.
        return (Builder) JniLib1696752091.cL(this, value, 877);
      }

      /**
       * This overload takes the value as a ByteString instead of a java.lang.String. Its index
       * stays exactly one above the String form of the same field.
       */
      public Builder setScreenResBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 878);
      }

      public Builder setScriptFrame(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 879);
      }

      public Builder setScriptFrameBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 880);
      }

      public Builder setSdkVersion(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 881);
      }

      public Builder setSdkVersionBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 882);
      }

      public Builder setSensorList(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 883);
      }

      public Builder setSensorListBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 884);
      }

      public Builder setSimOperator(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 885);
      }

      public Builder setSimOperatorBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 886);
      }

      public Builder setSimSlotState(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 887);
      }

      public Builder setSimSlotStateBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 888);
      }

      public Builder setSimState(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 889);
      }

      public Builder setSimStateBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 890);
      }

      /**
       * Worked example of the pairing rule: setSsid is 891 and setSsidBytes is 892. A new field
       * placed here in alphabetical order cannot take either number without colliding with these
       * two setters.
       */
      public Builder setSsid(
          java.lang.String value) {
        // Setters run in alphabetical order of field name, the same order as the getters in
        // DeviceInfoReqBodyOrBuilder. A field's position in that list therefore matches where its
        // index pair sits in the 876 to 936 range.
        return (Builder) JniLib1696752091.cL(this, value, 891);
      }

      public Builder setSsidBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 892);
      }

      public Builder setSystemApp(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 893);
      }

      public Builder setSystemAppBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 894);
      }

      public Builder setTags(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 895);
      }

      public Builder setTagsBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 896);
      }

      public Builder setTarpList(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 897);
      }

      public Builder setTarpListBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 898);
      }

      public Builder setTcpPort(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 899);
      }

      public Builder setTcpPortBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 900);
      }

      public Builder setTestFrame(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 901);
      }

      public Builder setTestFrameBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 902);
      }

      public Builder setTimeZone(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 903);
      }

      public Builder setTimeZoneBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 904);
      }

      public Builder setTotalMemory(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 905);
      }

      public Builder setTotalMemoryBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 906);
      }

      public Builder setTotalStorage(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 907);
      }

      public Builder setTotalStorageBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 908);
      }

      public Builder setTraffic(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 909);
      }

      public Builder setTrafficBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 910);
      }

      public Builder setUpTime(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 911);
      }

      public Builder setUpTimeBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 912);
      }

      public Builder setUpackages(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 913);
      }

      public Builder setUpackagesBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 914);
      }

      public Builder setUserId(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 915);
      }

      public Builder setUserIdBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 916);
      }

      public Builder setVirtualNumber(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 917);
      }

      public Builder setVirtualNumberBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 918);
      }

      public Builder setVmAppList(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 919);
      }

      public Builder setVmAppListBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 920);
      }

      public Builder setVolume(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 921);
      }

      public Builder setVolumeBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 922);
      }

      public Builder setVpnIp(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 923);
      }

      public Builder setVpnIpBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 924);
      }

      public Builder setVpnNetmask(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 925);
      }

      public Builder setVpnNetmaskBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 926);
      }

      public Builder setWifiIp(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 927);
      }

      public Builder setWifiIpBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 928);
      }

      public Builder setWifiNetmask(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 929);
      }

      public Builder setWifiNetmaskBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 930);
      }

      public Builder setXposeInject(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 931);
      }

      public Builder setXposeInjectBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 932);
      }

      public Builder setXxid(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 933);
      }

      public Builder setXxidBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 934);
      }

      /**
       * The last pair is 935 for setZygote and 936 for setZygoteBytes. A setter added after it
       * needs an index that no other setter in this class already uses.
       */
      public Builder setZygote(
          java.lang.String value) {
        return (Builder) JniLib1696752091.cL(this, value, 935);
      }

      public Builder setZygoteBytes(
          com.google.protobuf.ByteString value) {
        return (Builder) JniLib1696752091.cL(this, value, 936);
      }
    }
  }

  /**
   * Read-side view implemented by both DeviceInfoReqBody and its Builder, so code that only reads
   * fields can accept either one. Each field has two getters: one returns the value as a String
   * and the other returns the same value as a ByteString. Under the protobuf-lite convention these
   * bytes are the UTF-8 encoding of the string.
   */
  public interface DeviceInfoReqBodyOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Getters are declared in alphabetical order of field name, with the String getter first and
     * the ByteString getter right after it. Keeping this order makes it easy to match each pair
     * against the builder's setters.
     */
    java.lang.String getAcceleratorData();
    /**
     * Use the ByteString form when the encoded bytes are needed, for example to forward them,
     * instead of re-encoding the String result.
     */
    com.google.protobuf.ByteString
        getAcceleratorDataBytes();

    java.lang.String getAccessbt();
    com.google.protobuf.ByteString
        getAccessbtBytes();

    java.lang.String getActiveTime();
    com.google.protobuf.ByteString
        getActiveTimeBytes();

    java.lang.String getAdbState();
    com.google.protobuf.ByteString
        getAdbStateBytes();

    java.lang.String getAlarm();
    com.google.protobuf.ByteString
        getAlarmBytes();

    java.lang.String getAllowMockLocation();
    com.google.protobuf.ByteString
        getAllowMockLocationBytes();

    java.lang.String getAndroidId();
    com.google.protobuf.ByteString
        getAndroidIdBytes();

    java.lang.String getAppTime();
    com.google.protobuf.ByteString
        getAppTimeBytes();

    java.lang.String getAudioInput();
    com.google.protobuf.ByteString
        getAudioInputBytes();

    java.lang.String getAudioOutput();
    com.google.protobuf.ByteString
        getAudioOutputBytes();

    java.lang.String getAvailableMemory();
    com.google.protobuf.ByteString
        getAvailableMemoryBytes();

    java.lang.String getAvailableStorage();
    com.google.protobuf.ByteString
        getAvailableStorageBytes();

    java.lang.String getBTime();
    com.google.protobuf.ByteString
        getBTimeBytes();

    java.lang.String getBasebandVersion();
    com.google.protobuf.ByteString
        getBasebandVersionBytes();

    java.lang.String getBatteryLevel();
    com.google.protobuf.ByteString
        getBatteryLevelBytes();

    java.lang.String getBatteryStatus();
    com.google.protobuf.ByteString
        getBatteryStatusBytes();

    java.lang.String getBatteryTemp();
    com.google.protobuf.ByteString
        getBatteryTempBytes();

    java.lang.String getBbid();
    com.google.protobuf.ByteString
        getBbidBytes();

    java.lang.String getBootId();
    com.google.protobuf.ByteString
        getBootIdBytes();

    java.lang.String getBrand();
    com.google.protobuf.ByteString
        getBrandBytes();

    java.lang.String getBrightness();
    com.google.protobuf.ByteString
        getBrightnessBytes();

    java.lang.String getBuildBootloader();
    com.google.protobuf.ByteString
        getBuildBootloaderBytes();

    java.lang.String getBuildId();
    com.google.protobuf.ByteString
        getBuildIdBytes();

    java.lang.String getCameraSize();
    com.google.protobuf.ByteString
        getCameraSizeBytes();

    java.lang.String getCarrier();
    com.google.protobuf.ByteString
        getCarrierBytes();

    java.lang.String getCellIP();
    com.google.protobuf.ByteString
        getCellIPBytes();

    java.lang.String getCertMD5();
    com.google.protobuf.ByteString
        getCertMD5Bytes();

    java.lang.String getCheckId();
    com.google.protobuf.ByteString
        getCheckIdBytes();

    java.lang.String getClientId1();
    com.google.protobuf.ByteString
        getClientId1Bytes();

    java.lang.String getClientId2();
    com.google.protobuf.ByteString
        getClientId2Bytes();

    java.lang.String getCloudtype();
    com.google.protobuf.ByteString
        getCloudtypeBytes();

    java.lang.String getCollectTime();
    com.google.protobuf.ByteString
        getCollectTimeBytes();

    java.lang.String getCountry();
    com.google.protobuf.ByteString
        getCountryBytes();

    java.lang.String getCountryIso();
    com.google.protobuf.ByteString
        getCountryIsoBytes();

    java.lang.String getCpuFrequency();
    com.google.protobuf.ByteString
        getCpuFrequencyBytes();

    java.lang.String getCpuHardware();
    com.google.protobuf.ByteString
        getCpuHardwareBytes();

    java.lang.String getCpuMinFreq();
    com.google.protobuf.ByteString
        getCpuMinFreqBytes();

    java.lang.String getCpuNumber();
    com.google.protobuf.ByteString
        getCpuNumberBytes();

    java.lang.String getCpuType();
    com.google.protobuf.ByteString
        getCpuTypeBytes();

    java.lang.String getCpumodel();
    com.google.protobuf.ByteString
        getCpumodelBytes();

    java.lang.String getCurrentTime();
    com.google.protobuf.ByteString
        getCurrentTimeBytes();

    java.lang.String getDataDir12();
    com.google.protobuf.ByteString
        getDataDir12Bytes();

    java.lang.String getDataDirF();
    com.google.protobuf.ByteString
        getDataDirFBytes();

    java.lang.String getDebuggerConnecte();
    com.google.protobuf.ByteString
        getDebuggerConnecteBytes();

    java.lang.String getDebuggerInfo();
    com.google.protobuf.ByteString
        getDebuggerInfoBytes();

    java.lang.String getDeviceName();
    com.google.protobuf.ByteString
        getDeviceNameBytes();

    java.lang.String getDisplay();
    com.google.protobuf.ByteString
        getDisplayBytes();

    java.lang.String getDnsAddress();
    com.google.protobuf.ByteString
        getDnsAddressBytes();

    java.lang.String getDrmId();
    com.google.protobuf.ByteString
        getDrmIdBytes();

    java.lang.String getEmuFile();
    com.google.protobuf.ByteString
        getEmuFileBytes();

    java.lang.String getEmuFileContent();
    com.google.protobuf.ByteString
        getEmuFileContentBytes();

    java.lang.String getEmuFilePath();
    com.google.protobuf.ByteString
        getEmuFilePathBytes();

    java.lang.String getExt();
    com.google.protobuf.ByteString
        getExtBytes();

    java.lang.String getFileAbsolutePath();
    com.google.protobuf.ByteString
        getFileAbsolutePathBytes();

    java.lang.String getFingerprint();
    com.google.protobuf.ByteString
        getFingerprintBytes();

    java.lang.String getFontHash();
    com.google.protobuf.ByteString
        getFontHashBytes();

    java.lang.String getGateway();
    com.google.protobuf.ByteString
        getGatewayBytes();

    java.lang.String getGoogleAid();
    com.google.protobuf.ByteString
        getGoogleAidBytes();

    java.lang.String getGpsLocation();
    com.google.protobuf.ByteString
        getGpsLocationBytes();

    java.lang.String getGpsMock();
    com.google.protobuf.ByteString
        getGpsMockBytes();

    java.lang.String getGpsStackApp();
    com.google.protobuf.ByteString
        getGpsStackAppBytes();

    java.lang.String getGpsSwitch();
    com.google.protobuf.ByteString
        getGpsSwitchBytes();

    java.lang.String getGravityData();
    com.google.protobuf.ByteString
        getGravityDataBytes();

    java.lang.String getGyroscopeSensor();
    com.google.protobuf.ByteString
        getGyroscopeSensorBytes();

    java.lang.String getHardware();
    com.google.protobuf.ByteString
        getHardwareBytes();

    java.lang.String getHasTracerPid();
    com.google.protobuf.ByteString
        getHasTracerPidBytes();

    java.lang.String getHookAddress();
    com.google.protobuf.ByteString
        getHookAddressBytes();

    java.lang.String getHookApp();
    com.google.protobuf.ByteString
        getHookAppBytes();

    java.lang.String getHookFileKeyWord();
    com.google.protobuf.ByteString
        getHookFileKeyWordBytes();

    java.lang.String getHookInline();
    com.google.protobuf.ByteString
        getHookInlineBytes();

    java.lang.String getHookMethods();
    com.google.protobuf.ByteString
        getHookMethodsBytes();

    java.lang.String getHookSoInject();
    com.google.protobuf.ByteString
        getHookSoInjectBytes();

    java.lang.String getHookSoKeyWord();
    com.google.protobuf.ByteString
        getHookSoKeyWordBytes();

    java.lang.String getHost();
    com.google.protobuf.ByteString
        getHostBytes();

    java.lang.String getInitTime();
    com.google.protobuf.ByteString
        getInitTimeBytes();

    java.lang.String getInputMethod();
    com.google.protobuf.ByteString
        getInputMethodBytes();

    java.lang.String getInstrumentation();
    com.google.protobuf.ByteString
        getInstrumentationBytes();

    java.lang.String getIntranetIp();
    com.google.protobuf.ByteString
        getIntranetIpBytes();

    java.lang.String getIpv6();
    com.google.protobuf.ByteString
        getIpv6Bytes();

    java.lang.String getIsDebug();
    com.google.protobuf.ByteString
        getIsDebugBytes();

    java.lang.String getIsEmu();
    com.google.protobuf.ByteString
        getIsEmuBytes();

    java.lang.String getIsFileExist();
    com.google.protobuf.ByteString
        getIsFileExistBytes();

    java.lang.String getIsFromMockProvider();
    com.google.protobuf.ByteString
        getIsFromMockProviderBytes();

    java.lang.String getIsHarmonyOS();
    com.google.protobuf.ByteString
        getIsHarmonyOSBytes();

    java.lang.String getIsHook();
    com.google.protobuf.ByteString
        getIsHookBytes();

    java.lang.String getIsMutliopen();
    com.google.protobuf.ByteString
        getIsMutliopenBytes();

    java.lang.String getIsRoot();
    com.google.protobuf.ByteString
        getIsRootBytes();

    java.lang.String getKernelVersion();
    com.google.protobuf.ByteString
        getKernelVersionBytes();

    java.lang.String getKeyboard();
    com.google.protobuf.ByteString
        getKeyboardBytes();

    java.lang.String getLanguage();
    com.google.protobuf.ByteString
        getLanguageBytes();

    java.lang.String getLightSensor();
    com.google.protobuf.ByteString
        getLightSensorBytes();

    java.lang.String getMagisk();
    com.google.protobuf.ByteString
        getMagiskBytes();

    java.lang.String getMangeticFieldSensor();
    com.google.protobuf.ByteString
        getMangeticFieldSensorBytes();

    java.lang.String getMappkg();
    com.google.protobuf.ByteString
        getMappkgBytes();

    java.lang.String getMapso();
    com.google.protobuf.ByteString
        getMapsoBytes();

    java.lang.String getMetaData();
    com.google.protobuf.ByteString
        getMetaDataBytes();

    java.lang.String getModel();
    com.google.protobuf.ByteString
        getModelBytes();

    java.lang.String getNetWorkType();
    com.google.protobuf.ByteString
        getNetWorkTypeBytes();

    java.lang.String getNetworkNames();
    com.google.protobuf.ByteString
        getNetworkNamesBytes();

    java.lang.String getNetworkOperator();
    com.google.protobuf.ByteString
        getNetworkOperatorBytes();

    java.lang.String getNotification();
    com.google.protobuf.ByteString
        getNotificationBytes();

    java.lang.String getOaid();
    com.google.protobuf.ByteString
        getOaidBytes();

    java.lang.String getOrientation();
    com.google.protobuf.ByteString
        getOrientationBytes();

    java.lang.String getOsType();
    com.google.protobuf.ByteString
        getOsTypeBytes();

    java.lang.String getPackageName();
    com.google.protobuf.ByteString
        getPackageNameBytes();

    java.lang.String getPhoneType();
    com.google.protobuf.ByteString
        getPhoneTypeBytes();

    java.lang.String getProduct();
    com.google.protobuf.ByteString
        getProductBytes();

    java.lang.String getProxyInfo();
    com.google.protobuf.ByteString
        getProxyInfoBytes();

    java.lang.String getRadioType();
    com.google.protobuf.ByteString
        getRadioTypeBytes();

    java.lang.String getRam();
    com.google.protobuf.ByteString
        getRamBytes();

    java.lang.String getReleaseVersion();
    com.google.protobuf.ByteString
        getReleaseVersionBytes();

    java.lang.String getRingtone();
    com.google.protobuf.ByteString
        getRingtoneBytes();

    java.lang.String getRiruloader();
    com.google.protobuf.ByteString
        getRiruloaderBytes();

    java.lang.String getRiskProp();
    com.google.protobuf.ByteString
        getRiskPropBytes();

    java.lang.String getRiskrom();
    com.google.protobuf.ByteString
        getRiskromBytes();

    java.lang.String getRootApp();
    com.google.protobuf.ByteString
        getRootAppBytes();

    /**
     * From this getter through getZygoteBytes, each pair matches one builder setter pair in order.
     * Here getRootSuBytes pairs with setRootSuBytes at 876, and the run ends at getZygoteBytes
     * with setZygoteBytes at 936.
     */
    java.lang.String getRootSu();
    com.google.protobuf.ByteString
        getRootSuBytes();

    java.lang.String getScreenRes();
    com.google.protobuf.ByteString
        getScreenResBytes();

    java.lang.String getScriptFrame();
    com.google.protobuf.ByteString
        getScriptFrameBytes();

    java.lang.String getSdkVersion();
    com.google.protobuf.ByteString
        getSdkVersionBytes();

    java.lang.String getSensorList();
    com.google.protobuf.ByteString
        getSensorListBytes();

    java.lang.String getSimOperator();
    com.google.protobuf.ByteString
        getSimOperatorBytes();

    java.lang.String getSimSlotState();
    com.google.protobuf.ByteString
        getSimSlotStateBytes();

    java.lang.String getSimState();
    com.google.protobuf.ByteString
        getSimStateBytes();

    /**
     * Worked example of that match: getSsid and getSsidBytes read back what setSsid (891) and
     * setSsidBytes (892) set.
     */
    java.lang.String getSsid();
    com.google.protobuf.ByteString
        getSsidBytes();

    java.lang.String getSystemApp();
    com.google.protobuf.ByteString
        getSystemAppBytes();

    java.lang.String getTags();
    com.google.protobuf.ByteString
        getTagsBytes();

    java.lang.String getTarpList();
    com.google.protobuf.ByteString
        getTarpListBytes();

    java.lang.String getTcpPort();
    com.google.protobuf.ByteString
        getTcpPortBytes();

    java.lang.String getTestFrame();
    com.google.protobuf.ByteString
        getTestFrameBytes();

    java.lang.String getTimeZone();
    com.google.protobuf.ByteString
        getTimeZoneBytes();

    java.lang.String getTotalMemory();
    com.google.protobuf.ByteString
        getTotalMemoryBytes();

    java.lang.String getTotalStorage();
    com.google.protobuf.ByteString
        getTotalStorageBytes();

    java.lang.String getTraffic();
    com.google.protobuf.ByteString
        getTrafficBytes();

    java.lang.String getUpTime();
    com.google.protobuf.ByteString
        getUpTimeBytes();

    java.lang.String getUpackages();
    com.google.protobuf.ByteString
        getUpackagesBytes();

    java.lang.String getUserId();
    com.google.protobuf.ByteString
        getUserIdBytes();

    java.lang.String getVirtualNumber();
    com.google.protobuf.ByteString
        getVirtualNumberBytes();

    java.lang.String getVmAppList();
    com.google.protobuf.ByteString
        getVmAppListBytes();

    java.lang.String getVolume();
    com.google.protobuf.ByteString
        getVolumeBytes();

    java.lang.String getVpnIp();
    com.google.protobuf.ByteString
        getVpnIpBytes();

    java.lang.String getVpnNetmask();
    com.google.protobuf.ByteString
        getVpnNetmaskBytes();

    java.lang.String getWifiIp();
    com.google.protobuf.ByteString
        getWifiIpBytes();

    java.lang.String getWifiNetmask();
    com.google.protobuf.ByteString
        getWifiNetmaskBytes();

    java.lang.String getXposeInject();
    com.google.protobuf.ByteString
        getXposeInjectBytes();

    java.lang.String getXxid();
    com.google.protobuf.ByteString
        getXxidBytes();

    /**
     * Last field in the alphabetical order. Its setters, 935 and 936, are the highest indices used
     * in the builder.
     */
    java.lang.String getZygote();
    com.google.protobuf.ByteString
        getZygoteBytes();
  }
}
