/*
 * Counts down a recording on Android's CountDownTimer and adds pause and resume on top of it.
 * Pause cancels and drops the current timer, and resume builds a new one for the remainingTime
 * saved from the last tick. The state field holds FINISH, PAUSE or START, and start, pause and
 * resume return early when state does not allow them. Tick and finish events are passed on to the
 * RecordTimerListener.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

import android.os.CountDownTimer;

public class RecordCountdownTimer implements RecordTimer{

    /**
     * 60.1 seconds in total with one-second ticks, unless the constructor or setters change them.
     */
    private final long defaultDuration = 60*1000 +100;
    private final long defaultTickInterval = 1*1000;

    private long totalDuration = defaultDuration;
    private long tickInterval = defaultTickInterval;

    private RecordTimerListener timerListener;

    private CountDownTimer timer;
    private TimerState state = TimerState.FINISH;//计时器状态，停止 暂停 开始
    //用于存储计时器暂停时 所剩余时间
    private long remainingTime;

    public RecordCountdownTimer(){

    }

    public RecordCountdownTimer(long totalDuration,long tickInterval){
        this.totalDuration = totalDuration;
        this.tickInterval = tickInterval;
    }

    /**
     * Both callbacks update remainingTime and state before notifying the listener, so a listener
     * reading them sees the new values.
     */
    protected CountDownTimer createTimer(long totalDuration,long tickInterval){

        return new CountDownTimer(totalDuration,tickInterval) {

            //用于在计时器走完时 回调
            @Override
            public void onFinish() {
                // Ran out by itself: release the timer so the next start builds a fresh one.
                timer = null;
                remainingTime = 0l;
                state = TimerState.FINISH;

                if(timerListener != null){
                    timerListener.onFinish();
                }
            }

            //用于在计时器走的每个tick时回调
            @Override
            public void onTick(long millisUntilFinished) {
                // Only ticks refresh remainingTime, so a pause resumes from the last tick: pausing
                // 400 ms after a tick reporting 59000 resumes with 59000 left.
                remainingTime = millisUntilFinished;

                if(timerListener != null){
                    timerListener.onTick(remainingTime);
                }
            }
        };

    }

    public long getRemainingTime(){
        return remainingTime;
    }

    public TimerState getState() {
        return state;
    }

    public boolean isFinished(){
        return state == TimerState.FINISH;
    }

    public boolean isStarted(){
        return state == TimerState.START;
    }

    public void setTickInterval(long tickInterval) {
        this.tickInterval = tickInterval;
    }

    public void setTotalDuration(long totalDuration) {
        // Takes effect the next time a timer is built, not on one already created.
        this.totalDuration = totalDuration;
    }

    @Override
    public void pause() {
        if(timer == null || state != TimerState.START){
            return;
        }

        timer.cancel();
        timer = null;
        state = TimerState.PAUSE;
    }

    @Override
    public void reset() {
        //强制结束计时器，然后用之前设置的参数重新创建一个
        stop();
        // The new timer is not started here. When there was no timer to stop, state and
        // remainingTime stay as they were.
        timer = createTimer(totalDuration,tickInterval);
    }

    @Override
    public void resume() {
        if(state != TimerState.PAUSE){
            return;
        }

        // Runs only the saved remainder with the same tick interval: 42000 ms left at pause gives
        // a 42000 ms timer.
        timer = createTimer(remainingTime,tickInterval);
        timer.start();
        state = TimerState.START;
    }

    @Override
    public void start() {
        if(state == TimerState.START){
            return;
        }

        // After stop, a natural finish or a pause the timer is null, so start builds a full-length
        // one from totalDuration; continuing a paused count needs resume instead.
        if(timer == null){
            reset();
        }

        timer.start();
        state = TimerState.START;
    }

    @Override
    public void stop() {
        if(timer == null){
            return;
        }

        timer.cancel();
        timer = null;
        remainingTime = 0l;
        state = TimerState.FINISH;
    }

    public void setTimerListener(RecordTimerListener timerListener) {
        this.timerListener = timerListener;
    }

    /**
     * Sets the amount the next resume counts down from.
     */
    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}
