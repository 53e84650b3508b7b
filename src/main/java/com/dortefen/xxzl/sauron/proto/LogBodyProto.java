/*
 * Builds the usage-log upload. SauronLog.Builder fills a sixteen-slot string array, slot i
 * carrying field i+1, and build snapshots it into a SauronLog. LogBody.Builder gathers these
 * records, and its build copies them. toByteArray encodes every record and writes them as repeated
 * field 1 of a message with no string fields.
 */
package com.dortefen.xxzl.sauron.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The usage-log upload: a batch of SauronLog records.
 */
public final class LogBodyProto {
    private LogBodyProto() {
    }

    public static final class LogBody {
        // 1 logs
        private final List<SauronLog> logs;

        private LogBody(List<SauronLog> logs) {
            this.logs = logs;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            List<byte[]> items = new ArrayList<>();
            for (SauronLog log : logs) {
                items.add(log.toByteArray());
            }
            // The empty array means the message has no string fields, so the output holds only the
            // field-1 items, and an empty batch encodes to zero bytes.
            return StringFields.write(new String[0], 1, items);
        }

        public static final class Builder {
            private final List<SauronLog> logs = new ArrayList<>();

            public int getLogsCount() {
                return logs.size();
            }

            public Builder addLogs(SauronLog log) {
                logs.add(log);
                return this;
            }

            /**
             * Clearing does not touch LogBody objects already built, because build copied the
             * list.
             */
            public Builder clearLogs() {
                logs.clear();
                return this;
            }

            public LogBody build() {
                // The copy keeps the built body fixed while the builder keeps collecting records.
                return new LogBody(new ArrayList<>(logs));
            }
        }

        public static final class SauronLog {
            // 1 sessionId, 2 apiName, 3 abilityName, 4 appId, 5 errCode, 6 errMsg, 7 abilityVersion,
            // 8 userId, 9 startTime, 10 devModel, 11 osType, 12 osVersion, 13 pkgName, 14 appVersion,
            // 15 sauronVersion, 16 deviceId
            private final String[] values;

            private SauronLog(String[] values) {
                this.values = values;
            }

            /**
             * Every field starts unset, and unset and empty fields are both left out when encoded.
             */
            public static Builder newBuilder() {
                return new Builder(new String[16]);
            }

            /**
             * The prototype's slots are cloned, so fields common to many records can be set once
             * and each copy changed without touching the prototype.
             */
            public static Builder newBuilder(SauronLog prototype) {
                return new Builder(prototype.values.clone());
            }

            /**
             * Field numbers 1 to 16 follow the slot order, and there is no repeated field.
             */
            byte[] toByteArray() {
                return StringFields.write(values, 0, null);
            }

            @Override
            public String toString() {
                // Shows the slots in order, with null for unset ones.
                return java.util.Arrays.toString(values);
            }

            public static final class Builder {
                private final String[] values;

                private Builder(String[] values) {
                    this.values = values;
                }

                /**
                 * Index i is field i+1, and each setter below passes its field number minus one,
                 * so setDeviceId uses 15 for field 16.
                 */
                private Builder set(int i, String v) {
                    values[i] = v;
                    return this;
                }

                public Builder setSessionId(String v) { return set(0, v); }

                public Builder setApiName(String v) { return set(1, v); }

                public Builder setAbilityName(String v) { return set(2, v); }

                public Builder setAppId(String v) { return set(3, v); }

                public Builder setErrCode(String v) { return set(4, v); }

                public Builder setErrMsg(String v) { return set(5, v); }

                public Builder setAbilityVersion(String v) { return set(6, v); }

                public Builder setUserId(String v) { return set(7, v); }

                public Builder setStartTime(String v) { return set(8, v); }

                public Builder setDevModel(String v) { return set(9, v); }

                public Builder setOsType(String v) { return set(10, v); }

                public Builder setOsVersion(String v) { return set(11, v); }

                public Builder setPkgName(String v) { return set(12, v); }

                public Builder setAppVersion(String v) { return set(13, v); }

                public Builder setSauronVersion(String v) { return set(14, v); }

                public Builder setDeviceId(String v) { return set(15, v); }

                /**
                 * Gives "" while the code is unset, never null.
                 */
                public String getErrCode() {
                    return StringFields.get(values, 4);
                }

                public SauronLog build() {
                    // The slots are cloned, so the same builder can be changed and built again for
                    // the next record.
                    return new SauronLog(values.clone());
                }
            }
        }
    }
}
