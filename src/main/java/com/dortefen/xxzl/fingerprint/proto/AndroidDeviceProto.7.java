package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Holds the device request message. Every field accessor shown here is a single native call and
 * has no Java-side logic.
 */
public final class AndroidDeviceProto {

    // Field accessors are implemented in native code; each call passes the accessor's index.
    public static final class DeviceInfoReqBody extends GeneratedMessageLite<DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements DeviceInfoReqBodyOrBuilder {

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
    }
}
