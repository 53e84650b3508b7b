/*
 * View contract for picking media: shows a list of path strings, toggles loading, and supplies its
 * Activity and a media path.
 */
package car.wuba.saas.media.view;

import android.app.Activity;

import car.wuba.saas.baseRes.BaseView;

import java.util.ArrayList;

public interface MediaSelectView extends BaseView {
    //--------------视频选择--------------
    void showMediaList(ArrayList<String> paths);

    Activity getContext();

    void showLoading(boolean isShow);

    String getMediaPath();

}
