/*
 * Copies the views of the oil-entry screen into the fields of a CashAddOil target. bind looks up
 * each of 17 layout ids in the given source and casts the view to its field's type. It also
 * attaches click listeners to three of those views, each forwarding to target.onViewClicked.
 * unbind sets the same 17 fields back to null, so bind must run before the activity reads any
 * field.
 */
package com.valtevio.jobmanage.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class CashAddOil$$ViewBinder<T extends CashAddOil> implements ButterKnife.ViewBinder<T> {
    /**
     * The description string passed with each id is the text ButterKnife puts in its error when a
     * required view is missing or has the wrong type, so bind fails at once instead of leaving a
     * null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every binding has two steps: findRequiredView fails if the id is absent, then castView
        // checks the view against the field type before assigning it.
        view = (View) finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // The debouncing listener drops a quick repeat tap, so a double tap on these controls
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to the submit button the views are only assigned; they get no click handling
        // in this binder.
        view = (View) finder.findRequiredView(source, R.id.relative, "field 'relative'");
        target.relative = (RelativeLayout) finder.castView(view, R.id.relative, "field 'relative'");
        view = (View) finder.findRequiredView(source, R.id.sp_oil_type1, "field 'spOilType1'");
        target.spOilType1 = (Spinner) finder.castView(view, R.id.sp_oil_type1, "field 'spOilType1'");
        view = (View) finder.findRequiredView(source, R.id.sp_oil_type2, "field 'spOilType2'");
        target.spOilType2 = (Spinner) finder.castView(view, R.id.sp_oil_type2, "field 'spOilType2'");
        view = (View) finder.findRequiredView(source, R.id.et_oil_carNumber, "field 'etOilCarNumber'");
        target.etOilCarNumber = (EditText) finder.castView(view, R.id.et_oil_carNumber, "field 'etOilCarNumber'");
        view = (View) finder.findRequiredView(source, R.id.carNumber, "field 'carNumber'");
        target.carNumber = (TextView) finder.castView(view, R.id.carNumber, "field 'carNumber'");
        view = (View) finder.findRequiredView(source, R.id.sp_oil_type3, "field 'spOilType3'");
        target.spOilType3 = (Spinner) finder.castView(view, R.id.sp_oil_type3, "field 'spOilType3'");
        view = (View) finder.findRequiredView(source, R.id.sp_oil_type4, "field 'spOilType4'");
        target.spOilType4 = (Spinner) finder.castView(view, R.id.sp_oil_type4, "field 'spOilType4'");
        view = (View) finder.findRequiredView(source, R.id.et_oil_carNumber2, "field 'etOilCarNumber2'");
        target.etOilCarNumber2 = (EditText) finder.castView(view, R.id.et_oil_carNumber2, "field 'etOilCarNumber2'");
        view = (View) finder.findRequiredView(source, R.id.et_oil_carNumber3, "field 'etOilCarNumber3'");
        target.etOilCarNumber3 = (EditText) finder.castView(view, R.id.et_oil_carNumber3, "field 'etOilCarNumber3'");
        view = (View) finder.findRequiredView(source, R.id.et_oil_carNumber4, "field 'etOilCarNumber4'");
        target.etOilCarNumber4 = (EditText) finder.castView(view, R.id.et_oil_carNumber4, "field 'etOilCarNumber4'");
        // The submit button shares onViewClicked with the two back controls; the target tells them
        // apart by view id.
        view = (View) finder.findRequiredView(source, R.id.btn_oil_submit, "field 'btnOilSubmit' and method 'onViewClicked'");
        target.btnOilSubmit = (Button) finder.castView(view, R.id.btn_oil_submit, "field 'btnOilSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name imgv does not follow the id img_oil; both strings must be kept in step
        // with the field if either is renamed.
        view = (View) finder.findRequiredView(source, R.id.img_oil, "field 'imgv'");
        target.imgv = (ImageView) finder.castView(view, R.id.img_oil, "field 'imgv'");
        // btnOilPhote, btnOilReset and btnSelectPic get no listener here, so any click behaviour
        // for them has to be wired elsewhere.
        view = (View) finder.findRequiredView(source, R.id.btn_oil_phote, "field 'btnOilPhote'");
        target.btnOilPhote = (Button) finder.castView(view, R.id.btn_oil_phote, "field 'btnOilPhote'");
        view = (View) finder.findRequiredView(source, R.id.btn_oil_reset, "field 'btnOilReset'");
        target.btnOilReset = (Button) finder.castView(view, R.id.btn_oil_reset, "field 'btnOilReset'");
        view = (View) finder.findRequiredView(source, R.id.btn_select_pic, "field 'btnSelectPic'");
        target.btnSelectPic = (Button) finder.castView(view, R.id.btn_select_pic, "field 'btnSelectPic'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field drops the binder's references to the views; a field read after
        // unbind is null.
        target.ivReturn = null;
        target.btnBack = null;
        target.relative = null;
        target.spOilType1 = null;
        target.spOilType2 = null;
        target.etOilCarNumber = null;
        target.carNumber = null;
        target.spOilType3 = null;
        target.spOilType4 = null;
        target.etOilCarNumber2 = null;
        target.etOilCarNumber3 = null;
        target.etOilCarNumber4 = null;
        target.btnOilSubmit = null;
        target.imgv = null;
        target.btnOilPhote = null;
        target.btnOilReset = null;
        target.btnSelectPic = null;
    }
}
