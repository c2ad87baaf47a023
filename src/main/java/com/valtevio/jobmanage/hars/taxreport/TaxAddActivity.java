/*
 * Collects one tax record, an obligor name and five amounts, on a form and hands it back to the
 * calling screen as an activity result. onCreate reads the date, year, month, flag and an optional
 * existing TaxBean from the launching Intent, and prefills the form when a bean was passed. On
 * confirm, checkedit validates the fields, the entries are compared with the passed bean to set a
 * modify flag, and a fresh TaxBean is returned with result code 101 before the activity finishes.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

public class TaxAddActivity extends BaseActivity {
    ImageView ivReturn;
    Button btnBack;
    TextView tvTitle;
    RelativeLayout relative;
    TextView name;
    EditText nameedit;
    TextView income;
    EditText incomeedit;
    TextView submittax;
    EditText submittaxedit;
    TextView payrollDeductions;
    EditText payrollDeductionsedit;
    TextView socialSecurity;
    EditText socialSecurityedit;
    Button confirm;
    TextView specialExpenseDeductions;
    EditText specialExpenseDeductionsEdit;
    /**
     * Period context from the launching Intent; date is required because onCreate finishes without
     * it, while year and moth are copied into the result only when moth is present.
     */
    private String date;
    private String year;
    private String moth;
    /**
     * Caller-supplied marker, 0 when the Intent has no "flag" extra; it is passed back only when
     * non-zero.
     */
    private int flag;

    /**
     * Record being edited, or null when adding; it only prefills the form and serves as the
     * baseline for the modify check, and is never changed itself.
     */
    private TaxBean taxBeanN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxaddlayout);
        // Binding must follow setContentView so the generated binder can find every view id in
        // taxaddlayout.
        ButterKnife.bind(this);
        date = getIntent().getStringExtra("date");
        year = getIntent().getStringExtra("year");
        moth = getIntent().getStringExtra("moth");
        // getIntExtra falls back to 0, which onClick treats as no flag.
        flag = getIntent().getIntExtra("flag", 0);
        taxBeanN = (TaxBean) getIntent().getSerializableExtra("TaxBean");
        initView();
        if (taxBeanN != null) {
            initView(taxBeanN);
        }
        // The date check comes after the views are set up; finish() only schedules the close, so
        // onCreate still completes and the toast is still shown.
        if (date == null) {
            Toast.makeText(this, "未选择日期", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Attaches a MoneyTextWatcher to four amount fields; specialExpenseDeductionsEdit gets none,
     * so its text reaches Double.valueOf exactly as typed.
     */
    private void initView() {
        submittaxedit.addTextChangedListener(new MoneyTextWatcher(submittaxedit));
        socialSecurityedit.addTextChangedListener(new MoneyTextWatcher(socialSecurityedit));
        payrollDeductionsedit.addTextChangedListener(new MoneyTextWatcher(payrollDeductionsedit));
        incomeedit.addTextChangedListener(new MoneyTextWatcher(incomeedit));
    }

    private void initView(TaxBean taxBean) {
        nameedit.setText(taxBean.getObligor());
        // Amounts are written as double text, so a stored 1500 shows as "1500.0"; the watchers
        // attached in initView() are already in place and see these setText calls.
        submittaxedit.setText(taxBean.getSubmittax() + "");
        socialSecurityedit.setText(taxBean.getSocialSecurity() + "");
        payrollDeductionsedit.setText(taxBean.getPayrollDeductions() + "");
        incomeedit.setText(taxBean.getIncome() + "");
        specialExpenseDeductionsEdit.setText(taxBean.getSpecialExpenseDeductions() + "");
    }

    /**
     * Handles the three views the binder wires: both back controls close without setting a result,
     * and confirm builds and returns the result.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                if (!checkedit()) {
                    return;
                }
                // modify stays false when adding a new record; it becomes true only if the name or
                // any of the five amounts differs from taxBeanN.
                boolean modify = false;
                //判断是否修改
                if(taxBeanN != null)
                {
                    modify = !taxBeanN.getObligor().equals(nameedit.getText().toString());
                    // The double is compared with an unboxed Double, so "1500" and 1500.0 count as
                    // equal. Every field must hold text Double.valueOf can parse; checkedit
                    // ensures this.
                    if(taxBeanN.getIncome() != Double.valueOf(incomeedit.getText().toString()))
                        modify = true;
                    if(taxBeanN.getPayrollDeductions() != Double.valueOf(payrollDeductionsedit.getText().toString()))
                        modify = true;
                    if(taxBeanN.getSocialSecurity() != Double.valueOf(socialSecurityedit.getText().toString()))
                        modify = true;
                    if(taxBeanN.getSubmittax() != Double.valueOf(submittaxedit.getText().toString()))
                        modify = true;
                    if(taxBeanN.getSpecialExpenseDeductions() != Double.valueOf(specialExpenseDeductionsEdit.getText().toString()))
                        modify = true;
                }
                // A new bean is always built rather than updating taxBeanN, so the caller receives
                // the entered values together with the modify flag.
                TaxBean taxBean = new TaxBean();
                taxBean.setDate(date);
                // Year and month are set together only when a month was passed; a month without a
                // year gives a null year on the result.
                if (moth != null) {
                    Log.e("onClick: ", moth + year);
                    taxBean.setMoth(moth);
                    taxBean.setYear(year);
                }
                taxBean.setObligor(nameedit.getText().toString());
                // These parses cannot throw here because checkedit has already confirmed that each
                // field parses; for example, "2,000" would have been rejected there.
                taxBean.setPayrollDeductions(Double.valueOf(payrollDeductionsedit.getText().toString()));
                taxBean.setSocialSecurity(Double.valueOf(socialSecurityedit.getText().toString()));
                taxBean.setSubmittax(Double.valueOf(submittaxedit.getText().toString()));
                taxBean.setIncome(Double.valueOf(incomeedit.getText().toString()));
                taxBean.setSpecialExpenseDeductions(Double.valueOf(specialExpenseDeductionsEdit.getText().toString()));
                Intent intent = new Intent(this, TaxReportActivity.class);
                intent.putExtra("TaxBean", taxBean);
                intent.putExtra("modify",modify);
                // The flag is echoed back only when the caller supplied a non-zero one.
                if (flag != 0) {
                    intent.putExtra("flag", flag);
                }
                // Result code 101 carries the bean and the modify flag back to the caller's
                // onActivityResult; finish() then closes the form.
                setResult(101, intent);
                finish();


        }
    }

    /**
     * Checks fields in screen order and stops at the first empty one, showing a single toast. Only
     * exact empty text counts as empty. Every amount field must then parse as a number.
     */
    private boolean checkedit() {
        if (nameedit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入扣缴义务人", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (incomeedit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入收入", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (submittaxedit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入已申报税款", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (payrollDeductionsedit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入工资表扣除金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (socialSecurityedit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入社保个人部分", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (specialExpenseDeductionsEdit.getText().toString().equals("")) {
            Toast.makeText(this, "请输入专项附加扣除", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Runs only after all six fields are non-empty. Whitespace-only amounts such as " " pass
        // the empty checks but fail here, because Double.valueOf trims and then finds nothing; the
        // name field has no such second check.
        if (!isAmount(incomeedit) || !isAmount(submittaxedit) || !isAmount(payrollDeductionsedit)
                || !isAmount(socialSecurityedit) || !isAmount(specialExpenseDeductionsEdit)) {
            Toast.makeText(this, "请输入有效金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns whether Double.valueOf accepts the text and discards the parsed value. It also
     * accepts forms like "1e3", "-5" and "NaN", so sign and range are not limited here.
     */
    private boolean isAmount(EditText edit) {
        try {
            Double.valueOf(edit.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
