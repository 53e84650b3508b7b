package com.dortefen.rn.common.vector;

/**
 * The view side of an RN page: the SDK reports loading states, errors and title requests here.
 */
public interface IWubaRNVector {
    String getProtocol();

    void exception(Exception e);

    void showTitleBarOrNot(boolean show, boolean withAnimation);

    void startHotUpdate();

    void completeHotUpdate();

    void startLoadBundle();

    void completeLoadBundle();

    void showLoading();

    void dismissLoading();

    void floatTitle(boolean isTitleFloat);

    void statistics(String key, long value);
}
