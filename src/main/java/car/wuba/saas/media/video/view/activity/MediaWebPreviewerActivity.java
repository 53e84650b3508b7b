/*
 * Read-only full-screen pager for web pictures, with no selection. start rejects an empty list and
 * passes the pictures and the start index as extras. onCreate inflates the layout, attaches the
 * page listener and back button, and then calls mPresenter.init with the intent. The presenter
 * fills the pager through setWebAdapterAndPosition and sets the title through updateTitle. The
 * back button finishes the activity directly.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.media.R;
import car.wuba.saas.media.presenter2.MediaWebPreviewerPresenter;
import car.wuba.saas.media.upload.view.IMediaPagerView;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;
import car.wuba.saas.media.video.view.adapter.MediaWebViewPagerAdapter;

import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class MediaWebPreviewerActivity extends BaseActivity<MediaWebPreviewerPresenter, IMediaPagerView> implements IMediaPagerView {

    /**
     * Extra keys for the picture list and the start index; they are public so the presenter can
     * read them back.
     */
    public static String EXTRA_PICS = "pics";
    public static String EXTRA_POSITION = "position";
    private ImageView backButton;
    private TextView titleView;
    private HackyViewPager viewPager;

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        viewPager = (HackyViewPager) findViewById(R.id.hvp);
    }

    public static void start(Activity from, ArrayList<MediaCarPicBean.Pic> pics, int position) {
        // A null or empty list fails fast, because the pager would have no page to open at.
        if (pics == null || pics.size() == 0) {
            throw new IllegalArgumentException("数据集合不能为空");
        }
        Intent intent = new Intent(from, MediaWebPreviewerActivity.class);
        // An ArrayList is not Parcelable, so this stores the list as a Serializable extra.
        intent.putExtra(EXTRA_PICS, pics);
        intent.putExtra(EXTRA_POSITION, position);
        from.startActivity(intent);
    }

    private void setListener() {
        // The page listener comes from the presenter, which uses it to keep the title in step with
        // the current page.
        viewPager.addOnPageChangeListener(mPresenter.getPageChangeListener());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to WmdaAgent before the activity finishes.
                WmdaAgent.onViewClick(v);
                MediaWebPreviewerActivity.this.finish();
            }
        });
    }

    @Override
    public void setPagerAdapter(MediaViewPagerAdapter mAdapter, int dataPosition) {

    }

    @Override
    public void showSelectedCount(int selectedNumber) {

    }

    @Override
    public void updateTitle(String title, boolean isChecked) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Not part of IMediaPagerView; it takes the web adapter type, and the page change is made
     * without a smooth-scroll animation.
     */
    public void setWebAdapterAndPosition(MediaWebViewPagerAdapter mAdapter, int dataPosition) {
        if (viewPager != null) {
            viewPager.setAdapter(mAdapter);
            // 设置初始位置
            viewPager.setCurrentItem(dataPosition, false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate and before the layout is inflated.
        this.getWindow().setBackgroundDrawableResource(R.color.color_000000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_web_previewer);
        initView();
        setListener();
        // Called after initView and setListener, so the pager field already exists when the
        // presenter sets the adapter.
        mPresenter.init(getIntent());
    }

    @Override
    public MediaWebPreviewerPresenter createPresenter() {
        return new MediaWebPreviewerPresenter(this);
    }
}
