/*
 * Refresh layout whose two constructors both switch load-more off.
 */
package com.dortefen.cscalelib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 拍卖列表与详情的下拉刷新、上拉加载布局：加载更多默认关闭，由列表按页数打开
 */
public class SaleRefreshLayout extends SmartRefreshLayout {

    public SaleRefreshLayout(Context context) {
        this(context, null);
    }

    public SaleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation from XML uses this two-argument constructor, so that layout also starts
        // without load-more.
        setEnableLoadMore(false);
    }
}
