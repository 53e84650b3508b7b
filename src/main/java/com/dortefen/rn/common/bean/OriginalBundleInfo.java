package com.dortefen.rn.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * config.json as read at SDK start: the core version and the bundles packed into the app.
 */
public class OriginalBundleInfo {

    private int commonVer;
    private List<DataEntity> data;

    public int getCommonVer() {
        return commonVer;
    }

    public List<DataEntity> getData() {
        return data == null ? new ArrayList<DataEntity>() : data;
    }

    public static class DataEntity {
        private int bundleId;

        public int getBundleId() {
            return bundleId;
        }
    }
}
