/*
 * Times React Native engine readiness from RN_start to RN_ready and adds the change in used heap
 * across that span. The hooks sample Runtime memory when each key is recorded, and
 * calculateExtraData appends the finish value minus the start value.
 */
package com.dortefen.rn.strategy.statistics.operations;

import java.util.List;

public class EngineInitSSOperation extends BaseSSOperation {

    @Override
    public String pageType() {
        return "RN";
    }

    @Override
    public String actionType() {
        return "RN_ready";
    }

    @Override
    public String startKey() {
        return "RN_start";
    }

    @Override
    public String finishKey() {
        return "RN_ready";
    }

    @Override
    public void calculateExtraData(List<String> source) {
        // Used heap is totalMemory minus freeMemory. For example, 40 MB at start and 52 MB at
        // finish append "12582912"; the result can be negative if garbage collection ran in
        // between.
        source.add(mFinishUsedMemory - mStartUsedMemory + "");
    }

    private long mStartUsedMemory;
    private long mFinishUsedMemory;

    @Override
    void operationFinish() {
        super.operationFinish();
        Runtime runtime = Runtime.getRuntime();
        long freeMemory = runtime.freeMemory();
        mFinishUsedMemory = runtime.totalMemory() - freeMemory;
    }

    @Override
    void operationStart() {
        super.operationStart();
        Runtime runtime = Runtime.getRuntime();
        long freeMemory = runtime.freeMemory();
        mStartUsedMemory = runtime.totalMemory() - freeMemory;
    }

}
