package com.dortefen.xxzl.fingerprint.proto;

import com.fort.andJni.JniLib1696752091;

/**
 * Outer holder for the device-report message types. It is final, so it cannot be subclassed, and
 * it is only reached through its nested types.
 */
public final class AndroidDeviceProto {

    /**
     * Protobuf-lite message type. Following GeneratedMessageLite conventions, callers fill it
     * through the nested Builder rather than changing an instance directly.
     */
    public  static final class DeviceInfoReqBody extends
            com.google.protobuf.GeneratedMessageLite<
                    DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements
            DeviceInfoReqBodyOrBuilder {

        // Setter bodies run in native code, selected by the trailing index.
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        DeviceInfoReqBody, Builder> implements
                DeviceInfoReqBodyOrBuilder {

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


        }

    }

}
