/*
 * Binds the views of NewCarActivity to its fields and routes clicks on several of them to the
 * activity's single click handler. Butter Knife calls bind once the layout is set, and later calls
 * unbind, which clears every field that bind assigned. Each view is found by resource id in the
 * source, cast to its field's type and stored on the target. Clickable views also get a debouncing
 * listener that forwards the clicked view to onViewClicked, where the id decides the action.
 */
package com.valtevio.jobmanage.admin;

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
 * Generic over T so the same binder also serves subclasses of NewCarActivity. Fields are assigned
 * directly, so they must stay non-private and keep their declared names and types.
 */
public class NewCarActivity$$ViewBinder<T extends NewCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that needs both a field and a listener, so the
        // listener is attached to the view that was just found.
        View view;
        // findRequiredView throws if the id is absent from the source, and the quoted description
        // names the field and method in that error. A layout without this id therefore fails at
        // bind time rather than later on a null field.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        // castView takes its target type from the field it is assigned to, so a layout element of
        // another class fails with a message naming this field.
        target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // Butter Knife's debouncing listener drops a click that follows another too quickly, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onViewClicked, which picks the action by the
                // view's id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one expression; the explicit cast
        // must match the field's declared type.
        target.InstrumentName = (TextView) finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
        target.relative = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
        target.label1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label1, "field 'label1'"), R.id.label1, "field 'label1'");
        // spinner1 is declared as a TextView in the activity, so the click opens an organization
        // chooser instead of a dropdown.
        view = finder.findRequiredView(source, R.id.spinner1, "field 'spinner1' and method 'onViewClicked'");
        target.spinner1 = finder.castView(view, R.id.spinner1, "field 'spinner1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.go1 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.go1, "field 'go1'"), R.id.go1, "field 'go1'");
        target.label3 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label3, "field 'label3'"), R.id.label3, "field 'label3'");
        target.spinner3 = (Spinner) finder.castView(finder.findRequiredView(source, R.id.spinner3, "field 'spinner3'"), R.id.spinner3, "field 'spinner3'");
        target.go3 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.go3, "field 'go3'"), R.id.go3, "field 'go3'");
        target.layout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
        target.label4 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label4, "field 'label4'"), R.id.label4, "field 'label4'");
        // The view with id spinner4 is bound as an EditText, and check() reads its text as a typed
        // value.
        target.spinner4 = (EditText) finder.castView(finder.findRequiredView(source, R.id.spinner4, "field 'spinner4'"), R.id.spinner4, "field 'spinner4'");
        target.label15 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label15, "field 'label15'"), R.id.label15, "field 'label15'");
        view = finder.findRequiredView(source, R.id.spinner5, "field 'spinner5' and method 'onViewClicked'");
        target.spinner5 = finder.castView(view, R.id.spinner5, "field 'spinner5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.go6 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.go6, "field 'go6'"), R.id.go6, "field 'go6'");
        target.label6 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label6, "field 'label6'"), R.id.label6, "field 'label6'");
        view = finder.findRequiredView(source, R.id.spinner6, "field 'spinner6' and method 'onViewClicked'");
        target.spinner6 = finder.castView(view, R.id.spinner6, "field 'spinner6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.go7 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.go7, "field 'go7'"), R.id.go7, "field 'go7'");
        // The field name differs from the id: causeEditText is bound to the view with id label7.
        target.causeEditText = (EditText) finder.castView(finder.findRequiredView(source, R.id.label7, "field 'causeEditText'"), R.id.label7, "field 'causeEditText'");
        target.label10 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label10, "field 'label10'"), R.id.label10, "field 'label10'");
        // Clicking text10 makes the activity rebuild and open the spinner10 dropdown of plate
        // numbers.
        view = finder.findRequiredView(source, R.id.text10, "field 'text10' and method 'onViewClicked'");
        target.text10 = finder.castView(view, R.id.text10, "field 'text10'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spinner10 = (Spinner) finder.castView(finder.findRequiredView(source, R.id.spinner10, "field 'spinner10'"), R.id.spinner10, "field 'spinner10'");
        target.go10 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.go10, "field 'go10'"), R.id.go10, "field 'go10'");
        target.label13 = (TextView) finder.castView(finder.findRequiredView(source, R.id.label13, "field 'label13'"), R.id.label13, "field 'label13'");
        view = finder.findRequiredView(source, R.id.text13, "field 'text13' and method 'onViewClicked'");
        target.text13 = finder.castView(view, R.id.text13, "field 'text13'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spinner13 = (Spinner) finder.castView(finder.findRequiredView(source, R.id.spinner13, "field 'spinner13'"), R.id.spinner13, "field 'spinner13'");
        target.go13 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.go13, "field 'go13'"), R.id.go13, "field 'go13'");
        target.scroll = (ScrollView) finder.castView(finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
        // The submit button goes through the same handler, which runs validation and the upload.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edit10 = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit10, "field 'edit10'"), R.id.edit10, "field 'edit10'");
        // container receives the inflated percentage rows; check() reads those rows back by child
        // index.
        target.container = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    }

    /**
     * Nulls each of the fields set in bind. The activity's isUnbound test relies on spinner1 being
     * null after this, so network callbacks that arrive later return early.
     */
    @Override
    public void unbind(T target) {
        target.ivReturn = null;
        target.btnBack = null;
        target.InstrumentName = null;
        target.relative = null;
        target.label1 = null;
        target.spinner1 = null;
        target.go1 = null;
        target.label3 = null;
        target.spinner3 = null;
        target.go3 = null;
        target.layout = null;
        target.label4 = null;
        target.spinner4 = null;
        target.label15 = null;
        target.spinner5 = null;
        target.go6 = null;
        target.label6 = null;
        target.spinner6 = null;
        target.go7 = null;
        target.causeEditText = null;
        target.label10 = null;
        target.text10 = null;
        target.spinner10 = null;
        target.go10 = null;
        target.label13 = null;
        target.text13 = null;
        target.spinner13 = null;
        target.go13 = null;
        target.scroll = null;
        target.btnSubmit = null;
        target.edit10 = null;
        target.container = null;
    }
}
