/*
 * Provides ViewPager pages, each a new PhotoView filled by Glide from its bean's path.
 * instantiateItem adds the view to the container and returns the view itself as the page key, so
 * isViewFromObject compares identity and destroyItem removes that same view. Taps reach the
 * listener because PhotoView's confirmed single tap calls performClick, which fires the click
 * listener set here.
 */
package car.wuba.saas.ui.photoview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of zoomable photos; a tap on a photo goes to the ItemOptionListener.
 */
public class PhotoViewPagerAdapter extends PagerAdapter {
    private final List<LocalImageBean> mImages;
    private ItemOptionListener mListener;

    public PhotoViewPagerAdapter(List<LocalImageBean> images) {
        mImages = images;
    }

    public void setListener(ItemOptionListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setListener also affects pages
                // that already exist.
                if (mListener != null) {
                    mListener.onItemClick(v);
                }
            }
        });
        // Glide loads the image into the view when it is ready, and PhotoView's setImageDrawable
        // then resets any zoom.
        Glide.with(container.getContext()).load(mImages.get(position).getPath()).into(photoView);
        // Each photo fills the whole page.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ItemOptionListener {
        void onItemClick(View v);
    }
}
