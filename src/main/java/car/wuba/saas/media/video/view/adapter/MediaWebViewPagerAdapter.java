/*
 * Supplies a ViewPager with one zoomable PhotoView per picture. Each page is built on demand,
 * loads its picture URL through GlideLoader with the failover displayer, fills the container, and
 * is removed again when the pager discards it. The page view itself is the key object returned to
 * the pager, so isViewFromObject only needs an identity check.
 */
package car.wuba.saas.media.video.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.ui.photoview.PhotoView;

import com.dortefen.android.library.utils.GlideDisplayerUtils;

import java.util.List;

public class MediaWebViewPagerAdapter extends PagerAdapter{
    private List<MediaCarPicBean.Pic> pages = null;

    public MediaWebViewPagerAdapter(List<MediaCarPicBean.Pic> imageList) {
        this.pages = imageList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so no page is requested from it.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getFailoverDisplayer()).displayImage(photoView, pages.get(position).getImgUrl());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
