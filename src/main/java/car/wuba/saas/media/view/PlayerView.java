/*
 * View contract driven by PlayerPresenter. It gives access to the video view, play button, replay
 * layout, seek bar, seek icon and time text. It also supplies a time format and the Handler that
 * the hide runnable is posted on, and handles control visibility, leaving full screen and the
 * completed flag.
 */
package car.wuba.saas.media.view;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseView;

import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.text.SimpleDateFormat;

public interface PlayerView extends BaseView {
    WPlayerVideoView getVideoView();

    Activity getHostActivity();

    LinearLayout getReplayLayout();

    TextView getTimeView();

    ImageView getPlayButton();

    boolean isControlsVisible();

    void exitFullScreen();

    ProgressBar getSeekProgressBar();

    SimpleDateFormat getTimeFormat();

    boolean isCompleted();

    Handler getHandler();

    void setSeekVisible(boolean visible);

    ImageView getSeekIcon();

    void hideControls();

    void showControls();

    void setCompleted(boolean completed);
}
