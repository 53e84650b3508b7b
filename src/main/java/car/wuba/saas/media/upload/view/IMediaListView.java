package car.wuba.saas.media.upload.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contract for a list that shows a RecyclerView adapter and can mark one position as current.
 */
public interface IMediaListView {
    void setAdapter(RecyclerView.Adapter adapter);
    void setOnBusy(boolean onBusy);
    void setCurrentItem(int position);

    Context getViewContext();
}
