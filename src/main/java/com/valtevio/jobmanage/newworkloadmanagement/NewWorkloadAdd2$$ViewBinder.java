/*
 * Looks up each view the NewWorkloadAdd2 screen needs by resource id, stores it in a field of the
 * target, and attaches click handlers to the tappable ones; unbind later clears those fields. bind
 * goes through the ids in a fixed order using the Butter Knife Finder. findRequiredView locates a
 * view in source and castView converts it to the field's declared type, and either one fails with
 * an exception carrying the quoted description. Every click handler forwards to the single
 * target.onViewClicked, so that method must tell taps apart by the clicked view. unbind is meant
 * to follow bind for the same target and releases the view references bind set.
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
 * The type parameter lets the same binder fill a NewWorkloadAdd2 or any subclass of it. Each bound
 * field must be visible from this package, because it is written directly by assignment.
 */
public class NewWorkloadAdd2$$ViewBinder<T extends NewWorkloadAdd2> implements ButterKnife.ViewBinder<T> {
    /**
     * Finder decides how source is searched for the ids, so these steps work for any source kind
     * the chosen Finder handles. Lookups run top to bottom and stop at the first missing or
     * mismatched view. Fields assigned before that point stay set, and later ones keep their old
     * values.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every view that gets both a field and a listener, so the listener is
        // attached to the exact instance that was stored in the field.
        View view;
        // The description names both the field and the method, so a missing iv_return view reports
        // that both bindings failed.
        view = (View) finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        // castView only narrows the view that was already found. If the layout element at
        // iv_return is not an ImageView, the failure message cites the field.
        target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // DebouncingOnClickListener turns rapid repeated taps into a single doClick call, so a
        // double tap on the return icon does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is final so the anonymous listener can capture it, and the listener keeps
                // that reference for as long as the view holds the listener.
                target.onViewClicked(clickedView);
            }
        });
        // This follows the same find, cast and listen pattern as above. btnBack and ivReturn both
        // reach onViewClicked, so any change there must handle both ids.
        view = (View) finder.findRequiredView(source, R.id.btn_new_workload_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_new_workload_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are found and cast in a single expression, so they do not
        // need the shared view variable.
        target.InstrumentName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
        target.relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
        target.label0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label0, "field 'label0'"), R.id.label0, "field 'label0'");
        target.carmode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.carmode, "field 'carmode'"), R.id.carmode, "field 'carmode'");
        target.spinner0 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner0, "field 'spinner0'"), R.id.spinner0, "field 'spinner0'");
        target.go0 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go0, "field 'go0'"), R.id.go0, "field 'go0'");
        target.label1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label1, "field 'label1'"), R.id.label1, "field 'label1'");
        // spinner1 is bound as a TextView with a click handler, unlike the Spinner fields around
        // it, so the layout element at that id must be a TextView or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.spinner1, "field 'spinner1' and method 'onViewClicked'");
        target.spinner1 = (TextView) finder.castView(view, R.id.spinner1, "field 'spinner1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.go1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go1, "field 'go1'"), R.id.go1, "field 'go1'");
        target.label2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label2, "field 'label2'"), R.id.label2, "field 'label2'");
        target.spinner2 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner2, "field 'spinner2'"), R.id.spinner2, "field 'spinner2'");
        target.go2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go2, "field 'go2'"), R.id.go2, "field 'go2'");
        target.label3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label3, "field 'label3'"), R.id.label3, "field 'label3'");
        target.spinner3 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner3, "field 'spinner3'"), R.id.spinner3, "field 'spinner3'");
        target.go3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go3, "field 'go3'"), R.id.go3, "field 'go3'");
        target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
        target.label4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label4, "field 'label4'"), R.id.label4, "field 'label4'");
        target.spinner4 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner4, "field 'spinner4'"), R.id.spinner4, "field 'spinner4'");
        target.spinner_class = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner_class, "field 'spinner_class'"), R.id.spinner_class, "field 'spinner_class'");
        // The field cameraImageView is bound to id camera, and the field name differs from the id.
        // The description shows the field name, which is what appears if this lookup fails.
        view = (View) finder.findRequiredView(source, R.id.camera, "field 'cameraImageView' and method 'onViewClicked'");
        target.cameraImageView = (ImageView) finder.castView(view, R.id.camera, "field 'cameraImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Clicks on iv_camera_deteled also go to onViewClicked, which must tell them apart from
        // clicks on the camera view by id.
        view = (View) finder.findRequiredView(source, R.id.iv_camera_deteled, "field 'cameraDeteledImageView' and method 'onViewClicked'");
        target.cameraDeteledImageView = (ImageView) finder.castView(view, R.id.iv_camera_deteled, "field 'cameraDeteledImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.buLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bu, "field 'buLayout'"), R.id.ll_bu, "field 'buLayout'");
        target.buSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner_bu, "field 'buSpinner'"), R.id.spinner_bu, "field 'buSpinner'");
        target.buDateLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bu_data, "field 'buDateLayout'"), R.id.ll_bu_data, "field 'buDateLayout'");
        // buDtaeTextView is bound to spinner_bu_date as a TextView, like spinner1 and
        // site_spinner. Changing any of those layout elements to a Spinner would make castView
        // fail.
        target.buDtaeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.spinner_bu_date, "field 'buDtaeTextView'"), R.id.spinner_bu_date, "field 'buDtaeTextView'");
        target.tv_station = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_station, "field 'tv_station'"), R.id.tv_station, "field 'tv_station'");
        target.tv_power = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_power, "field 'tv_power'"), R.id.tv_power, "field 'tv_power'");
        target.go4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go4, "field 'go4'"), R.id.go4, "field 'go4'");
        target.label15 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label15, "field 'label15'"), R.id.label15, "field 'label15'");
        target.spinner5 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner5, "field 'spinner5'"), R.id.spinner5, "field 'spinner5'");
        target.go6 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go6, "field 'go6'"), R.id.go6, "field 'go6'");
        target.label6 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label6, "field 'label6'"), R.id.label6, "field 'label6'");
        target.spinner6 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner6, "field 'spinner6'"), R.id.spinner6, "field 'spinner6'");
        target.go7 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go7, "field 'go7'"), R.id.go7, "field 'go7'");
        target.label7 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label7, "field 'label7'"), R.id.label7, "field 'label7'");
        target.spinner7 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner7, "field 'spinner7'"), R.id.spinner7, "field 'spinner7'");
        target.go80 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go80, "field 'go80'"), R.id.go80, "field 'go80'");
        target.label8 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label8, "field 'label8'"), R.id.label8, "field 'label8'");
        // value8 and value11 are EditText fields, so they accept typed input where the
        // neighbouring rows use a Spinner.
        target.value8 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.value8, "field 'value8'"), R.id.value8, "field 'value8'");
        target.label9 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label9, "field 'label9'"), R.id.label9, "field 'label9'");
        target.spinner9 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner9, "field 'spinner9'"), R.id.spinner9, "field 'spinner9'");
        target.go9 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go9, "field 'go9'"), R.id.go9, "field 'go9'");
        target.label10 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label10, "field 'label10'"), R.id.label10, "field 'label10'");
        // text10 gets a click handler, while edit10 further down is bound without one. Both must
        // exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.text10, "field 'text10' and method 'onViewClicked'");
        target.text10 = (TextView) finder.castView(view, R.id.text10, "field 'text10'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.spinner10 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner10, "field 'spinner10'"), R.id.spinner10, "field 'spinner10'");
        target.go10 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go10, "field 'go10'"), R.id.go10, "field 'go10'");
        target.label11 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label11, "field 'label11'"), R.id.label11, "field 'label11'");
        target.value11 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.value11, "field 'value11'"), R.id.value11, "field 'value11'");
        target.label12 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label12, "field 'label12'"), R.id.label12, "field 'label12'");
        view = (View) finder.findRequiredView(source, R.id.text12, "field 'text12' and method 'onViewClicked'");
        target.text12 = (TextView) finder.castView(view, R.id.text12, "field 'text12'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.spinner12 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner12, "field 'spinner12'"), R.id.spinner12, "field 'spinner12'");
        target.go12 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go12, "field 'go12'"), R.id.go12, "field 'go12'");
        target.label13 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label13, "field 'label13'"), R.id.label13, "field 'label13'");
        view = (View) finder.findRequiredView(source, R.id.text13, "field 'text13' and method 'onViewClicked'");
        target.text13 = (TextView) finder.castView(view, R.id.text13, "field 'text13'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.spinner13 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner13, "field 'spinner13'"), R.id.spinner13, "field 'spinner13'");
        target.go13 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go13, "field 'go13'"), R.id.go13, "field 'go13'");
        // scroll is kept as a ScrollView reference, and the binder only stores it without setting
        // anything on it.
        target.scroll = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
        // btnSubmit is wired like the others. Its listener only forwards the click and does no
        // checks of its own.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // edit10 is bound after btnSubmit. Order among lookups only decides which error surfaces
        // first when several ids are missing.
        target.edit10 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit10, "field 'edit10'"), R.id.edit10, "field 'edit10'");
        view = (View) finder.findRequiredView(source, R.id.fresh, "field 'fresh' and method 'onViewClicked'");
        target.fresh = (TextView) finder.castView(view, R.id.fresh, "field 'fresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // uPTitleTextView comes from tv_up and is clickable, so onViewClicked receives it as well.
        view = (View) finder.findRequiredView(source, R.id.tv_up, "field 'uPTitleTextView' and method 'onViewClicked'");
        target.uPTitleTextView = (TextView) finder.castView(view, R.id.tv_up, "field 'uPTitleTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.regionLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_region, "field 'regionLayout'"), R.id.ll_region, "field 'regionLayout'");
        // addWorkTextView at tv_add_work and the field-less tv_remov_work further down both route
        // to onViewClicked, which must separate them by id.
        view = (View) finder.findRequiredView(source, R.id.tv_add_work, "field 'addWorkTextView' and method 'onViewClicked'");
        target.addWorkTextView = (TextView) finder.castView(view, R.id.tv_add_work, "field 'addWorkTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.container = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        target.infoLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_info, "field 'infoLinearLayout'"), R.id.ll_info, "field 'infoLinearLayout'");
        target.taskCheckParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.task_check_parent, "field 'taskCheckParent'"), R.id.task_check_parent, "field 'taskCheckParent'");
        // line and site_line are stored as plain View, so the result of findRequiredView is used
        // without castView and any view type at those ids is accepted.
        target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
        target.spinnerTaskId = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinnerTaskId, "field 'spinnerTaskId'"), R.id.spinnerTaskId, "field 'spinnerTaskId'");
        target.ll_station = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_station, "field 'll_station'"), R.id.ll_station, "field 'll_station'");
        target.site_parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.site_parent, "field 'site_parent'"), R.id.site_parent, "field 'site_parent'");
        target.site_line = (View) finder.findRequiredView(source, R.id.site_line, "field 'site_line'");
        target.site_spinner = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.site_spinner, "field 'site_spinner'"), R.id.site_spinner, "field 'site_spinner'");
        // tv_remov_work gets only a click handler and no field. Its description therefore names
        // just the method, and unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_remov_work, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // camera_click is wired the same way as tv_remov_work: it must exist in the layout and is
        // reachable only through onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.camera_click, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Sets each field that bind assigned back to null, in the same order. It does not touch the
     * views or their listeners, so after it runs the target's view fields read null until bind is
     * called again.
     */
    @Override
    public void unbind(T target) {
        // Nulling these references lets the target outlive its layout without holding on to those
        // views through its fields.
        target.ivReturn = null;
        target.btnBack = null;
        target.InstrumentName = null;
        target.relative = null;
        target.label0 = null;
        target.carmode = null;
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
        target.spinner_class = null;
        target.cameraImageView = null;
        target.cameraDeteledImageView = null;
        target.buLayout = null;
        target.buSpinner = null;
        target.buDateLayout = null;
        target.buDtaeTextView = null;
        target.tv_station = null;
        target.tv_power = null;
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
        target.uPTitleTextView = null;
        target.regionLayout = null;
        target.addWorkTextView = null;
        target.container = null;
        target.infoLinearLayout = null;
        target.taskCheckParent = null;
        target.line = null;
        target.spinnerTaskId = null;
        target.ll_station = null;
        target.site_parent = null;
        target.site_line = null;
        // site_spinner is the last field bind assigned. The two listener-only views have no field
        // to clear here.
        target.site_spinner = null;
    }
}
