// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the layout's states (the ones
// this stand-in passes through).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
