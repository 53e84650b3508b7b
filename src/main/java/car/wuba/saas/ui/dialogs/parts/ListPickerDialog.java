/*
 * Shows a bottom-anchored, full-width list picker: a title over a vertical RecyclerView whose rows
 * come from AbsItem data. The caller builds a PickerListAdapter with items, the selected-row color
 * and size and an OnItemClickListener, then hands it to setAdapter. setTitle and setAdapter return
 * the dialog for chaining and need initViews to have bound the views. Each PickerListHolder
 * records its row's default style at creation so onBindViewHolder can undo the selected styling
 * when a recycled row shows an unselected item.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * 公共的底部列表
 */
public class ListPickerDialog extends AlertBaseDialog {

    private TextView title_tv;  // 标题
    private RecyclerView rv;    // 列表


    public ListPickerDialog(Context context) {
        super(context);
    }

    @Override
    public View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_picker_list_layout, null);
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Anchored to the bottom edge at full width with the uiPopupAnimation window animation;
        // height follows the list.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.uiPopupAnimation;
        return params;
    }

    @Override
    public void initViews(View rootView) {
        title_tv = (TextView) rootView.findViewById(R.id.title_tv);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        // A vertical, non-reversed linear layout; rows appear only once setAdapter supplies an
        // adapter.
        rv.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Row data: getShow gives the text drawn in the row, and getSeleted decides whether the
     * selected style applies.
     */
    public interface AbsItem {
        String getShow();

        boolean getSeleted();
    }

    public ListPickerDialog setTitle(String title) {
        title_tv.setText(title);
        return this;
    }

    public ListPickerDialog setAdapter(PickerListAdapter adapter) {
        rv.setAdapter(adapter);
        return this;
    }

    public static class PickerListAdapter extends RecyclerView.Adapter<PickerListHolder> {

        /**
         * May be null, which the adapter treats as an empty list; the list is used as given, so
         * later changes to it need a notify call before they show.
         */
        public List<AbsItem> items;//数据
        /**
         * A color value passed straight to setTextColor, not a resource id.
         */
        public int mSelectedColorId;
        /**
         * Applied in sp to selected rows; stays 0 until setSelectedTextSize is called.
         */
        public int mSelectedTextSize;
        public Context mContext;
        public OnItemClickListener mOnItemClickListener;

        public PickerListAdapter(Context context, List<AbsItem> items) {
            this.items = items;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        //设置Listener
        protected void setListener(final ViewGroup parent, final RecyclerView.ViewHolder viewHolder, final int viewType) {
            // Listeners are attached once per holder at creation, so the position is read at click
            // time via getAdapterPosition, which can be RecyclerView.NO_POSITION (-1) while the
            // holder is being removed.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (mOnItemClickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, viewHolder, position);

                    }
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    // Without a listener the long click returns false and is not consumed.
                    if (mOnItemClickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                    }
                    return false;
                }
            });
        }

        public PickerListAdapter setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
            return this;
        }

        public PickerListAdapter setSelectedTextColor(int color) {
            this.mSelectedColorId = color;
            return this;
        }

        public PickerListAdapter setSelectedTextSize(int size) {
            this.mSelectedTextSize = size;
            return this;
        }

        @Override
        public void onBindViewHolder(PickerListHolder holder, int position) {
            if (items == null)
                return;
            // Only selected rows are styled: the chosen color, mSelectedTextSize in sp, fake bold
            // and both dividers shown. Unselected rows get the holder's original style back.
            if (items.get(position).getSeleted()) {
                holder.tv.setTextColor(mSelectedColorId);
                holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedTextSize);
                holder.tv.getPaint().setFakeBoldText(true);
                holder.bottom_divide.setVisibility(View.VISIBLE);
                holder.top_divide.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setTextColor(holder.defaultTextColors);
                // getTextSize returned pixels, so the saved size is restored with COMPLEX_UNIT_PX;
                // using sp here would scale it a second time.
                holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
                holder.tv.getPaint().setFakeBoldText(holder.defaultFakeBold);
                holder.bottom_divide.setVisibility(holder.defaultBottomVisibility);
                holder.top_divide.setVisibility(holder.defaultTopVisibility);
            }

            // The text is set for every row after the style, whichever branch ran.
            holder.tv.setText(items.get(position).getShow());
        }

        //设置对应的layout
        @Override
        public PickerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent without attaching, so the item layout's params apply inside
            // the RecyclerView.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.ui_picker_list_item, parent, false);
            PickerListHolder listHolder = new PickerListHolder(itemView);
            setListener(parent, listHolder, viewType);
            return listHolder;
        }
    }

    public static class PickerListHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public View bottom_divide;
        public View top_divide;
        /**
         * Captured from the freshly inflated item before any binding, these are what an unselected
         * row is reset to, e.g. a holder bound first to a selected item and later to an unselected
         * one returns to this color, size, bold flag and divider visibility.
         */
        private final ColorStateList defaultTextColors;
        private final float defaultTextSize;
        private final boolean defaultFakeBold;
        private final int defaultTopVisibility;
        private final int defaultBottomVisibility;

        public PickerListHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            top_divide = itemView.findViewById(R.id.top_divide);
            bottom_divide = itemView.findViewById(R.id.bottom_divide);
            defaultTextColors = tv.getTextColors();
            defaultTextSize = tv.getTextSize();
            defaultFakeBold = tv.getPaint().isFakeBoldText();
            defaultTopVisibility = top_divide.getVisibility();
            defaultBottomVisibility = bottom_divide.getVisibility();
        }

    }

    public interface OnItemClickListener {
        /**
         * itemview 点击
         * @param position item在adapter中的位置
         */
        void onItemClick(View v, RecyclerView.ViewHolder holder, int position);

        /**
         * itemview 长按
         * @param position item在adapter中的位置
         */
        boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position);
    }
}
