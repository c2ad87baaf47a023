/*
 * Serializable holder for one exam theme's settings and results, read and written only through
 * plain getters and setters with no checks. ExamAdapter reads title, status, score and isshowscore
 * to build each list row; the adapters here read none of the other fields. Since the Date fields
 * are Serializable as well, a whole instance can go through Java serialization.
 */
package com.valtevio.jobmanage.exam.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 考试主题
 */

public class ExamTheme implements Serializable {

    private int id;
    private String title;
    private Date eventBeginDate;
    private Date eventEndDate;
    /**
     * ExamAdapter maps 0, 1 and 2 to not started, in progress and ended.
     */
    private int status;
    private int easySetup;
    private int easySetupPointPerQuestion;
    private int timeLength;
    private int singleChoiceQuestionPoint;
    private int multiChoiceQuestionPoint;
    private int tfQuestionPoint;
    /**
     * Stored as given; nothing in this class sums the per-type points into it.
     */
    private int totalPoint;
    /**
     * Kept as text; ExamAdapter shows it with a 分 suffix only when it is non-empty and isshowscore
     * is "1".
     */
    private String score;
    /**
     * Compared as the string "1" rather than parsed, so values such as "01" or " 1" do not count.
     */
    private String isshowscore;

    /**
     * Returns null until set; ExamAdapter calls equals on this value whenever score is non-empty,
     * so it needs to be set along with score.
     */
    public String getIsshowscore() {
        return isshowscore;
    }

    public void setIsshowscore(String isshowscore) {
        this.isshowscore = isshowscore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getEventBeginDate() {
        return eventBeginDate;
    }

    public void setEventBeginDate(Date eventBeginDate) {
        this.eventBeginDate = eventBeginDate;
    }

    public Date getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(Date eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEasySetup() {
        return easySetup;
    }

    public void setEasySetup(int easySetup) {
        this.easySetup = easySetup;
    }

    public int getEasySetupPointPerQuestion() {
        return easySetupPointPerQuestion;
    }

    public void setEasySetupPointPerQuestion(int easySetupPointPerQuestion) {
        this.easySetupPointPerQuestion = easySetupPointPerQuestion;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public int getSingleChoiceQuestionPoint() {
        return singleChoiceQuestionPoint;
    }

    public void setSingleChoiceQuestionPoint(int singleChoiceQuestionPoint) {
        this.singleChoiceQuestionPoint = singleChoiceQuestionPoint;
    }

    public int getMultiChoiceQuestionPoint() {
        return multiChoiceQuestionPoint;
    }

    public void setMultiChoiceQuestionPoint(int multiChoiceQuestionPoint) {
        this.multiChoiceQuestionPoint = multiChoiceQuestionPoint;
    }

    public int getTfQuestionPoint() {
        return tfQuestionPoint;
    }

    public void setTfQuestionPoint(int tfQuestionPoint) {
        this.tfQuestionPoint = tfQuestionPoint;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    /**
     * Leaves out score and isshowscore, so logged output does not show the values that decide the
     * score display.
     */
    @Override
    public String toString() {
        return "ExamTheme{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", eventBeginDate=" + eventBeginDate +
                ", eventEndDate=" + eventEndDate +
                ", status=" + status +
                ", easySetup=" + easySetup +
                ", easySetupPointPerQuestion=" + easySetupPointPerQuestion +
                ", timeLength=" + timeLength +
                ", singleChoiceQuestionPoint=" + singleChoiceQuestionPoint +
                ", multiChoiceQuestionPoint=" + multiChoiceQuestionPoint +
                ", tfQuestionPoint=" + tfQuestionPoint +
                ", totalPoint=" + totalPoint +
                '}';
    }
}
