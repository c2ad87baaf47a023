/*
 * Holds eight string fields with a getter and a setter for each, plus a toString that prints all
 * of them. Nothing here checks or converts the values.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

public class ZGBean {
    /**
     * Every field stays null until its setter is called.
     */
    private String taskname;
    private String taskno;
    private String resname;
    private String zgr;
    private String jcr;
    private String submittime;
    private String zgtime;
    private String zgidea;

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

    public String getZgr() {
        return zgr;
    }

    public void setZgr(String zgr) {
        this.zgr = zgr;
    }

    public String getJcr() {
        return jcr;
    }

    public void setJcr(String jcr) {
        this.jcr = jcr;
    }

    public String getSubmittime() {
        return submittime;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public String getZgtime() {
        return zgtime;
    }

    public void setZgtime(String zgtime) {
        this.zgtime = zgtime;
    }

    public String getZgidea() {
        return zgidea;
    }

    public void setZgidea(String zgidea) {
        this.zgidea = zgidea;
    }

    /**
     * Wraps each value in single quotes. A null field prints as 'null', because string
     * concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "ZGBean{" +
                "taskname='" + taskname + '\'' +
                ", taskno='" + taskno + '\'' +
                ", resname='" + resname + '\'' +
                ", zgr='" + zgr + '\'' +
                ", jcr='" + jcr + '\'' +
                ", submittime='" + submittime + '\'' +
                ", zgtime='" + zgtime + '\'' +
                ", zgidea='" + zgidea + '\'' +
                '}';
    }
}
