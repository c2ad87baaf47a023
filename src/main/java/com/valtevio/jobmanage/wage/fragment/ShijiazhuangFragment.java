/*
 * Shows one salary record as a fixed form on the shijiazhuang layout, which adds rows for several
 * allowances and subsidies, attendance deduction and overtime. onCreateView inflates the layout,
 * findView binds each TextView field to a row by id, and init copies the matching bean getters
 * into those rows. init returns early when no record was supplied. findView must run before init,
 * since init writes through the fields that findView sets.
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

public class ShijiazhuangFragment extends Fragment {
    /**
     * Record shown by this form; it stays null after the empty constructor.
     */
    private SalaryRecordBean bean;
    private TextView staffname;
    private TextView workerNO;
    private TextView cgroup;
    private TextView postName;
    private TextView smonth;
    private TextView basepay;
    private TextView meritPay;
    private TextView pensionDeduction;
    private TextView social_comp;
    private TextView bank;
    private TextView note;
    private TextView identityID;
    private TextView userAccount;
    private TextView otherpay;
    private TextView bankAccount;
    private TextView payAmount;
    private TextView travel;
    private TextView clothing;
    private TextView wage;
    private TextView otherDeduction;
    private TextView tax;
    private TextView tel;
    private TextView payingAmount;
    private TextView postAllowance;
    private TextView chareAllowance;
    private TextView certificateAllowance;
    private TextView dirverAllowance;
    private TextView electricity;
    private TextView followAllowance;
    private TextView MGAllowance;
    private TextView attendanceDeduct;
    private TextView overtimeWage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the framework attaches the returned view to container.
        View view = inflater.inflate(R.layout.shijiazhuang, null, false);
        findView(view);
        init();
        return view;
    }


    /**
     * This is the only place bean is set. A fragment rebuilt through the empty constructor has
     * none, and init then leaves the rows empty.
     */
    public ShijiazhuangFragment(SalaryRecordBean bean) {
        this.bean = bean;
    }

    public ShijiazhuangFragment() {
    }

    private void init() {
        if (bean == null) {
            return;
        }
        // The blank-line groups here mirror those in findView, so a row added to one should go in
        // the same group in the other.
        staffname.setText(bean.getStaffname());
        workerNO.setText(bean.getWorkerNO());
        cgroup.setText(bean.getCgroup());
        postName.setText(bean.getPostName());
        smonth.setText(bean.getSmonth());

        basepay.setText(bean.getBasepay());
        postAllowance.setText(bean.getPostAllowance());
        // MGAllowance reads getMgAllowance, the same getter the headquarters form uses for its
        // manager allowance row.
        MGAllowance.setText(bean.getMgAllowance());
        meritPay.setText(bean.getMeritPay());
        attendanceDeduct.setText(bean.getAttendanceDeduct());
        overtimeWage.setText(bean.getOvertimeWage());
        otherpay.setText(bean.getOtherpay());

        payAmount.setText(bean.getPayAmount());

        pensionDeduction.setText(bean.getPensionDeduction());
        tax.setText(bean.getTax());
        certificateAllowance.setText(bean.getCertificateAllowance());
        chareAllowance.setText(bean.getChareAllowance());
        dirverAllowance.setText(bean.getDirverAllowance());
        electricity.setText(bean.getElectricity());
        followAllowance.setText(bean.getFollowAllowance());

        tel.setText(bean.getTel());
        travel.setText(bean.getTravel());
        clothing.setText(bean.getClothing());
        otherDeduction.setText(bean.getOtherDeduction());

        wage.setText(bean.getWage());
        payingAmount.setText(bean.getPayingAmount());
        social_comp.setText(bean.getSocial_comp());
        bankAccount.setText(bean.getBankAccount());
        bank.setText(bean.getBank());
        note.setText(bean.getNote());
        identityID.setText(bean.getIdentityID());
    }

    /**
     * Ids are looked up in the shijiazhuang layout. findViewById returns null for an id that
     * layout lacks, and init would then throw on that field's setText.
     */
    private void findView(View view) {
        staffname = (TextView) view.findViewById(R.id.s_name);
        workerNO = (TextView) view.findViewById(R.id.s_employee);
        cgroup = (TextView) view.findViewById(R.id.s_groups);
        postName = (TextView) view.findViewById(R.id.s_position);
        smonth = (TextView) view.findViewById(R.id.s_paid_date);

        basepay = (TextView) view.findViewById(R.id.s_base_pay);
        postAllowance = (TextView) view.findViewById(R.id.s_post_allowance);
        MGAllowance = (TextView) view.findViewById(R.id.s_manager_allowance);
        meritPay = (TextView) view.findViewById(R.id.s_merit_pay);
        attendanceDeduct = (TextView) view.findViewById(R.id.s_absenteeism_deduction);
        overtimeWage = (TextView) view.findViewById(R.id.s_overtime_pay);
        otherpay = (TextView) view.findViewById(R.id.s_other_hair);

        payAmount = (TextView) view.findViewById(R.id.s_amount_of_money);
        pensionDeduction = (TextView) view.findViewById(R.id.s_social_security);
        tax = (TextView) view.findViewById(R.id.s_withholding_tax);
        // Field and row names differ here: certificateAllowance goes to s_subsidy, chareAllowance
        // to s_job_subsidies, dirverAllowance to s_driver_assistance and followAllowance to
        // s_labor_subsidy.
        certificateAllowance = (TextView) view.findViewById(R.id.s_subsidy);
        chareAllowance = (TextView) view.findViewById(R.id.s_job_subsidies);
        dirverAllowance = (TextView) view.findViewById(R.id.s_driver_assistance);
        electricity = (TextView) view.findViewById(R.id.s_electricity_subsidy);
        followAllowance = (TextView) view.findViewById(R.id.s_labor_subsidy);

        // tel fills s_fee_subsidy and clothing fills s_service_deposit, so the rows are named by
        // the ids, not by the fields.
        tel = (TextView) view.findViewById(R.id.s_fee_subsidy);
        travel = (TextView) view.findViewById(R.id.s_travel_allowance);
        clothing = (TextView) view.findViewById(R.id.s_service_deposit);
        otherDeduction = (TextView) view.findViewById(R.id.s_other_deduction);

        wage = (TextView) view.findViewById(R.id.s_wages_this_month);
        payingAmount = (TextView) view.findViewById(R.id.s_actual_amount);
        social_comp = (TextView) view.findViewById(R.id.s_burden);
        bankAccount = (TextView) view.findViewById(R.id.s_bank_account);
        bank = (TextView) view.findViewById(R.id.s_bank);
        note = (TextView) view.findViewById(R.id.s_remarks);
        identityID = (TextView) view.findViewById(R.id.s_id_number);
    }
}
