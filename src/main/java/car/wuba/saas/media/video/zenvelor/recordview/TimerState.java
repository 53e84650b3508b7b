package car.wuba.saas.media.video.zenvelor.recordview;

/**
 * State of a record countdown: running, paused or finished.
 */
public enum TimerState {
    START,
    PAUSE,
    FINISH
}
