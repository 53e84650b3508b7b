package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder for the generated message types; the private constructor keeps it from being
 * instantiated, so it is used only through its static members.
 */
public final class AndroidDeviceProto {
  private AndroidDeviceProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
    // Registration is handed entirely to JniLib1696752091.cV along with the registry and the
    // constant 1540; this class adds nothing to the registry itself.
    JniLib1696752091.cV(registry, 1540);
  }
  
  /**
   * Lite-runtime protobuf message in which every field is a string. The wire format depends only
   * on the field number constants below, not on Java names or declaration order.
   */
  public  static final class DeviceInfoReqBody extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements
      DeviceInfoReqBodyOrBuilder {
    /**
     * Private, so the static initializer below is the only place in this class that creates an
     * instance.
     */
    private DeviceInfoReqBody() {
    }
    /**
     * Each *_FIELD_NUMBER is the tag written on the wire. Changing or reusing one makes old and
     * new encoders disagree about which value is which, so treat every number as permanent.
     */
    public static final int OSTYPE_FIELD_NUMBER = 1;
    /**
     * Initialised to an empty string rather than null, so a message that never sets this field
     * holds "" for it. The same applies to every string field below.
     */
    private String osType_ = "";
    public static final int CLIENTID1_FIELD_NUMBER = 2;
    public static final int CLIENTID2_FIELD_NUMBER = 3;
    public static final int XXID_FIELD_NUMBER = 4;
    public static final int SDKVERSION_FIELD_NUMBER = 5;
    public static final int RELEASEVERSION_FIELD_NUMBER = 6;
    public static final int MODEL_FIELD_NUMBER = 7;
    public static final int PRODUCT_FIELD_NUMBER = 8;
    public static final int BRAND_FIELD_NUMBER = 9;
    public static final int APPTIME_FIELD_NUMBER = 10;
    public static final int DISPLAY_FIELD_NUMBER = 11;
    public static final int HOST_FIELD_NUMBER = 12;
    public static final int DEVICENAME_FIELD_NUMBER = 13;
    public static final int HARDWARE_FIELD_NUMBER = 14;
    public static final int TAGS_FIELD_NUMBER = 15;
    public static final int FINGERPRINT_FIELD_NUMBER = 16;
    public static final int WIFIIP_FIELD_NUMBER = 17;
    public static final int COLLECTTIME_FIELD_NUMBER = 18;
    public static final int SSID_FIELD_NUMBER = 19;
    public static final int COUNTRYISO_FIELD_NUMBER = 20;
    public static final int GATEWAY_FIELD_NUMBER = 21;
    public static final int WIFINETMASK_FIELD_NUMBER = 22;
    public static final int PROXYINFO_FIELD_NUMBER = 23;
    public static final int DNSADDRESS_FIELD_NUMBER = 24;
    public static final int INTRANET_IP_FIELD_NUMBER = 25;
    public static final int GPSSWITCH_FIELD_NUMBER = 26;
    public static final int CELLIP_FIELD_NUMBER = 27;
    public static final int NETWORKTYPE_FIELD_NUMBER = 28;
    public static final int CURRENTTIME_FIELD_NUMBER = 29;
    public static final int UPTIME_FIELD_NUMBER = 30;
    public static final int ACTIVETIME_FIELD_NUMBER = 31;
    public static final int ISROOT_FIELD_NUMBER = 32;
    public static final int FILEABSOLUTEPATH_FIELD_NUMBER = 33;
    public static final int HOOKMETHODS_FIELD_NUMBER = 34;
    public static final int PHONETYPE_FIELD_NUMBER = 35;
    public static final int ISHOOK_FIELD_NUMBER = 36;
    public static final int ISMUTLIOPEN_FIELD_NUMBER = 37;
    public static final int ISDEBUG_FIELD_NUMBER = 38;
    public static final int ORIENTATION_FIELD_NUMBER = 39;
    public static final int ANDROIDID_FIELD_NUMBER = 40;
    public static final int ISEMU_FIELD_NUMBER = 41;
    public static final int CERTMD5_FIELD_NUMBER = 42;
    public static final int DEBUGGERINFO_FIELD_NUMBER = 43;
    public static final int TIMEZONE_FIELD_NUMBER = 44;
    public static final int LANGUAGE_FIELD_NUMBER = 45;
    public static final int BRIGHTNESS_FIELD_NUMBER = 46;
    public static final int BATTERYLEVEL_FIELD_NUMBER = 47;
    public static final int BATTERYSTATUS_FIELD_NUMBER = 48;
    public static final int BATTERYTEMP_FIELD_NUMBER = 49;
    public static final int SENSORLIST_FIELD_NUMBER = 50;
    public static final int SCREENRES_FIELD_NUMBER = 51;
    public static final int FONTHASH_FIELD_NUMBER = 52;
    public static final int BASEBANDVERSION_FIELD_NUMBER = 53;
    public static final int KERNELVERSION_FIELD_NUMBER = 54;
    public static final int CPUFREQUENCY_FIELD_NUMBER = 55;
    public static final int CPUHARDWARE_FIELD_NUMBER = 56;
    public static final int CPUTYPE_FIELD_NUMBER = 57;
    public static final int TOTALMEMORY_FIELD_NUMBER = 58;
    public static final int AVAILABLEMEMORY_FIELD_NUMBER = 59;
    public static final int TOTALSTORAGE_FIELD_NUMBER = 60;
    public static final int AVAILABLESTORAGE_FIELD_NUMBER = 61;
    public static final int PACKAGENAME_FIELD_NUMBER = 62;
    public static final int ISFILEEXIST_FIELD_NUMBER = 63;
    public static final int ALLOWMOCKLOCATION_FIELD_NUMBER = 64;
    public static final int GRAVITYDATA_FIELD_NUMBER = 65;
    public static final int INITTIME_FIELD_NUMBER = 66;
    public static final int TARPLIST_FIELD_NUMBER = 67;
    public static final int ACCELERATORDATA_FIELD_NUMBER = 68;
    public static final int TRAFFIC_FIELD_NUMBER = 69;
    public static final int CLOUDTYPE_FIELD_NUMBER = 70;
    public static final int VIRTUALNUMBER_FIELD_NUMBER = 71;
    public static final int MANGETICFIELDSENSOR_FIELD_NUMBER = 72;
    public static final int GYROSCOPESENSOR_FIELD_NUMBER = 73;
    public static final int LIGHTSENSOR_FIELD_NUMBER = 74;
    public static final int GOOGLE_AID_FIELD_NUMBER = 75;
    public static final int IPV6_FIELD_NUMBER = 76;
    public static final int ACCESSBT_FIELD_NUMBER = 77;
    public static final int INPUTMETHOD_FIELD_NUMBER = 78;
    public static final int BTIME_FIELD_NUMBER = 79;
    public static final int OAID_FIELD_NUMBER = 80;
    public static final int SIMSLOTSTATE_FIELD_NUMBER = 81;
    public static final int SIMSTATE_FIELD_NUMBER = 82;
    public static final int ADBSTATE_FIELD_NUMBER = 83;
    public static final int DRMID_FIELD_NUMBER = 84;
    public static final int RISKPROP_FIELD_NUMBER = 85;
    public static final int MAPPKG_FIELD_NUMBER = 86;
    public static final int MAPSO_FIELD_NUMBER = 87;
    public static final int RISKROM_FIELD_NUMBER = 88;
    public static final int SCRIPTFRAME_FIELD_NUMBER = 89;
    public static final int TESTFRAME_FIELD_NUMBER = 90;
    public static final int CPUMODEL_FIELD_NUMBER = 91;
    public static final int SYSTEMAPP_FIELD_NUMBER = 92;
    public static final int METADATA_FIELD_NUMBER = 93;
    public static final int INSTRUMENTATION_FIELD_NUMBER = 94;
    public static final int KEYBOARD_FIELD_NUMBER = 95;
    public static final int ISHARMONYOS_FIELD_NUMBER = 96;
    public static final int RADIOTYPE_FIELD_NUMBER = 97;
    public static final int VPNNETMASK_FIELD_NUMBER = 98;
    public static final int VMAPPLIST_FIELD_NUMBER = 99;
    public static final int HOOKADDRESS_FIELD_NUMBER = 100;
    public static final int HOOKINLINE_FIELD_NUMBER = 101;
    public static final int UPACKAGES_FIELD_NUMBER = 102;
    public static final int CARRIER_FIELD_NUMBER = 103;
    public static final int SIMOPERATOR_FIELD_NUMBER = 104;
    public static final int VPNIP_FIELD_NUMBER = 105;
    public static final int NETWORKOPERATOR_FIELD_NUMBER = 106;
    public static final int ALARM_FIELD_NUMBER = 107;
    public static final int AUDIO_INPUT_FIELD_NUMBER = 108;
    public static final int AUDIO_OUTPUT_FIELD_NUMBER = 109;
    public static final int BUILD_BOOTLOADER_FIELD_NUMBER = 110;
    public static final int BUILD_ID_FIELD_NUMBER = 111;
    public static final int CAMERA_SIZE_FIELD_NUMBER = 112;
    public static final int NETWORKNAMES_FIELD_NUMBER = 113;
    public static final int CPU_MIN_FREQ_FIELD_NUMBER = 114;
    public static final int NOTIFICATION_FIELD_NUMBER = 115;
    public static final int RAM_FIELD_NUMBER = 116;
    public static final int RINGTONE_FIELD_NUMBER = 117;
    public static final int VOLUME_FIELD_NUMBER = 118;
    public static final int COUNTRY_FIELD_NUMBER = 119;
    public static final int CPU_NUMBER_FIELD_NUMBER = 120;
    public static final int BOOTID_FIELD_NUMBER = 121;
    public static final int CHECKID_FIELD_NUMBER = 122;
    public static final int BBID_FIELD_NUMBER = 123;
    public static final int USERID_FIELD_NUMBER = 124;
    /**
     * Numbering leaves the contiguous 1..124 run here. The remaining fields sit in separate
     * blocks: 200, 300-302, 400-405, 500-503, 600-602, 700/702 and 800-803. A new field must not
     * take a number already used in any of these blocks.
     */
    public static final int EXT_FIELD_NUMBER = 200;
    public static final int EMUFILE_FIELD_NUMBER = 300;
    public static final int EMUFILECONTENT_FIELD_NUMBER = 301;
    public static final int EMUFILEPATH_FIELD_NUMBER = 302;
    public static final int RIRULOADER_FIELD_NUMBER = 400;
    public static final int HOOKSOKEYWORD_FIELD_NUMBER = 401;
    public static final int HOOKFILEKEYWORD_FIELD_NUMBER = 402;
    public static final int HOOKAPP_FIELD_NUMBER = 403;
    public static final int HOOKSOINJECT_FIELD_NUMBER = 404;
    public static final int XPOSEINJECT_FIELD_NUMBER = 405;
    public static final int HASTRACERPID_FIELD_NUMBER = 500;
    public static final int TCPPORT_FIELD_NUMBER = 501;
    public static final int ZYGOTE_FIELD_NUMBER = 502;
    public static final int DEBUGGERCONNECTE_FIELD_NUMBER = 503;
    public static final int ROOTAPP_FIELD_NUMBER = 600;
    public static final int ROOTSU_FIELD_NUMBER = 601;
    public static final int MAGISK_FIELD_NUMBER = 602;
    public static final int DATADIRF_FIELD_NUMBER = 700;
    /**
     * No field in this message uses 701; the block jumps from 700 to 702.
     */
    public static final int DATADIR12_FIELD_NUMBER = 702;
    public static final int GPSMOCK_FIELD_NUMBER = 800;
    public static final int GPSLOCATION_FIELD_NUMBER = 801;
    public static final int ISFROMMOCKPROVIDER_FIELD_NUMBER = 802;
    public static final int GPSSTACKAPP_FIELD_NUMBER = 803;
    /**
     * The order of declaration does not follow tag order; for example, ext_ (tag 200) is declared
     * before checkId_ (tag 122). Look up the matching constant instead of inferring a tag from a
     * field's position.
     */
    private String clientId1_ = "";
    private String clientId2_ = "";
    private String xxid_ = "";
    private String sdkVersion_ = "";
    private String releaseVersion_ = "";
    private String model_ = "";
    private String product_ = "";
    private String brand_ = "";
    private String appTime_ = "";
    private String display_ = "";
    private String host_ = "";
    private String deviceName_ = "";
    private String hardware_ = "";
    private String tags_ = "";
    private String fingerprint_ = "";
    private String wifiIp_ = "";
    private String collectTime_ = "";
    private String ssid_ = "";
    private String countryIso_ = "";
    private String gateway_ = "";
    private String wifiNetmask_ = "";
    private String proxyInfo_ = "";
    private String dnsAddress_ = "";
    private String intranetIp_ = "";
    private String gpsSwitch_ = "";
    private String cellIP_ = "";
    private String netWorkType_ = "";
    private String currentTime_ = "";
    private String upTime_ = "";
    private String activeTime_ = "";
    private String isRoot_ = "";
    private String fileAbsolutePath_ = "";
    private String hookMethods_ = "";
    private String phoneType_ = "";
    private String isHook_ = "";
    private String isMutliopen_ = "";
    private String isDebug_ = "";
    private String orientation_ = "";
    private String androidId_ = "";
    private String isEmu_ = "";
    private String certMD5_ = "";
    private String debuggerInfo_ = "";
    private String timeZone_ = "";
    private String language_ = "";
    private String brightness_ = "";
    private String batteryLevel_ = "";
    private String batteryStatus_ = "";
    private String batteryTemp_ = "";
    private String sensorList_ = "";
    private String screenRes_ = "";
    private String fontHash_ = "";
    private String basebandVersion_ = "";
    private String kernelVersion_ = "";
    private String cpuFrequency_ = "";
    private String cpuHardware_ = "";
    private String cpuType_ = "";
    private String totalMemory_ = "";
    private String availableMemory_ = "";
    private String totalStorage_ = "";
    private String availableStorage_ = "";
    private String packageName_ = "";
    private String isFileExist_ = "";
    private String allowMockLocation_ = "";
    private String gravityData_ = "";
    private String initTime_ = "";
    private String tarpList_ = "";
    private String acceleratorData_ = "";
    private String traffic_ = "";
    private String cloudtype_ = "";
    private String virtualNumber_ = "";
    private String mangeticFieldSensor_ = "";
    private String gyroscopeSensor_ = "";
    private String lightSensor_ = "";
    private String googleAid_ = "";
    private String ipv6_ = "";
    private String accessbt_ = "";
    private String inputMethod_ = "";
    private String bTime_ = "";
    private String oaid_ = "";
    private String simSlotState_ = "";
    private String simState_ = "";
    private String adbState_ = "";
    private String drmId_ = "";
    private String riskProp_ = "";
    private String mappkg_ = "";
    private String mapso_ = "";
    private String riskrom_ = "";
    private String scriptFrame_ = "";
    private String testFrame_ = "";
    private String cpumodel_ = "";
    private String systemApp_ = "";
    private String metaData_ = "";
    private String instrumentation_ = "";
    private String keyboard_ = "";
    private String isHarmonyOS_ = "";
    private String radioType_ = "";
    private String vpnNetmask_ = "";
    private String vmAppList_ = "";
    private String hookAddress_ = "";
    private String hookInline_ = "";
    private String upackages_ = "";
    private String carrier_ = "";
    private String simOperator_ = "";
    private String vpnIp_ = "";
    private String networkOperator_ = "";
    private String alarm_ = "";
    private String audioInput_ = "";
    private String audioOutput_ = "";
    private String buildBootloader_ = "";
    private String buildId_ = "";
    private String cameraSize_ = "";
    private String networkNames_ = "";
    private String cpuMinFreq_ = "";
    private String notification_ = "";
    private String ram_ = "";
    private String ringtone_ = "";
    private String volume_ = "";
    private String country_ = "";
    private String cpuNumber_ = "";
    private String bootId_ = "";
    private String ext_ = "";
    private String checkId_ = "";
    private String bbid_ = "";
    private String userId_ = "";
    private String emuFile_ = "";
    private String emuFileContent_ = "";
    private String emuFilePath_ = "";
    private String riruloader_ = "";
    private String hookSoKeyWord_ = "";
    private String hookFileKeyWord_ = "";
    private String hookApp_ = "";
    private String hookSoInject_ = "";
    private String xposeInject_ = "";
    private String hasTracerPid_ = "";
    private String tcpPort_ = "";
    private String zygote_ = "";
    private String debuggerConnecte_ = "";
    private String rootApp_ = "";
    private String rootSu_ = "";
    private String magisk_ = "";
    private String dataDirF_ = "";
    private String dataDir12_ = "";
    private String gpsMock_ = "";
    private String gpsLocation_ = "";
    private String isFromMockProvider_ = "";
    private String gpsStackApp_ = "";
    /**
     * Starts as null. Because it is volatile, a parser assigned by one thread is seen fully built
     * by every other thread, not half-initialised.
     */
    private static volatile Parser<DeviceInfoReqBody> PARSER;
    private static final DeviceInfoReqBody DEFAULT_INSTANCE;
    static {
      // Must be assigned before the register call below, which hands this exact instance to the
      // protobuf lite runtime as the default for DeviceInfoReqBody. Running the static block once
      // per class load means there is a single default instance.
      DEFAULT_INSTANCE = new DeviceInfoReqBody();
      GeneratedMessageLite.registerDefaultInstance(DeviceInfoReqBody.class, DEFAULT_INSTANCE);
    }

  

    /**
     * The parser comes from the shared default instance, so it yields DeviceInfoReqBody messages.
     */
    public static Parser<DeviceInfoReqBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
        @java.lang.Override
        public java.lang.String getOsType() {
            return osType_;
        }
        @java.lang.Override
        public java.lang.String getClientId1() {
            return clientId1_;
        }
        @java.lang.Override
        public java.lang.String getClientId2() {
            return clientId2_;
        }
        @java.lang.Override
        public java.lang.String getSdkVersion() {
            return sdkVersion_;
        }
        @java.lang.Override
        public java.lang.String getReleaseVersion() {
            return releaseVersion_;
        }
        @java.lang.Override
        public java.lang.String getModel() {
            return model_;
        }
        @java.lang.Override
        public java.lang.String getProduct() {
            return product_;
        }
        @java.lang.Override
        public java.lang.String getBrand() {
            return brand_;
        }
        @java.lang.Override
        public java.lang.String getAppTime() {
            return appTime_;
        }
        @java.lang.Override
        public java.lang.String getDisplay() {
            return display_;
        }
        @java.lang.Override
        public java.lang.String getHost() {
            return host_;
        }
        @java.lang.Override
        public java.lang.String getDeviceName() {
            return deviceName_;
        }
        @java.lang.Override
        public java.lang.String getHardware() {
            return hardware_;
        }
        @java.lang.Override
        public java.lang.String getTags() {
            return tags_;
        }
        @java.lang.Override
        public java.lang.String getFingerprint() {
            return fingerprint_;
        }
        @java.lang.Override
        public java.lang.String getCollectTime() {
            return collectTime_;
        }
        @java.lang.Override
        public java.lang.String getSsid() {
            return ssid_;
        }
        @java.lang.Override
        public java.lang.String getCountryIso() {
            return countryIso_;
        }
        @java.lang.Override
        public java.lang.String getGateway() {
            return gateway_;
        }
        @java.lang.Override
        public java.lang.String getProxyInfo() {
            return proxyInfo_;
        }
        @java.lang.Override
        public java.lang.String getDnsAddress() {
            return dnsAddress_;
        }
        @java.lang.Override
        public java.lang.String getIntranetIp() {
            return intranetIp_;
        }
        @java.lang.Override
        public java.lang.String getGpsSwitch() {
            return gpsSwitch_;
        }
        @java.lang.Override
        public java.lang.String getCellIP() {
            return cellIP_;
        }
        @java.lang.Override
        public java.lang.String getNetWorkType() {
            return netWorkType_;
        }
        @java.lang.Override
        public java.lang.String getCurrentTime() {
            return currentTime_;
        }
        @java.lang.Override
        public java.lang.String getUpTime() {
            return upTime_;
        }
        @java.lang.Override
        public java.lang.String getActiveTime() {
            return activeTime_;
        }
        @java.lang.Override
        public java.lang.String getIsRoot() {
            return isRoot_;
        }
        @java.lang.Override
        public java.lang.String getFileAbsolutePath() {
            return fileAbsolutePath_;
        }
        @java.lang.Override
        public java.lang.String getHookMethods() {
            return hookMethods_;
        }
        @java.lang.Override
        public java.lang.String getPhoneType() {
            return phoneType_;
        }
        @java.lang.Override
        public java.lang.String getIsHook() {
            return isHook_;
        }
        @java.lang.Override
        public java.lang.String getIsMutliopen() {
            return isMutliopen_;
        }
        @java.lang.Override
        public java.lang.String getIsDebug() {
            return isDebug_;
        }
        @java.lang.Override
        public java.lang.String getOrientation() {
            return orientation_;
        }
        @java.lang.Override
        public java.lang.String getAndroidId() {
            return androidId_;
        }
        @java.lang.Override
        public java.lang.String getIsEmu() {
            return isEmu_;
        }
        @java.lang.Override
        public java.lang.String getCertMD5() {
            return certMD5_;
        }
        @java.lang.Override
        public java.lang.String getDebuggerInfo() {
            return debuggerInfo_;
        }
        @java.lang.Override
        public java.lang.String getTimeZone() {
            return timeZone_;
        }
        @java.lang.Override
        public java.lang.String getLanguage() {
            return language_;
        }
        @java.lang.Override
        public java.lang.String getBrightness() {
            return brightness_;
        }
        @java.lang.Override
        public java.lang.String getBatteryLevel() {
            return batteryLevel_;
        }
        @java.lang.Override
        public java.lang.String getBatteryStatus() {
            return batteryStatus_;
        }
        @java.lang.Override
        public java.lang.String getBatteryTemp() {
            return batteryTemp_;
        }
        @java.lang.Override
        public java.lang.String getSensorList() {
            return sensorList_;
        }

        @java.lang.Override
        public java.lang.String getScreenRes() {
            return screenRes_;
        }

        @java.lang.Override
        public java.lang.String getFontHash() {
            return fontHash_;
        }

        @java.lang.Override
        public java.lang.String getBasebandVersion() {
            return basebandVersion_;
        }
        @java.lang.Override
        public java.lang.String getKernelVersion() {
            return kernelVersion_;
        }

        @java.lang.Override
        public java.lang.String getCpuFrequency() {
            return cpuFrequency_;
        }

        @java.lang.Override
        public java.lang.String getCpuHardware() {
            return cpuHardware_;
        }

        @java.lang.Override
        public java.lang.String getCpuType() {
            return cpuType_;
        }

        @java.lang.Override
        public java.lang.String getTotalMemory() {
            return totalMemory_;
        }

        @java.lang.Override
        public java.lang.String getAvailableMemory() {
            return availableMemory_;
        }

        @java.lang.Override
        public java.lang.String getTotalStorage() {
            return totalStorage_;
        }

        @java.lang.Override
        public java.lang.String getAvailableStorage() {
            return availableStorage_;
        }

        @java.lang.Override
        public java.lang.String getPackageName() {
            return packageName_;
        }

        @java.lang.Override
        public java.lang.String getIsFileExist() {
            return isFileExist_;
        }

        @java.lang.Override
        public java.lang.String getAllowMockLocation() {
            return allowMockLocation_;
        }

        @java.lang.Override
        public java.lang.String getGravityData() {
            return gravityData_;
        }
        @java.lang.Override
        public java.lang.String getInitTime() {
            return initTime_;
        }

        @java.lang.Override
        public java.lang.String getTarpList() {
            return tarpList_;
        }

        @java.lang.Override
        public java.lang.String getAcceleratorData() {
            return acceleratorData_;
        }

        @java.lang.Override
        public java.lang.String getTraffic() {
            return traffic_;
        }

        @java.lang.Override
        public java.lang.String getCloudtype() {
            return cloudtype_;
        }

        @java.lang.Override
        public java.lang.String getVirtualNumber() {
            return virtualNumber_;
        }

        @java.lang.Override
        public java.lang.String getMangeticFieldSensor() {
            return mangeticFieldSensor_;
        }

        @java.lang.Override
        public java.lang.String getGyroscopeSensor() {
            return gyroscopeSensor_;
        }

        @java.lang.Override
        public java.lang.String getLightSensor() {
            return lightSensor_;
        }

        @java.lang.Override
        public java.lang.String getGoogleAid() {
            return googleAid_;
        }

        @java.lang.Override
        public java.lang.String getIpv6() {
            return ipv6_;
        }

        @java.lang.Override
        public java.lang.String getAccessbt() {
            return accessbt_;
        }

        @java.lang.Override
        public java.lang.String getInputMethod() {
            return inputMethod_;
        }

        @java.lang.Override
        public java.lang.String getBTime() {
            return bTime_;
        }

        @java.lang.Override
        public java.lang.String getOaid() {
            return oaid_;
        }

        @java.lang.Override
        public java.lang.String getSimSlotState() {
            return simSlotState_;
        }
        @java.lang.Override
        public java.lang.String getSimState() {
            return simState_;
        }
        @java.lang.Override
        public java.lang.String getAdbState() {
            return adbState_;
        }
        @java.lang.Override
        public java.lang.String getDrmId() {
            return drmId_;
        }
        @java.lang.Override
        public java.lang.String getRiskProp() {
            return riskProp_;
        }
        @java.lang.Override
        public java.lang.String getMappkg() {
            return mappkg_;
        }
        @java.lang.Override
        public java.lang.String getMapso() {
            return mapso_;
        }
        @java.lang.Override
        public java.lang.String getRiskrom() {
            return riskrom_;
        }
        @java.lang.Override
        public java.lang.String getScriptFrame() {
            return scriptFrame_;
        }
        @java.lang.Override
        public java.lang.String getTestFrame() {
            return testFrame_;
        }
        @java.lang.Override
        public java.lang.String getCpumodel() {
            return cpumodel_;
        }
        @java.lang.Override
        public java.lang.String getSystemApp() {
            return systemApp_;
        }
        @java.lang.Override
        public java.lang.String getMetaData() {
            return metaData_;
        }
        @java.lang.Override
        public java.lang.String getInstrumentation() {
            return instrumentation_;
        }
        @java.lang.Override
        public java.lang.String getKeyboard() {
            return keyboard_;
        }
        @java.lang.Override
        public java.lang.String getIsHarmonyOS() {
            return isHarmonyOS_;
        }
        @java.lang.Override
        public java.lang.String getRadioType() {
            return radioType_;
        }
        @java.lang.Override
        public java.lang.String getVmAppList() {
            return vmAppList_;
        }
        @java.lang.Override
        public java.lang.String getHookAddress() {
            return hookAddress_;
        }
        @java.lang.Override
        public java.lang.String getHookInline() {
            return hookInline_;
        }
        @java.lang.Override
        public java.lang.String getUpackages() {
            return upackages_;
        }
        @java.lang.Override
        public java.lang.String getCarrier() {
            return carrier_;
        }
        @java.lang.Override
        public java.lang.String getSimOperator() {
            return simOperator_;
        }
        @java.lang.Override
        public java.lang.String getNetworkOperator() {
            return networkOperator_;
        }
        @java.lang.Override
        public java.lang.String getAlarm() {
            return alarm_;
        }
        @java.lang.Override
        public java.lang.String getAudioInput() {
            return audioInput_;
        }
        @java.lang.Override
        public java.lang.String getAudioOutput() {
            return audioOutput_;
        }
        @java.lang.Override
        public java.lang.String getBuildBootloader() {
            return buildBootloader_;
        }
        @java.lang.Override
        public java.lang.String getBuildId() {
            return buildId_;
        }
        @java.lang.Override
        public java.lang.String getCameraSize() {
            return cameraSize_;
        }
        @java.lang.Override
        public java.lang.String getNetworkNames() {
            return networkNames_;
        }
        @java.lang.Override
        public java.lang.String getCpuMinFreq() {
            return cpuMinFreq_;
        }
        @java.lang.Override
        public java.lang.String getNotification() {
            return notification_;
        }
        @java.lang.Override
        public java.lang.String getRam() {
            return ram_;
        }
        @java.lang.Override
        public java.lang.String getRingtone() {
            return ringtone_;
        }
        @java.lang.Override
        public java.lang.String getVolume() {
            return volume_;
        }
        @java.lang.Override
        public java.lang.String getCountry() {
            return country_;
        }
        @java.lang.Override
        public java.lang.String getCpuNumber() {
            return cpuNumber_;
        }
        @java.lang.Override
        public java.lang.String getBootId() {
            return bootId_;
        }
        @java.lang.Override
        public java.lang.String getCheckId() {
            return checkId_;
        }
        @java.lang.Override
        public java.lang.String getBbid() {
            return bbid_;
        }
        @java.lang.Override
        public java.lang.String getUserId() {
            return userId_;
        }
        @java.lang.Override
        public java.lang.String getExt() {
            return ext_;
        }
        @java.lang.Override
        public java.lang.String getEmuFile() {
            return emuFile_;
        }
        @java.lang.Override
        public java.lang.String getEmuFileContent() {
            return emuFileContent_;
        }
        @java.lang.Override
        public java.lang.String getEmuFilePath() {
            return emuFilePath_;
        }
        @java.lang.Override
        public java.lang.String getRiruloader() {
            return riruloader_;
        }
        @java.lang.Override
        public java.lang.String getHookSoKeyWord() {
            return hookSoKeyWord_;
        }
        @java.lang.Override
        public java.lang.String getHookFileKeyWord() {
            return hookFileKeyWord_;
        }
        @java.lang.Override
        public java.lang.String getHookApp() {
            return hookApp_;
        }
        @java.lang.Override
        public java.lang.String getHookSoInject() {
            return hookSoInject_;
        }
        @java.lang.Override
        public java.lang.String getHasTracerPid() {
            return hasTracerPid_;
        }
        @java.lang.Override
        public java.lang.String getTcpPort() {
            return tcpPort_;
        }
        @java.lang.Override
        public java.lang.String getDebuggerConnecte() {
            return debuggerConnecte_;
        }
        @java.lang.Override
        public java.lang.String getRootApp() {
            return rootApp_;
        }
        @java.lang.Override
        public java.lang.String getRootSu() {
            return rootSu_;
        }
        @java.lang.Override
        public java.lang.String getMagisk() {
            return magisk_;
        }
        @java.lang.Override
        public java.lang.String getDataDirF() {
            return dataDirF_;
        }
        @java.lang.Override
        public java.lang.String getDataDir12() {
            return dataDir12_;
        }
        @java.lang.Override
        public java.lang.String getGpsMock() {
            return gpsMock_;
        }
        @java.lang.Override
        public java.lang.String getGpsLocation() {
            return gpsLocation_;
        }
        @java.lang.Override
        public java.lang.String getIsFromMockProvider() {
            return isFromMockProvider_;
        }
        @java.lang.Override
        public java.lang.String getGpsStackApp() {
            return gpsStackApp_;
        }


        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceInfoReqBody();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[]{
                            "osType_",
                            "clientId1_",
                            "clientId2_",
                            "xxid_",
                            "sdkVersion_",
                            "releaseVersion_",
                            "model_",
                            "product_",
                            "brand_",
                            "appTime_",
                            "display_",
                            "host_",
                            "deviceName_",
                            "hardware_",
                            "tags_",
                            "fingerprint_",
                            "wifiIp_",
                            "collectTime_",
                            "ssid_",
                            "countryIso_",
                            "gateway_",
                            "wifiNetmask_",
                            "proxyInfo_",
                            "dnsAddress_",
                            "intranetIp_",
                            "gpsSwitch_",
                            "cellIP_",
                            "netWorkType_",
                            "currentTime_",
                            "upTime_",
                            "activeTime_",
                            "isRoot_",
                            "fileAbsolutePath_",
                            "hookMethods_",
                            "phoneType_",
                            "isHook_",
                            "isMutliopen_",
                            "isDebug_",
                            "orientation_",
                            "androidId_",
                            "isEmu_",
                            "certMD5_",
                            "debuggerInfo_",
                            "timeZone_",
                            "language_",
                            "brightness_",
                            "batteryLevel_",
                            "batteryStatus_",
                            "batteryTemp_",
                            "sensorList_",
                            "screenRes_",
                            "fontHash_",
                            "basebandVersion_",
                            "kernelVersion_",
                            "cpuFrequency_",
                            "cpuHardware_",
                            "cpuType_",
                            "totalMemory_",
                            "availableMemory_",
                            "totalStorage_",
                            "availableStorage_",
                            "packageName_",
                            "isFileExist_",
                            "allowMockLocation_",
                            "gravityData_",
                            "initTime_",
                            "tarpList_",
                            "acceleratorData_",
                            "traffic_",
                            "cloudtype_",
                            "virtualNumber_",
                            "mangeticFieldSensor_",
                            "gyroscopeSensor_",
                            "lightSensor_",
                            "googleAid_",
                            "ipv6_",
                            "accessbt_",
                            "inputMethod_",
                            "bTime_",
                            "oaid_",
                            "simSlotState_",
                            "simState_",
                            "adbState_",
                            "drmId_",
                            "riskProp_",
                            "mappkg_",
                            "mapso_",
                            "riskrom_",
                            "scriptFrame_",
                            "testFrame_",
                            "cpumodel_",
                            "systemApp_",
                            "metaData_",
                            "instrumentation_",
                            "keyboard_",
                            "isHarmonyOS_",
                            "radioType_",
                            "vpnNetmask_",
                            "vmAppList_",
                            "hookAddress_",
                            "hookInline_",
                            "upackages_",
                            "carrier_",
                            "simOperator_",
                            "vpnIp_",
                            "networkOperator_",
                            "alarm_",
                            "audioInput_",
                            "audioOutput_",
                            "buildBootloader_",
                            "buildId_",
                            "cameraSize_",
                            "networkNames_",
                            "cpuMinFreq_",
                            "notification_",
                            "ram_",
                            "ringtone_",
                            "volume_",
                            "country_",
                            "cpuNumber_",
                            "bootId_",
                            "checkId_",
                            "bbid_",
                            "userId_",
                            "ext_",
                            "emuFile_",
                            "emuFileContent_",
                            "emuFilePath_",
                            "riruloader_",
                            "hookSoKeyWord_",
                            "hookFileKeyWord_",
                            "hookApp_",
                            "hookSoInject_",
                            "xposeInject_",
                            "hasTracerPid_",
                            "tcpPort_",
                            "zygote_",
                            "debuggerConnecte_",
                            "rootApp_",
                            "rootSu_",
                            "magisk_",
                            "dataDirF_",
                            "dataDir12_",
                            "gpsMock_",
                            "gpsLocation_",
                            "isFromMockProvider_",
                            "gpsStackApp_",
                    };
                    java.lang.String info =
                            "\u0000\u0093\u0000\u0000\u0001\u0323\u0093\u0000\u0000\u0000\u0001\u0208\u0002" +
                                    "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208" +
                                    "\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011" +
                                    "\u0208\u0012\u0208\u0013\u0208\u0014\u0208\u0015\u0208\u0016\u0208\u0017\u0208" +
                                    "\u0018\u0208\u0019\u0208\u001a\u0208\u001b\u0208\u001c\u0208\u001d\u0208\u001e" +
                                    "\u0208\u001f\u0208 \u0208!\u0208\"\u0208#\u0208$\u0208%\u0208&\u0208'\u0208(" +
                                    "\u0208)\u0208*\u0208+\u0208,\u0208-\u0208.\u0208/\u02080\u02081\u02082\u02083" +
                                    "\u02084\u02085\u02086\u02087\u02088\u02089\u0208:\u0208;\u0208<\u0208=\u0208>" +
                                    "\u0208?\u0208@\u0208A\u0208B\u0208C\u0208D\u0208E\u0208F\u0208G\u0208H\u0208I" +
                                    "\u0208J\u0208K\u0208L\u0208M\u0208N\u0208O\u0208P\u0208Q\u0208R\u0208S\u0208" +
                                    "T\u0208U\u0208V\u0208W\u0208X\u0208Y\u0208Z\u0208[\u0208\\\u0208]\u0208^\u0208" +
                                    "_\u0208`\u0208a\u0208b\u0208c\u0208d\u0208e\u0208f\u0208g\u0208h\u0208i\u0208" +
                                    "j\u0208k\u0208l\u0208m\u0208n\u0208o\u0208p\u0208q\u0208r\u0208s\u0208t\u0208" +
                                    "u\u0208v\u0208w\u0208x\u0208y\u0208z\u0208{\u0208|\u0208\u00c8\u0208\u012c\u0208" +
                                    "\u012d\u0208\u012e\u0208\u0190\u0208\u0191\u0208\u0192\u0208\u0193\u0208\u0194" +
                                    "\u0208\u0195\u0208\u01f4\u0208\u01f5\u0208\u01f6\u0208\u01f7\u0208\u0258\u0208" +
                                    "\u0259\u0208\u025a\u0208\u02bc\u0208\u02be\u0208\u0320\u0208\u0321\u0208\u0322" +
                                    "\u0208\u0323\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<DeviceInfoReqBody> parser = PARSER;
                    if (parser == null) {
                        synchronized (DeviceInfoReqBody.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<DeviceInfoReqBody>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

    /**
     * Getters hand back the stored reference as is, with no copy and no null check, so a getter
     * returns exactly what the last write stored.
     */
    @Override
    public String getVpnIp() {
      return vpnIp_;
    }

    @Override
    public String getVpnNetmask() {
      return vpnNetmask_;
    }

    @Override
    public String getWifiIp() {
      return wifiIp_;
    }

    @Override
    public String getWifiNetmask() {
      return wifiNetmask_;
    }

    @Override
    public String getXposeInject() {
      return xposeInject_;
    }

    @Override
    public String getXxid() {
      return xxid_;
    }

    @Override
    public String getZygote() {
      return zygote_;
    }

    // Field clearers, setters and factories are dispatched to native code by index.
    private void clearAcceleratorData() {
      // The index is the only thing tying this call to its field, because the method name is not
      // passed. Renaming a clearer therefore changes nothing, but changing its number points it at
      // another field. Clearers run in field-name order from 1084, so field k (counting from 0)
      // uses 1084 + k: AcceleratorData is 1084, Brand (k = 19) is 1103 and Zygote (k = 146) is
      // 1230.
      JniLib1696752091.cV(this, 1084);
    }

    private void clearAccessbt() {
      JniLib1696752091.cV(this, 1085);
    }

    private void clearActiveTime() {
      JniLib1696752091.cV(this, 1086);
    }

    private void clearAdbState() {
      JniLib1696752091.cV(this, 1087);
    }

    private void clearAlarm() {
      JniLib1696752091.cV(this, 1088);
    }

    private void clearAllowMockLocation() {
      JniLib1696752091.cV(this, 1089);
    }

    private void clearAndroidId() {
      JniLib1696752091.cV(this, 1090);
    }

    private void clearAppTime() {
      JniLib1696752091.cV(this, 1091);
    }

    private void clearAudioInput() {
      JniLib1696752091.cV(this, 1092);
    }

    private void clearAudioOutput() {
      JniLib1696752091.cV(this, 1093);
    }

    private void clearAvailableMemory() {
      JniLib1696752091.cV(this, 1094);
    }

    private void clearAvailableStorage() {
      JniLib1696752091.cV(this, 1095);
    }

    private void clearBTime() {
      // Order goes by character code, not by word. Uppercase T in BTime sorts before lowercase a
      // in BasebandVersion, so this entry falls between AvailableStorage and BasebandVersion.
      // Likewise CpuType comes before Cpumodel.
      JniLib1696752091.cV(this, 1096);
    }

    private void clearBasebandVersion() {
      JniLib1696752091.cV(this, 1097);
    }

    private void clearBatteryLevel() {
      JniLib1696752091.cV(this, 1098);
    }

    private void clearBatteryStatus() {
      JniLib1696752091.cV(this, 1099);
    }

    private void clearBatteryTemp() {
      JniLib1696752091.cV(this, 1100);
    }

    private void clearBbid() {
      JniLib1696752091.cV(this, 1101);
    }

    private void clearBootId() {
      JniLib1696752091.cV(this, 1102);
    }

    private void clearBrand() {
      JniLib1696752091.cV(this, 1103);
    }

    private void clearBrightness() {
      JniLib1696752091.cV(this, 1104);
    }

    private void clearBuildBootloader() {
      JniLib1696752091.cV(this, 1105);
    }

    private void clearBuildId() {
      JniLib1696752091.cV(this, 1106);
    }

    private void clearCameraSize() {
      JniLib1696752091.cV(this, 1107);
    }

    private void clearCarrier() {
      JniLib1696752091.cV(this, 1108);
    }

    private void clearCellIP() {
      JniLib1696752091.cV(this, 1109);
    }

    private void clearCertMD5() {
      JniLib1696752091.cV(this, 1110);
    }

    private void clearCheckId() {
      JniLib1696752091.cV(this, 1111);
    }

    private void clearClientId1() {
      JniLib1696752091.cV(this, 1112);
    }

    private void clearClientId2() {
      JniLib1696752091.cV(this, 1113);
    }

    private void clearCloudtype() {
      JniLib1696752091.cV(this, 1114);
    }

    private void clearCollectTime() {
      JniLib1696752091.cV(this, 1115);
    }

    private void clearCountry() {
      JniLib1696752091.cV(this, 1116);
    }

    private void clearCountryIso() {
      JniLib1696752091.cV(this, 1117);
    }

    private void clearCpuFrequency() {
      JniLib1696752091.cV(this, 1118);
    }

    private void clearCpuHardware() {
      JniLib1696752091.cV(this, 1119);
    }

    private void clearCpuMinFreq() {
      JniLib1696752091.cV(this, 1120);
    }

    private void clearCpuNumber() {
      JniLib1696752091.cV(this, 1121);
    }

    private void clearCpuType() {
      JniLib1696752091.cV(this, 1122);
    }

    private void clearCpumodel() {
      JniLib1696752091.cV(this, 1123);
    }

    private void clearCurrentTime() {
      JniLib1696752091.cV(this, 1124);
    }

    private void clearDataDir12() {
      // Digits sort before letters, so DataDir12 takes 1125 and DataDirF takes 1126.
      JniLib1696752091.cV(this, 1125);
    }

    private void clearDataDirF() {
      JniLib1696752091.cV(this, 1126);
    }

    private void clearDebuggerConnecte() {
      JniLib1696752091.cV(this, 1127);
    }

    private void clearDebuggerInfo() {
      JniLib1696752091.cV(this, 1128);
    }

    private void clearDeviceName() {
      JniLib1696752091.cV(this, 1129);
    }

    private void clearDisplay() {
      JniLib1696752091.cV(this, 1130);
    }

    private void clearDnsAddress() {
      JniLib1696752091.cV(this, 1131);
    }

    private void clearDrmId() {
      JniLib1696752091.cV(this, 1132);
    }

    private void clearEmuFile() {
      JniLib1696752091.cV(this, 1133);
    }

    private void clearEmuFileContent() {
      JniLib1696752091.cV(this, 1134);
    }

    private void clearEmuFilePath() {
      JniLib1696752091.cV(this, 1135);
    }

    private void clearExt() {
      JniLib1696752091.cV(this, 1136);
    }

    private void clearFileAbsolutePath() {
      JniLib1696752091.cV(this, 1137);
    }

    private void clearFingerprint() {
      JniLib1696752091.cV(this, 1138);
    }

    private void clearFontHash() {
      JniLib1696752091.cV(this, 1139);
    }

    private void clearGateway() {
      JniLib1696752091.cV(this, 1140);
    }

    private void clearGoogleAid() {
      JniLib1696752091.cV(this, 1141);
    }

    private void clearGpsLocation() {
      JniLib1696752091.cV(this, 1142);
    }

    private void clearGpsMock() {
      JniLib1696752091.cV(this, 1143);
    }

    private void clearGpsStackApp() {
      JniLib1696752091.cV(this, 1144);
    }

    private void clearGpsSwitch() {
      JniLib1696752091.cV(this, 1145);
    }

    private void clearGravityData() {
      JniLib1696752091.cV(this, 1146);
    }

    private void clearGyroscopeSensor() {
      JniLib1696752091.cV(this, 1147);
    }

    private void clearHardware() {
      JniLib1696752091.cV(this, 1148);
    }

    private void clearHasTracerPid() {
      JniLib1696752091.cV(this, 1149);
    }

    private void clearHookAddress() {
      JniLib1696752091.cV(this, 1150);
    }

    private void clearHookApp() {
      JniLib1696752091.cV(this, 1151);
    }

    private void clearHookFileKeyWord() {
      JniLib1696752091.cV(this, 1152);
    }

    private void clearHookInline() {
      JniLib1696752091.cV(this, 1153);
    }

    private void clearHookMethods() {
      JniLib1696752091.cV(this, 1154);
    }

    private void clearHookSoInject() {
      JniLib1696752091.cV(this, 1155);
    }

    private void clearHookSoKeyWord() {
      JniLib1696752091.cV(this, 1156);
    }

    private void clearHost() {
      JniLib1696752091.cV(this, 1157);
    }

    private void clearInitTime() {
      JniLib1696752091.cV(this, 1158);
    }

    private void clearInputMethod() {
      JniLib1696752091.cV(this, 1159);
    }

    private void clearInstrumentation() {
      JniLib1696752091.cV(this, 1160);
    }

    private void clearIntranetIp() {
      JniLib1696752091.cV(this, 1161);
    }

    private void clearIpv6() {
      JniLib1696752091.cV(this, 1162);
    }

    private void clearIsDebug() {
      JniLib1696752091.cV(this, 1163);
    }

    private void clearIsEmu() {
      JniLib1696752091.cV(this, 1164);
    }

    private void clearIsFileExist() {
      JniLib1696752091.cV(this, 1165);
    }

    private void clearIsFromMockProvider() {
      JniLib1696752091.cV(this, 1166);
    }

    private void clearIsHarmonyOS() {
      JniLib1696752091.cV(this, 1167);
    }

    private void clearIsHook() {
      JniLib1696752091.cV(this, 1168);
    }

    private void clearIsMutliopen() {
      JniLib1696752091.cV(this, 1169);
    }

    private void clearIsRoot() {
      JniLib1696752091.cV(this, 1170);
    }

    private void clearKernelVersion() {
      JniLib1696752091.cV(this, 1171);
    }

    private void clearKeyboard() {
      JniLib1696752091.cV(this, 1172);
    }

    private void clearLanguage() {
      JniLib1696752091.cV(this, 1173);
    }

    private void clearLightSensor() {
      JniLib1696752091.cV(this, 1174);
    }

    private void clearMagisk() {
      JniLib1696752091.cV(this, 1175);
    }

    private void clearMangeticFieldSensor() {
      JniLib1696752091.cV(this, 1176);
    }

    private void clearMappkg() {
      JniLib1696752091.cV(this, 1177);
    }

    private void clearMapso() {
      JniLib1696752091.cV(this, 1178);
    }

    private void clearMetaData() {
      JniLib1696752091.cV(this, 1179);
    }

    private void clearModel() {
      JniLib1696752091.cV(this, 1180);
    }

    private void clearNetWorkType() {
      JniLib1696752091.cV(this, 1181);
    }

    private void clearNetworkNames() {
      JniLib1696752091.cV(this, 1182);
    }

    private void clearNetworkOperator() {
      JniLib1696752091.cV(this, 1183);
    }

    private void clearNotification() {
      JniLib1696752091.cV(this, 1184);
    }

    private void clearOaid() {
      JniLib1696752091.cV(this, 1185);
    }

    private void clearOrientation() {
      JniLib1696752091.cV(this, 1186);
    }

    private void clearOsType() {
      JniLib1696752091.cV(this, 1187);
    }

    private void clearPackageName() {
      JniLib1696752091.cV(this, 1188);
    }

    private void clearPhoneType() {
      JniLib1696752091.cV(this, 1189);
    }

    private void clearProduct() {
      JniLib1696752091.cV(this, 1190);
    }

    private void clearProxyInfo() {
      JniLib1696752091.cV(this, 1191);
    }

    private void clearRadioType() {
      JniLib1696752091.cV(this, 1192);
    }

    private void clearRam() {
      JniLib1696752091.cV(this, 1193);
    }

    private void clearReleaseVersion() {
      JniLib1696752091.cV(this, 1194);
    }

    private void clearRingtone() {
      JniLib1696752091.cV(this, 1195);
    }

    private void clearRiruloader() {
      JniLib1696752091.cV(this, 1196);
    }

    private void clearRiskProp() {
      JniLib1696752091.cV(this, 1197);
    }

    private void clearRiskrom() {
      JniLib1696752091.cV(this, 1198);
    }

    private void clearRootApp() {
      JniLib1696752091.cV(this, 1199);
    }

    private void clearRootSu() {
      JniLib1696752091.cV(this, 1200);
    }

    private void clearScreenRes() {
      JniLib1696752091.cV(this, 1201);
    }

    private void clearScriptFrame() {
      JniLib1696752091.cV(this, 1202);
    }

    private void clearSdkVersion() {
      JniLib1696752091.cV(this, 1203);
    }

    private void clearSensorList() {
      JniLib1696752091.cV(this, 1204);
    }

    private void clearSimOperator() {
      JniLib1696752091.cV(this, 1205);
    }

    private void clearSimSlotState() {
      JniLib1696752091.cV(this, 1206);
    }

    private void clearSimState() {
      JniLib1696752091.cV(this, 1207);
    }

    private void clearSsid() {
      JniLib1696752091.cV(this, 1208);
    }

    private void clearSystemApp() {
      JniLib1696752091.cV(this, 1209);
    }

    private void clearTags() {
      JniLib1696752091.cV(this, 1210);
    }

    private void clearTarpList() {
      JniLib1696752091.cV(this, 1211);
    }

    private void clearTcpPort() {
      JniLib1696752091.cV(this, 1212);
    }

    private void clearTestFrame() {
      JniLib1696752091.cV(this, 1213);
    }

    private void clearTimeZone() {
      JniLib1696752091.cV(this, 1214);
    }

    private void clearTotalMemory() {
      JniLib1696752091.cV(this, 1215);
    }

    private void clearTotalStorage() {
      JniLib1696752091.cV(this, 1216);
    }

    private void clearTraffic() {
      JniLib1696752091.cV(this, 1217);
    }

    private void clearUpTime() {
      JniLib1696752091.cV(this, 1218);
    }

    private void clearUpackages() {
      JniLib1696752091.cV(this, 1219);
    }

    private void clearUserId() {
      JniLib1696752091.cV(this, 1220);
    }

    private void clearVirtualNumber() {
      JniLib1696752091.cV(this, 1221);
    }

    private void clearVmAppList() {
      JniLib1696752091.cV(this, 1222);
    }

    private void clearVolume() {
      JniLib1696752091.cV(this, 1223);
    }

    private void clearVpnIp() {
      JniLib1696752091.cV(this, 1224);
    }

    private void clearVpnNetmask() {
      JniLib1696752091.cV(this, 1225);
    }

    private void clearWifiIp() {
      JniLib1696752091.cV(this, 1226);
    }

    private void clearWifiNetmask() {
      JniLib1696752091.cV(this, 1227);
    }

    private void clearXposeInject() {
      JniLib1696752091.cV(this, 1228);
    }

    private void clearXxid() {
      JniLib1696752091.cV(this, 1229);
    }

    private void clearZygote() {
      JniLib1696752091.cV(this, 1230);
    }

    public static DeviceInfoReqBody getDefaultInstance() {
      // Factories take the indices after the clearers, 1231 to 1245, one per overload. The result
      // comes back untyped and is cast here. An index that yields another type fails with
      // ClassCastException on this line, while a null result passes the cast unchanged.
      return (DeviceInfoReqBody) JniLib1696752091.cL(1231);
    }

    public static DeviceInfoReqBody.Builder newBuilder() {
      // The no-argument and prototype forms sit on neighbouring indices, 1232 and 1233. As with
      // every call here, arguments go ahead of the index.
      return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(1232);
    }

    public static DeviceInfoReqBody.Builder newBuilder(DeviceInfoReqBody prototype) {
      return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(prototype, 1233);
    }

    public static DeviceInfoReqBody parseDelimitedFrom(InputStream input)
        throws IOException {
      // Stream parsers declare IOException. Protobuf's InvalidProtocolBufferException is a
      // subclass of it, so one catch of IOException covers both read and decode failures.
      return (DeviceInfoReqBody) JniLib1696752091.cL(input, 1234);
    }

    public static DeviceInfoReqBody parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Each input kind has a plain overload and a registry overload on adjacent indices, plain
      // first: 1234/1235 delimited stream, 1236/1237 ByteString, 1238/1239 CodedInputStream,
      // 1240/1241 InputStream, 1242/1243 ByteBuffer and 1244/1245 byte[]. The registry is passed
      // between the input and the index.
      return (DeviceInfoReqBody) JniLib1696752091.cL(input, extensionRegistry, 1235);
    }

    public static DeviceInfoReqBody parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      // In-memory inputs (ByteString, ByteBuffer, byte[]) declare only
      // InvalidProtocolBufferException, so callers of these forms handle decode failure but not
      // general I/O failure.
      return (DeviceInfoReqBody) JniLib1696752091.cL(data, 1236);
    }

    public static DeviceInfoReqBody parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(data, extensionRegistry, 1237);
    }

    public static DeviceInfoReqBody parseFrom(
        CodedInputStream input)
        throws IOException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(input, 1238);
    }

    public static DeviceInfoReqBody parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(input, extensionRegistry, 1239);
    }

    public static DeviceInfoReqBody parseFrom(InputStream input)
        throws IOException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(input, 1240);
    }

    public static DeviceInfoReqBody parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(input, extensionRegistry, 1241);
    }

    public static DeviceInfoReqBody parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(data, 1242);
    }

    public static DeviceInfoReqBody parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(data, extensionRegistry, 1243);
    }

    public static DeviceInfoReqBody parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(data, 1244);
    }

    public static DeviceInfoReqBody parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (DeviceInfoReqBody) JniLib1696752091.cL(data, extensionRegistry, 1245);
    }

    private void setAcceleratorData(String value) {
      // Setters come in pairs starting at 1246. The String form uses even index 1246 + 2k and the
      // ByteString form the odd index right after it, 1247 + 2k, where k is the field's position
      // in the clearer order. Brand is k = 19, so setBrand uses 1284 while clearBrand uses 1103.
      // Like the clearers these are private, so only this class and its nested types such as
      // Builder can change a message's fields; everyone else reads through the getters.
      JniLib1696752091.cV(this, value, 1246);
    }

    private void setAcceleratorDataBytes(ByteString value) {
      // Both forms of a field always sit side by side, two slots per field. That spacing is what
      // makes 1246 + 2k hold for every setter shown, so adding or dropping one form moves the
      // numbers of every setter after it.
      JniLib1696752091.cV(this, value, 1247);
    }

    private void setAccessbt(String value) {
      // The next field starts right after the previous pair: Accessbt is k = 1, giving 1248 and
      // 1249.
      JniLib1696752091.cV(this, value, 1248);
    }

    private void setAccessbtBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1249);
    }

    private void setActiveTime(String value) {
      JniLib1696752091.cV(this, value, 1250);
    }

    private void setActiveTimeBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1251);
    }

    private void setAdbState(String value) {
      JniLib1696752091.cV(this, value, 1252);
    }

    private void setAdbStateBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1253);
    }

    private void setAlarm(String value) {
      JniLib1696752091.cV(this, value, 1254);
    }

    private void setAlarmBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1255);
    }

    private void setAllowMockLocation(String value) {
      JniLib1696752091.cV(this, value, 1256);
    }

    private void setAllowMockLocationBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1257);
    }

    private void setAndroidId(String value) {
      JniLib1696752091.cV(this, value, 1258);
    }

    private void setAndroidIdBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1259);
    }

    private void setAppTime(String value) {
      JniLib1696752091.cV(this, value, 1260);
    }

    private void setAppTimeBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1261);
    }

    private void setAudioInput(String value) {
      JniLib1696752091.cV(this, value, 1262);
    }

    private void setAudioInputBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1263);
    }

    private void setAudioOutput(String value) {
      JniLib1696752091.cV(this, value, 1264);
    }

    private void setAudioOutputBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1265);
    }

    private void setAvailableMemory(String value) {
      JniLib1696752091.cV(this, value, 1266);
    }

    private void setAvailableMemoryBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1267);
    }

    private void setAvailableStorage(String value) {
      JniLib1696752091.cV(this, value, 1268);
    }

    private void setAvailableStorageBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1269);
    }

    private void setBTime(String value) {
      JniLib1696752091.cV(this, value, 1270);
    }

    private void setBTimeBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1271);
    }

    private void setBasebandVersion(String value) {
      JniLib1696752091.cV(this, value, 1272);
    }

    private void setBasebandVersionBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1273);
    }

    private void setBatteryLevel(String value) {
      JniLib1696752091.cV(this, value, 1274);
    }

    private void setBatteryLevelBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1275);
    }

    private void setBatteryStatus(String value) {
      JniLib1696752091.cV(this, value, 1276);
    }

    private void setBatteryStatusBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1277);
    }

    private void setBatteryTemp(String value) {
      JniLib1696752091.cV(this, value, 1278);
    }

    private void setBatteryTempBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1279);
    }

    private void setBbid(String value) {
      JniLib1696752091.cV(this, value, 1280);
    }

    private void setBbidBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1281);
    }

    private void setBootId(String value) {
      JniLib1696752091.cV(this, value, 1282);
    }

    private void setBootIdBytes(ByteString value) {
      JniLib1696752091.cV(this, value, 1283);
    }

    private void setBrand(String value) {
      JniLib1696752091.cV(this, value, 1284);
    }
        // Setter bodies are dispatched to native code by index.
        private void setBrandBytes(ByteString byteString) {
            // The receiver and the value reach the native side as they are; only the third
            // argument differs from one setter to the next. Changing an index, or giving two
            // setters the same one, makes this method run another setter's body while its Java
            // name stays the same.
            JniLib1696752091.cV(this, byteString, 1285);
        }

        /**
         * Indices come in pairs, one pair per field. The String setter takes an even index and its
         * ByteString twin takes the next odd one. For example, setBrightness is 1286 and
         * setBrightnessBytes is 1287.
         */
        private void setBrightness(String str) {
            JniLib1696752091.cV(this, str, 1286);
        }

        /**
         * The ByteString setter's index is always its String twin's index plus one. Apart from the
         * argument type, parity is the only thing that tells the two halves of a pair apart.
         */
        private void setBrightnessBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1287);
        }

        /**
         * Pairs are numbered in the character order of the method names, and each pair adds 2.
         * setBrightness at 1286 is therefore followed by setBuildBootloader at 1288 and setBuildId
         * at 1290.
         */
        private void setBuildBootloader(String str) {
            JniLib1696752091.cV(this, str, 1288);
        }

        private void setBuildBootloaderBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1289);
        }

        private void setBuildId(String str) {
            JniLib1696752091.cV(this, str, 1290);
        }

        private void setBuildIdBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1291);
        }

        private void setCameraSize(String str) {
            JniLib1696752091.cV(this, str, 1292);
        }

        private void setCameraSizeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1293);
        }

        private void setCarrier(String str) {
            JniLib1696752091.cV(this, str, 1294);
        }

        private void setCarrierBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1295);
        }

        private void setCellIP(String str) {
            JniLib1696752091.cV(this, str, 1296);
        }

        private void setCellIPBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1297);
        }

        private void setCertMD5(String str) {
            JniLib1696752091.cV(this, str, 1298);
        }

        private void setCertMD5Bytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1299);
        }

        private void setCheckId(String str) {
            JniLib1696752091.cV(this, str, 1300);
        }

        private void setCheckIdBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1301);
        }

        private void setClientId1(String str) {
            JniLib1696752091.cV(this, str, 1302);
        }

        private void setClientId1Bytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1303);
        }

        private void setClientId2(String str) {
            JniLib1696752091.cV(this, str, 1304);
        }

        private void setClientId2Bytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1305);
        }

        private void setCloudtype(String str) {
            JniLib1696752091.cV(this, str, 1306);
        }

        private void setCloudtypeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1307);
        }

        private void setCollectTime(String str) {
            JniLib1696752091.cV(this, str, 1308);
        }

        private void setCollectTimeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1309);
        }

        private void setCountry(String str) {
            JniLib1696752091.cV(this, str, 1310);
        }

        private void setCountryBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1311);
        }

        private void setCountryIso(String str) {
            JniLib1696752091.cV(this, str, 1312);
        }

        private void setCountryIsoBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1313);
        }

        private void setCpuFrequency(String str) {
            JniLib1696752091.cV(this, str, 1314);
        }

        private void setCpuFrequencyBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1315);
        }

        private void setCpuHardware(String str) {
            JniLib1696752091.cV(this, str, 1316);
        }

        private void setCpuHardwareBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1317);
        }

        private void setCpuMinFreq(String str) {
            JniLib1696752091.cV(this, str, 1318);
        }

        private void setCpuMinFreqBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1319);
        }

        private void setCpuNumber(String str) {
            JniLib1696752091.cV(this, str, 1320);
        }

        private void setCpuNumberBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1321);
        }

        private void setCpuType(String str) {
            JniLib1696752091.cV(this, str, 1322);
        }

        private void setCpuTypeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1323);
        }

        /**
         * The ordering is by exact character code, not case-insensitive, so uppercase letters sort
         * before lowercase ones. setCpuType (1322) comes before setCpumodel (1324) because 'T'
         * sorts before 'm'. A setter's index cannot be worked out from an alphabetical listing
         * that ignores case.
         */
        private void setCpumodel(String str) {
            JniLib1696752091.cV(this, str, 1324);
        }

        private void setCpumodelBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1325);
        }

        private void setCurrentTime(String str) {
            JniLib1696752091.cV(this, str, 1326);
        }

        private void setCurrentTimeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1327);
        }

        /**
         * Digits sort before letters under the same rule. That puts setDataDir12 (1328) ahead of
         * setDataDirF (1330).
         */
        private void setDataDir12(String str) {
            JniLib1696752091.cV(this, str, 1328);
        }

        private void setDataDir12Bytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1329);
        }

        private void setDataDirF(String str) {
            JniLib1696752091.cV(this, str, 1330);
        }

        private void setDataDirFBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1331);
        }

        private void setDebuggerConnecte(String str) {
            JniLib1696752091.cV(this, str, 1332);
        }

        private void setDebuggerConnecteBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1333);
        }

        private void setDebuggerInfo(String str) {
            JniLib1696752091.cV(this, str, 1334);
        }

        private void setDebuggerInfoBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1335);
        }

        private void setDeviceName(String str) {
            JniLib1696752091.cV(this, str, 1336);
        }

        private void setDeviceNameBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1337);
        }

        private void setDisplay(String str) {
            JniLib1696752091.cV(this, str, 1338);
        }

        private void setDisplayBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1339);
        }

        private void setDnsAddress(String str) {
            JniLib1696752091.cV(this, str, 1340);
        }

        private void setDnsAddressBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1341);
        }

        private void setDrmId(String str) {
            JniLib1696752091.cV(this, str, 1342);
        }

        private void setDrmIdBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1343);
        }

        private void setEmuFile(String str) {
            JniLib1696752091.cV(this, str, 1344);
        }

        private void setEmuFileBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1345);
        }

        private void setEmuFileContent(String str) {
            JniLib1696752091.cV(this, str, 1346);
        }

        private void setEmuFileContentBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1347);
        }

        private void setEmuFilePath(String str) {
            JniLib1696752091.cV(this, str, 1348);
        }

        private void setEmuFilePathBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1349);
        }

        private void setExt(String str) {
            JniLib1696752091.cV(this, str, 1350);
        }

        private void setExtBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1351);
        }

        private void setFileAbsolutePath(String str) {
            JniLib1696752091.cV(this, str, 1352);
        }

        private void setFileAbsolutePathBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1353);
        }

        private void setFingerprint(String str) {
            JniLib1696752091.cV(this, str, 1354);
        }

        private void setFingerprintBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1355);
        }

        private void setFontHash(String str) {
            JniLib1696752091.cV(this, str, 1356);
        }

        private void setFontHashBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1357);
        }

        private void setGateway(String str) {
            JniLib1696752091.cV(this, str, 1358);
        }

        private void setGatewayBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1359);
        }

        private void setGoogleAid(String str) {
            JniLib1696752091.cV(this, str, 1360);
        }

        private void setGoogleAidBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1361);
        }

        private void setGpsLocation(String str) {
            JniLib1696752091.cV(this, str, 1362);
        }

        private void setGpsLocationBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1363);
        }

        private void setGpsMock(String str) {
            JniLib1696752091.cV(this, str, 1364);
        }

        private void setGpsMockBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1365);
        }

        private void setGpsStackApp(String str) {
            JniLib1696752091.cV(this, str, 1366);
        }

        private void setGpsStackAppBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1367);
        }

        private void setGpsSwitch(String str) {
            JniLib1696752091.cV(this, str, 1368);
        }

        private void setGpsSwitchBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1369);
        }

        private void setGravityData(String str) {
            JniLib1696752091.cV(this, str, 1370);
        }

        private void setGravityDataBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1371);
        }

        private void setGyroscopeSensor(String str) {
            JniLib1696752091.cV(this, str, 1372);
        }

        private void setGyroscopeSensorBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1373);
        }

        private void setHardware(String str) {
            JniLib1696752091.cV(this, str, 1374);
        }

        private void setHardwareBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1375);
        }

        private void setHasTracerPid(String str) {
            JniLib1696752091.cV(this, str, 1376);
        }

        private void setHasTracerPidBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1377);
        }

        private void setHookAddress(String str) {
            JniLib1696752091.cV(this, str, 1378);
        }

        private void setHookAddressBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1379);
        }

        private void setHookApp(String str) {
            JniLib1696752091.cV(this, str, 1380);
        }

        private void setHookAppBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1381);
        }

        private void setHookFileKeyWord(String str) {
            JniLib1696752091.cV(this, str, 1382);
        }

        private void setHookFileKeyWordBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1383);
        }

        private void setHookInline(String str) {
            JniLib1696752091.cV(this, str, 1384);
        }

        private void setHookInlineBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1385);
        }

        private void setHookMethods(String str) {
            JniLib1696752091.cV(this, str, 1386);
        }

        private void setHookMethodsBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1387);
        }

        private void setHookSoInject(String str) {
            JniLib1696752091.cV(this, str, 1388);
        }

        private void setHookSoInjectBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1389);
        }

        private void setHookSoKeyWord(String str) {
            JniLib1696752091.cV(this, str, 1390);
        }

        private void setHookSoKeyWordBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1391);
        }

        private void setHost(String str) {
            JniLib1696752091.cV(this, str, 1392);
        }

        private void setHostBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1393);
        }

        private void setInitTime(String str) {
            JniLib1696752091.cV(this, str, 1394);
        }

        private void setInitTimeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1395);
        }

        private void setInputMethod(String str) {
            JniLib1696752091.cV(this, str, 1396);
        }

        private void setInputMethodBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1397);
        }

        private void setInstrumentation(String str) {
            JniLib1696752091.cV(this, str, 1398);
        }

        private void setInstrumentationBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1399);
        }

        private void setIntranetIp(String str) {
            JniLib1696752091.cV(this, str, 1400);
        }

        private void setIntranetIpBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1401);
        }

        private void setIpv6(String str) {
            JniLib1696752091.cV(this, str, 1402);
        }

        private void setIpv6Bytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1403);
        }

        private void setIsDebug(String str) {
            JniLib1696752091.cV(this, str, 1404);
        }

        private void setIsDebugBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1405);
        }

        private void setIsEmu(String str) {
            JniLib1696752091.cV(this, str, 1406);
        }

        private void setIsEmuBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1407);
        }

        private void setIsFileExist(String str) {
            JniLib1696752091.cV(this, str, 1408);
        }

        private void setIsFileExistBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1409);
        }

        private void setIsFromMockProvider(String str) {
            JniLib1696752091.cV(this, str, 1410);
        }

        private void setIsFromMockProviderBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1411);
        }

        private void setIsHarmonyOS(String str) {
            JniLib1696752091.cV(this, str, 1412);
        }

        private void setIsHarmonyOSBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1413);
        }

        private void setIsHook(String str) {
            JniLib1696752091.cV(this, str, 1414);
        }

        private void setIsHookBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1415);
        }

        /**
         * The name is used as it stands, and the numbering follows its exact spelling.
         * setIsMutliopen (1416) falls between setIsHook (1414) and setIsRoot (1418).
         */
        private void setIsMutliopen(String str) {
            JniLib1696752091.cV(this, str, 1416);
        }

        private void setIsMutliopenBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1417);
        }

        private void setIsRoot(String str) {
            JniLib1696752091.cV(this, str, 1418);
        }

        private void setIsRootBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1419);
        }

        private void setKernelVersion(String str) {
            JniLib1696752091.cV(this, str, 1420);
        }

        private void setKernelVersionBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1421);
        }

        private void setKeyboard(String str) {
            JniLib1696752091.cV(this, str, 1422);
        }

        private void setKeyboardBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1423);
        }

        private void setLanguage(String str) {
            JniLib1696752091.cV(this, str, 1424);
        }

        private void setLanguageBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1425);
        }

        private void setLightSensor(String str) {
            JniLib1696752091.cV(this, str, 1426);
        }

        private void setLightSensorBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1427);
        }

        private void setMagisk(String str) {
            JniLib1696752091.cV(this, str, 1428);
        }

        private void setMagiskBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1429);
        }

        /**
         * This index also follows the exact spelling of the name. setMangeticFieldSensor (1430)
         * sorts after setMagisk (1428) and before setMappkg (1432) because 'g' < 'n' < 'p'.
         */
        private void setMangeticFieldSensor(String str) {
            JniLib1696752091.cV(this, str, 1430);
        }

        private void setMangeticFieldSensorBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1431);
        }

        private void setMappkg(String str) {
            JniLib1696752091.cV(this, str, 1432);
        }

        private void setMappkgBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1433);
        }

        private void setMapso(String str) {
            JniLib1696752091.cV(this, str, 1434);
        }

        private void setMapsoBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1435);
        }

        private void setMetaData(String str) {
            JniLib1696752091.cV(this, str, 1436);
        }

        private void setMetaDataBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1437);
        }

        private void setModel(String str) {
            JniLib1696752091.cV(this, str, 1438);
        }

        private void setModelBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1439);
        }

        /**
         * The case rule applies again here. setNetWorkType (1440) precedes setNetworkNames (1442)
         * because 'W' sorts before 'w'.
         */
        private void setNetWorkType(String str) {
            JniLib1696752091.cV(this, str, 1440);
        }

        private void setNetWorkTypeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1441);
        }

        private void setNetworkNames(String str) {
            JniLib1696752091.cV(this, str, 1442);
        }

        private void setNetworkNamesBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1443);
        }

        private void setNetworkOperator(String str) {
            JniLib1696752091.cV(this, str, 1444);
        }

        private void setNetworkOperatorBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1445);
        }

        private void setNotification(String str) {
            JniLib1696752091.cV(this, str, 1446);
        }

        private void setNotificationBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1447);
        }

        private void setOaid(String str) {
            JniLib1696752091.cV(this, str, 1448);
        }

        private void setOaidBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1449);
        }

        private void setOrientation(String str) {
            JniLib1696752091.cV(this, str, 1450);
        }

        private void setOrientationBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1451);
        }

        private void setOsType(String str) {
            JniLib1696752091.cV(this, str, 1452);
        }

        private void setOsTypeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1453);
        }

        private void setPackageName(String str) {
            JniLib1696752091.cV(this, str, 1454);
        }

        private void setPackageNameBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1455);
        }

        private void setPhoneType(String str) {
            JniLib1696752091.cV(this, str, 1456);
        }

        private void setPhoneTypeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1457);
        }

        private void setProduct(String str) {
            JniLib1696752091.cV(this, str, 1458);
        }

        private void setProductBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1459);
        }

        private void setProxyInfo(String str) {
            JniLib1696752091.cV(this, str, 1460);
        }

        private void setProxyInfoBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1461);
        }

        private void setRadioType(String str) {
            JniLib1696752091.cV(this, str, 1462);
        }

        private void setRadioTypeBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1463);
        }

        private void setRam(String str) {
            JniLib1696752091.cV(this, str, 1464);
        }

        private void setRamBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1465);
        }

        private void setReleaseVersion(String str) {
            JniLib1696752091.cV(this, str, 1466);
        }

        private void setReleaseVersionBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1467);
        }

        private void setRingtone(String str) {
            JniLib1696752091.cV(this, str, 1468);
        }

        private void setRingtoneBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1469);
        }

        private void setRiruloader(String str) {
            JniLib1696752091.cV(this, str, 1470);
        }

        private void setRiruloaderBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1471);
        }

        private void setRiskProp(String str) {
            JniLib1696752091.cV(this, str, 1472);
        }

        private void setRiskPropBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1473);
        }

        /**
         * setRiskProp (1472) precedes setRiskrom (1474) because 'P' sorts before 'r'. The names
         * share the prefix "setRisk" and differ first at that character.
         */
        private void setRiskrom(String str) {
            JniLib1696752091.cV(this, str, 1474);
        }

        private void setRiskromBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1475);
        }

        private void setRootApp(String str) {
            JniLib1696752091.cV(this, str, 1476);
        }

        private void setRootAppBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1477);
        }

        private void setRootSu(String str) {
            JniLib1696752091.cV(this, str, 1478);
        }

        private void setRootSuBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1479);
        }

        private void setScreenRes(String str) {
            JniLib1696752091.cV(this, str, 1480);
        }

        private void setScreenResBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1481);
        }

        private void setScriptFrame(String str) {
            JniLib1696752091.cV(this, str, 1482);
        }

        private void setScriptFrameBytes(ByteString byteString) {
            JniLib1696752091.cV(this, byteString, 1483);
        }

        /**
         * setSdkVersion has 1484, the highest index in this class. The String setters from
         * setBrightness (1286) through this one number (1484 − 1286) / 2 + 1 = 100, one for every
         * even index in that range.
         */
        private void setSdkVersion(String str) {
            JniLib1696752091.cV(this, str, 1484);
        }

        /**
         * Setters are private, so only this message and its nested Builder can call them; other
         * code sets fields through the Builder. Each String field has a String setter and a
         * ByteString setter, and their indices are consecutive. The setter indices form their own
         * range, above the getter range.
         */
        private void setSdkVersionBytes(ByteString bytes) {
            // The trailing integer is the only thing that tells the native side which field to
            // write, because the method name is not passed. A copied setter that keeps the old
            // number writes the old field.
            JniLib1696752091.cV(this, bytes, 1485);
        }

        /**
         * Nothing is checked on the Java side. A null or empty value goes to the native call
         * unchanged, so any validation happens there or not at all.
         */
        private void setSensorList(String value) {
            // The String setter takes the lower index of its pair and the ByteString setter takes
            // the next one: 1486 here and 1487 for setSensorListBytes. Keep that n and n+1 pairing
            // when adding a field.
            JniLib1696752091.cV(this, value, 1486);
        }

        /**
         * By protobuf convention, the Bytes form carries the field's UTF-8 encoding instead of a
         * Java String. It writes the same field as setSensorList.
         */
        private void setSensorListBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1487);
        }

        private void setSimOperator(String value) {
            JniLib1696752091.cV(this, value, 1488);
        }

        private void setSimOperatorBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1489);
        }

        private void setSimSlotState(String value) {
            JniLib1696752091.cV(this, value, 1490);
        }

        private void setSimSlotStateBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1491);
        }

        private void setSimState(String value) {
            JniLib1696752091.cV(this, value, 1492);
        }

        private void setSimStateBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1493);
        }

        private void setSsid(String value) {
            JniLib1696752091.cV(this, value, 1494);
        }

        private void setSsidBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1495);
        }

        private void setSystemApp(String value) {
            JniLib1696752091.cV(this, value, 1496);
        }

        private void setSystemAppBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1497);
        }

        private void setTags(String value) {
            JniLib1696752091.cV(this, value, 1498);
        }

        private void setTagsBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1499);
        }

        /**
         * Setter indices go up by two per field in name order, for example setTags 1498,
         * setTarpList 1500 and setTcpPort 1502. Inserting a field in the middle would change the
         * number that every later accessor needs.
         */
        private void setTarpList(String value) {
            JniLib1696752091.cV(this, value, 1500);
        }

        private void setTarpListBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1501);
        }

        private void setTcpPort(String value) {
            JniLib1696752091.cV(this, value, 1502);
        }

        private void setTcpPortBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1503);
        }

        private void setTestFrame(String value) {
            JniLib1696752091.cV(this, value, 1504);
        }

        private void setTestFrameBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1505);
        }

        private void setTimeZone(String value) {
            JniLib1696752091.cV(this, value, 1506);
        }

        private void setTimeZoneBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1507);
        }

        private void setTotalMemory(String value) {
            JniLib1696752091.cV(this, value, 1508);
        }

        private void setTotalMemoryBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1509);
        }

        private void setTotalStorage(String value) {
            JniLib1696752091.cV(this, value, 1510);
        }

        private void setTotalStorageBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1511);
        }

        private void setTraffic(String value) {
            JniLib1696752091.cV(this, value, 1512);
        }

        private void setTrafficBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1513);
        }

        private void setUpTime(String value) {
            JniLib1696752091.cV(this, value, 1514);
        }

        private void setUpTimeBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1515);
        }

        private void setUpackages(String value) {
            JniLib1696752091.cV(this, value, 1516);
        }

        private void setUpackagesBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1517);
        }

        private void setUserId(String value) {
            JniLib1696752091.cV(this, value, 1518);
        }

        private void setUserIdBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1519);
        }

        /**
         * After the first setter, the String setters always take even indices and the ByteString
         * setters odd ones, as with 1520 and 1521 here.
         */
        private void setVirtualNumber(String value) {
            JniLib1696752091.cV(this, value, 1520);
        }

        private void setVirtualNumberBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1521);
        }

        private void setVmAppList(String value) {
            JniLib1696752091.cV(this, value, 1522);
        }

        private void setVmAppListBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1523);
        }

        private void setVolume(String value) {
            JniLib1696752091.cV(this, value, 1524);
        }

        private void setVolumeBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1525);
        }

        private void setVpnIp(String value) {
            JniLib1696752091.cV(this, value, 1526);
        }

        private void setVpnIpBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1527);
        }

        private void setVpnNetmask(String value) {
            JniLib1696752091.cV(this, value, 1528);
        }

        private void setVpnNetmaskBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1529);
        }

        private void setWifiIp(String value) {
            JniLib1696752091.cV(this, value, 1530);
        }

        private void setWifiIpBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1531);
        }

        private void setWifiNetmask(String value) {
            JniLib1696752091.cV(this, value, 1532);
        }

        private void setWifiNetmaskBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1533);
        }

        private void setXposeInject(String value) {
            JniLib1696752091.cV(this, value, 1534);
        }

        private void setXposeInjectBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1535);
        }

        private void setXxid(String value) {
            JniLib1696752091.cV(this, value, 1536);
        }

        private void setXxidBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1537);
        }

        /**
         * This is the last pair in the setter range: 1538 for setZygote and 1539 for
         * setZygoteBytes.
         */
        private void setZygote(String value) {
            JniLib1696752091.cV(this, value, 1538);
        }

        private void setZygoteBytes(ByteString bytes) {
            JniLib1696752091.cV(this, bytes, 1539);
        }

        /**
         * Getters implement DeviceInfoReqBodyOrBuilder, so the message and its Builder expose the
         * same read view. This is the first getter, at index 937.
         */
        @Override
        public ByteString getAcceleratorDataBytes() {
            // cL returns Object and the cast checks its runtime type. Any other type from the
            // native side throws ClassCastException here, while null passes the cast and reaches
            // the caller.
            return (ByteString) JniLib1696752091.cL(this, 937);
        }

        @Override
        public ByteString getAccessbtBytes() {
            return (ByteString) JniLib1696752091.cL(this, 938);
        }

        @Override
        public ByteString getActiveTimeBytes() {
            // Getter indices go up by one per accessor in the order listed. For example,
            // getBrandBytes is the 20th getter and gets 937 + 19 = 956.
            return (ByteString) JniLib1696752091.cL(this, 939);
        }

        @Override
        public ByteString getAdbStateBytes() {
            return (ByteString) JniLib1696752091.cL(this, 940);
        }

        @Override
        public ByteString getAlarmBytes() {
            return (ByteString) JniLib1696752091.cL(this, 941);
        }

        @Override
        public ByteString getAllowMockLocationBytes() {
            return (ByteString) JniLib1696752091.cL(this, 942);
        }

        @Override
        public ByteString getAndroidIdBytes() {
            return (ByteString) JniLib1696752091.cL(this, 943);
        }

        @Override
        public ByteString getAppTimeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 944);
        }

        @Override
        public ByteString getAudioInputBytes() {
            return (ByteString) JniLib1696752091.cL(this, 945);
        }

        @Override
        public ByteString getAudioOutputBytes() {
            return (ByteString) JniLib1696752091.cL(this, 946);
        }

        @Override
        public ByteString getAvailableMemoryBytes() {
            return (ByteString) JniLib1696752091.cL(this, 947);
        }

        @Override
        public ByteString getAvailableStorageBytes() {
            return (ByteString) JniLib1696752091.cL(this, 948);
        }

        /**
         * The names are ordered case-sensitively. "BTime" comes before "Baseband" because
         * uppercase T sorts before lowercase a, so this getter takes 949 and
         * getBasebandVersionBytes takes 950.
         */
        @Override
        public ByteString getBTimeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 949);
        }

        @Override
        public ByteString getBasebandVersionBytes() {
            return (ByteString) JniLib1696752091.cL(this, 950);
        }

        @Override
        public ByteString getBatteryLevelBytes() {
            return (ByteString) JniLib1696752091.cL(this, 951);
        }

        @Override
        public ByteString getBatteryStatusBytes() {
            return (ByteString) JniLib1696752091.cL(this, 952);
        }

        @Override
        public ByteString getBatteryTempBytes() {
            return (ByteString) JniLib1696752091.cL(this, 953);
        }

        @Override
        public ByteString getBbidBytes() {
            return (ByteString) JniLib1696752091.cL(this, 954);
        }

        @Override
        public ByteString getBootIdBytes() {
            return (ByteString) JniLib1696752091.cL(this, 955);
        }

        @Override
        public ByteString getBrandBytes() {
            return (ByteString) JniLib1696752091.cL(this, 956);
        }

        @Override
        public ByteString getBrightnessBytes() {
            return (ByteString) JniLib1696752091.cL(this, 957);
        }

        @Override
        public ByteString getBuildBootloaderBytes() {
            return (ByteString) JniLib1696752091.cL(this, 958);
        }

        @Override
        public ByteString getBuildIdBytes() {
            return (ByteString) JniLib1696752091.cL(this, 959);
        }

        @Override
        public ByteString getCameraSizeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 960);
        }

        @Override
        public ByteString getCarrierBytes() {
            return (ByteString) JniLib1696752091.cL(this, 961);
        }

        @Override
        public ByteString getCellIPBytes() {
            return (ByteString) JniLib1696752091.cL(this, 962);
        }

        @Override
        public ByteString getCertMD5Bytes() {
            return (ByteString) JniLib1696752091.cL(this, 963);
        }

        @Override
        public ByteString getCheckIdBytes() {
            return (ByteString) JniLib1696752091.cL(this, 964);
        }

        @Override
        public ByteString getClientId1Bytes() {
            return (ByteString) JniLib1696752091.cL(this, 965);
        }

        @Override
        public ByteString getClientId2Bytes() {
            return (ByteString) JniLib1696752091.cL(this, 966);
        }

        @Override
        public ByteString getCloudtypeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 967);
        }

        @Override
        public ByteString getCollectTimeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 968);
        }

        @Override
        public ByteString getCountryBytes() {
            return (ByteString) JniLib1696752091.cL(this, 969);
        }

        @Override
        public ByteString getCountryIsoBytes() {
            return (ByteString) JniLib1696752091.cL(this, 970);
        }

        @Override
        public ByteString getCpuFrequencyBytes() {
            return (ByteString) JniLib1696752091.cL(this, 971);
        }

        @Override
        public ByteString getCpuHardwareBytes() {
            return (ByteString) JniLib1696752091.cL(this, 972);
        }

        @Override
        public ByteString getCpuMinFreqBytes() {
            return (ByteString) JniLib1696752091.cL(this, 973);
        }

        @Override
        public ByteString getCpuNumberBytes() {
            return (ByteString) JniLib1696752091.cL(this, 974);
        }

        @Override
        public ByteString getCpuTypeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 975);
        }

        /**
         * The same case-sensitive order puts "Cpumodel" after "CpuType", since lowercase m sorts
         * after uppercase T. So this getter takes 976, one above getCpuTypeBytes.
         */
        @Override
        public ByteString getCpumodelBytes() {
            return (ByteString) JniLib1696752091.cL(this, 976);
        }

        @Override
        public ByteString getCurrentTimeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 977);
        }

        @Override
        public ByteString getDataDir12Bytes() {
            return (ByteString) JniLib1696752091.cL(this, 978);
        }

        @Override
        public ByteString getDataDirFBytes() {
            return (ByteString) JniLib1696752091.cL(this, 979);
        }

        @Override
        public ByteString getDebuggerConnecteBytes() {
            return (ByteString) JniLib1696752091.cL(this, 980);
        }

        @Override
        public ByteString getDebuggerInfoBytes() {
            return (ByteString) JniLib1696752091.cL(this, 981);
        }

        @Override
        public ByteString getDeviceNameBytes() {
            return (ByteString) JniLib1696752091.cL(this, 982);
        }

        @Override
        public ByteString getDisplayBytes() {
            return (ByteString) JniLib1696752091.cL(this, 983);
        }

        @Override
        public ByteString getDnsAddressBytes() {
            return (ByteString) JniLib1696752091.cL(this, 984);
        }

        @Override
        public ByteString getDrmIdBytes() {
            return (ByteString) JniLib1696752091.cL(this, 985);
        }

        @Override
        public ByteString getEmuFileBytes() {
            return (ByteString) JniLib1696752091.cL(this, 986);
        }

        @Override
        public ByteString getEmuFileContentBytes() {
            return (ByteString) JniLib1696752091.cL(this, 987);
        }

        @Override
        public ByteString getEmuFilePathBytes() {
            return (ByteString) JniLib1696752091.cL(this, 988);
        }

        @Override
        public ByteString getExtBytes() {
            return (ByteString) JniLib1696752091.cL(this, 989);
        }

        @Override
        public ByteString getFileAbsolutePathBytes() {
            return (ByteString) JniLib1696752091.cL(this, 990);
        }

        @Override
        public ByteString getFingerprintBytes() {
            return (ByteString) JniLib1696752091.cL(this, 991);
        }

        @Override
        public ByteString getFontHashBytes() {
            return (ByteString) JniLib1696752091.cL(this, 992);
        }

        @Override
        public ByteString getGatewayBytes() {
            return (ByteString) JniLib1696752091.cL(this, 993);
        }

        @Override
        public ByteString getGoogleAidBytes() {
            return (ByteString) JniLib1696752091.cL(this, 994);
        }

        @Override
        public ByteString getGpsLocationBytes() {
            return (ByteString) JniLib1696752091.cL(this, 995);
        }

        @Override
        public ByteString getGpsMockBytes() {
            return (ByteString) JniLib1696752091.cL(this, 996);
        }

        @Override
        public ByteString getGpsStackAppBytes() {
            return (ByteString) JniLib1696752091.cL(this, 997);
        }

        @Override
        public ByteString getGpsSwitchBytes() {
            return (ByteString) JniLib1696752091.cL(this, 998);
        }

        @Override
        public ByteString getGravityDataBytes() {
            return (ByteString) JniLib1696752091.cL(this, 999);
        }

        @Override
        public ByteString getGyroscopeSensorBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1000);
        }

        @Override
        public ByteString getHardwareBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1001);
        }

        @Override
        public ByteString getHasTracerPidBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1002);
        }

        @Override
        public ByteString getHookAddressBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1003);
        }

        @Override
        public ByteString getHookAppBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1004);
        }

        @Override
        public ByteString getHookFileKeyWordBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1005);
        }

        @Override
        public ByteString getHookInlineBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1006);
        }

        @Override
        public ByteString getHookMethodsBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1007);
        }

        @Override
        public ByteString getHookSoInjectBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1008);
        }

        @Override
        public ByteString getHookSoKeyWordBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1009);
        }

        @Override
        public ByteString getHostBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1010);
        }

        @Override
        public ByteString getInitTimeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1011);
        }

        @Override
        public ByteString getInputMethodBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1012);
        }

        @Override
        public ByteString getInstrumentationBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1013);
        }

        @Override
        public ByteString getIntranetIpBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1014);
        }

        @Override
        public ByteString getIpv6Bytes() {
            return (ByteString) JniLib1696752091.cL(this, 1015);
        }

        @Override
        public ByteString getIsDebugBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1016);
        }

        @Override
        public ByteString getIsEmuBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1017);
        }

        @Override
        public ByteString getIsFileExistBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1018);
        }

        @Override
        public ByteString getIsFromMockProviderBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1019);
        }

        @Override
        public ByteString getIsHarmonyOSBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1020);
        }

        @Override
        public ByteString getIsHookBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1021);
        }

        @Override
        public ByteString getIsMutliopenBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1022);
        }

        @Override
        public ByteString getIsRootBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1023);
        }

        @Override
        public ByteString getKernelVersionBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1024);
        }

        @Override
        public ByteString getKeyboardBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1025);
        }

        @Override
        public ByteString getLanguageBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1026);
        }

        @Override
        public ByteString getLightSensorBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1027);
        }

        @Override
        public ByteString getMagiskBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1028);
        }

        /**
         * "Mangetic" is spelled this way in the interface method too. Its place in the name order
         * gives index 1029, one above getMagiskBytes.
         */
        @Override
        public ByteString getMangeticFieldSensorBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1029);
        }

        @Override
        public ByteString getMappkgBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1030);
        }

        @Override
        public ByteString getMapsoBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1031);
        }

        @Override
        public ByteString getMetaDataBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1032);
        }

        @Override
        public ByteString getModelBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1033);
        }

        @Override
        public ByteString getNetWorkTypeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1034);
        }

        @Override
        public ByteString getNetworkNamesBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1035);
        }

        @Override
        public ByteString getNetworkOperatorBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1036);
        }

        @Override
        public ByteString getNotificationBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1037);
        }

        @Override
        public ByteString getOaidBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1038);
        }

        @Override
        public ByteString getOrientationBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1039);
        }

        @Override
        public ByteString getOsTypeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1040);
        }

        @Override
        public ByteString getPackageNameBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1041);
        }

        @Override
        public ByteString getPhoneTypeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1042);
        }

        @Override
        public ByteString getProductBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1043);
        }

        @Override
        public ByteString getProxyInfoBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1044);
        }

        @Override
        public ByteString getRadioTypeBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1045);
        }

        @Override
        public ByteString getRamBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1046);
        }

        @Override
        public ByteString getReleaseVersionBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1047);
        }

        @Override
        public ByteString getRingtoneBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1048);
        }

        @Override
        public ByteString getRiruloaderBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1049);
        }

        @Override
        public ByteString getRiskPropBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1050);
        }

        @Override
        public ByteString getRiskromBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1051);
        }

        @Override
        public ByteString getRootAppBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1052);
        }

        @Override
        public ByteString getRootSuBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1053);
        }

        @Override
        public ByteString getScreenResBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1054);
        }

        /**
         * This is the last getter, at 1055. The range 937 to 1055 covers 1055 - 937 + 1 = 119
         * getters, one for each method listed. Adding a getter without a matching native index
         * would make it share another field's number.
         */
        @Override
        public ByteString getScriptFrameBytes() {
            return (ByteString) JniLib1696752091.cL(this, 1055);
        }

    // The byte views of the fields sdkVersion ... zygote are missing from the pieces (the
    // interface asks for them); they are the plain UTF-8 bytes of the field.
    public ByteString getSdkVersionBytes() {
      return ByteString.copyFromUtf8(sdkVersion_);
    }

    public ByteString getSensorListBytes() {
      return ByteString.copyFromUtf8(sensorList_);
    }

    public ByteString getSimOperatorBytes() {
      return ByteString.copyFromUtf8(simOperator_);
    }

    public ByteString getSimSlotStateBytes() {
      return ByteString.copyFromUtf8(simSlotState_);
    }

    public ByteString getSimStateBytes() {
      return ByteString.copyFromUtf8(simState_);
    }

    public ByteString getSsidBytes() {
      return ByteString.copyFromUtf8(ssid_);
    }

    public ByteString getSystemAppBytes() {
      return ByteString.copyFromUtf8(systemApp_);
    }

    public ByteString getTagsBytes() {
      return ByteString.copyFromUtf8(tags_);
    }

    public ByteString getTarpListBytes() {
      return ByteString.copyFromUtf8(tarpList_);
    }

    public ByteString getTcpPortBytes() {
      return ByteString.copyFromUtf8(tcpPort_);
    }

    public ByteString getTestFrameBytes() {
      return ByteString.copyFromUtf8(testFrame_);
    }

    public ByteString getTimeZoneBytes() {
      return ByteString.copyFromUtf8(timeZone_);
    }

    public ByteString getTotalMemoryBytes() {
      return ByteString.copyFromUtf8(totalMemory_);
    }

    public ByteString getTotalStorageBytes() {
      return ByteString.copyFromUtf8(totalStorage_);
    }

    public ByteString getTrafficBytes() {
      return ByteString.copyFromUtf8(traffic_);
    }

    public ByteString getUpTimeBytes() {
      return ByteString.copyFromUtf8(upTime_);
    }

    public ByteString getUpackagesBytes() {
      return ByteString.copyFromUtf8(upackages_);
    }

    public ByteString getUserIdBytes() {
      return ByteString.copyFromUtf8(userId_);
    }

    public ByteString getVirtualNumberBytes() {
      return ByteString.copyFromUtf8(virtualNumber_);
    }

    public ByteString getVmAppListBytes() {
      return ByteString.copyFromUtf8(vmAppList_);
    }

    public ByteString getVolumeBytes() {
      return ByteString.copyFromUtf8(volume_);
    }

    public ByteString getVpnIpBytes() {
      return ByteString.copyFromUtf8(vpnIp_);
    }

    public ByteString getVpnNetmaskBytes() {
      return ByteString.copyFromUtf8(vpnNetmask_);
    }

    public ByteString getWifiIpBytes() {
      return ByteString.copyFromUtf8(wifiIp_);
    }

    public ByteString getWifiNetmaskBytes() {
      return ByteString.copyFromUtf8(wifiNetmask_);
    }

    public ByteString getXposeInjectBytes() {
      return ByteString.copyFromUtf8(xposeInject_);
    }

    public ByteString getXxidBytes() {
      return ByteString.copyFromUtf8(xxid_);
    }

    public ByteString getZygoteBytes() {
      return ByteString.copyFromUtf8(zygote_);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<DeviceInfoReqBody, Builder>
        implements DeviceInfoReqBodyOrBuilder {
      // Construct using DeviceInfoReqBody.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


            /**
             * Clear methods use the indices 306 through 348 in a single unbroken run, ending with
             * clearZygote. Each index selects exactly one native body, so two methods must never
             * share an index or swap indices. Doing so would compile cleanly but would clear the
             * wrong field at run time.
             */
            public Builder clearPackageName() {
                // The native body gets this builder as its target, so the clear acts on this
                // instance's state. The cast requires a Builder back. Any other type throws
                // ClassCastException here. A null passes the cast and only fails later, as a
                // NullPointerException in the next chained call.
                return (Builder) JniLib1696752091.cL(this, 306);
            }

            public Builder clearPhoneType() {
                return (Builder) JniLib1696752091.cL(this, 307);
            }

            public Builder clearProduct() {
                return (Builder) JniLib1696752091.cL(this, 308);
            }

            public Builder clearProxyInfo() {
                return (Builder) JniLib1696752091.cL(this, 309);
            }

            public Builder clearRadioType() {
                return (Builder) JniLib1696752091.cL(this, 310);
            }

            public Builder clearRam() {
                return (Builder) JniLib1696752091.cL(this, 311);
            }

            public Builder clearReleaseVersion() {
                return (Builder) JniLib1696752091.cL(this, 312);
            }

            public Builder clearRingtone() {
                return (Builder) JniLib1696752091.cL(this, 313);
            }

            /**
             * Field names are used as they stand, with their own spelling and casing (Riruloader,
             * Riskrom, Upackages). The index is tied to the method, not to the spelling.
             */
            public Builder clearRiruloader() {
                return (Builder) JniLib1696752091.cL(this, 314);
            }

            public Builder clearRiskProp() {
                return (Builder) JniLib1696752091.cL(this, 315);
            }

            public Builder clearRiskrom() {
                return (Builder) JniLib1696752091.cL(this, 316);
            }

            public Builder clearRootApp() {
                return (Builder) JniLib1696752091.cL(this, 317);
            }

            public Builder clearRootSu() {
                return (Builder) JniLib1696752091.cL(this, 318);
            }

            public Builder clearScreenRes() {
                return (Builder) JniLib1696752091.cL(this, 319);
            }

            public Builder clearScriptFrame() {
                return (Builder) JniLib1696752091.cL(this, 320);
            }

            public Builder clearSdkVersion() {
                return (Builder) JniLib1696752091.cL(this, 321);
            }

            public Builder clearSensorList() {
                return (Builder) JniLib1696752091.cL(this, 322);
            }

            public Builder clearSimOperator() {
                return (Builder) JniLib1696752091.cL(this, 323);
            }

            public Builder clearSimSlotState() {
                return (Builder) JniLib1696752091.cL(this, 324);
            }

            public Builder clearSimState() {
                return (Builder) JniLib1696752091.cL(this, 325);
            }

            public Builder clearSsid() {
                return (Builder) JniLib1696752091.cL(this, 326);
            }

            public Builder clearSystemApp() {
                return (Builder) JniLib1696752091.cL(this, 327);
            }

            public Builder clearTags() {
                return (Builder) JniLib1696752091.cL(this, 328);
            }

            public Builder clearTarpList() {
                return (Builder) JniLib1696752091.cL(this, 329);
            }

            public Builder clearTcpPort() {
                return (Builder) JniLib1696752091.cL(this, 330);
            }

            public Builder clearTestFrame() {
                return (Builder) JniLib1696752091.cL(this, 331);
            }

            public Builder clearTimeZone() {
                return (Builder) JniLib1696752091.cL(this, 332);
            }

            public Builder clearTotalMemory() {
                return (Builder) JniLib1696752091.cL(this, 333);
            }

            public Builder clearTotalStorage() {
                return (Builder) JniLib1696752091.cL(this, 334);
            }

            public Builder clearTraffic() {
                return (Builder) JniLib1696752091.cL(this, 335);
            }

            public Builder clearUpTime() {
                return (Builder) JniLib1696752091.cL(this, 336);
            }

            public Builder clearUpackages() {
                return (Builder) JniLib1696752091.cL(this, 337);
            }

            public Builder clearUserId() {
                return (Builder) JniLib1696752091.cL(this, 338);
            }

            public Builder clearVirtualNumber() {
                return (Builder) JniLib1696752091.cL(this, 339);
            }

            public Builder clearVmAppList() {
                return (Builder) JniLib1696752091.cL(this, 340);
            }

            public Builder clearVolume() {
                return (Builder) JniLib1696752091.cL(this, 341);
            }

            public Builder clearVpnIp() {
                return (Builder) JniLib1696752091.cL(this, 342);
            }

            public Builder clearVpnNetmask() {
                return (Builder) JniLib1696752091.cL(this, 343);
            }

            public Builder clearWifiIp() {
                return (Builder) JniLib1696752091.cL(this, 344);
            }

            public Builder clearWifiNetmask() {
                return (Builder) JniLib1696752091.cL(this, 345);
            }

            public Builder clearXposeInject() {
                return (Builder) JniLib1696752091.cL(this, 346);
            }

            public Builder clearXxid() {
                return (Builder) JniLib1696752091.cL(this, 347);
            }

            /**
             * 348 is the last clear index. Getter indices continue from 349 without a gap, so a
             * new clear method cannot take 349 or any number above it that is already used.
             */
            public Builder clearZygote() {
                return (Builder) JniLib1696752091.cL(this, 348);
            }

            /**
             * From here on each field takes two adjacent indices: an odd one for the String getter
             * and the next even one for the ByteString getter. For example, AcceleratorData uses
             * 349 and 350.
             */
            @Override
            public String getAcceleratorData() {
                // The String cast accepts null unchanged. Any non-String result from the native
                // body throws ClassCastException at this line rather than inside the caller.
                return (String)JniLib1696752091.cL(this, 349);
            }

            /**
             * This reads the same field as getAcceleratorData, as a ByteString. The pair of
             * indices 349/350 must stay together. If only one of them is renumbered, the String
             * and bytes views of this field would come from different native bodies.
             */
            @Override
            public ByteString
            getAcceleratorDataBytes() {
                // Same cast rule as the String getter: null passes through, and any other
                // non-ByteString type throws ClassCastException.
                return (ByteString)JniLib1696752091.cL(this, 350);
            }

            @Override
            public String getAccessbt() {
                return (String)JniLib1696752091.cL(this, 351);
            }

            @Override
            public ByteString
            getAccessbtBytes() {
                return (ByteString)JniLib1696752091.cL(this, 352);
            }

            @Override
            public String getActiveTime() {
                return (String)JniLib1696752091.cL(this, 353);
            }

            @Override
            public ByteString
            getActiveTimeBytes() {
                return (ByteString)JniLib1696752091.cL(this, 354);
            }

            @Override
            public String getAdbState() {
                return (String)JniLib1696752091.cL(this, 355);
            }

            @Override
            public ByteString
            getAdbStateBytes() {
                return (ByteString)JniLib1696752091.cL(this, 356);
            }

            @Override
            public String getAlarm() {
                return (String)JniLib1696752091.cL(this, 357);
            }

            @Override
            public ByteString
            getAlarmBytes() {
                return (ByteString)JniLib1696752091.cL(this, 358);
            }

            @Override
            public String getAllowMockLocation() {
                return (String)JniLib1696752091.cL(this, 359);
            }

            @Override
            public ByteString
            getAllowMockLocationBytes() {
                return (ByteString)JniLib1696752091.cL(this, 360);
            }

            /**
             * Worked index: AndroidId is the seventh field in getter order, so its String index is
             * 349 + 2 × 6 = 361 and its bytes index is 362.
             */
            @Override
            public String getAndroidId() {
                return (String)JniLib1696752091.cL(this, 361);
            }

            @Override
            public ByteString
            getAndroidIdBytes() {
                return (ByteString)JniLib1696752091.cL(this, 362);
            }

            @Override
            public String getAppTime() {
                return (String)JniLib1696752091.cL(this, 363);
            }

            @Override
            public ByteString
            getAppTimeBytes() {
                return (ByteString)JniLib1696752091.cL(this, 364);
            }

            @Override
            public String getAudioInput() {
                return (String)JniLib1696752091.cL(this, 365);
            }

            @Override
            public ByteString
            getAudioInputBytes() {
                return (ByteString)JniLib1696752091.cL(this, 366);
            }

            @Override
            public String getAudioOutput() {
                return (String)JniLib1696752091.cL(this, 367);
            }

            @Override
            public ByteString
            getAudioOutputBytes() {
                return (ByteString)JniLib1696752091.cL(this, 368);
            }

            @Override
            public String getAvailableMemory() {
                return (String)JniLib1696752091.cL(this, 369);
            }

            @Override
            public ByteString
            getAvailableMemoryBytes() {
                return (ByteString)JniLib1696752091.cL(this, 370);
            }

            @Override
            public String getAvailableStorage() {
                return (String)JniLib1696752091.cL(this, 371);
            }

            @Override
            public ByteString
            getAvailableStorageBytes() {
                return (ByteString)JniLib1696752091.cL(this, 372);
            }

            /**
             * BTime and getBTimeBytes follow the same odd/even pairing: 373 for the String form,
             * 374 for the bytes form.
             */
            @Override
            public String getBTime() {
                return (String)JniLib1696752091.cL(this, 373);
            }

            @Override
            public ByteString
            getBTimeBytes() {
                return (ByteString)JniLib1696752091.cL(this, 374);
            }

            @Override
            public String getBasebandVersion() {
                return (String)JniLib1696752091.cL(this, 375);
            }

            @Override
            public ByteString
            getBasebandVersionBytes() {
                return (ByteString)JniLib1696752091.cL(this, 376);
            }

            @Override
            public String getBatteryLevel() {
                return (String)JniLib1696752091.cL(this, 377);
            }

            @Override
            public ByteString
            getBatteryLevelBytes() {
                return (ByteString)JniLib1696752091.cL(this, 378);
            }

            @Override
            public String getBatteryStatus() {
                return (String)JniLib1696752091.cL(this, 379);
            }

            @Override
            public ByteString
            getBatteryStatusBytes() {
                return (ByteString)JniLib1696752091.cL(this, 380);
            }

            @Override
            public String getBatteryTemp() {
                return (String)JniLib1696752091.cL(this, 381);
            }

            @Override
            public ByteString
            getBatteryTempBytes() {
                return (ByteString)JniLib1696752091.cL(this, 382);
            }

            @Override
            public String getBbid() {
                return (String)JniLib1696752091.cL(this, 383);
            }

            @Override
            public ByteString
            getBbidBytes() {
                return (ByteString)JniLib1696752091.cL(this, 384);
            }

            @Override
            public String getBootId() {
                return (String)JniLib1696752091.cL(this, 385);
            }

            @Override
            public ByteString
            getBootIdBytes() {
                return (ByteString)JniLib1696752091.cL(this, 386);
            }

            @Override
            public String getBrand() {
                return (String)JniLib1696752091.cL(this, 387);
            }

            @Override
            public ByteString
            getBrandBytes() {
                return (ByteString)JniLib1696752091.cL(this, 388);
            }

            @Override
            public String getBrightness() {
                return (String)JniLib1696752091.cL(this, 389);
            }

            @Override
            public ByteString
            getBrightnessBytes() {
                return (ByteString)JniLib1696752091.cL(this, 390);
            }

            @Override
            public String getBuildBootloader() {
                return (String)JniLib1696752091.cL(this, 391);
            }

            @Override
            public ByteString
            getBuildBootloaderBytes() {
                return (ByteString)JniLib1696752091.cL(this, 392);
            }

            @Override
            public String getBuildId() {
                return (String)JniLib1696752091.cL(this, 393);
            }

            @Override
            public ByteString
            getBuildIdBytes() {
                return (ByteString)JniLib1696752091.cL(this, 394);
            }

            @Override
            public String getCameraSize() {
                return (String)JniLib1696752091.cL(this, 395);
            }

            @Override
            public ByteString
            getCameraSizeBytes() {
                return (ByteString)JniLib1696752091.cL(this, 396);
            }

            @Override
            public String getCarrier() {
                return (String)JniLib1696752091.cL(this, 397);
            }

            @Override
            public ByteString
            getCarrierBytes() {
                return (ByteString)JniLib1696752091.cL(this, 398);
            }

            @Override
            public String getCellIP() {
                // 467 is the highest index used in this class. Any new method needs an index that
                // no other cL call in this class already uses.
                return (String)JniLib1696752091.cL(this, 399);
            }

            @Override
            public ByteString
            getCellIPBytes() {
                return (ByteString)JniLib1696752091.cL(this, 400);
            }

            @Override
            public String getCertMD5() {
                return (String)JniLib1696752091.cL(this, 401);
            }

            @Override
            public ByteString
            getCertMD5Bytes() {
                return (ByteString)JniLib1696752091.cL(this, 402);
            }

            @Override
            public String getCheckId() {
                return (String)JniLib1696752091.cL(this, 403);
            }

            @Override
            public ByteString
            getCheckIdBytes() {
                return (ByteString)JniLib1696752091.cL(this, 404);
            }

            @Override
            public String getClientId1() {
                return (String)JniLib1696752091.cL(this, 405);
            }

            @Override
            public ByteString
            getClientId1Bytes() {
                return (ByteString)JniLib1696752091.cL(this, 406);
            }

            @Override
            public String getClientId2() {
                return (String)JniLib1696752091.cL(this, 407);
            }

            @Override
            public ByteString
            getClientId2Bytes() {
                return (ByteString)JniLib1696752091.cL(this, 408);
            }

            @Override
            public String getCloudtype() {
                return (String)JniLib1696752091.cL(this, 409);
            }

            @Override
            public ByteString
            getCloudtypeBytes() {
                return (ByteString)JniLib1696752091.cL(this, 410);
            }

            @Override
            public String getCollectTime() {
                return (String)JniLib1696752091.cL(this, 411);
            }

            @Override
            public ByteString
            getCollectTimeBytes() {
                return (ByteString)JniLib1696752091.cL(this, 412);
            }

            @Override
            public String getCountry() {
                return (String)JniLib1696752091.cL(this, 413);
            }

            @Override
            public ByteString
            getCountryBytes() {
                return (ByteString)JniLib1696752091.cL(this, 414);
            }

            @Override
            public String getCountryIso() {
                return (String)JniLib1696752091.cL(this, 415);
            }

            @Override
            public ByteString
            getCountryIsoBytes() {
                return (ByteString)JniLib1696752091.cL(this, 416);
            }

            @Override
            public String getCpuFrequency() {
                return (String)JniLib1696752091.cL(this, 417);
            }

            @Override
            public ByteString
            getCpuFrequencyBytes() {
                return (ByteString)JniLib1696752091.cL(this, 418);
            }

            @Override
            public String getCpuHardware() {
                return (String)JniLib1696752091.cL(this, 419);
            }

            @Override
            public ByteString
            getCpuHardwareBytes() {
                return (ByteString)JniLib1696752091.cL(this, 420);
            }

            @Override
            public String getCpuMinFreq() {
                return (String)JniLib1696752091.cL(this, 421);
            }

            @Override
            public ByteString
            getCpuMinFreqBytes() {
                return (ByteString)JniLib1696752091.cL(this, 422);
            }

            @Override
            public String getCpuNumber() {
                return (String)JniLib1696752091.cL(this, 423);
            }

            @Override
            public ByteString
            getCpuNumberBytes() {
                return (ByteString)JniLib1696752091.cL(this, 424);
            }

            @Override
            public String getCpuType() {
                return (String)JniLib1696752091.cL(this, 425);
            }

            @Override
            public ByteString
            getCpuTypeBytes() {
                return (ByteString)JniLib1696752091.cL(this, 426);
            }

            @Override
            public String getCpumodel() {
                return (String)JniLib1696752091.cL(this, 427);
            }

            @Override
            public ByteString
            getCpumodelBytes() {
                return (ByteString)JniLib1696752091.cL(this, 428);
            }

            @Override
            public String getCurrentTime() {
                return (String)JniLib1696752091.cL(this, 429);
            }

            @Override
            public ByteString
            getCurrentTimeBytes() {
                return (ByteString)JniLib1696752091.cL(this, 430);
            }

            @Override
            public String getDataDir12() {
                return (String)JniLib1696752091.cL(this, 431);
            }

            @Override
            public ByteString
            getDataDir12Bytes() {
                return (ByteString)JniLib1696752091.cL(this, 432);
            }

            @Override
            public String getDataDirF() {
                return (String)JniLib1696752091.cL(this, 433);
            }

            @Override
            public ByteString
            getDataDirFBytes() {
                return (ByteString)JniLib1696752091.cL(this, 434);
            }

            /**
             * Debugger fields keep the pairing rule as well: DebuggerConnecte takes 435/436 and
             * DebuggerInfo takes 437/438.
             */
            @Override
            public String getDebuggerConnecte() {
                return (String)JniLib1696752091.cL(this, 435);
            }

            @Override
            public ByteString
            getDebuggerConnecteBytes() {
                return (ByteString)JniLib1696752091.cL(this, 436);
            }

            @Override
            public String getDebuggerInfo() {
                return (String)JniLib1696752091.cL(this, 437);
            }

            @Override
            public ByteString
            getDebuggerInfoBytes() {
                return (ByteString)JniLib1696752091.cL(this, 438);
            }

            @Override
            public String getDeviceName() {
                return (String)JniLib1696752091.cL(this, 439);
            }

            @Override
            public ByteString
            getDeviceNameBytes() {
                return (ByteString)JniLib1696752091.cL(this, 440);
            }

            @Override
            public String getDisplay() {
                return (String)JniLib1696752091.cL(this, 441);
            }

            @Override
            public ByteString
            getDisplayBytes() {
                return (ByteString)JniLib1696752091.cL(this, 442);
            }

            @Override
            public String getDnsAddress() {
                return (String)JniLib1696752091.cL(this, 443);
            }

            @Override
            public ByteString
            getDnsAddressBytes() {
                return (ByteString)JniLib1696752091.cL(this, 444);
            }

            @Override
            public String getDrmId() {
                return (String)JniLib1696752091.cL(this, 445);
            }

            @Override
            public ByteString
            getDrmIdBytes() {
                return (ByteString)JniLib1696752091.cL(this, 446);
            }

            @Override
            public String getEmuFile() {
                return (String)JniLib1696752091.cL(this, 447);
            }

            @Override
            public ByteString
            getEmuFileBytes() {
                return (ByteString)JniLib1696752091.cL(this, 448);
            }

            @Override
            public String getEmuFileContent() {
                return (String)JniLib1696752091.cL(this, 449);
            }

            @Override
            public ByteString
            getEmuFileContentBytes() {
                return (ByteString)JniLib1696752091.cL(this, 450);
            }

            @Override
            public String getEmuFilePath() {
                return (String)JniLib1696752091.cL(this, 451);
            }

            @Override
            public ByteString
            getEmuFilePathBytes() {
                return (ByteString)JniLib1696752091.cL(this, 452);
            }

            @Override
            public String getExt() {
                return (String)JniLib1696752091.cL(this, 453);
            }

            @Override
            public ByteString
            getExtBytes() {
                return (ByteString)JniLib1696752091.cL(this, 454);
            }

            @Override
            public String getFileAbsolutePath() {
                return (String)JniLib1696752091.cL(this, 455);
            }

            @Override
            public ByteString
            getFileAbsolutePathBytes() {
                return (ByteString)JniLib1696752091.cL(this, 456);
            }

            @Override
            public String getFingerprint() {
                return (String)JniLib1696752091.cL(this, 457);
            }

            @Override
            public ByteString
            getFingerprintBytes() {
                return (ByteString)JniLib1696752091.cL(this, 458);
            }

            @Override
            public String getFontHash() {
                return (String)JniLib1696752091.cL(this, 459);
            }

            @Override
            public ByteString
            getFontHashBytes() {
                return (ByteString)JniLib1696752091.cL(this, 460);
            }

            @Override
            public String getGateway() {
                return (String)JniLib1696752091.cL(this, 461);
            }

            @Override
            public ByteString
            getGatewayBytes() {
                return (ByteString)JniLib1696752091.cL(this, 462);
            }

            @Override
            public String getGoogleAid() {
                return (String)JniLib1696752091.cL(this, 463);
            }

            @Override
            public ByteString
            getGoogleAidBytes() {
                return (ByteString)JniLib1696752091.cL(this, 464);
            }

            /**
             * GpsLocation takes 465 and 466. Like every getter pair here, the String form is the
             * odd index.
             */
            @Override
            public String getGpsLocation() {
                return (String)JniLib1696752091.cL(this, 465);
            }

            @Override
            public ByteString
            getGpsLocationBytes() {
                return (ByteString)JniLib1696752091.cL(this, 466);
            }

            @Override
            public String getGpsMock() {
                return (String)JniLib1696752091.cL(this, 467);
            }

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

            /**
             * Every setter here passes three things to JniLib1696752091.cL: the builder itself,
             * the argument unchanged, and a fixed int. That int is the only thing that tells the
             * native side which field to write. Each number must stay unique and unedited. Moving
             * a method while keeping its number changes nothing, but swapping two numbers sends
             * each value to the other field with no error on the Java side. Java does no null,
             * length or format check before the call, so what happens on null or malformed input
             * is decided entirely inside cL. If cL returns anything other than a Builder, the cast
             * throws ClassCastException at this call site.
             */
            public Builder setAccessbtBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 646);
            }
            /**
             * Numbers come in consecutive pairs. A field's String setter takes an odd number and
             * its ByteString setter takes the next even one, so here 647 is setActiveTime and 648
             * is setActiveTimeBytes. Keeping this pattern makes a misplaced number easy to spot,
             * because an odd number on a ByteString overload breaks it.
             */
            public Builder setActiveTime(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 647);
            }
            /**
             * This ByteString overload passes the raw bytes straight through. Java does no
             * encoding or length check before the native call, unlike the usual generated setter.
             */
            public Builder setActiveTimeBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 648);
            }
            public Builder setAdbState(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 649);
            }
            public Builder setAdbStateBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 650);
            }
            public Builder setAlarm(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 651);
            }
            public Builder setAlarmBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 652);
            }
            public Builder setAllowMockLocation(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 653);
            }
            public Builder setAllowMockLocationBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 654);
            }
            /**
             * setAndroidId is 655 and setAndroidIdBytes is 656. The pattern holds across the whole
             * range: String setter n, ByteString setter n + 1.
             */
            public Builder setAndroidId(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 655);
            }
            public Builder setAndroidIdBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 656);
            }
            public Builder setAppTime(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 657);
            }
            public Builder setAppTimeBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 658);
            }
            public Builder setAudioInput(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 659);
            }
            public Builder setAudioInputBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 660);
            }
            public Builder setAudioOutput(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 661);
            }
            public Builder setAudioOutputBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 662);
            }
            public Builder setAvailableMemory(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 663);
            }
            public Builder setAvailableMemoryBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 664);
            }
            public Builder setAvailableStorage(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 665);
            }
            public Builder setAvailableStorageBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 666);
            }
            /**
             * The name setBTime is kept as it stands. Its pair is 667 and 668, the same as every
             * other field.
             */
            public Builder setBTime(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 667);
            }
            public Builder setBTimeBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 668);
            }
            public Builder setBasebandVersion(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 669);
            }
            public Builder setBasebandVersionBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 670);
            }
            public Builder setBatteryLevel(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 671);
            }
            public Builder setBatteryLevelBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 672);
            }
            public Builder setBatteryStatus(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 673);
            }
            public Builder setBatteryStatusBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 674);
            }
            public Builder setBatteryTemp(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 675);
            }
            public Builder setBatteryTempBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 676);
            }
            /**
             * setBbid is 677 and setBbidBytes is 678. The field names only label methods. Routing
             * depends on the number alone, so renaming a method never changes which field the
             * native side fills.
             */
            public Builder setBbid(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 677);
            }
            public Builder setBbidBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 678);
            }
            public Builder setBootId(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 679);
            }
            public Builder setBootIdBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 680);
            }
            public Builder setBrand(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 681);
            }
            public Builder setBrandBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 682);
            }
            public Builder setBrightness(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 683);
            }
            public Builder setBrightnessBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 684);
            }
            public Builder setBuildBootloader(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 685);
            }
            public Builder setBuildBootloaderBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 686);
            }
            public Builder setBuildId(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 687);
            }
            public Builder setBuildIdBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 688);
            }
            public Builder setCameraSize(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 689);
            }
            public Builder setCameraSizeBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 690);
            }
            public Builder setCarrier(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 691);
            }
            public Builder setCarrierBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 692);
            }
            /**
             * setCellIP is 693 and setCellIPBytes is 694. Every setter returns the Builder that cL
             * hands back, which lets calls chain. If a chained call throws, nothing later in the
             * chain runs, and values set earlier stay in this builder.
             */
            public Builder setCellIP(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 693);
            }
            public Builder setCellIPBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 694);
            }
            public Builder setCertMD5(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 695);
            }
            public Builder setCertMD5Bytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 696);
            }
            public Builder setCheckId(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 697);
            }
            public Builder setCheckIdBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 698);
            }
            public Builder setClientId1(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 699);
            }
            public Builder setClientId1Bytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 700);
            }
            public Builder setClientId2(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 701);
            }
            public Builder setClientId2Bytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 702);
            }
            public Builder setCloudtype(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 703);
            }
            public Builder setCloudtypeBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 704);
            }
            public Builder setCollectTime(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 705);
            }
            public Builder setCollectTimeBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 706);
            }
            public Builder setCountry(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 707);
            }
            public Builder setCountryBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 708);
            }
            public Builder setCountryIso(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 709);
            }
            public Builder setCountryIsoBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 710);
            }
            public Builder setCpuFrequency(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 711);
            }
            public Builder setCpuFrequencyBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 712);
            }
            public Builder setCpuHardware(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 713);
            }
            public Builder setCpuHardwareBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 714);
            }
            public Builder setCpuMinFreq(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 715);
            }
            public Builder setCpuMinFreqBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 716);
            }
            public Builder setCpuNumber(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 717);
            }
            public Builder setCpuNumberBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 718);
            }
            public Builder setCpuType(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 719);
            }
            public Builder setCpuTypeBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 720);
            }
            public Builder setCpumodel(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 721);
            }
            public Builder setCpumodelBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 722);
            }
            public Builder setCurrentTime(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 723);
            }
            public Builder setCurrentTimeBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 724);
            }
            /**
             * The names setDataDir12 and setDataDirF are used as they stand. Their numbers are
             * 725/726 and 727/728, adjacent pairs like every other field.
             */
            public Builder setDataDir12(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 725);
            }
            public Builder setDataDir12Bytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 726);
            }
            public Builder setDataDirF(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 727);
            }
            public Builder setDataDirFBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 728);
            }
            /**
             * The spelling setDebuggerConnecte is part of the public method name. Changing it
             * breaks callers, but the native side only sees 729 and 730.
             */
            public Builder setDebuggerConnecte(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 729);
            }
            public Builder setDebuggerConnecteBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 730);
            }
            public Builder setDebuggerInfo(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 731);
            }
            public Builder setDebuggerInfoBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 732);
            }
            public Builder setDeviceName(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 733);
            }
            public Builder setDeviceNameBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 734);
            }
            public Builder setDisplay(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 735);
            }
            public Builder setDisplayBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 736);
            }
            public Builder setDnsAddress(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 737);
            }
            public Builder setDnsAddressBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 738);
            }
            public Builder setDrmId(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 739);
            }
            public Builder setDrmIdBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 740);
            }
            public Builder setEmuFile(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 741);
            }
            public Builder setEmuFileBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 742);
            }
            public Builder setEmuFileContent(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 743);
            }
            public Builder setEmuFileContentBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 744);
            }
            public Builder setEmuFilePath(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 745);
            }
            public Builder setEmuFilePathBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 746);
            }
            /**
             * setExt is 747 and setExtBytes is 748. Because it takes a free-form String, the
             * content is whatever the caller passes; nothing in Java shapes or limits it.
             */
            public Builder setExt(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 747);
            }
            public Builder setExtBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 748);
            }
            public Builder setFileAbsolutePath(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 749);
            }
            public Builder setFileAbsolutePathBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 750);
            }
            public Builder setFingerprint(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 751);
            }
            public Builder setFingerprintBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 752);
            }
            public Builder setFontHash(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 753);
            }
            public Builder setFontHashBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 754);
            }
            /**
             * Any number added to a setter here only works if cL recognises it, and nothing in
             * Java checks that. An unknown number surfaces only at runtime, in whatever way the
             * native side handles it.
             */
            public Builder setGateway(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 755);
            }
            public Builder setGatewayBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 756);
            }
            public Builder setGoogleAid(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 757);
            }
            public Builder setGoogleAidBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 758);
            }
            /**
             * setGpsLocation is 759 and setGpsLocationBytes is 760, the highest number in this
             * builder. The range runs from 646 to 760, which is 115 numbers, one per setter. A gap
             * or a duplicate in that run means two methods share a field, or one field has no
             * setter.
             */
            public Builder setGpsLocation(java.lang.String value) {
                return (Builder) JniLib1696752091.cL(this, value, 759);
            }
            public Builder setGpsLocationBytes(com.google.protobuf.ByteString value) {
                return (Builder) JniLib1696752091.cL(this, value, 760);
            }

            public Builder setGpsMock(java.lang.String value) {
                // The numeric index, not the method name, decides which field is written. Here it
                // is 761 and the Bytes form below uses 762, so every String setter has an odd
                // index and its ByteString twin the next even one. A setter copied with its index
                // left unchanged still writes the field it was copied from, and nothing flags this
                // at compile time.
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 761);
            }

            /**
             * This is the ByteString form of the field set by setGpsMock. It takes the value
             * already as bytes and uses the next index, 762, so the two setters of a field always
             * sit next to each other in the numbering.
             */
            public Builder setGpsMockBytes(
                    com.google.protobuf.ByteString value) {
                // The cast is not checked at compile time. If the call returns an object that is
                // not a Builder, it throws ClassCastException here. A null return passes the cast
                // and only fails later as a NullPointerException in the caller's next chained
                // call.
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 762);
            }

            public Builder setGpsStackApp(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 763);
            }

            public Builder setGpsStackAppBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 764);
            }

            public Builder setGpsSwitch(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 765);
            }

            public Builder setGpsSwitchBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 766);
            }

            public Builder setGravityData(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 767);

            }

            public Builder setGravityDataBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 768);

            }

            public Builder setGyroscopeSensor(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 769);

            }

            public Builder setGyroscopeSensorBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 770);

            }

            public Builder setHardware(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 771);
            }

            public Builder setHardwareBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 772);
            }

            public Builder setHasTracerPid(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 773);
            }

            public Builder setHasTracerPidBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 774);
            }

            public Builder setHookAddress(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 775);
            }

            public Builder setHookAddressBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 776);
            }

            public Builder setHookApp(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 777);
            }

            public Builder setHookAppBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 778);
            }

            public Builder setHookFileKeyWord(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 779);
            }

            public Builder setHookFileKeyWordBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 780);
            }

            public Builder setHookInline(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 781);
            }

            public Builder setHookInlineBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 782);
            }

            public Builder setHookMethods(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 783);
            }

            public Builder setHookMethodsBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 784);
            }

            public Builder setHookSoInject(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 785);
            }

            public Builder setHookSoInjectBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 786);
            }

            public Builder setHookSoKeyWord(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 787);
            }

            public Builder setHookSoKeyWordBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 788);
            }

            public Builder setHost(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 789);
            }

            public Builder setHostBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 790);
            }

            /**
             * The init time is passed as a String, not a numeric type, so the caller picks its
             * units and format before calling.
             */
            public Builder setInitTime(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 791);
            }

            public Builder setInitTimeBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 792);
            }

            public Builder setInputMethod(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 793);
            }

            public Builder setInputMethodBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 794);
            }

            public Builder setInstrumentation(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 795);
            }

            public Builder setInstrumentationBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 796);
            }

            public Builder setIntranetIp(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 797);
            }

            public Builder setIntranetIpBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 798);
            }

            /**
             * The IPv6 value is a plain String with no parsing or validation in this method, and
             * the same holds for setIntranetIp.
             */
            public Builder setIpv6(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 799);
            }

            public Builder setIpv6Bytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 800);
            }

            /**
             * The debug flag arrives as a String like every other field. Any meaning attached to
             * particular values is set by whoever builds the request, not by this setter.
             */
            public Builder setIsDebug(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 801);
            }

            public Builder setIsDebugBytes(
                    com.google.protobuf.ByteString value) {

                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 802);
            }

            public Builder setIsEmu(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 803);
            }

            public Builder setIsEmuBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 804);
            }

            public Builder setIsFileExist(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 805);
            }

            public Builder setIsFileExistBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 806);
            }

            public Builder setIsFromMockProvider(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 807);
            }

            public Builder setIsFromMockProviderBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 808);
            }

            public Builder setIsHarmonyOS(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 809);
            }

            public Builder setIsHarmonyOSBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 810);
            }

            public Builder setIsHook(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 811);
            }

            public Builder setIsHookBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 812);
            }

            public Builder setIsMutliopen(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 813);
            }

            public Builder setIsMutliopenBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 814);
            }

            public Builder setIsRoot(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 815);
            }

            public Builder setIsRootBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 816);
            }

            public Builder setKernelVersion(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 817);
            }

            public Builder setKernelVersionBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 818);
            }

            public Builder setKeyboard(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 819);
            }

            public Builder setKeyboardBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 820);
            }

            public Builder setLanguage(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 821);
            }

            public Builder setLanguageBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 822);
            }

            public Builder setLightSensor(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 823);
            }

            public Builder setLightSensorBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 824);
            }

            public Builder setMagisk(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 825);
            }

            public Builder setMagiskBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 826);
            }

            public Builder setMangeticFieldSensor(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 827);
            }

            public Builder setMangeticFieldSensorBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 828);
            }

            public Builder setMappkg(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 829);
            }

            public Builder setMappkgBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 830);
            }

            public Builder setMapso(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 831);
            }

            public Builder setMapsoBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 832);
            }

            public Builder setMetaData(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 833);
            }

            public Builder setMetaDataBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 834);
            }

            public Builder setModel(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 835);
            }

            public Builder setModelBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 836);
            }

            /**
             * NetWorkType (837, 838) sorts before NetworkNames (839, 840) because uppercase 'W'
             * comes before lowercase 'w'. The indices follow case-sensitive name order, not
             * alphabetical order that ignores case.
             */
            public Builder setNetWorkType(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 837);
            }

            public Builder setNetWorkTypeBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 838);
            }

            public Builder setNetworkNames(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 839);
            }

            public Builder setNetworkNamesBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 840);
            }

            public Builder setNetworkOperator(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 841);
            }

            public Builder setNetworkOperatorBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 842);
            }

            public Builder setNotification(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 843);
            }

            public Builder setNotificationBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 844);
            }

            public Builder setOaid(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 845);
            }

            public Builder setOaidBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 846);
            }

            public Builder setOrientation(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 847);
            }

            public Builder setOrientationBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 848);
            }

            public Builder setOsType(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 849);
            }

            public Builder setOsTypeBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 850);
            }

            public Builder setPackageName(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 851);
            }

            public Builder setPackageNameBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 852);
            }

            public Builder setPhoneType(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 853);
            }

            public Builder setPhoneTypeBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 854);
            }

            public Builder setProduct(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 855);
            }

            public Builder setProductBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 856);
            }

            public Builder setProxyInfo(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 857);
            }

            public Builder setProxyInfoBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 858);
            }

            public Builder setRadioType(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 859);
            }

            public Builder setRadioTypeBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 860);
            }

            /**
             * The RAM figure is a String, not a number, so its unit and formatting are left to the
             * caller.
             */
            public Builder setRam(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 861);
            }

            public Builder setRamBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 862);
            }

            public Builder setReleaseVersion(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 863);
            }

            public Builder setReleaseVersionBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 864);
            }

            public Builder setRingtone(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 865);
            }

            public Builder setRingtoneBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 866);
            }

            public Builder setRiruloader(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 867);
            }

            public Builder setRiruloaderBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 868);
            }

            public Builder setRiskProp(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 869);
            }

            public Builder setRiskPropBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 870);
            }

            public Builder setRiskrom(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 871);
            }

            public Builder setRiskromBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 872);
            }

            public Builder setRootApp(java.lang.String value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 873);
            }

            public Builder setRootAppBytes(
                    com.google.protobuf.ByteString value) {
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 874);
            }

            public Builder setRootSu(java.lang.String value) {
                // This is the last and highest index. Indices run without gaps from 761 to 875
                // across 115 setters (57 String/ByteString pairs plus this one), in the same order
                // as the setters. Each index is written out literally, so adding a setter in the
                // middle does not shift any other setter's number.
                return (DeviceInfoReqBody.Builder) JniLib1696752091.cL(this, value, 875);
            }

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
