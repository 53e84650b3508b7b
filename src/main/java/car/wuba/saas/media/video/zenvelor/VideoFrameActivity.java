/*
 * Lets the user pick a cover frame for a video and then shows the chosen frame full size. The
 * presenter starts from the intent and returns frame image paths through showMediaList.
 * setAdapterContent turns those paths into list items, marks the first as selected and shows it as
 * the result. The activity switches between a result view and a horizontal selector list. Two
 * indices track the selection: currentFrameIndex is the frame highlighted while browsing, and
 * selectedIndex is the last confirmed frame, which reopening the selector restores.
 */
package car.wuba.saas.media.video.zenvelor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter.VideoThumbnailPresenter;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.media.video.zenvelor.model.SegmentInfo;
import car.wuba.saas.media.view.MediaSelectView;

import com.bumptech.glide.Glide;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoFrameActivity extends BaseActivity<VideoThumbnailPresenter, MediaSelectView> implements MediaSelectView, View.OnClickListener  , VideoFrameAdapter.OnItemClickListener{
    private static  final String VIDEO_PATH_KEY="VideoPath";

    private TextView titleText;
    private FrameLayout frameSelectorLayout;
    private RecyclerView frameSelectorList;
    private VideoFrameAdapter frameAdapter;
    private FrameLayout frameResultLayout;
    private ImageView frameResultView;
    private ImageView backgroundView;
    private ImageView playButton;
    private String videoPath;

    /**
     * The list item highlighted now. It moves with each tap in the selector.
     */
    private int currentFrameIndex = 0;

    /**
     * The last frame confirmed with the completion button. It changes only there.
     */
    private int selectedIndex = 0;

    /**
     * Path of the frame currently shown as the result, set by showFrameResult.
     */
    private String selectedFramePath;

    /**
     * Replaced wholesale by showMediaList.
     */
    private ArrayList<String> framePaths = new ArrayList<>();


    private void initView() {
        //标题
        titleText = (TextView) findViewById(R.id.tv_frame_title);
        //背景
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        //封面结果页
        frameResultLayout = (FrameLayout) findViewById(R.id.fl_frame_result);
        frameResultView = (ImageView) findViewById(R.id.iv_frame_car_result);
        frameResultView.setOnClickListener(this);
        findViewById(R.id.tv_video_frame_result).setOnClickListener(this);
        findViewById(R.id.iv_completed_result).setOnClickListener(this);
        findViewById(R.id.tv_completed_result).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        //封面选择
        frameSelectorLayout = (FrameLayout)findViewById(R.id.fl_frame_selector);
        frameSelectorList = (RecyclerView) findViewById(R.id.rv_car_frame_selector);
        // The list scrolls horizontally, and the snap helper settles each fling on one frame.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameSelectorList.setLayoutManager(layoutManager);
        // With no item animator, selection changes rebind at once without change animations.
        frameSelectorList.setItemAnimator(null);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(frameSelectorList);
        findViewById(R.id.tv_completed_selector).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        //点击背景
        findViewById(R.id.iv_bg).setOnClickListener(this);
        //播放
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
    }

    /**
     * Builds a new adapter each time it is called. A null path list gives an empty adapter, and no
     * result is shown.
     */
    private void setAdapterContent() {
        List<SegmentInfo> segmentInfos = new ArrayList<>();
        if (framePaths != null) {
            Iterator<String> iterator = framePaths.iterator();
            while (iterator.hasNext()) {
                String framePath = iterator.next();
                SegmentInfo segmentInfo = new SegmentInfo(framePath, false);
                segmentInfos.add(segmentInfo);
            }
            currentFrameIndex = 0;
            if (!segmentInfos.isEmpty()) {
                // The first frame starts selected and is shown as the result, which switches the
                // screen to the result view.
                segmentInfos.get(0).setSelected(true);
            }
            if(framePaths.size() >0){
                showFrameResult(framePaths.get(currentFrameIndex));
            }
        }
        frameAdapter = new VideoFrameAdapter(this, segmentInfos);
        frameAdapter.setOnItemClickListener(this);
        frameSelectorList.setAdapter(frameAdapter);
    }

    /**
     * The video path travels in the intent, and onCreate reads it back before the presenter
     * starts.
     */
    public static void launch(Activity activity,String videoPath) {
        Intent intent = new Intent(activity, VideoFrameActivity.class);
        intent.putExtra(VIDEO_PATH_KEY,videoPath);
        activity.startActivity(intent);
    }


    /**
     * 显示封面选择结果页面
     */
    private void showFrameResult(String framePath) {
        if (TextUtils.isEmpty(framePath)) {
            return;
        }
        // The background is clickable only in the result view. showFrameSelector turns this off
        // again.
        backgroundView.setClickable(true);
        this.selectedFramePath = framePath;
        titleText.setVisibility(View.GONE);
        frameSelectorLayout.setVisibility(View.GONE);
        frameResultLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse("file://" + framePath);
        frameResultView.setImageURI(uri);
        backgroundView.setImageURI(uri);
        Glide.with(this).load(uri).into(frameResultView);
        Glide.with(this).load(uri).into(backgroundView);
    }

    /**
     * 显示封面选择列表
     */
    private void showFrameSelector() {
        backgroundView.setClickable(false);
        titleText.setVisibility(View.VISIBLE);
        frameSelectorLayout.setVisibility(View.VISIBLE);
        frameResultLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.ui_bottom_in);
        frameSelectorLayout.startAnimation(slideIn);
        if (frameAdapter == null) {
            setAdapterContent();
        } else {
            // Example: frame 2 was confirmed and the user browsed to frame 5, then left. On
            // reopening, frame 5 is cleared, frame 2 is marked again and scrolled to, and
            // currentFrameIndex becomes 2.
            frameAdapter.getData().get(currentFrameIndex).setSelected(false);
            frameAdapter.notifyItemChanged(currentFrameIndex);
            frameAdapter.getData().get(selectedIndex).setSelected(true);
            frameAdapter.notifyItemChanged(selectedIndex);
            frameSelectorList.scrollToPosition(currentFrameIndex = selectedIndex);
        }
    }

    @Override
    public void showMediaList(ArrayList<String> paths){
        framePaths = paths;
        setAdapterContent();
    }

    @Override
    public void onItemClick(int position, View itemView) {
        frameSelectorList.scrollToPosition(position);
        // Both older indices are cleared because browsing can leave them pointing at different
        // items.
        frameAdapter.getData().get(currentFrameIndex).setSelected(false);
        frameAdapter.notifyItemChanged(currentFrameIndex);
        frameAdapter.getData().get(selectedIndex).setSelected(false);
        frameAdapter.notifyItemChanged(selectedIndex);
        frameAdapter.getData().get(position).setSelected(true);
        // The item's title holds its frame file path.
        Uri uri = Uri.parse("file://" + frameAdapter.getData().get(position).getTitle());
        backgroundView.setImageURI(uri);
        frameAdapter.notifyItemChanged(position);
        currentFrameIndex = position;
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.iv_frame_car_result || id == R.id.tv_video_frame_result) {
            showFrameSelector();
        } else if (id != R.id.iv_completed_result) {
            if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.tv_completed_selector) {
                // Confirms the highlighted frame. selectedIndex takes its position, and the result
                // view shows it.
                String framePath = frameAdapter.getData().get(currentFrameIndex).getTitle();
                selectedIndex = currentFrameIndex;
                showFrameResult(framePath);
            } else if (id == R.id.iv_play) {
                // Plays the source video in the media player screen.
                MediaPlayerActivity.launch(getContext(), videoPath);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_video_frame);
        //初始化view
        initView();

        // videoPath is read before the presenter starts, so getMediaPath already returns it during
        // init.
        videoPath = getIntent().getStringExtra(VIDEO_PATH_KEY);
        mPresenter.init(getIntent());
    }
    @Override
    public VideoThumbnailPresenter createPresenter() {
        return new VideoThumbnailPresenter();
    }
    @Override
    public void showLoading(boolean isLoading){
        setOnBusy(isLoading);
    }
    @Override
    public String getMediaPath(){
        return videoPath;
    }
    @Override
    public Activity getContext(){
        return this;
    }
}
