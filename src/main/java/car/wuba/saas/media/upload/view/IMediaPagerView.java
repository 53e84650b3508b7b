package car.wuba.saas.media.upload.view;

import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;

/**
 * Pager contract. updateTitle takes the text together with whether the title is shown.
 */
public interface IMediaPagerView {
    void setPagerAdapter(MediaViewPagerAdapter adapter, int currentItem);
    void showPage(int position);

    void updateTitle(String title, boolean visible);
}
