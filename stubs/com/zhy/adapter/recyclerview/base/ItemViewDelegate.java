// Stand-in for hongyang's base-rvadapter (com.zhy:base-rvadapter, not served): one item type of a
// MultiItemTypeAdapter, with its layout, the items it shows and how it binds them.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
