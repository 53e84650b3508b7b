/*
 * Runs a camera screen that records video as a series of timed segments, shown against three
 * progress labels, and then displays the composed result. RecorderPresenter drives capture,
 * recording, clip deletion and composition. The activity implements RecorderView so that the
 * presenter can read its preview surface, output directory, duration and clip count, and can call
 * back on segment start and stop and on compose events. The activity's own recordedCount decides
 * which segment markers are selected, which record-button drawable shows and how the confirm
 * dialogs behave. Capture starts in onResume and stops in onStop.
 */
package car.wuba.saas.media.recorder.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.MediaEvent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter.RecorderPresenter;
import car.wuba.saas.media.view.CircleProgressListener;
import car.wuba.saas.media.view.RecorderView;
import car.wuba.saas.media.upload.VideoUtil;
import car.wuba.saas.media.recorder.view.ui.CircleProgressView;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.preview.SquareLayout;
import com.zenvelor.recorder.RecorderParameters;
import com.dortefen.android.library.common.json.JsonParser;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class CustomRecorderActivity extends BaseActivity<RecorderPresenter, RecorderView> implements RecorderView {
    private CustomGLSurfaceView glSurfaceView;
    /**
     * Recording limit in seconds: the progress ring gets it as its max time and the presenter
     * reads it through getDuration.
     */
    private final int maxDuration = 20;
    private CircleProgressView progressView;
    private SquareLayout squareLayout;
    private TextView circleTextView;

    private ImageView backView;
    private ImageView flashView;

    private LinearLayout progressLayout;
    private TextView facadeProgressText;
    private TextView trimProgressText;
    private TextView engineProgressText;
    private View cutOffView1;
    private View cutOffView2;

    private TextView modifyText;
    private TextView verifyText;
    /**
     * Goes up by one on each END state of the progress ring and once more in onComposeFinished,
     * and down by one for each deleted clip; refreshSegmentMarkers only reacts to the values 1 to
     * 3.
     */
    private int recordedCount  = 0;
    /**
     * True between onSegmentStarted and onSegmentStopped; onStop and confirmExit read it to detect
     * a segment in progress.
     */
    private boolean recording = false;
    private RelativeLayout previewLayout;
    private ImageView previewImage;
    private ImageView previewDeleteView;
    private TextView firstTipText;
    /**
     * Preference key for the first-launch tip; it is read with true as the fallback and written
     * false straight afterwards.
     */
    private static final String firstRecorderKey = "first_recorder";
    private boolean firstRecorder;

    private void initView() {
        squareLayout = findViewById(R.id.zenvelor_recorder_border_sl);

        glSurfaceView = findViewById(R.id.customer_surface);
        // Called after glSurfaceView is found, so getPreviewView already returns the surface while
        // the presenter starts up.
        mPresenter.onCreate();
        backView = findViewById(R.id.recorder_back);
        flashView = findViewById(R.id.recorder_flash);

        progressLayout = findViewById(R.id.recorder_progress);
        facadeProgressText = findViewById(R.id.recorder_progress_facade);
        trimProgressText = findViewById(R.id.recorder_progress_trim);
        engineProgressText = findViewById(R.id.recorder_progress_engine);
        cutOffView1 = findViewById(R.id.recorder_cut_off1);
        cutOffView2 = findViewById(R.id.recorder_cut_off2);
        modifyText = findViewById(R.id.recorder_modify);
        verifyText = findViewById(R.id.recorder_verify);
        previewLayout = findViewById(R.id.recorder_preview_layout);
        previewImage = findViewById(R.id.recorder_preview_img);
        previewDeleteView = findViewById(R.id.recorder_preview_delete);
        firstTipText = findViewById(R.id.recorder_first_text);
        firstRecorder = SharedPreferencesUtil.getInstance(this).getBoolean(firstRecorderKey, true);
        if (firstRecorder) {
            firstTipText.setVisibility(View.VISIBLE);
        }
        // Written right after the read, so the tip shows on one launch only while firstRecorder
        // keeps the value read for this session.
        SharedPreferencesUtil.getInstance(this).setBoolean(firstRecorderKey, false);


        // 0.66666667 equals 320/480, the height-to-width of the frame that getRecorderParameters
        // asks for.
        squareLayout.setRatio(0.66666667f);
        circleTextView = findViewById(R.id.m_circle_text);
        progressView = new CircleProgressView.CircleProgressBuilder(this)
                .bindView(R.id.m_circle_process)
                .withMaxTime(maxDuration)
                .withUnit(CircleProgressView.TimerUnit.SECOND)
                .withShowDrawable(R.drawable.medialib_recorder_normal)
                .build();
        // The ring, the back, flash, modify and verify controls, and the preview image and delete
        // views all share one presenter listener, which tells them apart itself.
        progressView.setOnClickListener(mPresenter.getClickListener());
        progressView.setStateChangeListener(new CircleProgressListener() {
            @Override
            public void onStateChanged(CircleProgressView.ViewState state) {
                // Only the END state counts. If two segments are already done, the drawable
                // switches before the count becomes 3, so the compose drawable appears once the
                // third segment ends.
                if (state == CircleProgressView.ViewState.END) {
                    if (recordedCount == 2) {
                        progressView.setShowDrawable(R.drawable.medialib_recorder_compose);
                    }
                    recordedCount++;
                    // Runs after the increment so the marker for the segment that just finished is
                    // toggled on; for example, a count going 1 to 2 selects cutOffView1 and
                    // trimProgressText.
                    refreshSegmentMarkers();
                    mPresenter.startRecord();
                }
            }
        });
        backView.setOnClickListener(mPresenter.getClickListener());
        flashView.setOnClickListener(mPresenter.getClickListener());
        modifyText.setOnClickListener(mPresenter.getClickListener());
        verifyText.setOnClickListener(mPresenter.getClickListener());
        previewImage.setOnClickListener(mPresenter.getClickListener());
        previewDeleteView.setOnClickListener(mPresenter.getClickListener());

    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CustomRecorderActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }



    public static void start(Context context) {
        Intent intent = new Intent(context, CustomRecorderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onSegmentStarted(int index) {
        recording = true;
        modifyText.setVisibility(View.GONE);
        verifyText.setVisibility(View.GONE);
    }

    @Override
    public boolean isFirstRecording() {
        // Returns the first-launch flag, which setFirstRecording overwrites.
        return firstRecorder;
    }

    @Override
    public void onSegmentStopped(int index) {
        recording = false;
        // The modify and verify actions only come back once at least one segment exists.
        if (recordedCount > 0) {
            modifyText.setVisibility(View.VISIBLE);
            verifyText.setVisibility(View.VISIBLE);
        }
        Log.d("recorderTest","录制完成第"+recordedCount+"段视频");
    }


    @Override
    public void confirmDeleteVideo() {
        /**没有录制完成状态，或者手动停止状态,一键还原开始状态**/
        AnalyticsAgent.getInstance().onEvent(CustomRecorderActivity.this, "cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_PSSC());
        GeneralDialog generalDialog = new GeneralDialog(this);
        generalDialog.setTitle("提示");
        generalDialog.setContent(new SpannableString("放弃已经录制完成的视频吗"));
        generalDialog.setNegativeButtonTextColor(getResources().getColor(R.color.color_666666));
        generalDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });

        generalDialog.setPositiveButtonTextColor(getResources().getColor(R.color.color_FF552E));
        generalDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                dialog.dismiss();
                // Each pass toggles the marker for the current count before decrementing it, so
                // markers are cleared from the highest segment down, ending at zero.
                while (recordedCount > 0) {
                    mPresenter.deleteLastClip();
                    refreshSegmentMarkers();
                    recordedCount--;
                }
                progressView.setShowDrawable(R.drawable.medialib_recorder_normal);
                circleTextView.setVisibility(View.GONE);
                previewLayout.setVisibility(View.GONE);
                modifyText.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                // Removes the composed file that onComposeFinished moved into outputDir.
                File file = new File(currentVideoPath);
                file.delete();
            }
        });
        generalDialog.show();
    }

    @Override
    public void confirmModify() {
        AnalyticsAgent.getInstance().onEvent(CustomRecorderActivity.this, "cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_XGDJ());
        GeneralDialog generalDialog = new GeneralDialog(this);
        generalDialog.hiddenTitle();
        generalDialog.setContent(new SpannableString("确认修改将删除上一段视频"));
        generalDialog.setNegativeButtonTextColor(getResources().getColor(R.color.color_666666));
        generalDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });

        generalDialog.setPositiveButtonTextColor(getResources().getColor(R.color.color_FF552E));
        generalDialog.setPositiveButton("删除", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {

                AnalyticsAgent.getInstance().onEvent(CustomRecorderActivity.this, "cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_XGQR());
                // Markers are toggled at the old count before the decrement. Deleting with count 3
                // clears cutOffView2 and the engine label, then leaves 2.
                mPresenter.deleteLastClip();
                refreshSegmentMarkers();
                recordedCount--;

                if (recordedCount <= 0) {
                    modifyText.setVisibility(View.GONE);
                } else if (recordedCount == 2) {
                    progressView.setShowDrawable(R.drawable.medialib_recorder_normal);
                }
                dialog.dismiss();
            }
        });

        generalDialog.show();
    }

    @Override
    public void confirmExit() {
        AnalyticsAgent.getInstance().onEvent(CustomRecorderActivity.this, "cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_FHDJ());
        // With nothing recorded and no segment running there is nothing to lose, so the activity
        // closes without asking.
        if (recordedCount == 0 && !isSegmentRecording()) {
            finish();
            return;
        }
        GeneralDialog generalDialog = new GeneralDialog(this);
        generalDialog.setTitle("放弃拍摄");
        generalDialog.setContent(new SpannableString("取消拍摄后，已拍摄内容将无法保存"));
        generalDialog.setNegativeButtonTextColor(getResources().getColor(R.color.color_666666));
        generalDialog.setNegativeButton("取消拍摄", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                AnalyticsAgent.getInstance().onEvent(CustomRecorderActivity.this, "cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_FHQR());
                dialog.dismiss();
                // currentVideoPath stays null until onComposeFinished has run, so it is checked before
                // use.
                if (!TextUtils.isEmpty(currentVideoPath)) {
                    File file = new File(currentVideoPath);
                    if (file.exists())
                        file.delete();
                }
                finish();
            }
        });

        generalDialog.setPositiveButtonTextColor(getResources().getColor(R.color.color_FF552E));
        generalDialog.setPositiveButton("继续拍摄", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });

        generalDialog.show();
    }

    @Override
    public boolean isSegmentRecording() {
        // Returns the in-progress flag set by onSegmentStarted and cleared by onSegmentStopped.
        return recording;
    }

    @Override
    public void toggleFlashSelected() {
        // Only flips the icon's selected state; onStop clears it again.
        flashView.setSelected(!flashView.isSelected());
    }

    @Override
    public CircleProgressView getProgress() {
        return progressView;
    }

    @Override
    public void setFirstRecording(boolean firstRecording) {
        // dismiss the first-recording tip
        firstRecorder = firstRecording;
        // Hidden whatever value is passed in.
        firstTipText.setVisibility(View.GONE);

    }

    @Override
    public int getClipCount() {
        // Includes the extra increment from onComposeFinished, so after three segments and a
        // compose it returns 4.
        return recordedCount;
    }


    @Override
    public void onComposeBegin() {
        // The busy state is cleared again at the start of onComposeFinished.
        setOnBusy(true, "正在处理");
    }


    @Override
    public void onBackPressed() {
        confirmExit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.medialib_activity_custom_recorder);
        AnalyticsAgent.getInstance().onEvent(CustomRecorderActivity.this, "cst_zhencheshipin", MediaEvent.MediaEventPSY.INSTANCE.getMEDIA_PSYM());

        // Set before ensureStorageDir runs, so getVideoPath already returns this directory during
        // that call.
        outputDir = getExternalFilesDir("").getAbsolutePath() + "/zenvelor_recorder/";
        boolean isStorage = mPresenter.ensureStorageDir();
        // initView, and with it the presenter's onCreate, runs only when the storage directory is
        // ready; otherwise the screen closes at once with its views unbound.
        if (isStorage) {
            initView();
        } else {
            finish();
        }

    }


    @Override
    public void onComposeFinished(String result) {
        setOnBusy(false);
        // This step takes the count past 3, so later refreshSegmentMarkers calls fall to the
        // default branch until clips are deleted.
        recordedCount++;
        modifyText.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        progressView.setShowDrawable(R.drawable.medialib_recorder_finish);
        // The compose result is JSON whose out_path entry names the file the composer wrote.
        HashMap resultMap = JsonParser.parseToObj(result, HashMap.class);
        String path = (String) resultMap.get("out_path");
        File file = new File(path);
        // Name is the stored device_id, an underscore and the current millisecond time, for
        // example d1_123.mp4, placed in outputDir.
        String fileName = SharedPreferencesUtil.getInstance(this).getString("device_id") + '_' + System.currentTimeMillis() + ".mp4";
        File newFile = new File(outputDir, fileName);
        file.renameTo(newFile);

        // Always the renamed location, which confirmExit and confirmDeleteVideo delete and
        // getOutputPath returns.
        currentVideoPath = newFile.getAbsolutePath();
        if (!TextUtils.isEmpty(currentVideoPath)) {
            Bitmap bitmap = VideoUtil.createThumbnail(currentVideoPath);
            previewLayout.setVisibility(View.VISIBLE);
            circleTextView.setVisibility(View.VISIBLE);
            previewImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClipStateChanged(int index, int state) {

    }


    @Override
    public void setRecordButtonEnabled(boolean enabled) {

    }


    @Override
    protected void onDestroy() {
        // Both are null-checked because onCreate may finish before initView has set up the
        // presenter link and progress view.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (progressView != null) {
            // Stops the ring's timer so it does not keep ticking after the activity is gone.
            progressView.stopTimer();
        }

        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission results go straight to the presenter, which requested them.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Paired with stopCapture in onStop, so the camera runs only while the screen is
            // visible.
            mPresenter.startCapture();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(flashView.isSelected()){
            flashView.setSelected(false);
        }
        if (mPresenter != null) {
            // A segment running while the screen leaves is cancelled on the ring, startRecord is
            // called again and the last clip is removed before capture stops.
            if (recording) {
                progressView.requestCancel();
                mPresenter.startRecord();
                mPresenter.deleteLastClip();
            }
            mPresenter.stopCapture();
        }
    }

    /**
     * Absolute directory under the app's external files dir, ending in zenvelor_recorder/, where
     * composed videos are renamed to.
     */
    protected String outputDir;

    @Override
    public String getVideoPath() {
        return outputDir;
    }


    @Override
    public RecorderParameters getRecorderParameters() {
        // Builds a new 480 by 320 parameter set on every call.
        return new RecorderParameters.Builder()
                .setWidth(480)
                .setHeight(320)
                .build();
    }

    @Override
    public CustomGLSurfaceView getPreviewView() {
        return glSurfaceView;
    }

    public void refreshSegmentMarkers() {
        // Toggles, not sets, the marker for the current count, so the same call selects a marker
        // after an increment and clears it before a decrement.
        switch (recordedCount) {
            case 3:
                cutOffView2.setSelected(!cutOffView2.isSelected());
                engineProgressText.setSelected(!engineProgressText.isSelected());
                break;
            case 2:
                cutOffView1.setSelected(!cutOffView1.isSelected());
                trimProgressText.setSelected(!trimProgressText.isSelected());
                break;
            case 1:
                facadeProgressText.setSelected(!facadeProgressText.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getDuration() {
        return maxDuration;
    }

    /**
     * Stays null until onComposeFinished assigns the renamed file's absolute path.
     */
    private String currentVideoPath;

    @Override
    public String getOutputPath() {
        // Null until a compose has finished.
        return currentVideoPath;
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public RecorderPresenter createPresenter() {
        // Supplies the presenter that BaseActivity holds as mPresenter, which every view callback
        // here delegates to.
        return new RecorderPresenter();
    }

    @Override
    public void onCameraClosed(boolean b) {

    }

    @Override
    public void onCameraOpened(boolean b) {
    }

    @Override
    public void onCameraPreviewed(boolean b) {
    }

    @Override
    public void onCameraSwitched(boolean b) {

    }

    @Override
    public void onClipAdded(int i) {

    }

    @Override
    public void onClipDeleted(int i) {

    }

    @Override
    public void onComposing(int i) {

    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {

    }

    @Override
    public void onRecording(int i, long l) {

    }
}
