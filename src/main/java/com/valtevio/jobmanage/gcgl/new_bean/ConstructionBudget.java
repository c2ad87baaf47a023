/*
 * Holds one budget row of eight text fields plus a task id, a creator and a saved marker. The
 * getters for the eight text fields turn an empty string into null, so callers see null for both
 * unset and blank values. isEmpty reports whether all eight of those fields are null or empty.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

public class ConstructionBudget {
    private int taskid;
    private String taskNo;
    private String pjName;
    private String unit;
    private String num;
    private String diQuotaSkill;
    private String diQuotaUniversal;
    private String diTotalSkill;
    private String diTotalUniversal;
    private String creator;
    private int isSaved;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    /**
     * Ignores taskid, creator and isSaved. A row with only a creator and a task id set still
     * counts as empty, while a single non-empty text field such as num "5" makes it non-empty.
     */
    public boolean isEmpty(){
        if((taskNo==null||taskNo.equals(""))&&
                (pjName==null||pjName.equals(""))&&
                (unit==null||unit.equals(""))&&
                (num==null||num.equals(""))&&
                (diQuotaSkill==null||diQuotaSkill.equals(""))&&
                (diQuotaUniversal==null||diQuotaUniversal.equals(""))&&
                (diTotalSkill==null||diTotalSkill.equals(""))&&
                (diTotalUniversal==null||diTotalUniversal.equals("")))
                return true;
        return false;
    }

    public String getTaskNo() {
        // After setTaskNo(""), this returns null. A string of spaces is not equal to "" and is
        // returned unchanged. The other text getters below follow the same rule.
        return taskNo==null||taskNo.equals("")?null:taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getPjName() {
        return pjName==null||pjName.equals("")?null:pjName;
    }

    public void setPjName(String pjName) {
        this.pjName = pjName;
    }

    public String getUnit() {
        return unit==null||unit.equals("")?null:unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNum() {
        return num==null||num.equals("")?null:num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDiQuotaSkill() {
        return diQuotaSkill==null||diQuotaSkill.equals("")?null:diQuotaSkill;
    }

    public void setDiQuotaSkill(String diQuotaSkill) {
        this.diQuotaSkill = diQuotaSkill;
    }

    public String getDiQuotaUniversal() {
        return diQuotaUniversal==null||diQuotaUniversal.equals("")?null:diQuotaUniversal;
    }

    public void setDiQuotaUniversal(String diQuotaUniversal) {
        this.diQuotaUniversal = diQuotaUniversal;
    }

    public String getDiTotalSkill() {
        return diTotalSkill==null||diTotalSkill.equals("")?null:diTotalSkill;
    }

    public void setDiTotalSkill(String diTotalSkill) {
        this.diTotalSkill = diTotalSkill;
    }

    public String getDiTotalUniversal() {
        return diTotalUniversal==null||diTotalUniversal.equals("")?null:diTotalUniversal;
    }

    public void setDiTotalUniversal(String diTotalUniversal) {
        this.diTotalUniversal = diTotalUniversal;
    }

    /**
     * Unlike the eight text getters, this returns an empty string as stored instead of mapping it
     * to null.
     */
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(int isSaved) {
        this.isSaved = isSaved;
    }
}
