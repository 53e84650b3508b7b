/*
 * Builds the switch-config request body. CfgReq.Builder setters fill a seven-slot string array
 * whose index plus one is the field number, addSdkInfoList adds one SdkInfo per ability, and build
 * snapshots both. toByteArray then encodes each SdkInfo and hands the strings and these items to
 * StringFields.write, which puts the items under field 8.
 */
package com.dortefen.xxzl.sauron.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The switch-config request: the app, the device and the abilities with their versions.
 */
public final class CfgReqProto {
    private CfgReqProto() {
    }

    public static final class CfgReq {
        // 1 appId, 2 devModel, 3 osType, 4 osVersion, 5 appVersion, 6 sauronVersion, 7 pkgName; 8 sdkInfoList
        private final String[] values;
        private final List<SdkInfo> sdkInfoList;

        private CfgReq(String[] values, List<SdkInfo> sdkInfoList) {
            this.values = values;
            this.sdkInfoList = sdkInfoList;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Each SdkInfo is serialized first because StringFields.write takes the repeated field as
         * already encoded byte arrays.
         */
        public byte[] toByteArray() {
            List<byte[]> items = new ArrayList<>();
            for (SdkInfo info : sdkInfoList) {
                items.add(info.toByteArray());
            }
            // Example: appId "a" and two abilities give field 1 and then two field-8 entries,
            // while unset or empty slots such as devModel are left out.
            return StringFields.write(values, 8, items);
        }

        public static final class Builder {
            /**
             * Slot i carries field i+1, so setPkgName writes field 7, and the array length of 7
             * keeps field 8 free for the ability list.
             */
            private final String[] values = new String[7];
            private final List<SdkInfo> sdkInfoList = new ArrayList<>();

            public Builder setAppId(String v) {
                values[0] = v;
                return this;
            }

            public Builder setDevModel(String v) {
                values[1] = v;
                return this;
            }

            public Builder setOsType(String v) {
                values[2] = v;
                return this;
            }

            public Builder setOsVersion(String v) {
                values[3] = v;
                return this;
            }

            public Builder setAppVersion(String v) {
                values[4] = v;
                return this;
            }

            public Builder setSauronVersion(String v) {
                values[5] = v;
                return this;
            }

            public Builder setPkgName(String v) {
                values[6] = v;
                return this;
            }

            /**
             * The SdkInfo is built at once, so later changes to the passed builder do not reach
             * this request.
             */
            public Builder addSdkInfoList(SdkInfo.Builder info) {
                sdkInfoList.add(info.build());
                return this;
            }

            public CfgReq build() {
                // Copying the array and the list lets the builder be changed or reused after build
                // without altering the built request.
                return new CfgReq(values.clone(), new ArrayList<>(sdkInfoList));
            }
        }

        /**
         * An ability entry is nested under field 8; its two strings are fields 1 and 2, and it has
         * no repeated field.
         */
        public static final class SdkInfo {
            // 1 abilityKey, 2 abilityVersion
            private final String[] values;

            private SdkInfo(String[] values) {
                this.values = values;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            byte[] toByteArray() {
                // Number 0 with null items writes the string fields only.
                return StringFields.write(values, 0, null);
            }

            public static final class Builder {
                private final String[] values = new String[2];

                public Builder setAbilityKey(String v) {
                    values[0] = v;
                    return this;
                }

                public Builder setAbilityVersion(String v) {
                    values[1] = v;
                    return this;
                }

                public SdkInfo build() {
                    return new SdkInfo(values.clone());
                }
            }
        }
    }
}
