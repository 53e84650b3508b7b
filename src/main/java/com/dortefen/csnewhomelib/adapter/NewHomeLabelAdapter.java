/*
 * RecyclerView adapter that shows each string of a list in the tv_label TextView of a row inflated
 * from new_home_item_label. It keeps the caller's list by reference, so edits to that list appear
 * after the caller notifies the adapter.
 */
package com.dortefen.csnewhomelib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.csnewhomelib.R;

import java.util.List;

public class NewHomeLabelAdapter extends RecyclerView.Adapter<NewHomeLabelAdapter.ViewHolder> {
    private List<String> mStrings;

    public NewHomeLabelAdapter(List<String> strings) {
        this.mStrings = strings;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows instead of a crash.
        return mStrings == null ? 0 : mStrings.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // If the position is past the end of the list, the recycled row keeps whatever text it
        // last showed.
        if (mStrings != null && position < mStrings.size()) {
            String label = mStrings.get(position);
            viewHolder.tvLabel.setText(label);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row's layout params resolve. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_home_item_label, viewGroup, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused on every bind.
            tvLabel = itemView.findViewById(R.id.tv_label);
        }
    }
}
