/*
 * Holds the text shown for one approval round. HasApprovaledActivity fills it from one entry of
 * the server's list plus the shared gallery object, and setTextView reads it back into fifteen
 * rows. Every field is a String, with dates already formatted and missing dates stored as empty
 * strings. toString is what the activity logs after each bean is built.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

public class HasApprovaledBean {
    /**
     * Fields are package-private and stay null until their setter runs; the activity calls all
     * fifteen setters on each bean before adding it to the list.
     */
    String taskname, taskno, resname, sgdz, sgry, submittime, zt, jd, wd, dwdd, aqyh, aqcs, wfzg,opinion,modifylimit;

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    /**
     * Holds the formatted modifylimit date, or an empty string when the server sent null.
     */
    public String getModifylimit() {
        return modifylimit;
    }

    public void setModifylimit(String modifylimit) {
        this.modifylimit = modifylimit;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String getResname() {
        return resname;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getSgdz() {
        return sgdz;
    }

    public void setSgdz(String sgdz) {
        this.sgdz = sgdz;
    }

    public String getSgry() {
        return sgry;
    }

    public void setSgry(String sgry) {
        this.sgry = sgry;
    }

    /**
     * Same yyyy-MM-dd format as modifylimit, taken from createtime.
     */
    public String getSubmittime() {
        return submittime;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getDwdd() {
        return dwdd;
    }

    public void setDwdd(String dwdd) {
        this.dwdd = dwdd;
    }

    public String getAqyh() {
        return aqyh;
    }

    public void setAqyh(String aqyh) {
        this.aqyh = aqyh;
    }

    public String getAqcs() {
        return aqcs;
    }

    public void setAqcs(String aqcs) {
        this.aqcs = aqcs;
    }

    public String getWfzg() {
        return wfzg;
    }

    public void setWfzg(String wfzg) {
        this.wfzg = wfzg;
    }

    /**
     * Lists every field by name, printing null for any that was never set.
     */
    @Override
    public String toString() {
        return "HasApprovaledBean{" +
                "taskname='" + taskname + '\'' +
                ", taskno='" + taskno + '\'' +
                ", resname='" + resname + '\'' +
                ", sgdz='" + sgdz + '\'' +
                ", sgry='" + sgry + '\'' +
                ", submittime='" + submittime + '\'' +
                ", zt='" + zt + '\'' +
                ", jd='" + jd + '\'' +
                ", wd='" + wd + '\'' +
                ", dwdd='" + dwdd + '\'' +
                ", aqyh='" + aqyh + '\'' +
                ", aqcs='" + aqcs + '\'' +
                ", wfzg='" + wfzg + '\'' +
                ", opinion='" + opinion + '\'' +
                ", modifylimit='" + modifylimit + '\'' +
                '}';
    }
}
