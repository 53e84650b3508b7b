// Stand-in for the maker's login SDK (not served): the SDK's session object; holds the error that
// sent the user to another page, if any.
package com.dortefen.loginsdk.model;

public class UserCenter {
    private static final UserCenter INSTANCE = new UserCenter();
    private Exception jumpToOtherException;

    public static UserCenter getUserInstance() {
        return INSTANCE;
    }

    public void setJumpToOtherException(Exception e) {
        jumpToOtherException = e;
    }
}
