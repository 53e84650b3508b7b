/*
 * Parses the switch-config answer. StringFields.read puts field 1 into code and collects each
 * field-2 item, and each item is then read again as an SdkCfg whose fields 1 and 2 are abilityKey
 * and authCode. All getters give "" for an absent field.
 */
package com.dortefen.xxzl.sauron.proto;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The switch-config answer: the app's auth code and, for each ability, its own auth code.
 */
public final class CfgRspProto {
    private CfgRspProto() {
    }

    public static final class CfgRsp {
        // 1 code; 2 sdkcfglist
        private final String[] values = new String[1];
        private final List<SdkCfg> sdkcfglist = new ArrayList<>();

        public static CfgRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            CfgRsp rsp = new CfgRsp();
            List<byte[]> items = new ArrayList<>();
            // Other field numbers, and field 1 when it is not length-delimited, are skipped.
            StringFields.read(data, rsp.values, 2, items);
            for (byte[] item : items) {
                SdkCfg cfg = new SdkCfg();
                // A malformed item throws InvalidProtocolBufferException, so the whole parse fails
                // and no partial answer is returned.
                StringFields.read(item, cfg.values, 0, null);
                rsp.sdkcfglist.add(cfg);
            }
            return rsp;
        }

        public String getCode() {
            return StringFields.get(values, 0);
        }

        public int getSdkcfglistCount() {
            return sdkcfglist.size();
        }

        public List<SdkCfg> getSdkcfglistList() {
            // The view is read-only, and the list is filled only by parseFrom.
            return Collections.unmodifiableList(sdkcfglist);
        }

        public static final class SdkCfg {
            // 1 abilityKey, 2 authCode
            private final String[] values = new String[2];

            public String getAbilityKey() {
                return StringFields.get(values, 0);
            }

            public String getAuthCode() {
                return StringFields.get(values, 1);
            }
        }
    }
}
