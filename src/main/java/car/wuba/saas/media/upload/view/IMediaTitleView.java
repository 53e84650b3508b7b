/*
 * View contract for a screen showing a title above a RecyclerView list.
 */
package car.wuba.saas.media.upload.view;

import androidx.recyclerview.widget.RecyclerView;

public interface IMediaTitleView {
    void setAdapter(RecyclerView.Adapter adapter);
    void showTitle(String title);
}
