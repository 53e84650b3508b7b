package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Final outer class that only nests the message type below and holds no state of its own.
 */
public final class AndroidDeviceProto {
    /**
     * Lite protobuf message for the device-info request body. Every setter here takes either a
     * String or a ByteString, and each field has one of each. All setters are private, so Java
     * lets only this class and the classes nested in it, such as its Builder, call them.
     */
    public static final class DeviceInfoReqBody extends GeneratedMessageLite<DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements DeviceInfoReqBodyOrBuilder {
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
    }
}
