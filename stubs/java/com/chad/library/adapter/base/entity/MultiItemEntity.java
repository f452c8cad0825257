// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library.adapter.base), which no registry serves.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
