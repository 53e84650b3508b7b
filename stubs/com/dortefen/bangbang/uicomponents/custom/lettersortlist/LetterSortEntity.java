// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): one row of
// an IMLetterSortView, its text and the index letter it is grouped under.
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

public class LetterSortEntity {

    private String content;
    private String firstLetter;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
