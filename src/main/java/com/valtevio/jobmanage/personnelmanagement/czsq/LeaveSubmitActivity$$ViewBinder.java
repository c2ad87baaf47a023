/*
 * Connects the inflated views of the leave-submit screen to the activity's fields, and sends
 * clicks on four of them to the activity's single onViewClicked handler. bind must run after the
 * layout is set, because every lookup is required. unbind clears the same eight fields afterwards.
 */
package com.valtevio.jobmanage.personnelmanagement.czsq;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.define_flow.FixGridLayout;

public class LeaveSubmitActivity$$ViewBinder<T extends LeaveSubmitActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses the required form, so a missing id throws with the quoted description
     * instead of leaving a null field. Each view is fetched once and then used both for the field
     * and for its listener.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        // ivReturn is stored as a plain View, so no cast check is done for it.
        target.ivReturn = view;
        // The debouncing listener ignores further clicks until it re-enables, so a fast double tap
        // reaches onViewClicked once. The handler tells the sources apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are only assigned; no click handling is attached to them.
        target.InstrumentName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
        target.relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
        target.llApproval = (FixGridLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_approval, "field 'llApproval'"), R.id.ll_approval, "field 'llApproval'");
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkbox1 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox1, "field 'checkbox1'"), R.id.checkbox1, "field 'checkbox1'");
        view = (View) finder.findRequiredView(source, R.id.leaverule, "field 'leaverule' and method 'onViewClicked'");
        target.leaverule = (TextView) finder.castView(view, R.id.leaverule, "field 'leaverule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivReturn = null;
        target.btnBack = null;
        target.InstrumentName = null;
        target.relative = null;
        target.llApproval = null;
        target.btnSubmit = null;
        target.checkbox1 = null;
        target.leaverule = null;
    }
}
