package com.dortefen.rn.strategy.statistics.operations;

import java.util.List;

/**
 * Time of the hot-update query (getResource) of a page.
 */
public class APIResponseSSOperation extends BaseSSOperation {

    @Override
    public String pageType() {
        return "RN";
    }

    @Override
    public String actionType() {
        return "RN_fetch_bundle";
    }

    @Override
    public String startKey() {
        return "RN_fetch_bundle_start";
    }

    @Override
    public String finishKey() {
        return "RN_fetch_bundle_end";
    }

    @Override
    public void calculateExtraData(List<String> source) {
        // Bundle id and cost are all this operation reports.
    }
}
