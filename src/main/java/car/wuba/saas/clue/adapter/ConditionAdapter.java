package car.wuba.saas.clue.adapter;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.interfaces.ClueConditionListener;

/**
 * Base of the push-condition lists: rows report start / stop / delete to the listener; after the
 * server agrees, the presenter applies the change through the matching method.
 */
public abstract class ConditionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ClueConditionListener listener;

    public void setClueConditionListener(ClueConditionListener listener) {
        this.listener = listener;
    }

    public void deleteCondition(int position) {
    }

    public void startCondition(int position) {
    }

    public void stopCondition(int position) {
    }
}
