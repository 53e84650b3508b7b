/*
 * Drives a paged picture previewer. `init` reads the picture list and start position from the
 * intent, builds the pager adapter, gives both to the activity and shows a "current/total" title.
 * The page-change listener keeps `currentPage` in step with the pager and refreshes that title
 * whenever a page is selected.
 */
package car.wuba.saas.media.presenter2;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.upload.view.IMediaPagerView;
import car.wuba.saas.media.video.view.activity.MediaWebPreviewerActivity;
import car.wuba.saas.media.video.view.adapter.MediaWebViewPagerAdapter;

import java.util.ArrayList;

public class MediaWebPreviewerPresenter extends BasePresenter<IMediaPagerView> {

    private MediaWebPreviewerActivity activity;

    private MediaWebViewPagerAdapter adapter;
    private int currentPage;
    private PageChangeListener pageChangeListener;

    public MediaWebPreviewerPresenter(MediaWebPreviewerActivity activity) {
        this.activity = activity;
    }

    /**
     * One-based page over the adapter's count; page 0 of 5 pictures gives "1/5".
     */
    private String getTitle() {
        return (currentPage + 1) + "/" + adapter.getCount();
    }

    public void init(Intent intent) {
        ArrayList pics = (ArrayList) intent.getSerializableExtra(MediaWebPreviewerActivity.EXTRA_PICS);

        // A missing position gives -1, which shows as "0/n" in the title.
        currentPage = intent.getIntExtra(MediaWebPreviewerActivity.EXTRA_POSITION, -1);

        adapter = new MediaWebViewPagerAdapter(pics);
        activity.setWebAdapterAndPosition(adapter, currentPage);
        getView().updateTitle(getTitle(), false);
    }

    /**
     * Created once and reused; its constructor is private, so this is the only way to obtain one.
     */
    public PageChangeListener getPageChangeListener() {
        return pageChangeListener == null ? (pageChangeListener =
                new PageChangeListener()) : pageChangeListener;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Updates the title only for positions the adapter still holds.
            if (adapter.getCount() > position) {
                getView().updateTitle(getTitle(), false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
