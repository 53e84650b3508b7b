package car.wuba.saas.media.upload.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contract for a view that shows a message string and a RecyclerView list.
 */
public interface IMediaMessageView {
    void showMessage(String selectThumbnails);

    void setAdapter(RecyclerView.Adapter adapter);
}
