/*
 * Pages through local media beans as full-size previews. Each page is inflated when the pager asks
 * for it, and the inflated view itself is the page key, which isViewFromObject compares by
 * identity and destroyItem removes. The constructor copies the given beans into the adapter's own
 * list, so later changes to the caller's list do not reach the pager. Video beans get a visible
 * play button that opens MediaPlayerActivity with the bean's path. Every bean's path is also
 * loaded into the PhotoView with a failover displayer.
 */
package car.wuba.saas.media.video.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.ui.photoview.PhotoView;

import com.dortefen.android.library.utils.GlideDisplayerUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class MediaViewPagerAdapter extends PagerAdapter {

    private List<LocalMediaBean> items = new ArrayList<>();

    public MediaViewPagerAdapter(List<LocalMediaBean> mediaList) {
        items.addAll(mediaList);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View itemView = View.inflate(container.getContext(), R.layout.medialib_item_previewer, null);
        final View playButton = itemView.findViewById(R.id.iv_media_play_btn);
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.pv_media_item);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final LocalMediaBean bean = items.get(position);
        // For videos the PhotoView is disabled and the play button shown. For other beans the
        // button is only made invisible; it keeps its space and its click listener.
        if (bean.getSourceType() == LocalMediaBean.VIDEO) {
            playButton.setVisibility(View.VISIBLE);
            photoView.setEnabled(false);
        } else {
            playButton.setVisibility(View.INVISIBLE);
            photoView.setEnabled(true);
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                MediaPlayerActivity.launch(v.getContext(), bean.getPath());
            }
        });
        GlideLoader.getInstance()
                .buildDisplayer(GlideDisplayerUtils.getFailoverDisplayer())
                .displayImage(photoView, bean.getPath());
        // The page must be added to the container here, because the pager expects the key it gets
        // back to be already attached.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
