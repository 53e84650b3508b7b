/*
 * Puts a seek bar, current and total time labels and a full-screen button over a player and passes
 * user actions to a PlayerController. The host must call setController before the user touches the
 * controls or setDuration runs, since the listeners and setDuration call the controller without a
 * null check. The view fields exist only after onCreateView, so setDuration and updateProgress
 * need the view to be created first. Playback position comes in through updateProgress, and user
 * seeks go out through seekTo, with setSeeking set around each seek.
 */
package car.wuba.saas.media.recorder.view.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.saas.media.R;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 控制视频播放部分封装到fragment
 */

public class MediaPlayerToolFragment extends Fragment {

    private TextView timeView;
    private TextView maxTimeView;
    private ImageView screenButton;
    private SeekBar seekBar;
    private PlayerController controller;
    private SimpleDateFormat timeFormat;
    /**
     * Set to true when toggleOrientation requests landscape and to false when it requests
     * portrait.
     */
    private boolean fullScreen = false;

    /**
     * Holds the drag state across callbacks: lastProgress is the position to seek to, fromUser
     * records whether the user moved the bar during the current touch, and tracking is true
     * between start and stop of a touch.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        int lastProgress;
        boolean fromUser;
        boolean tracking;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
            // During a drag, user changes only record lastProgress, and the seek waits for
            // onStopTrackingTouch.
            if (isFromUser) {
                lastProgress = progress;
                this.fromUser = true;
                // A user change outside a touch (keyboard, accessibility) seeks at once.
                if (!tracking) {
                    controller.setSeeking(true);
                    controller.seekTo(progress);
                    controller.setSeeking(false);
                }
            } else if (!tracking) {
                lastProgress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
            // Cleared so that a touch without movement does not seek, and setSeeking stays true
            // for the whole touch.
            fromUser = false;
            controller.setSeeking(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only if the user changed the bar during the touch; seeking is cleared after
            // seekTo, so it is still set during that call.
            tracking = false;
            if (fromUser) {
                controller.seekTo(lastProgress);
            }
            controller.setSeeking(false);
            // Pins the bar to the last recorded value.
            MediaPlayerToolFragment.this.seekBar.setProgress(lastProgress);
        }

    };
    /**
     * Reports each click to WmdaAgent and toggles the orientation only for the player_screen id.
     */
    private View.OnClickListener screenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            if (v.getId() == R.id.player_screen) {
                toggleOrientation();
            }
        }
    };

    /**
     * The host implements this: getMax sets the seek bar maximum, and seekTo receives the seek bar
     * value in the same units.
     */
    public interface PlayerController {
        void setFullScreen(boolean isfull);

        void seekTo(int progress);

        void setSeeking(boolean isSeeking);

        int getMax();
    }

    /**
     * An empty public constructor lets the framework recreate the fragment.
     */
    public MediaPlayerToolFragment() {
    }

    private void initView(View view) {
        timeView = view.findViewById(R.id.player_time);
        maxTimeView = view.findViewById(R.id.player_max_time);
        maxTimeView = view.findViewById(R.id.player_max_time);
        screenButton = view.findViewById(R.id.player_screen);
        seekBar = view.findViewById(R.id.player_seekbar);

        // Formats milliseconds below an hour, so 95000 shows as 01:35; hours are added by formatTime.
        timeFormat = new SimpleDateFormat("mm:ss");
        // UTC keeps time zones with part-hour offsets from shifting the minutes when milliseconds
        // are formatted as a date.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        seekBar.setOnSeekBarChangeListener(seekListener);

        screenButton.setOnClickListener(screenClickListener);
    }


    /**
     * Chooses by the current configuration, not by fullScreen: in portrait it requests landscape,
     * tells the controller full screen and shows the shrink icon, and otherwise it reverses all
     * three; the fragment must be attached.
     */
    public void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // land screen
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreen = true;
            controller.setFullScreen(true);
            screenButton.setImageDrawable(getResources().getDrawable(R.drawable.medialib_min_screen));
        } else {
            // portrait
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullScreen = false;
            controller.setFullScreen(false);
            screenButton.setImageDrawable(getResources().getDrawable(R.drawable.medialib_full_screen));
        }
    }

    /**
     * The bar maximum comes from controller.getMax, while duration only labels the total time.
     */
    public void setDuration(int duration) {
        seekBar.setMax(controller.getMax());
        maxTimeView.setText(formatTime(duration));
    }

    public void setController(PlayerController controller) {
        this.controller = controller;
    }

    /**
     * Example: 3725000 ms gives hours 1 and a remainder of 125000, which formats as 02:05, so the
     * result is 1:02:05; hours are not padded.
     */
    private String formatTime(int millis) {
        int hours = millis / 3600000;
        String rest = timeFormat.format(millis % 3600000);
        return hours > 0 ? hours + ":" + rest : rest;
    }

    /**
     * setProgress fires the seek listener with isFromUser false, which overwrites its lastProgress
     * outside a touch.
     */
    public void updateProgress(int current, int bufferCurrent) {
        // The same value drives the bar and the time label, so getMax must use the label's
        // milliseconds for the two to agree.
        seekBar.setProgress(current);
        // Secondary progress shows the buffered amount on the same scale.
        seekBar.setSecondaryProgress(bufferCurrent);
        timeView.setText(formatTime(current));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.medialib_fragment_tools, container, false);
        initView(view);

        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle callback reports to WmdaAgent before calling super.
        WmdaAgent.onSupportFragmentCreated(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        WmdaAgent.onSupportFragmentDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
