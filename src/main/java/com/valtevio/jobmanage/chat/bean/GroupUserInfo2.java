/*
 * Maps the same table, tb_group_user_info, with the same columns as GroupUserInfo. It adds three
 * fields for a tree display: an icon resource id, an expanded flag and a leaf flag. Those three
 * carry no @Column annotation, unlike every other field. Constructors fill only the mapped data;
 * the display fields start at 0, false and true, and change only through their setters. toString
 * prints all eleven fields on one line.
 */
package com.valtevio.jobmanage.chat.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.valtevio.jobmanage.chat.tree.TreeNodeAccount;
import com.valtevio.jobmanage.chat.tree.TreeNodeId;
import com.valtevio.jobmanage.chat.tree.TreeNodeIsGroup;
import com.valtevio.jobmanage.chat.tree.TreeNodeLabel;
import com.valtevio.jobmanage.chat.tree.TreeNodePid;

/**
 * @description: 内部通讯录人员实体（带树形 图标）
 */
@Table(name = "tb_group_user_info")
public class GroupUserInfo2 {

    /**
     * Drawable resource id for the node; stays 0 until setIcon is called.
     */
    private int icon;
    /**
     * Starts false, so a newly built node is collapsed.
     */
    private boolean isExpand;
    /**
     * A node counts as a leaf until setLeaf(false) is called, even if other nodes name it as their
     * parent.
     */
    private boolean isLeaf = true; // 是否为叶子节点

    //数据库主键id
    @Id
    @Column(name = "f_id")
    private int f_id;

    //分组或人员的唯一id
    @TreeNodeId
    @Column(name = "g_u_id")
    private int g_u_id;

    //分组或人员的名字
    @TreeNodeLabel
    @Column(name = "name")
    private String name;

    //分组在此树的第几层
    @Column(name = "level")
    private int level;

    //父分组的唯一标示
    @TreeNodePid
    @Column(name = "parent_id")
    private int parentId;

    //人员的账号
    @TreeNodeAccount
    @Column(name = "user_account")
    private String userAccount;

    //为分组还是人员
    @TreeNodeIsGroup
    @Column(name = "user_or_group")
    private int userOrGroup;


    //头像 url
    @Column(name = "user_or_path")
    private String userImagePath;

    /**
     * Assigns the mapped fields except f_id and level, which stay 0. The display fields keep their
     * defaults: icon 0, collapsed and leaf.
     */
    public GroupUserInfo2(int g_u_id, String name, int parentId, String userAccount, int userOrGroup, String userImagePath) {
        this.g_u_id = g_u_id;
        this.name = name;
        this.parentId = parentId;
        this.userAccount = userAccount;
        this.userOrGroup = userOrGroup;
        this.userImagePath = userImagePath;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Every field keeps its default, and isLeaf is still true from its initializer.
     */
    public GroupUserInfo2() {
    }

    /**
     * Leaves the account and the image path null, so both print as 'null' in toString.
     */
    public GroupUserInfo2(int g_u_id, String name, int parentId, int userOrGroup) {
        this.g_u_id = g_u_id;
        this.name = name;
        this.parentId = parentId;
        this.userOrGroup = userOrGroup;
    }

    /**
     * The getter and setter take the field's own name, isExpand, not the usual getter prefix
     * pattern.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public int getG_u_id() {
        return g_u_id;
    }

    public void setG_u_id(int g_u_id) {
        this.g_u_id = g_u_id;
    }

    public int getF_id() {
        return f_id;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getUserOrGroup() {
        return userOrGroup;
    }

    public void setUserOrGroup(int userOrGroup) {
        this.userOrGroup = userOrGroup;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    /**
     * Quotes only the string fields. A null string prints inside the quotes, for example
     * name='null', while ints and booleans print bare, such as level=0 and isLeaf=true.
     */
    @Override
    public String toString() {
        return "GroupUserInfo2{" +
                "f_id=" + f_id +
                ", g_u_id=" + g_u_id +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", parentId=" + parentId +
                ", userAccount='" + userAccount + '\'' +
                ", userOrGroup=" + userOrGroup +
                ", userImagePath='" + userImagePath + '\'' +
                ", icon=" + icon +
                ", isExpand=" + isExpand +
                ", isLeaf=" + isLeaf +
                '}';
    }
}
