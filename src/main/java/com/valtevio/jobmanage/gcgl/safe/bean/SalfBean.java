/*
 * Carries one row of the task lists between the JSON parsing in the fragments, the list adapter
 * and the detail screens. The int type also serves as the adapter item type through getItemType.
 * The fragments use 0 for parsed rows and 1 for the trailing footer row they append. The class is
 * Serializable, its nested Downperson is Serializable, and the default list is an ArrayList, so a
 * whole bean can travel as an Intent extra under the key salfbean. Getters and setters store
 * values as given; only getAfterstate replaces null.
 */
package com.valtevio.jobmanage.gcgl.safe.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalfBean implements MultiItemEntity, Serializable {

    private String createtime;
    private String afterstate;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getAfterstate() {
        // Returns an empty string instead of null, so callers can use the result without a null
        // check; the other String getters return null when unset.
        return afterstate!=null?afterstate:"";
    }

    public void setAfterstate(String afterstate) {
        this.afterstate = afterstate;
    }

    private String taskno;

    public SalfBean() {
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String getBeforestate() {
        return beforestate;
    }

    public void setBeforestate(String beforestate) {
        this.beforestate = beforestate;
    }

    private String beforestate;

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    private String staffname;

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    private String taskname;

    public String getOperadate() {
        return operadate;
    }

    public void setOperadate(String operadate) {
        this.operadate = operadate;
    }

    private String operadate;

    public String getPjno() {
        return pjno;
    }

    public void setPjno(String pjno) {
        this.pjno = pjno;
    }

    private String pjno;
    private String safetecid;

    public String getSafetecid() {
        return safetecid;
    }

    public void setSafetecid(String safetecid) {
        this.safetecid = safetecid;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    private String catalogid;

    /**
     * Item type read by the adapter through getItemType; the fragments set 0 for parsed rows and 1
     * for the footer row.
     */
    private int type;
    private String id;
    private String workname;
    private String worktime;
    private String initiatorname;
    /**
     * Starts as an empty list for beans made with the no-argument constructor; the six-argument
     * constructor and setAnnex replace it, and footer beans pass null here.
     */
    private List<Downperson> downpersonList = new ArrayList<>();

    /**
     * Per-person file entry of a row; it must stay Serializable, or serializing the enclosing bean
     * into an Intent fails.
     */
    public static class Downperson implements Serializable{
        public String filename;
        public String id;
        public String type;
        public String useraccount;
        public String createtime;
        public String staffname;

        public Downperson(String filename, String id, String type, String useraccount, String staffname, String createtime) {
            this.filename = filename;
            this.id = id;
            this.type = type;
            this.useraccount = useraccount;
            this.createtime = createtime;
            this.staffname = staffname;
        }

        /**
         * Leaves createtime and staffname null; DaiHistoryFragment uses this form, DaiListFragment
         * the six-argument one.
         */
        public Downperson(String filename, String id, String type, String useraccount) {
            this.filename = filename;
            this.id = id;
            this.type = type;
            this.useraccount = useraccount;
        }
    }
    /**
     * Stores the given list reference as is, so a null list makes getAnnex return null.
     */
    public SalfBean(int type, String id, String workname, String worktime, String initiatorname, List<Downperson> downpersonList) {
        this.type = type;
        this.id = id;
        this.workname = workname;
        this.worktime = worktime;
        this.initiatorname = initiatorname;
        this.downpersonList = downpersonList;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's entries.
     */
    public List<Downperson> getAnnex() {
        return downpersonList;
    }

    public void setAnnex(List<Downperson> downpersonList) {
        this.downpersonList = downpersonList;
    }

    public String getInitiatorname() {
        return initiatorname;
    }

    public void setInitiatorname(String initiatorname) {
        this.initiatorname = initiatorname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkname() {
        return workname;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the same value as getType, which a multi-type adapter uses to pick the row layout.
     */
    @Override
    public int getItemType() {
        return type;
    }

}
