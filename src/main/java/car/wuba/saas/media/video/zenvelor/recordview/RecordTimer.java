/*
 * Control operations for a recording timer: start, pause, resume, reset, stop.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

public interface RecordTimer {

    void pause();

    void reset();

    void resume();

    void start();

    void stop();
}
