package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Outer holder class. It is final and only nests the message types, so DeviceInfoReqBody is always
 * reached through it.
 */
public final class AndroidDeviceProto {

    /**
     * Every builder setter takes a String or a ByteString. Yes/no style fields such as isDebug,
     * isRoot, isEmu and isHook are therefore carried as text, not booleans, and the caller decides
     * how that text is formatted.
     */
    public  static final class DeviceInfoReqBody extends
            GeneratedMessageLite<DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements DeviceInfoReqBodyOrBuilder {

        // Each setter is handled in the native library, selected by its numeric index.
        public  static final class Builder extends
                GeneratedMessageLite.Builder<DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements DeviceInfoReqBodyOrBuilder {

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

        }
    }
}
