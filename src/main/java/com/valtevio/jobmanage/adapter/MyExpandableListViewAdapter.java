/*
 * Adapter for an ExpandableListView whose groups are GroupBean headers and whose children are
 * TitleBean rows, each with an add/cancel toggle. childList holds one list of TitleBean per group,
 * indexed by group position. Toggling a child edits the caller's titleList and titleIdList in
 * place, which pair each title with an icon id at the same index, and saves both through
 * SharedPreferencesUtil under keys prefixed with account. Checked beans are also gathered in
 * saveTitleBeans, which getTitleBeanS hands out. getGroupView stores the row's label view in
 * upTextView before setIndicatorState relabels it.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.bean.GroupBean;
import com.valtevio.jobmanage.chat.bean.TitleBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyExpandableListViewAdapter implements ExpandableListAdapter {
    /**
     * Holds the label view of whichever group row getGroupView bound last, so setIndicatorState
     * must run after that assignment to relabel the right row.
     */
    private TextView upTextView;
    private List<Integer> saveIdList;
    private List<String> saveTitleList;
    /**
     * Beans checked through the toggle while this adapter lives; un-checking removes them again by
     * equals.
     */
    private List<TitleBean> saveTitleBeans = new ArrayList<>();


    /**
     * Only isExpanded chooses the label; groupPosition is not read.
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            upTextView.setText("收起");
        } else {
            upTextView.setText("展开");
        }
    }

    private List<ImageView> mIndicators;
    private List<GroupBean> groupList;
    private Context context;
    /**
     * Raw element type: each entry is read as a List of TitleBean, so anything else fails at the
     * cast in getChildView.
     */
    private List<ArrayList> childList;
    int groupLayout;
    int childrenLayout;
    /**
     * titleList and titleIdList are kept index-aligned: every add or remove below touches the same
     * position in both.
     */
    private List<String> titleList;
    private List<Integer> titleIdList;
    private String account;

    public MyExpandableListViewAdapter(Context context, int groupLayout, int childrenLayout, List<GroupBean> groupList, List<ArrayList> childList, List<String> titleList, List<Integer> titleIdList, String account) {
        // The application context is kept so the adapter holds no Activity; inflation and resource
        // lookups all go through it.
        this.context = context.getApplicationContext();
        this.groupLayout = groupLayout;
        this.childrenLayout = childrenLayout;
        this.groupList = groupList;
        this.childList = childList;
        this.titleList = titleList;
        this.titleIdList = titleIdList;
        this.account = account;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<TitleBean> itemList = childList.get(groupPosition);
        return itemList.get(childPosition);
    }

    class ViewHolder {
        private TextView textView, addTextView;
        private ImageView iconImageView;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the position inside its group, and the click handler below uses it as an
        // index into that group's list.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the list attaches it itself.
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_mytitle_body, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.addTextView = (TextView) convertView.findViewById(R.id.btn_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TitleBean titleBean = (TitleBean) getChild(groupPosition, childPosition);
        holder.textView.setText(titleBean.getTitle());
        holder.iconImageView.setImageResource(titleBean.getImg());
        // Button text, icon and colour are reset on every bind from isCheck, because a recycled
        // row still shows the previous child's state.
        if (titleBean.isCheck()) {
            holder.addTextView.setText("取消");
            Drawable img_off = context.getResources().getDrawable(R.drawable.creal_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not show.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            holder.addTextView.setCompoundDrawables(img_off, null, null, null);
            holder.addTextView.setTextColor(context.getResources().getColor(R.color.button_qx));
        } else {
            holder.addTextView.setText("添加");
            Drawable img_on = context.getResources().getDrawable(R.drawable.add_icon);
            img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
            holder.addTextView.setCompoundDrawables(img_on, null, null, null);
            holder.addTextView.setTextColor(context.getResources().getColor(R.color.button_click));
        }


        // holder is reassigned above and so cannot be captured by the listener; this copy is
        // effectively final.
        ViewHolder finalHolder = holder;
        holder.addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupPosition and childPosition are captured at bind time, so a click acts on
                // the child that row showed when it was last bound.
                int childId = (int) getChildId(groupPosition, childPosition);
                List<TitleBean> itemList = childList.get(groupPosition);
                LogDog.i("itemList=" + itemList);
                TitleBean titleBean2 = itemList.get(childId);

                LogDog.i("点到了 titleBean2=" + titleBean2);
                // Un-checking removes by value every matching title together with its paired icon
                // id, then rewrites both saved arrays for this account.
                if (titleBean2.isCheck() && itemList.contains(titleBean2)) {
                    titleBean2.setCheck(false);
                    finalHolder.addTextView.setText("添加");
                    finalHolder.addTextView.setTextColor(context.getResources().getColor(R.color.button_click));
                    Drawable img_on = context.getResources().getDrawable(R.drawable.add_icon);
                    img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                    finalHolder.addTextView.setCompoundDrawables(img_on, null, null, null);

                    LogDog.i("取消 添加+" + titleBean2);
                    Iterator<String> itr = titleList.iterator();
                    Iterator<Integer> itrId = titleIdList.iterator();
                    // remove the matching title and icon id in place
                    while (itr.hasNext()) {
                        String str = itr.next();
                        // Example: titles [A, B, C] with ids [1, 2, 3]; un-checking B advances
                        // both iterators to B and 2 and removes them, leaving [A, C] and [1, 3].
                        boolean hasId = itrId.hasNext();
                        if (hasId) {
                            itrId.next();
                        }
                        LogDog.i("删除=" + str);
                        if (str.equals(titleBean2.getTitle())) {
                            itr.remove();
                            if (hasId) {
                                itrId.remove();
                            }
                        }
                    }

                    // The title loop walks both lists together, so this loop only sees ids that
                    // lie beyond the end of titleList.
                    while (itrId.hasNext()) {
                        int id = itrId.next();
                        // The boxed id is unboxed, so this compares int values.
                        if (id == titleBean2.getImg()) {
                            itrId.remove();
                        }
                    }
                    // Prefixing the key with account keeps each account's saved arrays separate.
                    SharedPreferencesUtil.saveArray(account + "titleList", titleList);
                    LogDog.i("删除后的  titleList============" + titleList);
                    SharedPreferencesUtil.saveArrayInt(account + "titleIdList", titleIdList);
                    saveTitleBeans.remove(titleBean2);
                } else {
                    titleBean2.setCheck(true);
                    finalHolder.addTextView.setText("取消");
                    finalHolder.addTextView.setTextColor(context.getResources().getColor(R.color.button_qx));
                    Drawable img_off = context.getResources().getDrawable(R.drawable.creal_icon);
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                    finalHolder.addTextView.setCompoundDrawables(img_off, null, null, null);
                    saveTitleBeans.add(titleBean2);
                    // A title already in the list is not added twice, though the bean is still
                    // recorded in saveTitleBeans above.
                    if (!titleList.contains(titleBean2.getTitle())) {
                        // Inserting at size() - 1 keeps the current last entry last: [A, B, X]
                        // plus C gives [A, B, C, X]. Both lists need at least one element, since
                        // index -1 makes add throw IndexOutOfBoundsException.
                        titleList.add(titleList.size() - 1, titleBean2.getTitle());
                        titleIdList.add(titleIdList.size() - 1, titleBean2.getImg());
                        LogDog.i(" 添加了 titleList=" + titleIdList + ",账号=" + account);
                        SharedPreferencesUtil.saveArray(account + "titleList", titleList);
                        SharedPreferencesUtil.saveArrayInt(account + "titleIdList", titleIdList);
                    }
                }

            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TitleBean> itemList = childList.get(groupPosition);
        LogDog.i("itemList=" + itemList.size());
        return itemList.size();
    }

    @Override
    public void onGroupExpanded(int i) {
    }

    @Override
    public void onGroupCollapsed(int i) {
    }

    @Override
    public long getCombinedChildId(long l, long l1) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long l) {
        return 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }


    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_mytitle_head, parent, false);
        }

        GroupBean groupBean = (GroupBean) getGroup(groupPosition);

        TextView textView = (TextView) convertView.findViewById(R.id.tv_head_title);
        // Overwrites the shared field on every bind, so the setIndicatorState call below labels
        // this row.
        upTextView = (TextView) convertView.findViewById(R.id.tv_up);

        textView.setText(groupBean.getTitle());
        convertView.setBackgroundColor(Color.parseColor("#F0EFF5"));
        setIndicatorState(groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returns the live list, so later toggles show up in what the caller holds.
     */
    public List<TitleBean> getTitleBeanS() {
        return saveTitleBeans;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

}
