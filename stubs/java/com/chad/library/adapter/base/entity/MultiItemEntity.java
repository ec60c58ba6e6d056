// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this app's calls.
package com.chad.library.adapter.base.entity;

/**
 * A row of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}. The value returned
 * here is the view type, and it picks the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
