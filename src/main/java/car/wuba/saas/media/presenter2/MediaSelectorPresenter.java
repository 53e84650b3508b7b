/*
 * The presenter runs a full-screen pager over local media. init reads the media list from
 * LocalMediaDataHolder, plus the selection so far, the limits and the start page from the intent,
 * then shows the pager at that page. Page changes update position and the "n/total" title. The
 * check box selects or deselects the item at position and enforces separate video and picture
 * limits. The toolbar returns the selection with result 200 on next step or 100 on back. Selection
 * is tracked twice, by the selected flag on each LocalMediaBean and by the selectedMedia list, and
 * both are changed together.
 */
package car.wuba.saas.media.presenter2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.upload.view.IMediaPagerView;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.bean.LocalMediaDataHolder;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class MediaSelectorPresenter extends BasePresenter<IMediaPagerView> {
    private Activity activity;

    private int maxPicNum;
    private int maxVideoNum;
    /**
     * Index of the page currently shown; PageListener updates it, and select, deselect and the
     * title all read it.
     */
    private int position;

    //视频和图片混合的数据
    private ArrayList<LocalMediaBean> localMedia = new ArrayList<>();
    /**
     * Replaced by the intent's list in readIntent, and becomes null if the intent lacks that
     * extra.
     */
    private ArrayList<UploadMediaBean> selectedMedia = new ArrayList<>();
    private MediaViewPagerAdapter pagerAdapter;

    private CheckBoxListener checkBoxListener;
    private ToolbarListener toolbarListener;
    private PageListener pageListener;

    public MediaSelectorPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获得 当前位置/localMedia.size() 格式的title
     */
    private String getTitle() {
        // For example, position 0 over five items gives "1/5".
        return (position + 1) + "/" + localMedia.size();
    }

    private void selectItem(CheckBox checkBox) {
        try {
            LocalMediaBean selectedItem = localMedia.get(position);
            int videoCount = LocalSelectorPresenter.countVideos(selectedMedia);

            // Limits are checked against what is already selected. With maxVideoNum 1 and one
            // video chosen, another video is unchecked and an alert shows the limit.
            if (selectedItem.getSourceType() == LocalMediaBean.VIDEO && videoCount >= maxVideoNum) {
                checkBox.setChecked(false);
                Crouton.makeText(activity, String.format(activity.getString(R.string.medialib_local_selector_max_data_video), maxVideoNum), Style.ALERT).show();
                return;
            }
            if (LocalSelectorPresenter.countPictures(selectedMedia) >= maxPicNum && selectedItem.getSourceType()==LocalMediaBean.PICTURE) {
                checkBox.setChecked(false);
                Crouton.makeText(activity, String.format(activity.getString(R.string.medialib_local_selector_max_data_tip), maxPicNum), Style.ALERT).show();
                return;
            }

            selectedItem.setSelected(true);
            // Stores "1" for videos and "0" otherwise, the same type convention the manager screen
            // uses.
            selectedMedia.add(new UploadMediaBean(selectedItem.getPath(), LocalMediaBean.VIDEO == selectedItem.getSourceType() ? "1" : "0"));
            getView().showSelectedCount(LocalSelectorPresenter.countPictures(selectedMedia));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认选择
     */
    private void confirmSelection() {
        // Confirming needs a non-zero count from countPictures; otherwise a toast is shown and the
        // screen stays open.
        if (LocalSelectorPresenter.countPictures(selectedMedia) == 0) {
            WBToast.make(activity, activity.getString(R.string.medialib_str_select_least_one_pic), car.wuba.saas.ui.widgets.toast.Style.ALERT).show();
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedPicData", selectedMedia);
        activity.setResult(200,data);
        activity.finish();
    }

    public void cancelSelection() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedPicData", selectedMedia);
        // Back also returns the current selection, under code 100, so the caller can keep changes
        // made on this screen.
        activity.setResult(100,data);
        activity.finish();
    }

    private void deselectItem() {
        LocalMediaBean localItem = localMedia.get(position);
        localItem.setSelected(false);
        // The loop breaks right after remove, which avoids the ConcurrentModificationException the
        // for-each iterator would throw on its next step.
        for (UploadMediaBean item : selectedMedia) {
            String path = localItem.getPath();
            if (path.equals(item.getLocalPath())) {
                selectedMedia.remove(item);
                break;
            }
        }
        getView().showSelectedCount(LocalSelectorPresenter.countPictures(selectedMedia));
    }

    private void readIntent(Intent intent) {
        localMedia = LocalMediaDataHolder.getInstance().getData();
        selectedMedia = intent.getParcelableArrayListExtra("selectedPicData");
        maxPicNum = intent.getIntExtra("maxPicNum", 1);
        maxVideoNum = intent.getIntExtra("maxVideoNum", 1);
        // A negative start page is clamped to 0.
        position = Math.max(0, intent.getIntExtra("dataPosition", 0));
        // finish() does not stop the caller; init goes on, and its try block catches failures from
        // a null or empty list.
        if (localMedia == null || localMedia.size() == 0 || position >= localMedia.size()) {
            activity.finish();
        }
    }

    public void init(Intent intent) {
        readIntent(intent);
        try {
            String title = getTitle();
            if (!StringUtils.isEmpty(title) && localMedia != null && localMedia.get(position) != null) {
                getView().updateTitle(title, localMedia.get(position).isSelected());
            }
            getView().showSelectedCount(LocalSelectorPresenter.countPictures(selectedMedia));
            pagerAdapter = new MediaViewPagerAdapter(localMedia);
            getView().setPagerAdapter(pagerAdapter, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CheckBoxListener getCheckBoxListener() {
        if (checkBoxListener == null) {
            checkBoxListener = new CheckBoxListener();
        }
        return checkBoxListener;
    }

    public ToolbarListener getToolbarListener() {
        if (toolbarListener == null) {
            toolbarListener = new ToolbarListener();
        }
        return toolbarListener;
    }

    public PageListener getPageListener() {
        if (pageListener == null) {
            pageListener = new PageListener();
        }
        return pageListener;
    }

    public class CheckBoxListener implements View.OnClickListener {
        private CheckBoxListener() {
        }

        @Override
        public void onClick(View v) {
            // Reports the click to WmdaAgent before handling it.
            WmdaAgent.onViewClick(v);
            if (v.getId() == R.id.cb) {
                CheckBox checkBox = (CheckBox) v;
                // By the time onClick runs the check box has already toggled, so isChecked gives
                // the new state.
                if (checkBox.isChecked()) {
                    selectItem(checkBox);
                } else {
                    deselectItem();
                }
            }
        }
    }

    public class ToolbarListener extends OnAnalyticsClickListener {
        private ToolbarListener() {
        }

        @Override
        protected void doClick(View v) {
            if (v.getId() == R.id.iv_back) {
                cancelSelection();
            } else if (v.getId() == R.id.tv_next_step) {
                confirmSelection();
            }
        }
    }


    public class PageListener implements ViewPager.OnPageChangeListener {
        private PageListener() {
        }

        @Override
        public void onPageSelected(int position) {
            // The outer field is set first so that getTitle below uses the new page, and the size
            // check guards the lookup.
            MediaSelectorPresenter.this.position = position;
            if (localMedia.size() > position) {
                getView().updateTitle(getTitle(), localMedia.get(MediaSelectorPresenter.this.position).isSelected());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

    }
}
