/*
 * Draws the same tree rows as SimpleTreeAdapter, on top of TreeListViewAdapter2. A second label
 * shows each node's count, total amount and returned money. The extra label, id_treenode_label2,
 * is made visible once when a row is inflated; every row of this adapter uses it.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter2;

import java.util.List;

/**
 * “资金”部门树：每行显示展开图标、部门名称，以及该部门的笔数、金额与已回款金额
 */
public class SimpleTreeAdapter2<T> extends TreeListViewAdapter2<T> {

    public SimpleTreeAdapter2(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_tree, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.sums = (TextView) convertView.findViewById(R.id.id_treenode_label2);
            // Visibility is set only at inflation. Reused rows come from this same inflation, so
            // they already show the label.
            viewHolder.sums.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (node.isLeaf()) {
            // INVISIBLE keeps the icon's width so leaf names stay aligned.
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.isExpand() ? R.drawable.tree_ex3 : R.drawable.tree_ec3);
        }
        viewHolder.label.setText(node.getName());
        // For a node with count 3, sums 1200 and returned money 800, the label reads "3笔  1200元
        // 已回款800元". Values are joined as they are, without number formatting.
        viewHolder.sums.setText(node.getCount() + "笔  " + node.getSums() + "元  已回款" + node.getReturnMoney() + "元");
        return convertView;
    }

    private final class ViewHolder {
        ImageView icon;
        TextView label;
        TextView sums;
    }
}
