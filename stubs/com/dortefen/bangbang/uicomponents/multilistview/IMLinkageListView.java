// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): up to three
// linked list columns side by side (e.g. brand, then series). The caller fills the first column and, after
// each tap reported to its IChangeListViewListener, loads the next column. With type "1" or "3" (the callers'
// multi-choice types) the last column lets several rows be checked, and the value reported for that level is
// the checked texts joined with ",".
package com.dortefen.bangbang.uicomponents.multilistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.List;

public class IMLinkageListView extends LinearLayout {

    private final ListView[] mColumns = new ListView[3];
    private final List<List<String>> mData = new ArrayList<>();
    private final int[] mSelectedIndex = {-1, -1, -1};
    private IChangeListViewListener mChangedViewListener;
    private int mLevel = 1;
    private String mType;
    private String mPendingSecondSelection;

    public IMLinkageListView(Context context) {
        this(context, null);
    }

    public IMLinkageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mColumns.length; i++) {
            final int column = i;
            ListView listView = new ListView(context);
            listView.setVisibility(GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onColumnItemClick(column, position);
                }
            });
            addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mColumns[i] = listView;
            mData.add(new ArrayList<String>());
        }
    }

    public void setmChangedViewListener(IChangeListViewListener listener) {
        mChangedViewListener = listener;
    }

    public void setType(String type) {
        mType = type;
    }

    /** How many columns the choice has (1 to 3). */
    public void setmLevel(int level) {
        mLevel = Math.max(1, Math.min(level, mColumns.length));
        for (int i = 0; i < mColumns.length; i++) {
            showColumn(i, i < mLevel ? mData.get(i) : null);
        }
    }

    public void setmFirstData(List<String> data) {
        showColumn(0, data);
        showColumn(1, null);
        showColumn(2, null);
    }

    /** Shows the second column for the first column's row firstIndex. */
    public void loadSecondListView(int firstIndex, List<String> data) {
        markSelected(0, firstIndex);
        showColumn(1, data);
        showColumn(2, null);
        if (mPendingSecondSelection != null) {
            markSelected(1, data.indexOf(mPendingSecondSelection));
            mPendingSecondSelection = null;
        }
    }

    /** Shows the third column for the second column's row secondIndex. */
    public void loadThirdListView(int secondIndex, List<String> data) {
        markSelected(1, secondIndex);
        showColumn(2, data);
    }

    /**
     * Marks the rows with these texts, as if tapped: a first-column row found is reported (so the caller loads
     * its second column), and the second text is marked once that column arrives.
     */
    public void setSelected(String firstValue, String secondValue) {
        int index = mData.get(0).indexOf(firstValue);
        if (index < 0) {
            return;
        }
        markSelected(0, index);
        if (mLevel > 1) {
            mPendingSecondSelection = secondValue;
            if (mChangedViewListener != null) {
                mChangedViewListener.onFirstListItemClick(index, firstValue);
            }
        }
    }

    private boolean isMultiChoice(int column) {
        return column == mLevel - 1 && ("1".equals(mType) || "3".equals(mType));
    }

    private void showColumn(int column, List<String> data) {
        List<String> values = mData.get(column);
        if (data != values) {
            values.clear();
            if (data != null) {
                values.addAll(data);
            }
        }
        mSelectedIndex[column] = -1;
        ListView listView = mColumns[column];
        boolean multi = isMultiChoice(column);
        listView.clearChoices();
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(),
                multi ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_activated_1,
                new ArrayList<>(values)));
        listView.setVisibility(column < mLevel && (column == 0 || !values.isEmpty()) ? VISIBLE : GONE);
    }

    private void markSelected(int column, int index) {
        mSelectedIndex[column] = index;
        if (index >= 0 && index < mData.get(column).size()) {
            mColumns[column].setItemChecked(index, true);
        }
    }

    private void onColumnItemClick(int column, int position) {
        String value = mData.get(column).get(position);
        if (column < mLevel - 1) {
            mSelectedIndex[column] = position;
            for (int i = column + 1; i < mColumns.length; i++) {
                showColumn(i, null);
            }
            if (mChangedViewListener != null) {
                if (column == 0) {
                    mChangedViewListener.onFirstListItemClick(position, value);
                } else {
                    mChangedViewListener.onSecondListItemClick(position, value);
                }
            }
            return;
        }
        mSelectedIndex[column] = position;
        String[] values = new String[3];
        for (int i = 0; i < column; i++) {
            int index = mSelectedIndex[i];
            values[i] = index >= 0 && index < mData.get(i).size() ? mData.get(i).get(index) : null;
        }
        values[column] = isMultiChoice(column) ? checkedValues(column) : value;
        if (mChangedViewListener != null) {
            mChangedViewListener.onSelectItem(mSelectedIndex[0], values[0],
                    column >= 1 ? mSelectedIndex[1] : -1, values[1],
                    column >= 2 ? mSelectedIndex[2] : -1, values[2]);
        }
    }

    private String checkedValues(int column) {
        StringBuilder joined = new StringBuilder();
        List<String> values = mData.get(column);
        for (int i = 0; i < values.size(); i++) {
            if (mColumns[column].isItemChecked(i)) {
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(values.get(i));
            }
        }
        return joined.toString();
    }
}
