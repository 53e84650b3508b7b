// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): the sort
// that keeps the rows of an IMLetterSortView in the order given.
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import java.util.Comparator;

public class NoneSort implements Comparator<LetterSortEntity> {

    @Override
    public int compare(LetterSortEntity a, LetterSortEntity b) {
        return 0;
    }
}
