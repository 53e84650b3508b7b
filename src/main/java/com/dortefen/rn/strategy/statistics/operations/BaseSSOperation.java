/*
 * Base for a statistic timed between two event keys, where subclasses supply the keys and the
 * report labels. recordTimeStamp stores each time and fires the operationStart or operationFinish
 * hook. Once the finish key arrives after a recorded start, it notifies the listener, which reads
 * extraData and then calls resetData.
 */
package com.dortefen.rn.strategy.statistics.operations;

import android.text.TextUtils;

import com.dortefen.rn.common.log.WubaRNLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSSOperation {

    public interface OperationFinishListener {
        void onOperationFinish(BaseSSOperation ssOperation);
    }

    private static final Long INITAL_VALUE = new Long(0);
    private List<String> mExtraDatas = new ArrayList<String>();
    /**
     * Holds only the start and finish keys. Each value is 0 until its key is recorded, and 0 marks
     * a key that has not been seen yet.
     */
    private Map<String, Long> mKeyTimeStampMap = new HashMap<String, Long>(2);
    private OperationFinishListener mOperationFinishListener;
    private String mBundleId = "";

    public abstract String pageType();

    public abstract String actionType();

    public abstract String startKey();

    public abstract String finishKey();

    public abstract void calculateExtraData(List<String> source);

    /**
     * initKeyTimeMap calls the abstract key methods during construction, before subclass fields
     * are initialised, so startKey and finishKey must not depend on subclass state.
     */
    public BaseSSOperation() {
        initKeyTimeMap();
    }

    private void initKeyTimeMap() {
        mKeyTimeStampMap.put(startKey(), INITAL_VALUE);
        mKeyTimeStampMap.put(finishKey(), INITAL_VALUE);
    }

    public String[] extraData() {
        Long startTimeStamp = mKeyTimeStampMap.get(startKey());
        Long finishTimeStamp = mKeyTimeStampMap.get(finishKey());
        // For example, a start of 1000 and a finish of 1250 give a cost of 250 and extras
        // [bundleId, "250", subclass data]; a finish at or before the start yields null.
        if (startTimeStamp >= finishTimeStamp) {
            WubaRNLogger.e("Invalidate statistics time stamp.");
            return null;
        }
        Long cost = finishTimeStamp - startTimeStamp;
        mExtraDatas.add(mBundleId);
        mExtraDatas.add(cost.toString());
        calculateExtraData(mExtraDatas);
        String extras[] = new String[mExtraDatas.size()];
        return mExtraDatas.toArray(extras);
    }

    public void recordTimeStamp(String key, Long currentTimeStamp) {
        if (mKeyTimeStampMap.containsKey(key)) {
            mKeyTimeStampMap.put(key, currentTimeStamp);
            if (key.equals(startKey())) {
                operationStart();
            } else if (key.equals(finishKey())) {
                // A finish that arrives with no start recorded since the last reset is stored but
                // not reported.
                if (mKeyTimeStampMap.get(startKey()) == 0) {
                    return;
                }
                operationFinish();
                if (mOperationFinishListener != null) {
                    mOperationFinishListener.onOperationFinish(this);
                }
            }
        }
    }

    void operationStart() {

    }

    void operationFinish() {

    }

    /**
     * Needed after each extraData call, because extraData appends to mExtraDatas every time it
     * runs.
     */
    public void resetData() {
        mExtraDatas.clear();
        initKeyTimeMap();
    }


    public void setBundleId(String bundleId) {
        if (TextUtils.isEmpty(bundleId)) {
            return;
        }
        mBundleId = bundleId;
    }

    public void setOperationFinishListener(OperationFinishListener operationFinishListener) {
        mOperationFinishListener = operationFinishListener;
    }
}
