// Replacement of the com.zhy.tree module's TreeListViewAdapter (small working replacement written from the app's callers).
package com.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * ListView adapter over a tree built from annotated beans (TreeNodeId, TreeNodePid, TreeNodeLabel).
 * A click on a row expands or collapses it and then reports the node to the listener.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /** The rows shown now. */
    protected List<Node> mNodes;
    /** Every node, in tree order. */
    protected List<Node> mAllNodes;
    protected LayoutInflater mInflater;
    private final ListView mTree;

    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this.mContext = context;
        this.mTree = mTree;
        mInflater = LayoutInflater.from(context);
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNodes(mAllNodes);

        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views; the tree rows start after them.
                int row = position - TreeListViewAdapter.this.mTree.getHeaderViewsCount();
                // Unlike the com.zhy.tree adapter, which passes the raw ListView position straight
                // to expandOrCollapse and the listener, this one subtracts the header views and
                // ignores clicks that fall outside the tree rows.
                if (row < 0 || row >= mNodes.size()) {
                    return;
                }
                Node node = mNodes.get(row);
                expandOrCollapse(row);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, row);
                }
            }
        });
    }

    /** Toggles the node shown at position; leaves stay as they are. */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mNodes = TreeHelper.filterVisibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Indent by depth.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
