package com.dortefen.rn.strategy.statistics.operations;

import java.util.List;

/**
 * Time from the started root component to the first business render reported by JS.
 */
public class BuzRenderTimeSSOperation extends BaseSSOperation {

    @Override
    public String pageType() {
        return "RN";
    }

    @Override
    public String actionType() {
        return "RN_buz_render";
    }

    @Override
    public String startKey() {
        return "RN_ready";
    }

    @Override
    public String finishKey() {
        return "RN_buz_render_end";
    }

    @Override
    public void calculateExtraData(List<String> source) {
        // Bundle id and cost are all this operation reports.
    }
}
