package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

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

  }
}
