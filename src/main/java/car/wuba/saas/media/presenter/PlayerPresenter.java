/*
 * Handles touch and click input for a PlayerView screen, reaching every widget through the view's
 * getters. The click listener switches between play and pause, restarts the video, or handles
 * back. The touch listener passes events to a GestureDetector whose single tap shows or hides the
 * controls while the video plays. hideRunnable is posted on the view's Handler to hide the
 * controls after a delay, and pausing or toggleAutoHide(true) removes it. The fullScreen flag is
 * set from outside and decides whether back leaves full screen or finishes the activity.
 */
package car.wuba.saas.media.presenter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.view.PlayerView;

import com.dortefen.wmda.autobury.WmdaAgent;

public class PlayerPresenter extends BasePresenter<PlayerView> implements GestureDetector.OnGestureListener {
    /**
     * Built with this presenter as its listener, so events routed through touchListener reach
     * onDown and onSingleTapUp below.
     */
    private GestureDetector gestureDetector;
    /**
     * Set to the video's current position in onDown; seekBy then shifts it by each scroll
     * distance.
     */
    private int seekStartPosition;
    private boolean seeking = false;
    /**
     * Changed only through setFullScreen; the back button reads it to decide between
     * exitFullScreen and finishing the activity.
     */
    private boolean fullScreen = false;

    public PlayerPresenter(Context mContext) {
        gestureDetector = new GestureDetector(mContext, this);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            if (v.getId() == R.id.player_statue) {
                // Pausing removes any pending hideRunnable, so a tap scheduled earlier cannot hide
                // the controls after the user paused.
                if (getView().getVideoView().isPlaying()) {
                    getView().getPlayButton().setImageDrawable(getView().getHostActivity().getResources().getDrawable(
                            R.drawable.medialib_player_start));
                    getView().getVideoView().pause();
                    getView().getHandler().removeCallbacks(hideRunnable);
                    getView().showControls();
                } else {
                    getView().getPlayButton().setImageDrawable(getView().getHostActivity().getResources().getDrawable(
                            R.drawable.medialib_player_pause));
                    getView().getVideoView().start();
                    getView().hideControls();
                }

            } else if (v.getId() == R.id.player_restart) {
                // Restart rewinds to 0, plays, clears the completed flag and hides the replay
                // layout, so the screen returns to normal playback.
                getView().getVideoView().seekTo(0);
                getView().getVideoView().start();
                getView().setCompleted(false);
                getView().getReplayLayout().setVisibility(View.GONE);
            } else if (v.getId() == R.id.player_back) {
                if (fullScreen) {
                    getView().exitFullScreen();
                } else {
                    getView().getHostActivity().finish();
                }
            }

        }
    };
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // onDown always returns true, so the detector reports the down event as handled and
            // this touch's later events keep arriving for tap detection.
            return gestureDetector.onTouchEvent(event);
        }
    };

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * true removes a pending hideRunnable. false hides the controls, but only while the video is
     * playing.
     */
    public void toggleAutoHide(boolean seeking) {
        if (seeking) {
            getView().getHandler().removeCallbacks(hideRunnable);
        } else if (getView().getVideoView().isPlaying()) {
            getView().hideControls();
        }
    }


    /**
     * Posted with a 2000 ms delay when a tap shows the controls. It is removed on pause, on a tap
     * that hides the controls, and by toggleAutoHide(true).
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            getView().hideControls();
        }
    };


    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true here is what lets the detector go on to call onSingleTapUp for this
        // touch.
        seekStartPosition = getView().getVideoView().getCurrentPosition();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (getView().getVideoView().isPlaying()) {
            // While playing, a tap with controls visible removes the pending runnable and hides
            // them at once. With controls hidden, it shows them and hides them again 2000 ms
            // later.
            if (getView().isControlsVisible()) {
                getView().getHandler().removeCallbacks(hideRunnable);
                getView().hideControls();
            } else {
                getView().showControls();

                if (hideRunnable != null) {
                    getView().getHandler().postDelayed(hideRunnable, 2000);
                }
            }

        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    /**
     * A positive distanceX shows the seek-back icon and moves the position back; zero or negative
     * shows the fast icon and moves it forward, in steps of 100 per whole unit of distance.
     */
    private void seekBy(float distanceX) {
        if (distanceX > 0) {
            getView().getSeekIcon().setImageDrawable(getView().getHostActivity().getResources().getDrawable(R.drawable.medialib_seek_back));
        } else {
            getView().getSeekIcon().setImageDrawable(getView().getHostActivity().getResources().getDrawable(R.drawable.medialib_seek_fast));
        }
        seeking = true;
        // The cast binds before the multiplication, so the fraction is dropped first: position
        // 5000 with distanceX 3.7 gives 5000 - 3*100 = 4700, and distanceX -2.5 gives 5200.
        seekStartPosition -= (int) distanceX * 100;
        // An out-of-range result returns before updating the bar, time text or seek visibility,
        // but seekStartPosition keeps that value, so the next scroll starts from it.
        if (seekStartPosition <= 0) {
            return;
        }
        if (seekStartPosition >= getView().getVideoView().getDuration()) {
            return;

        }
        getView().getSeekProgressBar().setProgress(seekStartPosition);
        getView().getTimeView().setText(getView().getTimeFormat().format(seekStartPosition));
        getView().setSeekVisible(true);
    }
}
