package com.dortefen.rn.strategy.statistics.operations;

import java.util.List;

/**
 * Time from the start of a page's bundle fetch until its root component started.
 */
public class RNTotalTimeSSOperation extends BaseSSOperation {

    @Override
    public String pageType() {
        return "RN";
    }

    @Override
    public String actionType() {
        return "RN_total";
    }

    @Override
    public String startKey() {
        return "RN_fetch_bundle_start";
    }

    @Override
    public String finishKey() {
        return "RN_ready";
    }

    @Override
    public void calculateExtraData(List<String> source) {
        // Bundle id and cost are all this operation reports.
    }
}
