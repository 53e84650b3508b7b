package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Final holder class used only as a namespace for the nested message types; nothing here is meant
 * to be instantiated or extended.
 */
public final class AndroidDeviceProto {

    /**
     * A lite protobuf message. Both it and its Builder implement DeviceInfoReqBodyOrBuilder, so
     * every field getter listed on the Builder has a matching getter on the built message.
     */
    public static final class DeviceInfoReqBody extends
            GeneratedMessageLite<DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements DeviceInfoReqBodyOrBuilder {

        // Each method body is run in native code, selected by the index passed to JniLib1696752091.cL.
        public static final class Builder extends
                GeneratedMessageLite.Builder<DeviceInfoReqBody, Builder>
                implements DeviceInfoReqBodyOrBuilder {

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
        }
    }
}
