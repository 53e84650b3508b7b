/*
 * Full-screen pager that previews local media and lets the user check or uncheck items before
 * moving on. Callers launch it through one of two static starters, which check the input, put the
 * full media list in the LocalMediaDataHolder singleton and pass the selected items, the picture
 * and video limits and the start index as extras. onCreate looks up the views, attaches the
 * presenter's listeners and then hands the intent to mPresenter.init. From then on the presenter
 * drives the screen through setPagerAdapter, showSelectedCount and updateTitle, and the back key
 * is routed to the presenter.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter2.LocalSelectorPresenter;
import car.wuba.saas.media.presenter2.MediaSelectorPresenter;
import car.wuba.saas.media.upload.view.IMediaPagerView;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.bean.LocalMediaDataHolder;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;

import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;

import java.util.ArrayList;

public class MediaPreviewerActivity extends BaseActivity<MediaSelectorPresenter, IMediaPagerView> implements IMediaPagerView {

    private ImageView backButton;
    private TextView titleView;
    private CheckBox selectCheckBox;
    private HackyViewPager viewPager;
    private TextView selectedNumberView;
    private TextView nextStepView;

    /**
     * Must run before setListener, which dereferences every field set here.
     */
    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        selectCheckBox = (CheckBox) findViewById(R.id.cb);
        viewPager = (HackyViewPager) findViewById(R.id.hvp);
        selectedNumberView = (TextView) findViewById(R.id.tv_selected_number);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);
    }

    /**
     * Opens the previewer without expecting a result; dataPosition is the page to show first.
     */
    public static void startPreview(Activity from, ArrayList<LocalMediaBean> dataList,
                                    ArrayList<UploadMediaBean> selectedData, int maxChooseNumber, int dataPosition, int maxChooseVideoNumber) {
        // A null or empty list fails fast, because the pager would have nothing to show at the
        // start index.
        if (dataList == null || dataList.size() == 0) {
            throw new IllegalArgumentException("数据集合不能为空");
        }

        // A null selectedData skips this check; otherwise the count from
        // LocalSelectorPresenter.countPictures must not exceed maxChooseNumber, and
        // maxChooseVideoNumber is not checked here.
        if (selectedData != null && LocalSelectorPresenter.countPictures(selectedData) > maxChooseNumber) {
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        }

        // 数据集合通过单例缓存，不经由 Intent 传递
        LocalMediaDataHolder.getInstance().setData(dataList);

        Intent intent = new Intent(from, MediaPreviewerActivity.class);
        // A null selectedData is stored as a null extra; these keys are what the presenter gets
        // through the intent passed to init.
        intent.putParcelableArrayListExtra("selectedPicData", selectedData);
        intent.putExtra("maxPicNum", maxChooseNumber);
        intent.putExtra("maxVideoNum", maxChooseVideoNumber);
        intent.putExtra("dataPosition", dataPosition);
        from.startActivity(intent);
    }

    /**
     * Same checks and extras as startPreview, but launched with startActivityForResult so the
     * caller gets the outcome in onActivityResult under requestCode.
     */
    public static void startPreviewForResult(Activity from, ArrayList<LocalMediaBean> dataList,
                                             ArrayList<UploadMediaBean> selectedData, int maxChooseNumber, int dataPosition,
                                             int maxChooseVideoNumber, int requestCode) {
        if (dataList == null || dataList.size() == 0) {
            throw new IllegalArgumentException("数据集合不能为空");
        }

        if (selectedData != null && LocalSelectorPresenter.countPictures(selectedData) > maxChooseNumber) {
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        }

        // 数据集合通过单例缓存，不经由 Intent 传递
        LocalMediaDataHolder.getInstance().setData(dataList);

        Intent intent = new Intent(from, MediaPreviewerActivity.class);
        intent.putParcelableArrayListExtra("selectedPicData", selectedData);
        intent.putExtra("maxPicNum", maxChooseNumber);
        intent.putExtra("maxVideoNum", maxChooseVideoNumber);
        intent.putExtra("dataPosition", dataPosition);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * The back button and the next-step text share one presenter listener, so that listener has to
     * tell the two apart by the clicked view.
     */
    private void setListener() {
        backButton.setOnClickListener(mPresenter.getToolbarListener());
        nextStepView.setOnClickListener(mPresenter.getToolbarListener());
        selectCheckBox.setOnClickListener(mPresenter.getCheckBoxListener());
        viewPager.addOnPageChangeListener(mPresenter.getPageListener());
    }

    @Override
    public void setPagerAdapter(MediaViewPagerAdapter mAdapter, int dataPosition) {
        // A call that arrives before initView has run is ignored.
        if (viewPager != null) {
            viewPager.setAdapter(mAdapter);
            // 设置初始位置
            viewPager.setCurrentItem(dataPosition, false);
        }
    }

    @Override
    public void showSelectedCount(int selectedNumber) {
        if (selectedNumberView != null) {
            // A count of zero or less hides the badge and disables next step; for example, 3 shows
            // the badge as "3" and enables next step again.
            if (selectedNumber <= 0) {
                selectedNumberView.setVisibility(View.GONE);
                nextStepView.setTextColor(Color.parseColor("#AAAAAA"));
                // setOnClickListener in setListener makes the view clickable, so this later call
                // is what actually disables it while nothing is selected.
                nextStepView.setClickable(false);
            } else {
                selectedNumberView.setText(String.valueOf(selectedNumber));
                selectedNumberView.setVisibility(View.VISIBLE);
                nextStepView.setTextColor(Color.parseColor("#FF552E"));
                nextStepView.setClickable(true);
            }
        }
    }

    @Override
    public void updateTitle(String title, boolean isChecked) {
        if (titleView != null) {
            titleView.setText(title);
        }

        if (selectCheckBox != null) {
            selectCheckBox.setChecked(isChecked);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not finish the activity here; cancelSelection
        // decides what happens.
        mPresenter.cancelSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate and setContentView inflate the
        // layout.
        this.getWindow().setBackgroundDrawableResource(R.color.color_000000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_previewer);
        initView();
        setListener();
        // Called last, after the views and listeners exist, because the presenter calls back into
        // the view methods above.
        mPresenter.init(getIntent());
    }

    @Override
    public MediaSelectorPresenter createPresenter() {
        return new MediaSelectorPresenter(this);
    }
}
