/*
 * Receives remaining milliseconds on each tick and a call when counting ends.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

public interface RecordTimerListener {
    //在计时器走时每个tick时回调
    void onTick(long remainingTime);
    //在计时器走完时 回调
    void onFinish();
}
