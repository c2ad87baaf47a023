/*
 * Holds one tax record: its date, year and month strings, the obligor name and five double
 * amounts, which stay null or 0.0 until set. It is Serializable so the activity can pass it
 * through Intent extras in both directions. Besides plain getters and setters it has a bulk
 * setter, a method that copies five values into EditTexts, and check(), a completeness test.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.widget.EditText;

import java.io.Serializable;

public class TaxBean implements Serializable {
    private String date;
    private String year;
    private String moth;
    private String obligor;
    private double income;
    private double submittax;
    private double payrollDeductions;
    private double socialSecurity;
    private double specialExpenseDeductions;
    public String getDate() {
        return date;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMoth() {
        return moth;
    }

    public void setMoth(String moth) {
        this.moth = moth;
    }

    /**
     * Sets the date, the name and four amounts in one call; specialExpenseDeductions, year and
     * moth keep their previous values.
     */
    public void setTaxBean(String date, String obligor, double income, double submittax, double payrollDeductions, double socialSecurity) {
        this.date = date;
        this.obligor = obligor;
        this.income = income;
        this.submittax = submittax;
        this.payrollDeductions = payrollDeductions;
        this.socialSecurity = socialSecurity;
    }
    /**
     * Writes the name and four amounts into the given fields, the amounts as double text (1500
     * becomes "1500.0"); specialExpenseDeductions is not written.
     */
    public void setTaxBeanView(EditText name,EditText income,EditText submittax,EditText payrollDeductions,EditText socialSecurity)
    {
        name.setText(this.obligor);
        income.setText(this.income+"");
        submittax.setText(this.submittax+"");
        payrollDeductions.setText(this.payrollDeductions+"");
        socialSecurity.setText(this.socialSecurity+"");
    }

    public double getSpecialExpenseDeductions() {
        return specialExpenseDeductions;
    }

    public void setSpecialExpenseDeductions(double specialExpenseDeductions) {
        this.specialExpenseDeductions = specialExpenseDeductions;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getObligor() {
        return obligor;
    }

    public void setObligor(String obligor) {
        this.obligor = obligor;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getSubmittax() {
        return submittax;
    }

    public void setSubmittax(double submittax) {
        this.submittax = submittax;
    }

    public double getPayrollDeductions() {
        return payrollDeductions;
    }

    public void setPayrollDeductions(double payrollDeductions) {
        this.payrollDeductions = payrollDeductions;
    }

    public double getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(double socialSecurity) {
        this.socialSecurity = socialSecurity;
    }

    /**
     * Returns false if date or obligor is null, or if income, submittax, payrollDeductions or
     * socialSecurity is exactly 0.0; specialExpenseDeductions, year and moth are not checked. For
     * example, an income of -20.0 passes while 0.0 fails.
     */
    public boolean check()
    {
        if (date == null)
            return false;
        if (obligor == null)
            return false;
        if (income == 0)
            return false;
        if (submittax == 0)
            return false;
        if (payrollDeductions == 0)
            return false;
        if (socialSecurity == 0)
            return false;
        return true;
    }
}
