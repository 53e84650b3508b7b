package car.wuba.saas.media.upload.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contract for a list that shows a RecyclerView adapter and how many items are selected.
 */
public interface IMediaListView {
    void setAdapter(RecyclerView.Adapter adapter);
    void setOnBusy(boolean onBusy);
    void setSelectedCount(int count);

    Context getViewContext();
}
