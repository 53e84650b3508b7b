package com.dortefen.loginsdk.activity;

/**
 * A login web page: told which URL and title to show.
 */
public interface IWebPageAction {
    void onMatchPage(String url, String title);
}
