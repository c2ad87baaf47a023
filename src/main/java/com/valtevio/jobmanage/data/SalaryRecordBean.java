/*
 * Holds one pay slip row as 56 String fields, each with a getter and setter, and no logic between
 * them. Every value, money included, is text, so nothing here adds, checks or formats anything. A
 * total such as payAmount is whatever was set, not a sum of the other fields. Identity and bank
 * fields sit in the same object as the amounts and go wherever it is passed or serialized. With no
 * serialVersionUID declared, the runtime derives one from the class shape, so adding or renaming a
 * field makes earlier serialized copies unreadable.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 工资条：一个月的各项工资
 */
public class SalaryRecordBean implements Serializable {
    /**
     * staffname, workerNO and identityID each name the employee in a different way; nothing here
     * checks that they agree or that any of them is set.
     */
    private String staffname;
    private String workerNO;
    /**
     * cgroup through pay_lev are free text, so a level written "3" and one written "03" are not
     * equal under equals.
     */
    private String cgroup;
    private String postDistribution;
    private String postName;
    /**
     * Fields with underscores keep them in their accessors, such as getAdministration_lev,
     * getPay_lev and getSocial_comp, so callers must spell them that way.
     */
    private String administration_lev;
    private String technical_lev;
    private String pay_lev;
    /**
     * smonth and salaryDate are separate strings; nothing ties one to the other or fixes a date
     * format.
     */
    private String smonth;
    /**
     * Amounts are text, so summing them needs a parse per field. Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on an empty or non-numeric string.
     * Joining them with + concatenates instead: basepay "3000" and postAllowance "500.5" give
     * "3000500.5", not 3500.5.
     */
    private String basepay;
    private String postAllowance;
    private String areaAllowance;
    private String mgAllowance;
    private String seniorityPay;
    private String meritPay;
    /**
     * attendanceDeduct, pensionDeduction, tax and otherDeduction are stored as given. Whether a
     * deduction is written positive or negative is fixed by whoever fills the bean, and any sum
     * must follow that choice.
     */
    private String attendanceDeduct;
    private String overtimeWage;
    private String otherSubsidy;
    private String otherpay;
    /**
     * payAmount, wage and payingAmount are separate fields; changing an item never updates any of
     * them, so each keeps its value until set again.
     */
    private String payAmount;
    private String pensionDeduction;
    private String tax;
    private String tel;
    private String extraWeather;
    private String travel;
    private String clothing;
    private String otherDeduction;
    private String wage;
    private String payingAmount;
    private String social_comp;
    /**
     * bankAccount and identityID are held as complete strings, go into the serialized form like
     * every other field, and are returned unchanged by their getters.
     */
    private String bankAccount;
    private String bank;
    private String note;
    private String compname;
    private String identityID;
    private String area;
    /**
     * peopleType and employeeAttributes accept any text; nothing limits them to a fixed set of
     * values.
     */
    private String peopleType;
    private String employeeAttributes;
    /**
     * fixedSalary and floatingWage stand apart from basepay and the allowance fields; nothing here
     * derives one from another.
     */
    private String fixedSalary;
    private String floatingWage;
    /**
     * chareAllowance and dirverAllowance keep those spellings in getChareAllowance and
     * getDirverAllowance, and calls must match them exactly.
     */
    private String certificateAllowance;
    private String chareAllowance;
    private String dirverAllowance;
    private String electricity;
    private String followAllowance;
    /**
     * iflag is text, not a boolean, so a check on it is a string comparison in which case and
     * spaces matter.
     */
    private String iflag;
    private String salaryDate;
    private String owner;
    /**
     * The getters return every field whatever confidential holds.
     */
    private String confidential;
    private String skillExamination;
    /**
     * attendanceTarget and attendanceReal are text as well. A rate such as real "20" over target
     * "22" (about 0.91) needs both parsed, and a target of "0" must be caught before dividing.
     */
    private String attendanceTarget;
    private String attendanceReal;
    private String pHousing;
    /**
     * taxAmount is a separate field from tax; setting either leaves the other unchanged.
     */
    private String taxAmount;
    private String cHousing;
    private String pMail;

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getWorkerNO() {
        return workerNO;
    }

    public void setWorkerNO(String workerNO) {
        this.workerNO = workerNO;
    }

    public String getCgroup() {
        return cgroup;
    }

    public void setCgroup(String cgroup) {
        this.cgroup = cgroup;
    }

    public String getPostDistribution() {
        return postDistribution;
    }

    public void setPostDistribution(String postDistribution) {
        this.postDistribution = postDistribution;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getAdministration_lev() {
        return administration_lev;
    }

    public void setAdministration_lev(String administration_lev) {
        this.administration_lev = administration_lev;
    }

    public String getTechnical_lev() {
        return technical_lev;
    }

    public void setTechnical_lev(String technical_lev) {
        this.technical_lev = technical_lev;
    }

    public String getPay_lev() {
        return pay_lev;
    }

    public void setPay_lev(String pay_lev) {
        this.pay_lev = pay_lev;
    }

    public String getSmonth() {
        return smonth;
    }

    public void setSmonth(String smonth) {
        this.smonth = smonth;
    }

    public String getBasepay() {
        return basepay;
    }

    public void setBasepay(String basepay) {
        this.basepay = basepay;
    }

    public String getPostAllowance() {
        return postAllowance;
    }

    public void setPostAllowance(String postAllowance) {
        this.postAllowance = postAllowance;
    }

    public String getAreaAllowance() {
        return areaAllowance;
    }

    public void setAreaAllowance(String areaAllowance) {
        this.areaAllowance = areaAllowance;
    }

    public String getMgAllowance() {
        return mgAllowance;
    }

    public void setMgAllowance(String mgAllowance) {
        this.mgAllowance = mgAllowance;
    }

    public String getSeniorityPay() {
        return seniorityPay;
    }

    public void setSeniorityPay(String seniorityPay) {
        this.seniorityPay = seniorityPay;
    }

    public String getMeritPay() {
        return meritPay;
    }

    public void setMeritPay(String meritPay) {
        this.meritPay = meritPay;
    }

    public String getAttendanceDeduct() {
        return attendanceDeduct;
    }

    public void setAttendanceDeduct(String attendanceDeduct) {
        this.attendanceDeduct = attendanceDeduct;
    }

    public String getOvertimeWage() {
        return overtimeWage;
    }

    public void setOvertimeWage(String overtimeWage) {
        this.overtimeWage = overtimeWage;
    }

    public String getOtherSubsidy() {
        return otherSubsidy;
    }

    public void setOtherSubsidy(String otherSubsidy) {
        this.otherSubsidy = otherSubsidy;
    }

    /**
     * Reads otherpay only; otherSubsidy is a separate field with its own accessors.
     */
    public String getOtherpay() {
        return otherpay;
    }

    public void setOtherpay(String otherpay) {
        this.otherpay = otherpay;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPensionDeduction() {
        return pensionDeduction;
    }

    public void setPensionDeduction(String pensionDeduction) {
        this.pensionDeduction = pensionDeduction;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getExtraWeather() {
        return extraWeather;
    }

    public void setExtraWeather(String extraWeather) {
        this.extraWeather = extraWeather;
    }

    public String getTravel() {
        return travel;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public String getClothing() {
        return clothing;
    }

    public void setClothing(String clothing) {
        this.clothing = clothing;
    }

    public String getOtherDeduction() {
        return otherDeduction;
    }

    public void setOtherDeduction(String otherDeduction) {
        this.otherDeduction = otherDeduction;
    }

    public String getWage() {
        return wage;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public String getPayingAmount() {
        return payingAmount;
    }

    public void setPayingAmount(String payingAmount) {
        this.payingAmount = payingAmount;
    }

    public String getSocial_comp() {
        return social_comp;
    }

    public void setSocial_comp(String social_comp) {
        this.social_comp = social_comp;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCompname() {
        return compname;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPeopleType() {
        return peopleType;
    }

    public void setPeopleType(String peopleType) {
        this.peopleType = peopleType;
    }

    public String getEmployeeAttributes() {
        return employeeAttributes;
    }

    public void setEmployeeAttributes(String employeeAttributes) {
        this.employeeAttributes = employeeAttributes;
    }

    public String getFixedSalary() {
        return fixedSalary;
    }

    public void setFixedSalary(String fixedSalary) {
        this.fixedSalary = fixedSalary;
    }

    public String getFloatingWage() {
        return floatingWage;
    }

    public void setFloatingWage(String floatingWage) {
        this.floatingWage = floatingWage;
    }

    public String getCertificateAllowance() {
        return certificateAllowance;
    }

    public void setCertificateAllowance(String certificateAllowance) {
        this.certificateAllowance = certificateAllowance;
    }

    public String getChareAllowance() {
        return chareAllowance;
    }

    public void setChareAllowance(String chareAllowance) {
        this.chareAllowance = chareAllowance;
    }

    public String getDirverAllowance() {
        return dirverAllowance;
    }

    public void setDirverAllowance(String dirverAllowance) {
        this.dirverAllowance = dirverAllowance;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getFollowAllowance() {
        return followAllowance;
    }

    public void setFollowAllowance(String followAllowance) {
        this.followAllowance = followAllowance;
    }

    public String getIflag() {
        return iflag;
    }

    public void setIflag(String iflag) {
        this.iflag = iflag;
    }

    public String getSalaryDate() {
        return salaryDate;
    }

    public void setSalaryDate(String salaryDate) {
        this.salaryDate = salaryDate;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getConfidential() {
        return confidential;
    }

    public void setConfidential(String confidential) {
        this.confidential = confidential;
    }

    public String getSkillExamination() {
        return skillExamination;
    }

    public void setSkillExamination(String skillExamination) {
        this.skillExamination = skillExamination;
    }

    public String getAttendanceTarget() {
        return attendanceTarget;
    }

    public void setAttendanceTarget(String attendanceTarget) {
        this.attendanceTarget = attendanceTarget;
    }

    public String getAttendanceReal() {
        return attendanceReal;
    }

    public void setAttendanceReal(String attendanceReal) {
        this.attendanceReal = attendanceReal;
    }

    /**
     * Accessor names keep the second letter lowercase, here getpHousing, and likewise setpHousing,
     * getcHousing and getpMail. Callers, and any mapping by accessor name, must use that form.
     */
    public String getpHousing() {
        return pHousing;
    }

    public void setpHousing(String pHousing) {
        this.pHousing = pHousing;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getcHousing() {
        return cHousing;
    }

    public void setcHousing(String cHousing) {
        this.cHousing = cHousing;
    }

    public String getpMail() {
        return pMail;
    }

    public void setpMail(String pMail) {
        this.pMail = pMail;
    }
}
