/*
 * Shows a tree of groups and users as one flat ListView list, where an expanded node's children
 * sit directly after it in mAllNodes and are removed again when it collapses. A row tap goes
 * through the listener set in the constructor, which maps the list position to a node index, calls
 * expandOrCollapse, and then notifies onTreeNodeClickListener for user nodes. Expanding reads the
 * node's children from GroupUserDao, and collapsing calls removeNode. Subclasses build each row in
 * getConvertView, and getView then indents the row by tree level.
 */
package com.valtevio.jobmanage.hars.vacate;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo2;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于ListView的Adapter的再次封装
 */
public abstract class TreeListViewAdapter3_Vacate<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * The caller's own list, not a copy: the constructor only casts it, so every insert and
     * removal here also changes the list the caller passed in.
     */
    protected List<GroupUserInfo2> mAllNodes;
    protected List<GroupUserInfo2> mNodes;
    protected LayoutInflater mInflater;
    /**
     * Kept so the click handler can check for header rows, which shift ListView positions against
     * mAllNodes indices.
     */
    private ListView mTree;

    /**
     * 点击的回调接口
     */
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener
    {
        void onClick(GroupUserInfo2 node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener)
    {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    private OnTreeNodeClickListener2 onTreeNodeClickListener2;

    public interface OnTreeNodeClickListener2
    {
        void onClick(GroupUserInfo2 node, int position);
    }

    public void setOnTreeNodeClickListener2(OnTreeNodeClickListener2 onTreeNodeClickListener2)
    {
        this.onTreeNodeClickListener2 = onTreeNodeClickListener2;
    }


    public TreeListViewAdapter3_Vacate(ListView mTree, Context context, List<T> datas,
                             int defaultExpandLevel
    ) throws IllegalArgumentException,
            IllegalAccessException {

        this.mContext = context;
        //初始化所有node
        mInflater = LayoutInflater.from(context);
        // Unchecked cast: the elements of datas are treated as GroupUserInfo2 whatever T is, so a
        // list of another type fails only when an element is read.
        mAllNodes = (List<GroupUserInfo2>) datas;

        this.mTree = mTree;
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With headers, one is subtracted from the position. For example, tapping the
                // second row (position 2) acts on mAllNodes index 1. The subtraction is by exactly
                // one, however many headers exist.
                if (mTree.getHeaderViewsCount() > 0) {
                    // The expand or collapse runs before the callback. The callback fires only for
                    // nodes whose getUserOrGroup equals Constants.IS_USER, so taps on group rows
                    // only toggle them.
                    expandOrCollapse(position - 1);
                    if (onTreeNodeClickListener != null && (mAllNodes.get(position-1).getUserOrGroup()==Constants.IS_USER)) {
                        onTreeNodeClickListener.onClick(mAllNodes.get(position - 1), position - 1);
                    }
                } else {
                    expandOrCollapse(position);
                    if (onTreeNodeClickListener != null && (mAllNodes.get(position).getUserOrGroup()==Constants.IS_USER)) {
                        onTreeNodeClickListener.onClick(mAllNodes.get(position), position);
                    }
                }
            }
        });
    }

    /**
     * 相应ListView的点击事件  展开或关闭某节点
     *
     * @param position 节点在mAllNodes中的位置
     */
    public void expandOrCollapse(int position) {
        // Insertion point for the new children. It starts right after the tapped node and advances
        // with each insert, so children appear below it in query order.
        int i2=position+1;

        GroupUserInfo2 n = mAllNodes.get(position);
        if (n != null) {// 排除传入参数错误异常
            // Leaves are never toggled, so their expand flag stays unchanged.
            if (n.isLeaf()) {
                return;
            }
            // The flag is flipped first, and the new value picks the branch: true inserts
            // children, false removes them.
            n.setExpand(!n.isExpand());
            if (n.isExpand()) {//展开
                GroupUserDao groupUserDao = new GroupUserDao(mContext);
                groupUserDao.startReadableDatabase();
                // Two child queries under the same parent: rows with user_or_group=0 sorted by
                // g_u_id, then rows with user_or_group=1 sorted by f_id. The first set is inserted
                // before the second.
                ArrayList<GroupUserInfo> data = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=?"+" and user_or_group=0"+" order by g_u_id asc", new String[]{String.valueOf(n.getG_u_id())});
                ArrayList<GroupUserInfo> data2 = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=?"+" and user_or_group=1"+" order by f_id asc", new String[]{String.valueOf(n.getG_u_id())});
                Log.e( "expandOrCollapse: ", String.valueOf(n.getG_u_id()));
                int datasize1=data.size();
                int datasize2=data2.size();

                GroupUserInfo groupUserInfo;
                if (data!=null&&datasize1>0){
                    for (int i1 = 0 ; i1<datasize1 ; i1++){
                        groupUserInfo=data.get(i1);
                        GroupUserInfo2 groupUserInfo1=new GroupUserInfo2();
                        groupUserInfo1.setF_id(groupUserInfo.getF_id());
                        groupUserInfo1.setG_u_id(groupUserInfo.getG_u_id());
                        // Rows from the first query are always made leaves one level below the
                        // parent, so they can never be expanded.
                        groupUserInfo1.setLeaf(true);
                        groupUserInfo1.setExpand(false);
                        groupUserInfo1.setLevel(n.getLevel()+1);
                        groupUserInfo1.setName(groupUserInfo.getName());
                        groupUserInfo1.setParentId(groupUserInfo.getParentId());
                        groupUserInfo1.setUserAccount(groupUserInfo.getUserAccount());
                        groupUserInfo1.setUserOrGroup(groupUserInfo.getUserOrGroup());
                        groupUserInfo1.setUserImagePath(groupUserInfo.getUserImagePath());
                        // 只显示名字包含审批人名单中名字的人员
                        for (int i3=0;i3<FindApprovalPerson.personnamelist.size();i3++){
                            // A row is inserted once for each list entry its name contains. A name
                            // matching two entries therefore appears twice, and a name matching
                            // none is not shown.
                            if (groupUserInfo1.getName().contains(FindApprovalPerson.personnamelist.get(i3))){
                                Log.e( "expandOrCollapse: ",groupUserInfo.getName());
                                mAllNodes.add(i2, groupUserInfo1);
                                ++i2;
                            }
                        }
                    }
                    data.clear();
                }
                if (data2!=null&&datasize2>0){
                    int size=datasize2;
                    for (int i1 = 0 ; i1<size ; i1++){
                        groupUserInfo=data2.get(i1);
                        GroupUserInfo2 groupUserInfo1=new GroupUserInfo2();
                        groupUserInfo1.setF_id(groupUserInfo.getF_id());
                        groupUserInfo1.setG_u_id(groupUserInfo.getG_u_id());
                        //叶子还是非叶子
                        groupUserDao.startReadableDatabase();
                        int count=groupUserDao.queryCount("parent_id=?", new String[]{String.valueOf(groupUserInfo.getG_u_id())});
                        groupUserDao.closeDatabase();
                        if (count>0){
                            groupUserInfo1.setLeaf(false);
                        }else {
                            groupUserInfo1.setLeaf(true);
                        }
                        groupUserInfo1.setExpand(false);
                        groupUserInfo1.setLevel(n.getLevel()+1);
                        groupUserInfo1.setName(groupUserInfo.getName());
                        groupUserInfo1.setParentId(groupUserInfo.getParentId());
                        groupUserInfo1.setUserAccount(groupUserInfo.getUserAccount());
                        groupUserInfo1.setUserOrGroup(groupUserInfo.getUserOrGroup());
                        groupUserInfo1.setUserImagePath(groupUserInfo.getUserImagePath());
                        // All three branches insert the same way, so every second-query row is
                        // added whatever the parent id is.
                        if(String.valueOf(n.getG_u_id()).equals("9"))
                        {
                            mAllNodes.add(i2, groupUserInfo1);
                        }else if (String.valueOf(n.getG_u_id()).equals("0")){
                            mAllNodes.add(i2, groupUserInfo1);

                        }
                        else{
                            mAllNodes.add(i2, groupUserInfo1);
                        }
                        ++i2;
                        Log.e("expandOrCollapse2: ",groupUserInfo.getName());

                    }
                    data2.clear();
                }
            } else {
                // Both arguments are the collapsed node, so its descendants are removed but the
                // node itself stays.
                removeNode(n, n);//递归删除子孙部门
            }
            // Needed so the ListView redraws after the list changed size in either branch.
            notifyDataSetChanged();//刷新视图
        }
    }

    /**
     * 递归删除子孙部门
     * @param dept 当前正在删除子孙的部门
     * @param parent 被折叠的部门，自身保留
     */
    private void removeNode(GroupUserInfo2 dept, GroupUserInfo2 parent)
    {
        // Walks backwards, so removing index i never shifts the indices still to be visited below
        // it.
        for (int i =mAllNodes.size()-1;i>=0;i--)
        {
            GroupUserInfo2 n=mAllNodes.get(i);
            if (n.getParentId() == dept.getG_u_id())
            {
                if (n.isLeaf())
                {
                    mAllNodes.remove(i);
                }
                else
                {
                    // For a non-leaf child, the recursion removes the child's own descendants
                    // first and then the child itself, because the child differs from parent.
                    removeNode(n, parent);
                }
            }

        }
        // Only the top-level call, where dept is parent, skips this removal. Deeper calls also
        // remove the dept node they were given.
        if(parent.getG_u_id() != dept.getG_u_id())
        {
            mAllNodes.remove(dept);
        }
    }

    @Override
    public int getCount() {
        // Counts only visible nodes, because collapsed subtrees are physically removed from
        // mAllNodes.
        return mAllNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change whenever nodes are inserted or removed
        // above a row.
        return position;
    }

    /**
     * 刷新列表
     */
    public void refreshList()
    {
        // Use after changing mAllNodes from outside, since the adapter does not watch the list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupUserInfo2 node=mAllNodes.get(position);
        convertView = getConvertView(node, position, convertView,
                parent);
        // 设置内边距
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    /**
     * Must return a non-null view, because getView sets padding on the result straight away. The
     * convertView passed in may be a recycled row to reuse.
     */
    public abstract View getConvertView(GroupUserInfo2 node, int position, View convertView, ViewGroup parent);

}
