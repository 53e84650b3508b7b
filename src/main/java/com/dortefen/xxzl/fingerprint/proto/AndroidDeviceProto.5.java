package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AndroidDeviceProto {
  /**
   * Protobuf type {@code DeviceInfoReqBody}
   */
  public static final class DeviceInfoReqBody extends
      GeneratedMessageLite<
        DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements
      DeviceInfoReqBodyOrBuilder {
    /**
     * These seven fields start as empty strings, so until something writes them, their getters
     * return "" rather than null.
     */
    private String xxid_ = "";
    private String wifiIp_ = "";
    private String wifiNetmask_ = "";
    private String vpnNetmask_ = "";
    private String vpnIp_ = "";
    private String xposeInject_ = "";
    private String zygote_ = "";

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
  }
}
