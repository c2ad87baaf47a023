/*
 * Connects the views of an inflated WorkloadApproval screen to that activity's fields and wires up
 * its click handling, in the form ButterKnife expects from a binder. bind looks up each view id in
 * the source, casts the view to the field's widget type and assigns it. Views that take clicks
 * also get a DebouncingOnClickListener that forwards to the activity's single onViewClicked, which
 * tells them apart by id. unbind clears the same fields when the screen is torn down, so bind must
 * run after the layout is set and before any field is used.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * Generic over T, so the binder works on WorkloadApproval and on any subclass of it;
 * ButterKnife.bind(activity) finds this binder from the activity's class name and passes the
 * activity as both target and source.
 */
public class WorkloadApproval$$ViewBinder<T extends WorkloadApproval> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding
     * throw, with the quoted field description in the message. castView likewise fails when a view
     * is not of the field's type. No step reads a field that an earlier step set, so the order of
     * the assignments does not matter.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the one found
        // instance receives both the cast and the listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Debouncing drops a repeat click that arrives while an earlier click is still
                // being handled, so a quick double tap reaches onViewClicked only once.
                target.onViewClicked(p0);
            }
        });
        // The back button and the return icon both route to onViewClicked, where each one finishes
        // the activity.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in a single expression, and their
        // description names only the field because no method is attached.
        target.InstrumentName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
        target.relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
        // tv61, ll611 and ll61 get listeners too, but onViewClicked has no case for their ids, so
        // taps on them reach it and do nothing.
        view = finder.findRequiredView(source, R.id.tv6_1, "field 'tv61' and method 'onViewClicked'");
        target.tv61 = (TextView) finder.castView(view, R.id.tv6_1, "field 'tv61'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two check boxes are bound as independent CheckBoxes. Their one-of-two behaviour
        // comes only from onViewClicked setting both boxes on each tap.
        view = finder.findRequiredView(source, R.id.ck1, "field 'ck1' and method 'onViewClicked'");
        target.ck1 = (CheckBox) finder.castView(view, R.id.ck1, "field 'ck1'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ck2, "field 'ck2' and method 'onViewClicked'");
        target.ck2 = (CheckBox) finder.castView(view, R.id.ck2, "field 'ck2'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611' and method 'onViewClicked'");
        target.ll611 = (LinearLayout) finder.castView(view, R.id.ll6_1_1, "field 'll611'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll6_1, "field 'll61' and method 'onViewClicked'");
        target.ll61 = (LinearLayout) finder.castView(view, R.id.ll6_1, "field 'll61'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edIdea = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_idea, "field 'edIdea'"), R.id.ed_idea, "field 'edIdea'");
        target.tongguo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tongguo, "field 'tongguo'"), R.id.tongguo, "field 'tongguo'");
        target.butongguo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.butongguo, "field 'butongguo'"), R.id.butongguo, "field 'butongguo'");
        target.infoLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_info, "field 'infoLinearLayout'"), R.id.ll_info, "field 'infoLinearLayout'");
        target.peiHeLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_peihe, "field 'peiHeLinearLayout'"), R.id.ll_peihe, "field 'peiHeLinearLayout'");
        target.ll_work_region = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_region, "field 'll_work_region'"), R.id.ll_region, "field 'll_work_region'");
        // Ids named spinner0, spinner1 and similar are bound as TextView fields, so the layout
        // must declare them as TextView or a subclass, or castView fails.
        target.tv_If = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner0, "field 'tv_If'"), R.id.spinner0, "field 'tv_If'");
        target.tv_Org = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner1, "field 'tv_Org'"), R.id.spinner1, "field 'tv_Org'");
        target.tv_Number_Title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_history_title, "field 'tv_Number_Title'"), R.id.tv_history_title, "field 'tv_Number_Title'");
        // The tv_up handler is attached here like the others, but on its first click onViewClicked
        // replaces this listener with its own toggle listener.
        view = finder.findRequiredView(source, R.id.tv_up, "field 'uPTitleTextView' and method 'onViewClicked'");
        target.uPTitleTextView = (TextView) finder.castView(view, R.id.tv_up, "field 'uPTitleTextView'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_class = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner_class, "field 'tv_class'"), R.id.spinner_class, "field 'tv_class'");
        target.tv_provider = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner4, "field 'tv_provider'"), R.id.spinner4, "field 'tv_provider'");
        target.tv_profession = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner5, "field 'tv_profession'"), R.id.spinner5, "field 'tv_profession'");
        target.tv_work_class = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner6, "field 'tv_work_class'"), R.id.spinner6, "field 'tv_work_class'");
        target.tv_unit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner7, "field 'tv_unit'"), R.id.spinner7, "field 'tv_unit'");
        // The camera id is bound to iv_work, the image that the activity fills with the work photo
        // and opens at full size on tap.
        target.iv_work = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.camera, "field 'iv_work'"), R.id.camera, "field 'iv_work'");
        target.tv_work = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.value8, "field 'tv_work'"), R.id.value8, "field 'tv_work'");
        target.tv_car = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner9, "field 'tv_car'"), R.id.spinner9, "field 'tv_car'");
        target.tv_car_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text10, "field 'tv_car_number'"), R.id.text10, "field 'tv_car_number'");
        target.tv_explain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.value11, "field 'tv_explain'"), R.id.value11, "field 'tv_explain'");
        target.tv_work_score = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_work_score, "field 'tv_work_score'"), R.id.tv_work_score, "field 'tv_work_score'");
        target.approval_id = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.approval_id, "field 'approval_id'"), R.id.approval_id, "field 'approval_id'");
        target.approval_id_value = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.approval_id_value, "field 'approval_id_value'"), R.id.approval_id_value, "field 'approval_id_value'");
        target.approval_id_parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.approval_id_parent, "field 'approval_id_parent'"), R.id.approval_id_parent, "field 'approval_id_parent'");
        // Fields typed as plain View skip castView, because no narrowing cast is needed.
        target.approval_id_line = (View) finder.findRequiredView(source, R.id.approval_id_line, "field 'approval_id_line'");
        target.ll_station = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_station, "field 'll_station'"), R.id.ll_station, "field 'll_station'");
        target.tv_station = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_station, "field 'tv_station'"), R.id.tv_station, "field 'tv_station'");
        target.tv_power = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_power, "field 'tv_power'"), R.id.tv_power, "field 'tv_power'");
        target.site_parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.site_parent, "field 'site_parent'"), R.id.site_parent, "field 'site_parent'");
        target.site_line = (View) finder.findRequiredView(source, R.id.site_line, "field 'site_line'");
        target.site_spinner = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.site_spinner, "field 'site_spinner'"), R.id.site_spinner, "field 'site_spinner'");
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds these views. The click
     * listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivReturn = null;
        target.btnBack = null;
        target.InstrumentName = null;
        target.relative = null;
        target.tv61 = null;
        target.ck1 = null;
        target.ck2 = null;
        target.ll611 = null;
        target.ll61 = null;
        target.btnSubmit = null;
        target.edIdea = null;
        target.tongguo = null;
        target.butongguo = null;
        target.infoLinearLayout = null;
        target.peiHeLinearLayout = null;
        target.ll_work_region = null;
        target.tv_If = null;
        target.tv_Org = null;
        target.tv_Number_Title = null;
        target.uPTitleTextView = null;
        target.tv_class = null;
        target.tv_provider = null;
        target.tv_profession = null;
        target.tv_work_class = null;
        target.tv_unit = null;
        target.iv_work = null;
        target.tv_work = null;
        target.tv_car = null;
        target.tv_car_number = null;
        target.tv_explain = null;
        target.tv_work_score = null;
        target.approval_id = null;
        target.approval_id_value = null;
        target.approval_id_parent = null;
        target.approval_id_line = null;
        target.ll_station = null;
        target.tv_station = null;
        target.tv_power = null;
        target.site_parent = null;
        target.site_line = null;
        target.site_spinner = null;
    }
}
