/*
 * Binds the views of TaxAddActivity's layout to its fields and wires its click handling through
 * Butter Knife. bind finds each required view by id, casts it to the field's type and stores it on
 * the target. For three of the views it also sets a debouncing listener that forwards clicks to
 * target.onClick, which picks the action by view id. unbind reverses the field assignments, so
 * bind must have run before unbind has anything to clear.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class TaxAddActivity$$ViewBinder<T extends TaxAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout holding these ids is in place; findRequiredView throws when an id is
   * absent and puts the quoted description in the message, so a missing view fails here rather
   * than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // Clicks on this view go through a debouncing listener to target.onClick, so rapid repeat taps
    // are filtered first; ivReturn, btnBack and confirm are the only views wired this way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each view is only assigned to its field; castView checks the view against the
    // field's declared type, so a widget-type change in the layout fails during binding.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.nameedit, "field 'nameedit'");
    target.nameedit = finder.castView(view, R.id.nameedit, "field 'nameedit'");
    view = finder.findRequiredView(source, R.id.income, "field 'income'");
    target.income = finder.castView(view, R.id.income, "field 'income'");
    view = finder.findRequiredView(source, R.id.incomeedit, "field 'incomeedit'");
    target.incomeedit = finder.castView(view, R.id.incomeedit, "field 'incomeedit'");
    view = finder.findRequiredView(source, R.id.submittax, "field 'submittax'");
    target.submittax = finder.castView(view, R.id.submittax, "field 'submittax'");
    view = finder.findRequiredView(source, R.id.submittaxedit, "field 'submittaxedit'");
    target.submittaxedit = finder.castView(view, R.id.submittaxedit, "field 'submittaxedit'");
    view = finder.findRequiredView(source, R.id.payrollDeductions, "field 'payrollDeductions'");
    target.payrollDeductions = finder.castView(view, R.id.payrollDeductions, "field 'payrollDeductions'");
    view = finder.findRequiredView(source, R.id.payrollDeductionsedit, "field 'payrollDeductionsedit'");
    target.payrollDeductionsedit = finder.castView(view, R.id.payrollDeductionsedit, "field 'payrollDeductionsedit'");
    view = finder.findRequiredView(source, R.id.socialSecurity, "field 'socialSecurity'");
    target.socialSecurity = finder.castView(view, R.id.socialSecurity, "field 'socialSecurity'");
    view = finder.findRequiredView(source, R.id.socialSecurityedit, "field 'socialSecurityedit'");
    target.socialSecurityedit = finder.castView(view, R.id.socialSecurityedit, "field 'socialSecurityedit'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.specialExpenseDeductions, "field 'specialExpenseDeductions'");
    target.specialExpenseDeductions = finder.castView(view, R.id.specialExpenseDeductions, "field 'specialExpenseDeductions'");
    view = finder.findRequiredView(source, R.id.specialExpenseDeductionsEdit, "field 'specialExpenseDeductionsEdit'");
    target.specialExpenseDeductionsEdit = finder.castView(view, R.id.specialExpenseDeductionsEdit, "field 'specialExpenseDeductionsEdit'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds the views; the click listeners
   * already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.relative = null;
    target.name = null;
    target.nameedit = null;
    target.income = null;
    target.incomeedit = null;
    target.submittax = null;
    target.submittaxedit = null;
    target.payrollDeductions = null;
    target.payrollDeductionsedit = null;
    target.socialSecurity = null;
    target.socialSecurityedit = null;
    target.confirm = null;
    target.specialExpenseDeductions = null;
    target.specialExpenseDeductionsEdit = null;
  }
}
