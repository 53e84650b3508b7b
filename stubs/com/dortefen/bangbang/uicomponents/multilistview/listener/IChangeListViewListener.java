// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): the
// callbacks of an IMLinkageListView. A tap in a column before the last reports that column's item; a tap in
// the last column reports the whole choice (-1 and null for the levels not shown).
package com.dortefen.bangbang.uicomponents.multilistview.listener;

public interface IChangeListViewListener {

    void onFirstListItemClick(int position, String value);

    void onSecondListItemClick(int position, String value);

    void onSelectItem(int firstIndex, String firstValue, int secondIndex, String secondValue, int thirdIndex, String thirdValue);
}
