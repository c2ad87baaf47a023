/*
 * Binds the views of WorkloadAdd2's layout to the activity's fields through ButterKnife's
 * ViewBinder contract, and sends clicks on seven of them to its onViewClicked method. bind works
 * through the layout in order. For each id it looks the view up in source, casts it to the field's
 * widget type and stores it on the target. For a clickable view it then attaches a listener that
 * passes the clicked view on. unbind clears the same fields, so that getdata4 and getdata2 in
 * WorkloadAdd2 can spot a torn-down screen by a null view before touching spinner10 or text13.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * The bound T extends WorkloadAdd2 and the binder sits in the same package, so it can assign the
 * activity's package-private view fields directly.
 */
public class WorkloadAdd2$$ViewBinder<T extends WorkloadAdd2> implements ButterKnife.ViewBinder<T> {
    /**
     * Called by ButterKnife.bind(this) in WorkloadAdd2.onCreate after setContentView, so every id
     * below must already exist in the inflated addlayout2 hierarchy; source is the object the
     * finder searches, here the activity.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and holds each view just long enough to cast it
        // and, where needed, attach its listener.
        View view;
        // findRequiredView fails with an error quoting the description string when the id is
        // absent, so a layout missing any of these views stops binding instead of leaving a null
        // field; the text names both the field and the click method because this view gets both.
        view = (View) finder.findRequiredView(
                source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        // castView checks the view against the field's widget type, here ImageView, and names the
        // field on a mismatch, so changing a widget's type in the layout needs a matching change
        // to the field in WorkloadAdd2.
        target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // DebouncingOnClickListener ignores a rapid repeat tap that arrives before the current
        // click has been handled, so one quick double tap reaches onViewClicked only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // target is final so the anonymous listener can capture it; every
                        // clickable view forwards to the same onViewClicked, which tells them
                        // apart by view id.
                        target.onViewClicked(p0);
                    }
                });
        view = (View) finder.findRequiredView(
                source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // From here on most views are bound as fields only, with no listener; WorkloadAdd2 fills
        // their adapters, text and visibility at run time.
        view = (View) finder.findRequiredView(
                source, R.id.Instrument_name, "field 'InstrumentName'");
        target.InstrumentName = (TextView) finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
        view = (View) finder.findRequiredView(
                source, R.id.relative, "field 'relative'");
        target.relative = (RelativeLayout) finder.castView(view, R.id.relative, "field 'relative'");
        view = (View) finder.findRequiredView(
                source, R.id.label0, "field 'label0'");
        target.label0 = (TextView) finder.castView(view, R.id.label0, "field 'label0'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner0, "field 'spinner0'");
        // Spinner fields get their adapters and selection listeners in WorkloadAdd2, not here;
        // binding only captures the widget references.
        target.spinner0 = (Spinner) finder.castView(view, R.id.spinner0, "field 'spinner0'");
        view = (View) finder.findRequiredView(
                source, R.id.go0, "field 'go0'");
        target.go0 = (ImageView) finder.castView(view, R.id.go0, "field 'go0'");
        view = (View) finder.findRequiredView(
                source, R.id.label1, "field 'label1'");
        target.label1 = (TextView) finder.castView(view, R.id.label1, "field 'label1'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner1, "field 'spinner1'");
        target.spinner1 = (Spinner) finder.castView(view, R.id.spinner1, "field 'spinner1'");
        view = (View) finder.findRequiredView(
                source, R.id.go1, "field 'go1'");
        target.go1 = (ImageView) finder.castView(view, R.id.go1, "field 'go1'");
        view = (View) finder.findRequiredView(
                source, R.id.label2, "field 'label2'");
        target.label2 = (TextView) finder.castView(view, R.id.label2, "field 'label2'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner2, "field 'spinner2'");
        target.spinner2 = (Spinner) finder.castView(view, R.id.spinner2, "field 'spinner2'");
        view = (View) finder.findRequiredView(
                source, R.id.go2, "field 'go2'");
        target.go2 = (ImageView) finder.castView(view, R.id.go2, "field 'go2'");
        view = (View) finder.findRequiredView(
                source, R.id.label3, "field 'label3'");
        target.label3 = (TextView) finder.castView(view, R.id.label3, "field 'label3'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner3, "field 'spinner3'");
        target.spinner3 = (Spinner) finder.castView(view, R.id.spinner3, "field 'spinner3'");
        view = (View) finder.findRequiredView(
                source, R.id.go3, "field 'go3'");
        target.go3 = (ImageView) finder.castView(view, R.id.go3, "field 'go3'");
        view = (View) finder.findRequiredView(
                source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
        view = (View) finder.findRequiredView(
                source, R.id.label4, "field 'label4'");
        target.label4 = (TextView) finder.castView(view, R.id.label4, "field 'label4'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner4, "field 'spinner4'");
        target.spinner4 = (Spinner) finder.castView(view, R.id.spinner4, "field 'spinner4'");
        view = (View) finder.findRequiredView(
                source, R.id.go4, "field 'go4'");
        target.go4 = (ImageView) finder.castView(view, R.id.go4, "field 'go4'");
        // Field names follow the layout ids exactly as written, so label15, go6 and go80 sit among
        // the numbered rows next to spinner5, spinner6 and spinner7; the match is by id name, not
        // by row number.
        view = (View) finder.findRequiredView(
                source, R.id.label15, "field 'label15'");
        target.label15 = (TextView) finder.castView(view, R.id.label15, "field 'label15'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner5, "field 'spinner5'");
        target.spinner5 = (Spinner) finder.castView(view, R.id.spinner5, "field 'spinner5'");
        view = (View) finder.findRequiredView(
                source, R.id.go6, "field 'go6'");
        target.go6 = (ImageView) finder.castView(view, R.id.go6, "field 'go6'");
        view = (View) finder.findRequiredView(
                source, R.id.label6, "field 'label6'");
        target.label6 = (TextView) finder.castView(view, R.id.label6, "field 'label6'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner6, "field 'spinner6'");
        target.spinner6 = (Spinner) finder.castView(view, R.id.spinner6, "field 'spinner6'");
        view = (View) finder.findRequiredView(
                source, R.id.go7, "field 'go7'");
        target.go7 = (ImageView) finder.castView(view, R.id.go7, "field 'go7'");
        view = (View) finder.findRequiredView(
                source, R.id.label7, "field 'label7'");
        target.label7 = (TextView) finder.castView(view, R.id.label7, "field 'label7'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner7, "field 'spinner7'");
        target.spinner7 = (Spinner) finder.castView(view, R.id.spinner7, "field 'spinner7'");
        view = (View) finder.findRequiredView(
                source, R.id.go80, "field 'go80'");
        target.go80 = (ImageView) finder.castView(view, R.id.go80, "field 'go80'");
        view = (View) finder.findRequiredView(
                source, R.id.label8, "field 'label8'");
        target.label8 = (TextView) finder.castView(view, R.id.label8, "field 'label8'");
        // value8 and value11 are EditText fields whose text check() in WorkloadAdd2 requires to be
        // non-empty before it submits.
        view = (View) finder.findRequiredView(
                source, R.id.value8, "field 'value8'");
        target.value8 = (EditText) finder.castView(view, R.id.value8, "field 'value8'");
        view = (View) finder.findRequiredView(
                source, R.id.label9, "field 'label9'");
        target.label9 = (TextView) finder.castView(view, R.id.label9, "field 'label9'");
        view = (View) finder.findRequiredView(
                source, R.id.spinner9, "field 'spinner9'");
        target.spinner9 = (Spinner) finder.castView(view, R.id.spinner9, "field 'spinner9'");
        view = (View) finder.findRequiredView(
                source, R.id.go9, "field 'go9'");
        target.go9 = (ImageView) finder.castView(view, R.id.go9, "field 'go9'");
        view = (View) finder.findRequiredView(
                source, R.id.label10, "field 'label10'");
        target.label10 = (TextView) finder.castView(view, R.id.label10, "field 'label10'");
        // text10 gets both a field and a click listener; WorkloadAdd2 shows, hides and disables it
        // according to the vehicle mode, and a click on it runs getdata4 to fetch the vehicle
        // list.
        view = (View) finder.findRequiredView(
                source, R.id.text10, "field 'text10' and method 'onViewClicked'");
        target.text10 = (TextView) finder.castView(view, R.id.text10, "field 'text10'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = (View) finder.findRequiredView(
                source, R.id.spinner10, "field 'spinner10'");
        target.spinner10 = (Spinner) finder.castView(view, R.id.spinner10, "field 'spinner10'");
        view = (View) finder.findRequiredView(
                source, R.id.go10, "field 'go10'");
        target.go10 = (ImageView) finder.castView(view, R.id.go10, "field 'go10'");
        view = (View) finder.findRequiredView(
                source, R.id.label11, "field 'label11'");
        target.label11 = (TextView) finder.castView(view, R.id.label11, "field 'label11'");
        view = (View) finder.findRequiredView(
                source, R.id.value11, "field 'value11'");
        target.value11 = (EditText) finder.castView(view, R.id.value11, "field 'value11'");
        view = (View) finder.findRequiredView(
                source, R.id.label12, "field 'label12'");
        target.label12 = (TextView) finder.castView(view, R.id.label12, "field 'label12'");
        // A click on text12 makes onViewClicked open the people chooser for a result.
        view = (View) finder.findRequiredView(
                source, R.id.text12, "field 'text12' and method 'onViewClicked'");
        target.text12 = (TextView) finder.castView(view, R.id.text12, "field 'text12'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = (View) finder.findRequiredView(
                source, R.id.spinner12, "field 'spinner12'");
        target.spinner12 = (Spinner) finder.castView(view, R.id.spinner12, "field 'spinner12'");
        view = (View) finder.findRequiredView(
                source, R.id.go12, "field 'go12'");
        target.go12 = (ImageView) finder.castView(view, R.id.go12, "field 'go12'");
        view = (View) finder.findRequiredView(
                source, R.id.label13, "field 'label13'");
        target.label13 = (TextView) finder.castView(view, R.id.label13, "field 'label13'");
        // A click on text13 runs getdata2, which loads approvers into spinner13.
        view = (View) finder.findRequiredView(
                source, R.id.text13, "field 'text13' and method 'onViewClicked'");
        target.text13 = (TextView) finder.castView(view, R.id.text13, "field 'text13'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = (View) finder.findRequiredView(
                source, R.id.spinner13, "field 'spinner13'");
        target.spinner13 = (Spinner) finder.castView(view, R.id.spinner13, "field 'spinner13'");
        view = (View) finder.findRequiredView(
                source, R.id.go13, "field 'go13'");
        target.go13 = (ImageView) finder.castView(view, R.id.go13, "field 'go13'");
        view = (View) finder.findRequiredView(
                source, R.id.scroll, "field 'scroll'");
        target.scroll = (ScrollView) finder.castView(view, R.id.scroll, "field 'scroll'");
        // btnSubmit's click runs check(), which validates the form and posts it.
        view = (View) finder.findRequiredView(
                source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = (View) finder.findRequiredView(
                source, R.id.edit10, "field 'edit10'");
        target.edit10 = (EditText) finder.castView(view, R.id.edit10, "field 'edit10'");
        // fresh is bound with a click listener that also goes to onViewClicked.
        view = (View) finder.findRequiredView(
                source, R.id.fresh, "field 'fresh' and method 'onViewClicked'");
        target.fresh = (TextView) finder.castView(view, R.id.fresh, "field 'fresh'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // container is the LinearLayout that WorkloadAdd2 fills with one inflated percentage row
        // for each chosen person.
        view = (View) finder.findRequiredView(
                source, R.id.container, "field 'container'");
        target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
    }

    /**
     * Called from ButterKnife.unbind in onDestroy; it nulls every field that bind assigned but
     * does not detach the click listeners, which stay on the views themselves.
     */
    @Override public void unbind(
            T target
    ) {
        // Fields are cleared in the same order they were bound, so a view added to bind needs a
        // matching line here, or the activity keeps holding it after destroy.
        target.ivReturn = null;
        target.btnBack = null;
        target.InstrumentName = null;
        target.relative = null;
        target.label0 = null;
        target.spinner0 = null;
        target.go0 = null;
        target.label1 = null;
        target.spinner1 = null;
        target.go1 = null;
        target.label2 = null;
        target.spinner2 = null;
        target.go2 = null;
        target.label3 = null;
        target.spinner3 = null;
        target.go3 = null;
        target.layout = null;
        target.label4 = null;
        target.spinner4 = null;
        target.go4 = null;
        target.label15 = null;
        target.spinner5 = null;
        target.go6 = null;
        target.label6 = null;
        target.spinner6 = null;
        target.go7 = null;
        target.label7 = null;
        target.spinner7 = null;
        target.go80 = null;
        target.label8 = null;
        target.value8 = null;
        target.label9 = null;
        target.spinner9 = null;
        target.go9 = null;
        target.label10 = null;
        target.text10 = null;
        target.spinner10 = null;
        target.go10 = null;
        target.label11 = null;
        target.value11 = null;
        target.label12 = null;
        target.text12 = null;
        target.spinner12 = null;
        target.go12 = null;
        target.label13 = null;
        target.text13 = null;
        target.spinner13 = null;
        target.go13 = null;
        target.scroll = null;
        target.btnSubmit = null;
        target.edit10 = null;
        target.fresh = null;
        target.container = null;
    }
}
