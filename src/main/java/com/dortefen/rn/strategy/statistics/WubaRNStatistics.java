/*
 * Routes timestamp events to timing operations and reports each operation once it has finished.
 * Builder collects the operations, and the constructor indexes each one under both its start key
 * and its finish key, tags it with the bundle ID and attaches one shared listener. recordTimeStamp
 * then forwards a key to every operation registered under it. When an operation completes, the
 * listener sends its page type, action type and extra data to WubaRNManager.statistics and resets
 * the operation so it can be reused.
 */
package com.dortefen.rn.strategy.statistics;

import android.text.TextUtils;

import com.facebook.react.common.MapBuilder;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.strategy.statistics.operations.BaseSSOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WubaRNStatistics {

    private static class OperationLifeCircleListener implements BaseSSOperation.OperationFinishListener {

        public OperationLifeCircleListener() {
        }

        @Override
        public void onOperationFinish(BaseSSOperation ssOperation) {
            // Called from BaseSSOperation.recordTimeStamp on the finish key, so the report is
            // built before resetData sets both timestamps back to zero.
            WubaRNManager.getInstance().statistics(ssOperation.pageType(), ssOperation.actionType(), ssOperation.extraData());
            ssOperation.resetData();
        }
    }

    /**
     * Maps a start or finish key to every operation that uses it. One operation appears in two
     * lists, or twice in the same list if its start and finish keys are equal.
     */
    private Map<String, List<BaseSSOperation>> mSSOperationContainer = MapBuilder.newHashMap();

    private OperationLifeCircleListener mOperationLifeCircleListener;

    private String mBundleId;

    public void recordTimeStamp(String key, Long timeStamp) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Keys with no registered operation are ignored.
        List<BaseSSOperation> ssOperations = mSSOperationContainer.get(key);
        if (ssOperations != null) {
            for (BaseSSOperation ssOperation : ssOperations) {
                ssOperation.recordTimeStamp(key, timeStamp);
            }
        }
    }

    private WubaRNStatistics(List<BaseSSOperation> operationList, String bundleId) {
        mBundleId = bundleId;
        for (BaseSSOperation ssOperation : operationList) {
            List<BaseSSOperation> ssOperationStart = mSSOperationContainer.get(ssOperation.startKey());
            if (ssOperationStart == null) {
                ssOperationStart = new ArrayList<BaseSSOperation>();
            }
            ssOperationStart.add(ssOperation);
            mSSOperationContainer.put(ssOperation.startKey(), ssOperationStart);

            List<BaseSSOperation> ssOperationFinish = mSSOperationContainer.get(ssOperation.finishKey());
            if (ssOperationFinish == null) {
                ssOperationFinish = new ArrayList<BaseSSOperation>();

            }
            ssOperationFinish.add(ssOperation);

            mSSOperationContainer.put(ssOperation.finishKey(), ssOperationFinish);

            ssOperation.setBundleId(mBundleId);

            // Created lazily with the first operation and then shared by all of them; if the
            // operation list is empty, it stays null.
            if (mOperationLifeCircleListener == null) {
                mOperationLifeCircleListener = new OperationLifeCircleListener();
            }

            ssOperation.setOperationFinishListener(mOperationLifeCircleListener);
        }
    }

    public static class Builder {
        List<BaseSSOperation> operationList = new ArrayList<BaseSSOperation>();

        public Builder assemble(BaseSSOperation operation) {
            operationList.add(operation);
            return this;
        }

        public WubaRNStatistics build(String bundleId) {
            return new WubaRNStatistics(operationList, bundleId);
        }
    }
}
