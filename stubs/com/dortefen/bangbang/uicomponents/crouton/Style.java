// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): the look
// of a Crouton (its background colour).
package com.dortefen.bangbang.uicomponents.crouton;

public class Style {

    public static final Style ALERT = new Style(0xffff4444);
    public static final Style CONFIRM = new Style(0xff99cc00);
    public static final Style INFO = new Style(0xff33b5e5);

    final int backgroundColor;

    private Style(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
