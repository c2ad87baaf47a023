// Replacement of the com.zhy.tree module's TreeListViewAdapter2 (small working replacement written from the app's callers).
package com.zhy.tree.bean;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

/**
 * The tree adapter for the payment summary beans. TreeHelper also reads their Payment* fields
 * (deptId, type, title, count, sums, money received) into each Node; click handling and
 * expand/collapse are those of TreeListViewAdapter, and TreeListViewAdapter2.OnTreeNodeClickListener
 * names the same listener type.
 */
public abstract class TreeListViewAdapter2<T> extends TreeListViewAdapter<T> {

    public TreeListViewAdapter2(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }
}
