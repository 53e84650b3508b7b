/*
 * Gson model of the bundled config.json: the core version plus each packed bundle's id and
 * version, with ints left at 0 when their keys are absent.
 */
package com.dortefen.rn.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * config.json of the bundled rn.zip, read by Gson: {"commonVer":1,"data":[{"bundleId":101,"ver":3}]}.
 */
public class ConfigJson {

    private int commonVer;
    private List<DataEntity> data;

    public int getCommonVer() {
        return commonVer;
    }

    public List<DataEntity> getData() {
        // A missing data array yields a fresh empty list, so callers can loop without a null
        // check.
        return data == null ? new ArrayList<DataEntity>() : data;
    }

    public static class DataEntity {
        private int bundleId;
        private int ver;

        public int getBundleId() {
            return bundleId;
        }

        public int getVer() {
            return ver;
        }
    }
}
