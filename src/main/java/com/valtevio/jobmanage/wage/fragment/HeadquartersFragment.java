/*
 * Shows one salary record as a fixed form on the headquarters layout, which has extra rows for
 * levels, allowances, attendance deduction, overtime, area, people type, attributes and fixed and
 * floating wage. onCreateView inflates the layout and findView binds each TextView field to a row
 * by id. Only when a record was supplied does init then copy the bean's getters into those rows.
 * Unlike the Baoding and Shijiazhuang forms, the null check sits in onCreateView rather than
 * inside init, so init itself assumes a non-null bean.
 */
package com.valtevio.jobmanage.wage.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.SalaryRecordBean;

public class HeadquartersFragment extends Fragment {
    /**
     * Record shown by this form; it stays null with the empty constructor.
     */
    private SalaryRecordBean bean;
    private TextView staffname;
    private TextView workerNO;
    private TextView cgroup;
    private TextView postName;
    private TextView administration_lev;
    private TextView technical_lev;
    private TextView pay_lev;
    private TextView smonth;
    private TextView basepay;
    private TextView postAllowance;
    private TextView areaAllowance;
    private TextView MGAllowance;
    private TextView seniorityPay;
    private TextView meritPay;
    private TextView attendanceDeduct;
    private TextView overtimeWage;
    private TextView otherSubsidy;
    private TextView otherpay;
    private TextView payAmount;
    private TextView pensionDeduction;
    private TextView tax;
    private TextView tel;
    private TextView extraWeather;
    private TextView travel;
    private TextView clothing;
    private TextView otherDeduction;
    private TextView wage;
    private TextView payingAmount;
    private TextView social_comp;
    private TextView bankAccount;
    private TextView bank;
    private TextView note;
    private TextView compname;
    private TextView identityID;
    private TextView userAccount;
    private TextView postDistribution;
    private TextView tvArea;
    private TextView tvPeopleType;
    private TextView employeeAttributes;
    private TextView tvFixedSalary;
    private TextView tvFloatingWage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the view is returned detached and the framework attaches it to
        // container.
        View view = inflater.inflate(R.layout.headquarters, null, false);
        findView(view);
        // init has no guard of its own, so this check is what keeps it from calling getters on a
        // null bean; any new caller of init must check bean the same way.
        if (bean != null) {
            init();
        }
        return view;
    }


    /**
     * This is the only place bean is set. A fragment rebuilt through the empty constructor has
     * none, and init is then skipped.
     */
    public HeadquartersFragment(SalaryRecordBean bean) {
        this.bean = bean;
    }

    public HeadquartersFragment() {
    }

    /**
     * Must run after findView, because every line writes through a field that findView assigns.
     * The field name here, not the view id, picks which getter a row shows.
     */
    private void init() {
        staffname.setText(bean.getStaffname());
        workerNO.setText(bean.getWorkerNO());
        cgroup.setText(bean.getCgroup());
        postDistribution.setText(bean.getPostDistribution());
        postName.setText(bean.getPostName());
        // Level rows specific to this layout: the administrative, technical and pay levels go to
        // h_ranks, h_technical and h_salary.
        administration_lev.setText(bean.getAdministration_lev());
        technical_lev.setText(bean.getTechnical_lev());
        pay_lev.setText(bean.getPay_lev());
        smonth.setText(bean.getSmonth());
        basepay.setText(bean.getBasepay());
        postAllowance.setText(bean.getPostAllowance());
        areaAllowance.setText(bean.getAreaAllowance());
        MGAllowance.setText(bean.getMgAllowance());
        seniorityPay.setText(bean.getSeniorityPay());
        meritPay.setText(bean.getMeritPay());
        attendanceDeduct.setText(bean.getAttendanceDeduct());
        overtimeWage.setText(bean.getOvertimeWage());
        otherSubsidy.setText(bean.getOtherSubsidy());
        otherpay.setText(bean.getOtherpay());
        payAmount.setText(bean.getPayAmount());
        pensionDeduction.setText(bean.getPensionDeduction());
        tax.setText(bean.getTax());
        tel.setText(bean.getTel());
        extraWeather.setText(bean.getExtraWeather());
        travel.setText(bean.getTravel());
        clothing.setText(bean.getClothing());
        otherDeduction.setText(bean.getOtherDeduction());
        wage.setText(bean.getWage());
        payingAmount.setText(bean.getPayingAmount());
        social_comp.setText(bean.getSocial_comp());
        bankAccount.setText(bean.getBankAccount());
        bank.setText(bean.getBank());
        note.setText(bean.getNote());
        compname.setText(bean.getCompname());
        identityID.setText(bean.getIdentityID());
        // These five values are joined with an empty string, which turns whatever the getter
        // returns into a String. A number shows in its decimal form, and a null shows as the text
        // "null" rather than as an empty row.
        tvArea.setText(bean.getArea()+"");
        tvPeopleType.setText(bean.getPeopleType()+"");
        employeeAttributes.setText(bean.getEmployeeAttributes()+"");
        tvFixedSalary.setText(bean.getFixedSalary()+"");
        tvFloatingWage.setText(bean.getFloatingWage()+"");
    }

    /**
     * Every id is looked up inside the headquarters layout. findViewById returns null for an id
     * that layout lacks, and the matching setText in init would then throw.
     */
    private void findView(View view) {
        staffname = (TextView) view.findViewById(R.id.h_name);
        workerNO = (TextView) view.findViewById(R.id.h_employee);
        cgroup = (TextView) view.findViewById(R.id.h_groups);
        postDistribution = (TextView) view.findViewById(R.id.h_position_distributed);
        postName = (TextView) view.findViewById(R.id.h_position);
        administration_lev = (TextView) view.findViewById(R.id.h_ranks);
        technical_lev = (TextView) view.findViewById(R.id.h_technical);
        pay_lev = (TextView) view.findViewById(R.id.h_salary);
        smonth = (TextView) view.findViewById(R.id.h_paid_date);
        basepay = (TextView) view.findViewById(R.id.h_base_pay);
        postAllowance = (TextView) view.findViewById(R.id.h_post_allowance);
        areaAllowance = (TextView) view.findViewById(R.id.h_regional_allowance);
        // Field names and ids differ in places: MGAllowance fills h_manager_allowance,
        // attendanceDeduct fills h_absenteeism_deduction, tel fills h_fee_subsidy and clothing
        // fills h_service_deposit.
        MGAllowance = (TextView) view.findViewById(R.id.h_manager_allowance);
        seniorityPay = (TextView) view.findViewById(R.id.h_seniority_wage);
        meritPay = (TextView) view.findViewById(R.id.h_merit_pay);
        attendanceDeduct = (TextView) view.findViewById(R.id.h_absenteeism_deduction);
        overtimeWage = (TextView) view.findViewById(R.id.h_overtime_pay);
        otherSubsidy = (TextView) view.findViewById(R.id.h_subsidy);
        otherpay = (TextView) view.findViewById(R.id.h_other_hair);
        payAmount = (TextView) view.findViewById(R.id.h_amount_of_money);
        pensionDeduction = (TextView) view.findViewById(R.id.h_social_security);
        tax = (TextView) view.findViewById(R.id.h_withholding_tax);
        tel = (TextView) view.findViewById(R.id.h_fee_subsidy);
        extraWeather = (TextView) view.findViewById(R.id.h_sunstroke_fees);
        travel = (TextView) view.findViewById(R.id.h_travel_allowance);
        clothing = (TextView) view.findViewById(R.id.h_service_deposit);
        otherDeduction = (TextView) view.findViewById(R.id.h_other_deduction);
        wage = (TextView) view.findViewById(R.id.h_wages_this_month);
        payingAmount = (TextView) view.findViewById(R.id.h_actual_amount);
        social_comp = (TextView) view.findViewById(R.id.h_burden);
        bankAccount = (TextView) view.findViewById(R.id.h_bank_account);
        bank = (TextView) view.findViewById(R.id.h_bank);
        note = (TextView) view.findViewById(R.id.h_remarks);
        compname = (TextView) view.findViewById(R.id.h_owned_company);
        identityID = (TextView) view.findViewById(R.id.h_id_number);
        // Rows for the five values that init converts with +""; like the rest, their ids must
        // exist in the layout.
        tvArea = (TextView) view.findViewById(R.id.h_area);
        tvPeopleType = (TextView) view.findViewById(R.id.h_people_type);
        employeeAttributes = (TextView) view.findViewById(R.id.h_people_attributes);
        tvFixedSalary = (TextView) view.findViewById(R.id.h_fixed_salary);
        tvFloatingWage = (TextView) view.findViewById(R.id.h_floating_wage);
    }
}
