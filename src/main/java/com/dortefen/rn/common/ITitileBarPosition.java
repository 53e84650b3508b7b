package com.dortefen.rn.common;

/**
 * Title bar control of an RN host Activity.
 */
public interface ITitileBarPosition {
    void showTitleBar(boolean show);

    void titleFloat(boolean isFloat);

    void showTitleWiteAnimation(boolean show, boolean withAnimation);
}
