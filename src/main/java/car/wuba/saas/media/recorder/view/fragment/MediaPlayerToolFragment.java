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
    private boolean fullScreen = false;

    /**
     * Remembers the last progress and whether it came from the user, because onStopTrackingTouch
     * is given neither.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        int lastProgress;
        boolean fromUser;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
            lastProgress = progress;
            this.fromUser = isFromUser;
            if (isFromUser) {
                // Every user-driven change marks the controller as seeking; the flag is cleared
                // only when the touch ends.
                controller.setSeeking(true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only if the last change came from the user; seeking is cleared after seekTo,
            // so it is still set during that call.
            if (fromUser) {
                controller.seekTo(lastProgress);
                controller.setSeeking(false);
            }
            // Pins the bar to the last value onProgressChanged saw, whether or not the user set
            // it.
            MediaPlayerToolFragment.this.seekBar.setProgress(lastProgress);
        }

    };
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
     * Calls go straight to this field without a null check, so setController must be called before
     * the views are touched or setDuration is used.
     */
    public interface PlayerController {
        void setFullScreen(boolean isfull);

        void seekTo(int progress);

        void setSeeking(boolean isSeeking);

        int getMax();
    }

    public MediaPlayerToolFragment() {
    }

    private void initView(View view) {
        timeView = view.findViewById(R.id.player_time);
        maxTimeView = view.findViewById(R.id.player_max_time);
        maxTimeView = view.findViewById(R.id.player_max_time);
        screenButton = view.findViewById(R.id.player_screen);
        seekBar = view.findViewById(R.id.player_seekbar);

        // Formats the int as epoch milliseconds, so 95000 shows as 01:35; minutes wrap after
        // 59:59.
        timeFormat = new SimpleDateFormat("mm:ss");

        seekBar.setOnSeekBarChangeListener(seekListener);

        screenButton.setOnClickListener(screenClickListener);
    }


    /**
     * Goes by the current configuration, not the fullScreen field: portrait switches to landscape,
     * any other orientation switches back to portrait.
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
     * The bar's range comes from controller.getMax(), while the label shows duration; the two are
     * separate inputs.
     */
    public void setDuration(int duration) {
        seekBar.setMax(controller.getMax());
        maxTimeView.setText(timeFormat.format(duration));
    }

    public void setController(PlayerController controller) {
        this.controller = controller;
    }

    /**
     * setProgress fires the seek listener with isFromUser false, which overwrites its lastProgress
     * and fromUser.
     */
    public void updateProgress(int current, int bufferCurrent) {
        seekBar.setProgress(current);
        seekBar.setSecondaryProgress(bufferCurrent);
        timeView.setText(timeFormat.format(current));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medialib_fragment_tools, container, false);
        initView(view);

        return view;
    }
    /**
     * Each lifecycle override reports to the analytics agent first, then calls super.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
