/*
 * Describes one department tree node for the com.zhy.tree library by marking _id, parentId and
 * name with its id, parent-id and label annotations. count is not annotated and is not a
 * constructor argument, so it stays null until setCount is called. Both ids are int, so a missing
 * parent can be shown only by some agreed number, never by null.
 */
package com.valtevio.jobmanage.data;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

import java.io.Serializable;

/**
 * 部门树节点：id、上级id、名称，count 为部门下的数量（如车辆数）
 */
public class FileBean implements Serializable {

    @TreeNodeId
    private int _id;
    @TreeNodePid
    private int parentId;
    @TreeNodeLabel
    private String name;
    private String count;

    public FileBean(int _id, int parentId, String name) {
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
