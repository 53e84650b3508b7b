// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the layout's kernel type that
// headers and footers receive in onInitialized (no member is called on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
