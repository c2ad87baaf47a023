// Replacement of BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (small working replacement written from the app's callers).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
