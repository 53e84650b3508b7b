package car.wuba.saas.media.upload.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contract for a view that shows a title and a RecyclerView list.
 */
public interface IMediaMessageView {
    void showTitle(String title);

    void setAdapter(RecyclerView.Adapter adapter);
}
