/*
 * Holds one exam question together with the candidate's work on it: text, up to eight options,
 * images, the standard answer, the chosen letters and grading fields. ExaminationSubmitAdapter
 * reads the options and the type to build a page, then writes the chosen letters and the answered
 * flag back into the same object. That makes each instance the shared record of its answer.
 * Serializable lets it be passed between screens in extras.
 */
package com.valtevio.jobmanage.exam.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一道考题：题型、题干、选项与图片、标准答案；addAnswer 是考生选的答案，right/rightAndError（1 对，2 错）是判分结果
 */
public class Question implements Serializable {

    private int id;
    private int theamId;
    private String name;
    private String title;
    private String questname;
    /**
     * The adapter compares this against "多选" to allow several answers; every other value means
     * single choice.
     */
    private String questype;
    private String content;
    private String photoContent;
    /**
     * The adapter skips option fields that are null, empty or the text "null", and gives each
     * remaining option the letter of its field, A through H.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String optionF;
    private String optionG;
    private String optionH;
    /**
     * There are only five image fields, A to E, against eight option fields.
     */
    private String photoA;
    private String photoB;
    private String photoC;
    private String photoD;
    private String photoE;
    /**
     * Held as one string, while the candidate's choice is a list of letters; no comparison between
     * the two is made here.
     */
    private String answer;
    /**
     * Starts as an empty list, so a fresh question counts as unanswered; setAddAnswer can still
     * store null, which the adapter then replaces.
     */
    private List<String> addAnswer = new ArrayList<String>();
    /**
     * right and rightAndError are separate fields that nothing here keeps in step; setting one
     * leaves the other as it was.
     */
    private boolean right;
    private int rightAndError;
    private String rightLu;
    private int sum;
    /**
     * The adapter sets this after every tick to whether addAnswer is non-empty; it is false by
     * default.
     */
    private boolean frist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTheamId() {
        return theamId;
    }

    public void setTheamId(int theamId) {
        this.theamId = theamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestname() {
        return questname;
    }

    public void setQuestname(String questname) {
        this.questname = questname;
    }

    public String getQuestype() {
        return questype;
    }

    public void setQuestype(String questype) {
        this.questype = questype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoContent() {
        return photoContent;
    }

    public void setPhotoContent(String photoContent) {
        this.photoContent = photoContent;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public void setOptionF(String optionF) {
        this.optionF = optionF;
    }

    public String getOptionG() {
        return optionG;
    }

    public void setOptionG(String optionG) {
        this.optionG = optionG;
    }

    public String getOptionH() {
        return optionH;
    }

    public void setOptionH(String optionH) {
        this.optionH = optionH;
    }

    public String getPhotoA() {
        return photoA;
    }

    public void setPhotoA(String photoA) {
        this.photoA = photoA;
    }

    public String getPhotoB() {
        return photoB;
    }

    public void setPhotoB(String photoB) {
        this.photoB = photoB;
    }

    public String getPhotoC() {
        return photoC;
    }

    public void setPhotoC(String photoC) {
        this.photoC = photoC;
    }

    public String getPhotoD() {
        return photoD;
    }

    public void setPhotoD(String photoD) {
        this.photoD = photoD;
    }

    public String getPhotoE() {
        return photoE;
    }

    public void setPhotoE(String photoE) {
        this.photoE = photoE;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Returns the stored list itself, not a copy, so letters added through it change this question
     * directly.
     */
    public List<String> getAddAnswer() {
        return addAnswer;
    }

    public void setAddAnswer(List<String> addAnswer) {
        this.addAnswer = addAnswer;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public int getRightAndError() {
        return rightAndError;
    }

    public void setRightAndError(int rightAndError) {
        this.rightAndError = rightAndError;
    }

    public String getRightLu() {
        return rightLu;
    }

    public void setRightLu(String rightLu) {
        this.rightLu = rightLu;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public boolean isFrist() {
        return frist;
    }

    public void setFrist(boolean frist) {
        this.frist = frist;
    }
}
