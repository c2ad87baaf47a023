/*
 * Serializable record for a training plan that also serves as a query object: one set of fields
 * carries course data, per-staff summaries and paging settings. Paging defaults to page 1 with 10
 * rows. getPage and getRows substitute those defaults when the stored value is 0. getFromIndex and
 * getToIndex derive a start and an end index, rows apart, and overwrite the stored indexes each
 * time they are read. Credit, course minutes and the staff totals are held as strings and
 * displayed unformatted.
 */
package com.valtevio.jobmanage.train_system.bean;

import java.io.Serializable;

//计划
public class TrainingPlan implements Serializable {
    private int id;// 编号
    private String utype;
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String account;
    private String courseid;//课程编号
    private String credit;//课程学分
    private String courseState;//计划状态

    //查员工计划
    private String staffName;
    //学习时间
    private String stabgTime;

    //查员工课程
    private String totalCourse;
    /**
     * StaffAdapter shows this value next to the staff name, followed by a unit suffix.
     */
    private String totalCredit;

    //当前查询的总数
    private int allSize = 0;

    private String idstr;

    //当前页码
    private int page = 1;

    //每页显示条数
    private int rows = 10;

    /**
     * Replaced by getFromIndex on each read, so a value given to setFromIndex lasts only until the
     * next read.
     */
    private int fromIndex = 0;

    /**
     * The initial 10 equals page 1 times 10 rows. getToIndex recomputes it as page * rows on each
     * read.
     */
    private int toIndex = 10;

    //排序
    private String orderby;

    //课程名称
    private String courseName;

    //时长
    private String courseMin;

    //路径
    private String coursePath;

    //缩略图
    private String coursePicPath;

    //培训时间
    private String trainTime;

    //课程类型
    private String courseType;

    public String getTotalCourse() {
        return totalCourse;
    }

    public void setTotalCourse(String totalCourse) {
        this.totalCourse = totalCourse;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * MyLearnAdapter shows this value after its study-time label.
     */
    public String getStabgTime() {
        return stabgTime;
    }

    public void setStabgTime(String stabgTime) {
        this.stabgTime = stabgTime;
    }

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    /**
     * NotlearnAdapter compares this with "pdf" to choose the bundled icon over a network
     * thumbnail.
     */
    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    /**
     * NotlearnAdapter appends this value to the preview endpoint as its id parameter.
     */
    public String getCourseid() {
        return courseid;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getUtype() {
        return utype;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCredit() {
        return credit;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public String getCourseState() {
        return courseState;
    }

    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public int getPage() {
        // A stored 0 reads back as 1; any other value, including a negative one, is returned
        // unchanged.
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        // A stored 0 reads back as 10; any other value is returned unchanged.
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {

        // This uses the page and rows fields directly, so the zero substitutions of getPage and
        // getRows do not apply. For example, page 3 with 10 rows gives 20, and page 1 gives 0.
        this.fromIndex = (page - 1) * rows;
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public int getToIndex() {
        // Page 3 with 10 rows gives 30, so together with getFromIndex the slice runs from 20 up to
        // 30, which is ten rows.
        this.toIndex = page * rows;
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    /**
     * Shown bare in NotlearnAdapter child rows and behind a course-name label in MyLearnAdapter
     * rows.
     */
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * NotlearnAdapter shows this value after a duration label and before a minutes unit.
     */
    public String getCourseMin() {
        return courseMin;
    }

    public void setCourseMin(String courseMin) {
        this.courseMin = courseMin;
    }

    public String getCoursePath() {
        return coursePath;
    }

    public void setCoursePath(String coursePath) {
        this.coursePath = coursePath;
    }

    public String getCoursePicPath() {
        return coursePicPath;
    }

    public void setCoursePicPath(String coursePicPath) {
        this.coursePicPath = coursePicPath;
    }
}
