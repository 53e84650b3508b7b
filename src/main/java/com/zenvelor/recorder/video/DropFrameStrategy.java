/*
 * Decides for each incoming video frame whether to drop it, based on how fast a frame queue is
 * drained. The caller calls onFrameInput per arriving frame and drops it on true, calls
 * onFrameDequeued with the remaining queue length per frame taken out, and calls reset to start
 * over. Once 2000 ms or more have passed, the next input makes updateDropLevel compare input and
 * dequeue rates and pick a level from 0 to 5. shouldDropFrame maps that level to a fixed pattern
 * over frameCounter.
 */
package com.zenvelor.recorder.video;

import android.util.Log;

public class DropFrameStrategy {


    private int dropLevel = 0;          // 当前丢帧级别
    private int baselineQueue = 0;      // 基准队列大小
    private int queueSize = 0;          // 当前队列
    /**
     * Counts every input since reset(); resetWindow leaves it alone, so the drop pattern keeps its
     * phase across windows.
     */
    private int frameCounter = 0;
    private int inputCount;
    private int framesSinceReset;       // 重置后处理帧数

    private float inputSpeed;
    private float dequeueSpeed;          // 出队速度


    private long windowStartTime;      // 窗口开始时间

    /**
     * 是否丢帧
     * @return
     */
    protected boolean onFrameInput() {

        // 更新丢帧级别
        frameCounter++;
        inputCount ++;

        // The first input after construction or reset() only starts the window; no rate is
        // computed and the level stays as it is.
        if (windowStartTime == 0L) {
            windowStartTime = System.currentTimeMillis();
        } else {
            updateDropLevel();
        }

        // 根据当前丢帧级别和帧计数决定是否丢帧
        // 实现多级丢帧策略
        return shouldDropFrame();
    }

    private void updateDropLevel() {

        long currentTime = System.currentTimeMillis();
        long windowDuration = currentTime - windowStartTime;

        // 计算处理速度并调整丢帧级别
        if (windowDuration >= 2000) {
            Log.d("RecorderStrategy", "update drop video frame strtegy");
            //丢帧保持0级别
            if(queueSize <= 10) {
                dropLevel = 0;
                resetWindow();
                return;
            }

            // Both rates use whole-number long division before being stored as float: 61 inputs
            // over 2000 ms gives 61000 / 2000 = 30, not 30.5.
            inputSpeed = (inputCount * 1000) / windowDuration;

            int frameDelta = framesSinceReset + baselineQueue;

            // Example: baselineQueue 12, 40 dequeues in this window and a queue of 25 now give (52
            // - 25) * 1000 / 2000 = 13 per second.
            dequeueSpeed = (frameDelta - queueSize) * 1000 / windowDuration;

            Log.d("RecorderStrategy", "Video Frame Input Speed Speed: " + inputSpeed + ",Video Frame DeQueue Speed: " + dequeueSpeed);

            if(inputSpeed == 0 || inputSpeed <= dequeueSpeed) {
                dropLevel = 0;
                resetWindow();
                return;
            }

            // With inputSpeed 30 and dequeueSpeed 13 the ratio is about 0.43, so the 0.2 branch
            // runs and 30 / 3 = 10 picks level 5.
            float drainRatio = dequeueSpeed / inputSpeed;
            if(drainRatio > 0.8) {
                dropLevel = 0;
            } else if(drainRatio > 0.7) {
                //最少保留10帧左右
                if(inputSpeed * 0.75 >= 10) {
                    dropLevel = 2;
                } else if(inputSpeed * 0.8 >= 10) {
                    dropLevel = 1;
                }

            } else if (drainRatio > 0.6) {

                //最少保留10帧左右
                if(inputSpeed * 0.667 >= 10) {
                    dropLevel = 3;
                } else if(inputSpeed * 0.75 >= 10) {
                    dropLevel = 2;
                } else if(inputSpeed * 0.8 >= 10) {
                    dropLevel = 1;
                }
            } else if (drainRatio > 0.5) {

                if(inputSpeed * 0.5 >= 10) {
                    dropLevel = 4;
                } else if(inputSpeed * 0.667 >= 10) {
                    dropLevel = 3;
                } else if(inputSpeed * 0.75 >= 10) {
                    dropLevel = 2;
                } else if(inputSpeed * 0.8 >= 10) {
                    dropLevel = 1;
                }

            } else if (drainRatio > 0.2) {

                //最少保留10帧左右
                if(inputSpeed / 3 >= 10) {
                    dropLevel = 5;
                } else if(inputSpeed * 0.5 >= 10) {
                    dropLevel = 4;
                } else if(inputSpeed * 0.667 >= 10) {
                    dropLevel = 3;
                } else if(inputSpeed * 0.75 >= 10) {
                    dropLevel = 2;
                } else if(inputSpeed * 0.8 >= 10) {
                    dropLevel = 1;
                }
            }
            Log.e("RecorderStrategy", "rate: " + drainRatio);

            resetWindow();
        }
    }

    private void resetWindow() {
        windowStartTime = System.currentTimeMillis();
        framesSinceReset = 0;
        inputCount = 0;
        // 设置基准队列大小
        baselineQueue = queueSize;
    }

    /**
     * Levels 1 to 4 drop frames whose count is a multiple of 5, 4, 3 or 2. Level 5 instead keeps
     * only multiples of 3, such as counts 3, 6 and 9.
     */
    private boolean shouldDropFrame() {
        boolean shouldDrop = false;

        if (dropLevel == 0) {
            shouldDrop = false;
        } else if (dropLevel == 1) {
            // 每5帧丢1帧
            shouldDrop = (frameCounter % 5 == 0);
        } else if (dropLevel == 2) {
            // 每4帧丢1帧
            shouldDrop = (frameCounter % 4 == 0);
        } else if (dropLevel == 3) {
            // 每3帧丢1帧
            shouldDrop = (frameCounter % 3 == 0);
        } else if (dropLevel == 4) {
            // 每2帧丢1帧
            shouldDrop = (frameCounter % 2 == 0);
        } else if (dropLevel == 5) {
            // 只渲染每3帧的第一帧
            shouldDrop = (frameCounter % 3 != 0);
        }

        Log.d("RecorderStrategy","drop video frame strtegy : " + dropLevel);
        Log.d("RecorderStrategy","is drop this video frame : " + shouldDrop);

        return shouldDrop;
    }

    /**
     * queueSize is the queue length after this dequeue.
     */
    protected void onFrameDequeued(int queueSize){
        framesSinceReset++;
        this.queueSize = queueSize;
    }

    protected void reset() {
        baselineQueue = 0;  // 基准队列大小
        queueSize = 0;      // 当前队列
        frameCounter = 0;
        inputCount = 0;
        framesSinceReset = 0;   // 重置后处理帧数
        inputSpeed = 0;
        dequeueSpeed = 0;      // 出队速度
        windowStartTime = 0L;      // 窗口开始时间
        dropLevel = 0;          // 当前丢帧级别
    }
}
