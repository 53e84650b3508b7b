package car.wuba.saas.media.upload.view;

import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;

/**
 * Pager contract. updateTitle takes the text together with whether the current page is checked.
 */
public interface IMediaPagerView {
    void setPagerAdapter(MediaViewPagerAdapter adapter, int currentItem);
    void showSelectedCount(int count);

    void updateTitle(String title, boolean checked);
}
