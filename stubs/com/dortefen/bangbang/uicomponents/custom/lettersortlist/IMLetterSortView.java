// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): a list of
// rows grouped under index letters (a header row wherever the letter changes). A tap on a row calls the
// IMLetterSortListener with the row's letter and text; setSelected(text) marks a row.
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IMLetterSortView extends ListView {

    /** rows as shown: a String is a letter header, a LetterSortEntity an item */
    private final List<Object> mRows = new ArrayList<>();
    private final RowAdapter mAdapter = new RowAdapter();
    private IMLetterSortListener mListener;
    private String mSelected;

    public IMLetterSortView(Context context) {
        this(context, null);
    }

    public IMLetterSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object row = mRows.get(position);
                if (row instanceof LetterSortEntity && mListener != null) {
                    LetterSortEntity entity = (LetterSortEntity) row;
                    mListener.onItemSelect(entity.getFirstLetter(), entity.getContent(), view);
                }
            }
        });
    }

    public void setIMLetterSortListener(IMLetterSortListener listener) {
        mListener = listener;
    }

    /** Shows the entities, ordered by the sort (a stable sort, so equal rows keep their order). */
    public void loadData(Context context, List<LetterSortEntity> entities, Comparator<LetterSortEntity> sort) {
        List<LetterSortEntity> sorted = new ArrayList<>(entities);
        Collections.sort(sorted, sort);
        mRows.clear();
        String letter = null;
        for (LetterSortEntity entity : sorted) {
            if (entity.getFirstLetter() != null && !entity.getFirstLetter().equals(letter)) {
                letter = entity.getFirstLetter();
                mRows.add(letter);
            }
            mRows.add(entity);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Marks the row with this text as the selected one. */
    public void setSelected(String content) {
        mSelected = content;
        mAdapter.notifyDataSetChanged();
    }

    public interface IMLetterSortListener {
        void onItemSelect(Object firstObject, Object object, View view);
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItemViewType(position) == 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                view.setPadding(padding, padding / 2, padding, padding / 2);
            }
            Object row = mRows.get(position);
            if (row instanceof String) {
                view.setText((String) row);
                view.setBackgroundColor(0xfff0f0f0);
                view.setTextColor(0xff999999);
            } else {
                String content = ((LetterSortEntity) row).getContent();
                view.setText(content);
                view.setBackgroundColor(0xffffffff);
                view.setTextColor(content != null && content.equals(mSelected) ? 0xffff6600 : 0xff333333);
            }
            return view;
        }
    }
}
