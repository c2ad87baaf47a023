/*
 * Shows a tree of groups and users in a ListView by keeping one flat list of visible
 * GroupUserInfo2 nodes in display order, each carrying its depth. A row click toggles that node:
 * expanding reads its direct children from the database through GroupUserDao and splices them in
 * right after it, while collapsing strips its visible descendants out of the list. getView hands
 * each row to the subclass's getConvertView and then indents it by depth. An
 * OnTreeNodeClickListener hears clicks on user rows only, after the toggle has run.
 */
package com.valtevio.jobmanage.chat.tree2;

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
 * @param <T>
 */

public abstract class TreeListViewAdapter2<T> extends BaseAdapter {

    protected Context mContext;
    protected List<GroupUserInfo2> mNodes;
    /**
     * Visible rows in display order, with each expanded parent directly followed by its children;
     * getCount, getItem and getView all index into this one list.
     */
    protected List<GroupUserInfo2> mAllNodes;
    protected LayoutInflater mInflater;
    private ListView mTree;

    /**
     * 点击的回调接口
     */
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public void setOnTreeNodeClickListener(
            OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }


    private OnTreeNodeClickListener2 onTreeNodeClickListener2;

    public void setOnTreeNodeClickListener2(OnTreeNodeClickListener2 onTreeNodeClickListener2) {
        this.onTreeNodeClickListener2 = onTreeNodeClickListener2;
    }
    /**
     * 构造方法
     *
     * @param mTree
     * @param context
     * @param datas
     * @param defaultExpandLevel
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public TreeListViewAdapter2(ListView mTree, Context context, List<T> datas,
                               int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {

        this.mContext = context;

        mInflater = LayoutInflater.from(context);

        // This is the caller's list itself, not a copy, so expanding and collapsing change the
        // caller's list too; the unchecked cast holds only if every element really is a
        // GroupUserInfo2.
        mAllNodes = (List<GroupUserInfo2>)datas;

        this.mTree = mTree;

        /**
         * 点击打开/关闭
         *
         */
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // With header rows present, ListView counts a header before the first node, so one
                // is subtracted: a click on position 4 toggles mAllNodes entry 3.
                if(mTree.getHeaderViewsCount()>0)
                {
                    expandOrCollapse(position-1);

                    // Expanding inserts only after the clicked node, so after the toggle the same
                    // node is still at this index; only IS_USER rows reach the listener, and group
                    // rows just toggle.
                    if (onTreeNodeClickListener != null && mAllNodes.get(position-1).getUserOrGroup()==Constants.IS_USER) {
                        onTreeNodeClickListener.onClick(mAllNodes.get(position-1),
                                position-1);

                    }
                    
                }else{
                    expandOrCollapse(position);
                    if (onTreeNodeClickListener != null && mAllNodes.get(position).getUserOrGroup()==Constants.IS_USER) {
                        onTreeNodeClickListener.onClick(mAllNodes.get(position),
                                position);
                    }
                }

            }
        });

    }

    /**
     * 相应ListView的点击事件 展开或关闭某节点
     *
     * @param position
     */
    public void expandOrCollapse(int position) {
        // Children are inserted directly below the clicked node, and index advances after each
        // insert so they keep their query order.
        int index=position+1;
        GroupUserInfo2 gtn = mAllNodes.get(position);
        if (gtn != null) {
            // A leaf has nothing to open, so it keeps its state and no refresh happens.
            if (gtn.isLeaf()) {
                return;
            }
            // The flag is flipped first, so the branch below tests the new state: true means the
            // node is opening now.
            gtn.setExpand(!gtn.isExpand());
            if(gtn.isExpand())
            {
                //在position的位置依次插入添加的节点，先检查插入的节点是点还是部门，点添加在部门的前面
                //数据库读取gtn的子对象
                GroupUserDao groupUserDao = new GroupUserDao(mContext);
                groupUserDao.startReadableDatabase();
                // Users (user_or_group=0, by g_u_id) are inserted before groups (user_or_group=1,
                // by f_id), so an opened group lists its users first.
                ArrayList<GroupUserInfo> userList = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=? and user_or_group=0 order by g_u_id asc",
                        new String[]{String.valueOf(gtn.getG_u_id())});
                ArrayList<GroupUserInfo> groupList = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=? and user_or_group=1 order by f_id asc",
                        new String[]{String.valueOf(gtn.getG_u_id())});

                int userListLength = userList.size();
                int groupListLength=groupList.size();
                if(userList!=null&&userListLength>0){
                    for (int i=0;i<userListLength;i++){
                        GroupUserInfo temp=userList.get(i);
                        GroupUserInfo2 temp2=new GroupUserInfo2();
                        temp2.setF_id(temp.getF_id());
                        temp2.setG_u_id(temp.getG_u_id());
                        // User children are always leaves one level deeper than their parent;
                        // under a level-1 group they get level 2.
                        temp2.setLeaf(true);
                        temp2.setExpand(false);
                        temp2.setLevel(gtn.getLevel()+1);
                        temp2.setName(temp.getName());
                        temp2.setParentId(temp.getParentId());
                        temp2.setUserAccount(temp.getUserAccount());
                        temp2.setUserOrGroup(temp.getUserOrGroup());
                        temp2.setUserImagePath(temp.getUserImagePath());
                        mAllNodes.add(index,temp2);
                        Log.e("expandOrCollapse: ",temp.getName() );
                        index=index+1;
                    }
                    userList.clear();
                }

                if(groupList!=null&&groupListLength>0){

                    for (int i=0;i<groupListLength;i++){
                        GroupUserInfo temp=groupList.get(i);
                        GroupUserInfo2 temp2=new GroupUserInfo2();
                        temp2.setF_id(temp.getF_id());
                        temp2.setG_u_id(temp.getG_u_id());
                        //先判断孩子是否为0，如果为0就是叶子界面
                        groupUserDao.startReadableDatabase();
                        // A group child is a leaf only when no row names it as parent; a non-leaf
                        // child starts collapsed, so its own children are read only when it is
                        // clicked.
                        int count=groupUserDao.queryCount("parent_id=?",new String[]{String.valueOf(temp.getG_u_id())});
                        groupUserDao.closeDatabase();
                        if(count>0){
                            temp2.setLeaf(false);
                        }else{
                            temp2.setLeaf(true);
                        }

                        temp2.setExpand(false);
                        temp2.setLevel(gtn.getLevel()+1);
                        temp2.setName(temp.getName());
                        temp2.setParentId(temp.getParentId());
                        temp2.setUserAccount(temp.getUserAccount());
                        temp2.setUserOrGroup(temp.getUserOrGroup());
                        temp2.setUserImagePath(temp.getUserImagePath());
                        mAllNodes.add(index,temp2);
                        Log.e("expandOrCollapse2: ",temp.getName() );
                        index=index+1;
                    }
                    groupList.clear();
                }



            }else{
                // Passing the node as both arguments removes its descendants but keeps the node
                // itself, because removeNode drops the parent only when it differs from gtn.
                removeNode(gtn,gtn);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除节点
     *
     * @param parent
     * @param gtn
     */
    private void removeNode(GroupUserInfo2 parent, GroupUserInfo2 gtn) {
        // 删除mAllNodes
        int i = 0;
        // Walking from the end keeps lower indices valid after a removal. Matching leaves are
        // removed at once; a non-leaf child recurses, clearing its own visible children before
        // removing itself because it differs from gtn. A group that was never opened has no
        // children listed, so its recursion just removes it.
        for (i = mAllNodes.size()-1; i >=0; i--) {
            GroupUserInfo2 n = mAllNodes.get(i);
            if (n.getParentId() == parent.getG_u_id()) {

                if(n.isLeaf())
                    mAllNodes.remove(i);
                else
                    removeNode(n,gtn);

            }
        }
        if(gtn.getG_u_id()!=parent.getG_u_id())
            mAllNodes.remove(parent);
    }

    @Override
    public int getCount() {
        return mAllNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever nodes are inserted or removed.
        return position;
    }

    /**
     * 在刷新ListView时候可调用该方法刷新
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * 获得某个位置的View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupUserInfo2 node = mAllNodes.get(position);




        // Padding is set after the subclass builds the row, replacing any padding it chose: 30 px
        // per level, so level 2 starts 60 px in.
        convertView = getConvertView(node, position, convertView, parent);
        // 设置内边距
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);

        return convertView;
    }

    /**
     * 相应ListView的点击事件的回调接口
     *
     *
     */
    public interface OnTreeNodeClickListener {
        void onClick(GroupUserInfo2 node, int position);
    }

    public interface OnTreeNodeClickListener2 {
        void onClick(GroupUserInfo2 node, int position);
    }

    /**
     * Must return a non-null view, since getView sets padding on it straight away.
     */
    public abstract View getConvertView(GroupUserInfo2 node, int position, View convertView,
                                        ViewGroup parent);

}
