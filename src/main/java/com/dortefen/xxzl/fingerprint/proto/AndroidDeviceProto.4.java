package com.dortefen.xxzl.fingerprint.proto;

final public class AndroidDeviceProto {
    public  static final  class DeviceInfoReqBody extends
            com.google.protobuf.GeneratedMessageLite<
                    DeviceInfoReqBody, DeviceInfoReqBody.Builder> implements
            DeviceInfoReqBodyOrBuilder {

        private static volatile com.google.protobuf.Parser<DeviceInfoReqBody> PARSER;
        private static final DeviceInfoReqBody DEFAULT_INSTANCE = new DeviceInfoReqBody();

        private java.lang.String osType_ = "";
        @java.lang.Override
        public java.lang.String getOsType() {
            return osType_;
        }

        private java.lang.String clientId1_ = "";
        @java.lang.Override
        public java.lang.String getClientId1() {
            return clientId1_;
        }

        private java.lang.String clientId2_ = "";
        @java.lang.Override
        public java.lang.String getClientId2() {
            return clientId2_;
        }

        private java.lang.String sdkVersion_ = "";
        @java.lang.Override
        public java.lang.String getSdkVersion() {
            return sdkVersion_;
        }

        private java.lang.String releaseVersion_ = "";
        @java.lang.Override
        public java.lang.String getReleaseVersion() {
            return releaseVersion_;
        }

        private java.lang.String model_ = "";
        @java.lang.Override
        public java.lang.String getModel() {
            return model_;
        }

        private java.lang.String product_ = "";
        @java.lang.Override
        public java.lang.String getProduct() {
            return product_;
        }

        private java.lang.String brand_ = "";
        @java.lang.Override
        public java.lang.String getBrand() {
            return brand_;
        }

        private java.lang.String appTime_ = "";
        @java.lang.Override
        public java.lang.String getAppTime() {
            return appTime_;
        }

        private java.lang.String display_ = "";
        @java.lang.Override
        public java.lang.String getDisplay() {
            return display_;
        }

        private java.lang.String host_ = "";
        @java.lang.Override
        public java.lang.String getHost() {
            return host_;
        }

        private java.lang.String deviceName_ = "";
        @java.lang.Override
        public java.lang.String getDeviceName() {
            return deviceName_;
        }

        private java.lang.String hardware_ = "";
        @java.lang.Override
        public java.lang.String getHardware() {
            return hardware_;
        }

        private java.lang.String tags_ = "";
        @java.lang.Override
        public java.lang.String getTags() {
            return tags_;
        }

        private java.lang.String fingerprint_ = "";
        @java.lang.Override
        public java.lang.String getFingerprint() {
            return fingerprint_;
        }

        private java.lang.String collectTime_ = "";
        @java.lang.Override
        public java.lang.String getCollectTime() {
            return collectTime_;
        }

        private java.lang.String ssid_ = "";
        @java.lang.Override
        public java.lang.String getSsid() {
            return ssid_;
        }

        private java.lang.String countryIso_ = "";
        @java.lang.Override
        public java.lang.String getCountryIso() {
            return countryIso_;
        }

        private java.lang.String gateway_ = "";
        @java.lang.Override
        public java.lang.String getGateway() {
            return gateway_;
        }

        private java.lang.String proxyInfo_ = "";
        @java.lang.Override
        public java.lang.String getProxyInfo() {
            return proxyInfo_;
        }

        private java.lang.String dnsAddress_ = "";
        @java.lang.Override
        public java.lang.String getDnsAddress() {
            return dnsAddress_;
        }

        private java.lang.String intranetIp_ = "";
        @java.lang.Override
        public java.lang.String getIntranetIp() {
            return intranetIp_;
        }

        private java.lang.String gpsSwitch_ = "";
        @java.lang.Override
        public java.lang.String getGpsSwitch() {
            return gpsSwitch_;
        }

        private java.lang.String cellIP_ = "";
        @java.lang.Override
        public java.lang.String getCellIP() {
            return cellIP_;
        }

        private java.lang.String netWorkType_ = "";
        @java.lang.Override
        public java.lang.String getNetWorkType() {
            return netWorkType_;
        }

        private java.lang.String currentTime_ = "";
        @java.lang.Override
        public java.lang.String getCurrentTime() {
            return currentTime_;
        }

        private java.lang.String upTime_ = "";
        @java.lang.Override
        public java.lang.String getUpTime() {
            return upTime_;
        }

        private java.lang.String activeTime_ = "";
        @java.lang.Override
        public java.lang.String getActiveTime() {
            return activeTime_;
        }

        private java.lang.String isRoot_ = "";
        @java.lang.Override
        public java.lang.String getIsRoot() {
            return isRoot_;
        }

        private java.lang.String fileAbsolutePath_ = "";
        @java.lang.Override
        public java.lang.String getFileAbsolutePath() {
            return fileAbsolutePath_;
        }

        private java.lang.String hookMethods_ = "";
        @java.lang.Override
        public java.lang.String getHookMethods() {
            return hookMethods_;
        }

        private java.lang.String phoneType_ = "";
        @java.lang.Override
        public java.lang.String getPhoneType() {
            return phoneType_;
        }

        private java.lang.String isHook_ = "";
        @java.lang.Override
        public java.lang.String getIsHook() {
            return isHook_;
        }

        private java.lang.String isMutliopen_ = "";
        @java.lang.Override
        public java.lang.String getIsMutliopen() {
            return isMutliopen_;
        }

        private java.lang.String isDebug_ = "";
        @java.lang.Override
        public java.lang.String getIsDebug() {
            return isDebug_;
        }

        private java.lang.String orientation_ = "";
        @java.lang.Override
        public java.lang.String getOrientation() {
            return orientation_;
        }


        private java.lang.String androidId_ = "";
        @java.lang.Override
        public java.lang.String getAndroidId() {
            return androidId_;
        }


        private java.lang.String isEmu_ = "";
        @java.lang.Override
        public java.lang.String getIsEmu() {
            return isEmu_;
        }


        private java.lang.String certMD5_ = "";
        @java.lang.Override
        public java.lang.String getCertMD5() {
            return certMD5_;
        }

        private java.lang.String debuggerInfo_ = "";
        @java.lang.Override
        public java.lang.String getDebuggerInfo() {
            return debuggerInfo_;
        }

        private java.lang.String timeZone_ = "";
        @java.lang.Override
        public java.lang.String getTimeZone() {
            return timeZone_;
        }

        private java.lang.String language_ = "";
        @java.lang.Override
        public java.lang.String getLanguage() {
            return language_;
        }

        private java.lang.String brightness_ = "";
        @java.lang.Override
        public java.lang.String getBrightness() {
            return brightness_;
        }

        private java.lang.String batteryLevel_ = "";
        @java.lang.Override
        public java.lang.String getBatteryLevel() {
            return batteryLevel_;
        }

        private java.lang.String batteryStatus_ = "";
        @java.lang.Override
        public java.lang.String getBatteryStatus() {
            return batteryStatus_;
        }


        private java.lang.String batteryTemp_ = "";
        @java.lang.Override
        public java.lang.String getBatteryTemp() {
            return batteryTemp_;
        }


        private java.lang.String sensorList_ = "";
        @java.lang.Override
        public java.lang.String getSensorList() {
            return sensorList_;
        }


        private java.lang.String screenRes_ = "";

        @java.lang.Override
        public java.lang.String getScreenRes() {
            return screenRes_;
        }

        private java.lang.String fontHash_ = "";

        @java.lang.Override
        public java.lang.String getFontHash() {
            return fontHash_;
        }


        private java.lang.String basebandVersion_ = "";

        @java.lang.Override
        public java.lang.String getBasebandVersion() {
            return basebandVersion_;
        }

        private java.lang.String kernelVersion_ = "";
        @java.lang.Override
        public java.lang.String getKernelVersion() {
            return kernelVersion_;
        }

        private java.lang.String cpuFrequency_ = "";

        @java.lang.Override
        public java.lang.String getCpuFrequency() {
            return cpuFrequency_;
        }

        private java.lang.String cpuHardware_ = "";

        @java.lang.Override
        public java.lang.String getCpuHardware() {
            return cpuHardware_;
        }

        private java.lang.String cpuType_ = "";

        @java.lang.Override
        public java.lang.String getCpuType() {
            return cpuType_;
        }

        private java.lang.String totalMemory_ = "";

        @java.lang.Override
        public java.lang.String getTotalMemory() {
            return totalMemory_;
        }

        private java.lang.String availableMemory_ = "";

        @java.lang.Override
        public java.lang.String getAvailableMemory() {
            return availableMemory_;
        }

        private java.lang.String totalStorage_ = "";

        @java.lang.Override
        public java.lang.String getTotalStorage() {
            return totalStorage_;
        }

        private java.lang.String availableStorage_ = "";

        @java.lang.Override
        public java.lang.String getAvailableStorage() {
            return availableStorage_;
        }

        private java.lang.String packageName_ = "";

        @java.lang.Override
        public java.lang.String getPackageName() {
            return packageName_;
        }

        private java.lang.String isFileExist_ = "";

        @java.lang.Override
        public java.lang.String getIsFileExist() {
            return isFileExist_;
        }

        private java.lang.String allowMockLocation_ = "";

        @java.lang.Override
        public java.lang.String getAllowMockLocation() {
            return allowMockLocation_;
        }

        private java.lang.String gravityData_ = "";

        @java.lang.Override
        public java.lang.String getGravityData() {
            return gravityData_;
        }

        private java.lang.String initTime_ = "";
        @java.lang.Override
        public java.lang.String getInitTime() {
            return initTime_;
        }

        private java.lang.String tarpList_ = "";

        @java.lang.Override
        public java.lang.String getTarpList() {
            return tarpList_;
        }

        private java.lang.String acceleratorData_ = "";

        @java.lang.Override
        public java.lang.String getAcceleratorData() {
            return acceleratorData_;
        }


        private java.lang.String traffic_ = "";

        @java.lang.Override
        public java.lang.String getTraffic() {
            return traffic_;
        }

        private java.lang.String cloudtype_ = "";

        @java.lang.Override
        public java.lang.String getCloudtype() {
            return cloudtype_;
        }

        private java.lang.String virtualNumber_ = "";

        @java.lang.Override
        public java.lang.String getVirtualNumber() {
            return virtualNumber_;
        }

        private java.lang.String mangeticFieldSensor_ = "";

        @java.lang.Override
        public java.lang.String getMangeticFieldSensor() {
            return mangeticFieldSensor_;
        }

        private java.lang.String gyroscopeSensor_ = "";

        @java.lang.Override
        public java.lang.String getGyroscopeSensor() {
            return gyroscopeSensor_;
        }

        private java.lang.String lightSensor_ = "";

        @java.lang.Override
        public java.lang.String getLightSensor() {
            return lightSensor_;
        }

        private java.lang.String googleAid_ = "";

        @java.lang.Override
        public java.lang.String getGoogleAid() {
            return googleAid_;
        }


        private java.lang.String ipv6_ = "";

        @java.lang.Override
        public java.lang.String getIpv6() {
            return ipv6_;
        }


        private java.lang.String accessbt_ = "";

        @java.lang.Override
        public java.lang.String getAccessbt() {
            return accessbt_;
        }


        private java.lang.String inputMethod_ = "";

        @java.lang.Override
        public java.lang.String getInputMethod() {
            return inputMethod_;
        }

        private java.lang.String bTime_ = "";

        @java.lang.Override
        public java.lang.String getBTime() {
            return bTime_;
        }

        private java.lang.String oaid_ = "";

        @java.lang.Override
        public java.lang.String getOaid() {
            return oaid_;
        }


        private java.lang.String simSlotState_ = "";

        @java.lang.Override
        public java.lang.String getSimSlotState() {
            return simSlotState_;
        }


        private java.lang.String simState_ = "";
        @java.lang.Override
        public java.lang.String getSimState() {
            return simState_;
        }


        private java.lang.String adbState_ = "";
        @java.lang.Override
        public java.lang.String getAdbState() {
            return adbState_;
        }


        private java.lang.String drmId_ = "";
        @java.lang.Override
        public java.lang.String getDrmId() {
            return drmId_;
        }


        private java.lang.String riskProp_ = "";
        @java.lang.Override
        public java.lang.String getRiskProp() {
            return riskProp_;
        }


        private java.lang.String mappkg_ = "";
        @java.lang.Override
        public java.lang.String getMappkg() {
            return mappkg_;
        }


        private java.lang.String mapso_ = "";
        @java.lang.Override
        public java.lang.String getMapso() {
            return mapso_;
        }


        private java.lang.String riskrom_ = "";
        @java.lang.Override
        public java.lang.String getRiskrom() {
            return riskrom_;
        }


        private java.lang.String scriptFrame_ = "";
        @java.lang.Override
        public java.lang.String getScriptFrame() {
            return scriptFrame_;
        }


        private java.lang.String testFrame_ = "";
        @java.lang.Override
        public java.lang.String getTestFrame() {
            return testFrame_;
        }


        private java.lang.String cpumodel_ = "";
        @java.lang.Override
        public java.lang.String getCpumodel() {
            return cpumodel_;
        }


        private java.lang.String systemApp_ = "";
        @java.lang.Override
        public java.lang.String getSystemApp() {
            return systemApp_;
        }


        private java.lang.String metaData_ = "";
        @java.lang.Override
        public java.lang.String getMetaData() {
            return metaData_;
        }


        private java.lang.String instrumentation_ = "";
        @java.lang.Override
        public java.lang.String getInstrumentation() {
            return instrumentation_;
        }


        private java.lang.String keyboard_ = "";
        @java.lang.Override
        public java.lang.String getKeyboard() {
            return keyboard_;
        }


        private java.lang.String isHarmonyOS_ = "";
        @java.lang.Override
        public java.lang.String getIsHarmonyOS() {
            return isHarmonyOS_;
        }


        private java.lang.String radioType_ = "";
        @java.lang.Override
        public java.lang.String getRadioType() {
            return radioType_;
        }


        private java.lang.String vmAppList_ = "";
        @java.lang.Override
        public java.lang.String getVmAppList() {
            return vmAppList_;
        }


        private java.lang.String hookAddress_ = "";
        @java.lang.Override
        public java.lang.String getHookAddress() {
            return hookAddress_;
        }


        private java.lang.String hookInline_ = "";
        @java.lang.Override
        public java.lang.String getHookInline() {
            return hookInline_;
        }


        private java.lang.String upackages_ = "";
        @java.lang.Override
        public java.lang.String getUpackages() {
            return upackages_;
        }


        private java.lang.String carrier_ = "";
        @java.lang.Override
        public java.lang.String getCarrier() {
            return carrier_;
        }


        private java.lang.String simOperator_ = "";
        @java.lang.Override
        public java.lang.String getSimOperator() {
            return simOperator_;
        }


        private java.lang.String networkOperator_ = "";
        @java.lang.Override
        public java.lang.String getNetworkOperator() {
            return networkOperator_;
        }


        private java.lang.String alarm_ = "";
        @java.lang.Override
        public java.lang.String getAlarm() {
            return alarm_;
        }


        private java.lang.String audioInput_ = "";
        @java.lang.Override
        public java.lang.String getAudioInput() {
            return audioInput_;
        }


        private java.lang.String audioOutput_ = "";
        @java.lang.Override
        public java.lang.String getAudioOutput() {
            return audioOutput_;
        }


        private java.lang.String buildBootloader_ = "";
        @java.lang.Override
        public java.lang.String getBuildBootloader() {
            return buildBootloader_;
        }


        private java.lang.String buildId_ = "";
        @java.lang.Override
        public java.lang.String getBuildId() {
            return buildId_;
        }


        private java.lang.String cameraSize_ = "";
        @java.lang.Override
        public java.lang.String getCameraSize() {
            return cameraSize_;
        }


        private java.lang.String networkNames_ = "";
        @java.lang.Override
        public java.lang.String getNetworkNames() {
            return networkNames_;
        }


        private java.lang.String cpuMinFreq_ = "";
        @java.lang.Override
        public java.lang.String getCpuMinFreq() {
            return cpuMinFreq_;
        }


        private java.lang.String notification_ = "";
        @java.lang.Override
        public java.lang.String getNotification() {
            return notification_;
        }


        private java.lang.String ram_ = "";
        @java.lang.Override
        public java.lang.String getRam() {
            return ram_;
        }


        private java.lang.String ringtone_ = "";
        @java.lang.Override
        public java.lang.String getRingtone() {
            return ringtone_;
        }


        private java.lang.String volume_ = "";
        @java.lang.Override
        public java.lang.String getVolume() {
            return volume_;
        }


        private java.lang.String country_ = "";
        @java.lang.Override
        public java.lang.String getCountry() {
            return country_;
        }


        private java.lang.String cpuNumber_ = "";
        @java.lang.Override
        public java.lang.String getCpuNumber() {
            return cpuNumber_;
        }


        private java.lang.String bootId_ = "";
        @java.lang.Override
        public java.lang.String getBootId() {
            return bootId_;
        }


        private java.lang.String checkId_ = "";
        @java.lang.Override
        public java.lang.String getCheckId() {
            return checkId_;
        }


        private java.lang.String bbid_ = "";
        @java.lang.Override
        public java.lang.String getBbid() {
            return bbid_;
        }


        private java.lang.String userId_ = "";
        @java.lang.Override
        public java.lang.String getUserId() {
            return userId_;
        }


        private java.lang.String ext_ = "";
        @java.lang.Override
        public java.lang.String getExt() {
            return ext_;
        }


        private java.lang.String emuFile_ = "";
        @java.lang.Override
        public java.lang.String getEmuFile() {
            return emuFile_;
        }


        private java.lang.String emuFileContent_ = "";
        @java.lang.Override
        public java.lang.String getEmuFileContent() {
            return emuFileContent_;
        }


        private java.lang.String emuFilePath_ = "";
        @java.lang.Override
        public java.lang.String getEmuFilePath() {
            return emuFilePath_;
        }


        private java.lang.String riruloader_ = "";
        @java.lang.Override
        public java.lang.String getRiruloader() {
            return riruloader_;
        }


        private java.lang.String hookSoKeyWord_ = "";
        @java.lang.Override
        public java.lang.String getHookSoKeyWord() {
            return hookSoKeyWord_;
        }


        private java.lang.String hookFileKeyWord_ = "";
        @java.lang.Override
        public java.lang.String getHookFileKeyWord() {
            return hookFileKeyWord_;
        }


        private java.lang.String hookApp_ = "";
        @java.lang.Override
        public java.lang.String getHookApp() {
            return hookApp_;
        }


        private java.lang.String hookSoInject_ = "";
        @java.lang.Override
        public java.lang.String getHookSoInject() {
            return hookSoInject_;
        }


        private java.lang.String hasTracerPid_ = "";
        @java.lang.Override
        public java.lang.String getHasTracerPid() {
            return hasTracerPid_;
        }


        private java.lang.String tcpPort_ = "";
        @java.lang.Override
        public java.lang.String getTcpPort() {
            return tcpPort_;
        }


        private java.lang.String debuggerConnecte_ = "";
        @java.lang.Override
        public java.lang.String getDebuggerConnecte() {
            return debuggerConnecte_;
        }


        private java.lang.String rootApp_ = "";
        @java.lang.Override
        public java.lang.String getRootApp() {
            return rootApp_;
        }


        private java.lang.String rootSu_ = "";
        @java.lang.Override
        public java.lang.String getRootSu() {
            return rootSu_;
        }


        private java.lang.String magisk_ = "";
        @java.lang.Override
        public java.lang.String getMagisk() {
            return magisk_;
        }


        private java.lang.String dataDirF_ = "";
        @java.lang.Override
        public java.lang.String getDataDirF() {
            return dataDirF_;
        }


        private java.lang.String dataDir12_ = "";
        @java.lang.Override
        public java.lang.String getDataDir12() {
            return dataDir12_;
        }


        private java.lang.String gpsMock_ = "";
        @java.lang.Override
        public java.lang.String getGpsMock() {
            return gpsMock_;
        }


        private java.lang.String gpsLocation_ = "";
        @java.lang.Override
        public java.lang.String getGpsLocation() {
            return gpsLocation_;
        }


        private java.lang.String isFromMockProvider_ = "";
        @java.lang.Override
        public java.lang.String getIsFromMockProvider() {
            return isFromMockProvider_;
        }


        private java.lang.String gpsStackApp_ = "";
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
    }
}
