package com.dortefen.rn.strategy.statistics.operations;

import java.util.List;

/**
 * Time of the business API requests, reported by the page's JS.
 */
public class BuzAPISSOperation extends BaseSSOperation {

    @Override
    public String pageType() {
        return "RN";
    }

    @Override
    public String actionType() {
        return "RN_buz_api";
    }

    @Override
    public String startKey() {
        return "RN_buz_api_start";
    }

    @Override
    public String finishKey() {
        return "RN_buz_api_end";
    }

    @Override
    public void calculateExtraData(List<String> source) {
        // Bundle id and cost are all this operation reports.
    }
}
