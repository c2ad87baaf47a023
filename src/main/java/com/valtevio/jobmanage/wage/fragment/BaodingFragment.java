/*
 * Shows one salary record as a fixed form. onCreateView inflates the baodin layout, findView binds
 * each TextView field to its row by id, and init copies the matching SalaryRecordBean getter into
 * each row. The record is held in bean from the constructor, and findView must run before init
 * because init writes through the fields that findView fills. Which row a field fills is set only
 * by the ids in findView, and which getter a field shows is set only in init, so both must change
 * together when a row is added.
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

public class BaodingFragment extends Fragment {
    /**
     * Record shown by this form; it stays null when the empty constructor was used.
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
    private TextView postDistribution;
    private TextView travel;
    private TextView clothing;
    private TextView wage;
    private TextView seniorityPay;
    private TextView otherDeduction;
    private TextView compname;
    private TextView otherSubsidy;
    private TextView payingAmount;
    private TextView tax;
    private TextView tel;
    private TextView extraWeather;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false, so the view is returned detached and the
        // framework places it in container itself.
        View view = inflater.inflate(R.layout.baodin, null, false);
        // Binding comes first because init dereferences the TextView fields, which are all null
        // before findView. Swapping these two calls would throw a NullPointerException.
        findView(view);
        init();
        return view;
    }


    /**
     * This is the only place bean is set. A fragment rebuilt through the empty constructor has
     * none, and init then leaves the rows empty.
     */
    public BaodingFragment(SalaryRecordBean bean) {
        this.bean = bean;
    }

    public BaodingFragment() {
    }

    private void init() {
        if (bean == null) {
            return;
        }
        // Each line copies one getter into the row bound to the matching field; the field name,
        // not the view id, decides which getter a row receives.
        staffname.setText(bean.getStaffname());
        workerNO.setText(bean.getWorkerNO());
        cgroup.setText(bean.getCgroup());
        postDistribution.setText(bean.getPostDistribution());
        postName.setText(bean.getPostName());
        smonth.setText(bean.getSmonth());
        basepay.setText(bean.getBasepay());
        seniorityPay.setText(bean.getSeniorityPay());
        meritPay.setText(bean.getMeritPay());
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
    }

    /**
     * Looks up rows only inside the inflated baodin layout. findViewById returns null for an id
     * that layout lacks, and the matching setText in init would then throw.
     */
    private void findView(View view) {
        staffname = (TextView) view.findViewById(R.id.b_name);
        workerNO = (TextView) view.findViewById(R.id.b_employee);
        cgroup = (TextView) view.findViewById(R.id.b_groups);
        postDistribution = (TextView) view.findViewById(R.id.b_position_distributed);
        postName = (TextView) view.findViewById(R.id.b_position);
        smonth = (TextView) view.findViewById(R.id.b_paid_date);
        basepay = (TextView) view.findViewById(R.id.b_base_pay);
        seniorityPay = (TextView) view.findViewById(R.id.b_seniority_wage);
        meritPay = (TextView) view.findViewById(R.id.b_merit_pay);
        otherSubsidy = (TextView) view.findViewById(R.id.b_subsidy);
        otherpay = (TextView) view.findViewById(R.id.b_other_hair);
        payAmount = (TextView) view.findViewById(R.id.b_amount_of_money);
        pensionDeduction = (TextView) view.findViewById(R.id.b_social_security);
        tax = (TextView) view.findViewById(R.id.b_withholding_tax);
        // Ids and field names do not always match: tel fills b_fee_subsidy, clothing fills
        // b_service_deposit, and pensionDeduction fills b_social_security.
        tel = (TextView) view.findViewById(R.id.b_fee_subsidy);
        extraWeather = (TextView) view.findViewById(R.id.b_sunstroke_fees);
        travel = (TextView) view.findViewById(R.id.b_travel_allowance);
        clothing = (TextView) view.findViewById(R.id.b_service_deposit);
        otherDeduction = (TextView) view.findViewById(R.id.b_other_deduction);
        wage = (TextView) view.findViewById(R.id.b_wages_this_month);
        payingAmount = (TextView) view.findViewById(R.id.b_actual_amount);
        social_comp = (TextView) view.findViewById(R.id.b_burden);
        bankAccount = (TextView) view.findViewById(R.id.b_bank_account);
        bank = (TextView) view.findViewById(R.id.b_bank);
        note = (TextView) view.findViewById(R.id.b_remarks);
        compname = (TextView) view.findViewById(R.id.b_owned_company);
        identityID = (TextView) view.findViewById(R.id.b_id_number);
    }
}
