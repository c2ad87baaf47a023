/*
 * Connects the views in the activity's inflated layout to WorkloadAdd1's fields by resource id. It
 * also sends clicks on the return icon, back button and submit button to
 * WorkloadAdd1.onViewClicked. bind looks each id up through the finder, casts the view to the
 * field's declared type and stores it, and unbind sets the same fields back to null. WorkloadAdd1
 * calls ButterKnife.bind right after setContentView and ButterKnife.unbind at the end of
 * onDestroy, so the fields hold views only between those two points.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * T may be WorkloadAdd1 or a subclass. The fields written here have package access in
 * WorkloadAdd1, so this binder has to stay in the same package to reach them.
 */
public class WorkloadAdd1$$ViewBinder<T extends WorkloadAdd1> implements ButterKnife.ViewBinder<T> {
  /**
   * For ButterKnife.bind(activity) the source the finder searches is the activity itself. Each
   * lookup carries a description that ButterKnife puts into the exception it throws when the id is
   * absent or the view is not of the field's type. Removing or retyping any of these ids in the
   * layout therefore makes bind, and with it onCreate, fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It matters only where a click listener is attached
    // straight after the lookup, which must happen before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener ignores further clicks until a runnable it posts re-enables it, so
    // taps that arrive before that runnable runs are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // The clicked view is handed on so onViewClicked can switch on its id; the return icon and
        // the back button both end in finish().
        target.onViewClicked(clicked);
      }
    });
    // Same handler as the return icon, and onViewClicked treats both ids alike.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on most views are only stored. Any selection or click listeners they get are
    // attached in WorkloadAdd1.onCreate or later by network callbacks, after this method has
    // filled the fields.
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = finder.castView(view, R.id.value, "field 'value'");
    view = finder.findRequiredView(source, R.id.label1, "field 'label1'");
    target.label1 = finder.castView(view, R.id.label1, "field 'label1'");
    view = finder.findRequiredView(source, R.id.value1, "field 'value1'");
    target.value1 = finder.castView(view, R.id.value1, "field 'value1'");
    view = finder.findRequiredView(source, R.id.label2, "field 'label2'");
    target.label2 = finder.castView(view, R.id.label2, "field 'label2'");
    view = finder.findRequiredView(source, R.id.value2, "field 'value2'");
    target.value2 = finder.castView(view, R.id.value2, "field 'value2'");
    view = finder.findRequiredView(source, R.id.label3, "field 'label3'");
    target.label3 = finder.castView(view, R.id.label3, "field 'label3'");
    view = finder.findRequiredView(source, R.id.value3, "field 'value3'");
    target.value3 = finder.castView(view, R.id.value3, "field 'value3'");
    view = finder.findRequiredView(source, R.id.label4, "field 'label4'");
    target.label4 = finder.castView(view, R.id.label4, "field 'label4'");
    view = finder.findRequiredView(source, R.id.value4, "field 'value4'");
    target.value4 = finder.castView(view, R.id.value4, "field 'value4'");
    view = finder.findRequiredView(source, R.id.label6, "field 'label6'");
    target.label6 = finder.castView(view, R.id.label6, "field 'label6'");
    // spinner0 gets its 是/否 adapter and its selection listener in onCreate, and that listener
    // expands or collapses layout.
    view = finder.findRequiredView(source, R.id.spinner0, "field 'spinner0'");
    target.spinner0 = finder.castView(view, R.id.spinner0, "field 'spinner0'");
    // The go0 to go11 image views are bound here but get no listener, either here or in
    // WorkloadAdd1.
    view = finder.findRequiredView(source, R.id.go0, "field 'go0'");
    target.go0 = finder.castView(view, R.id.go0, "field 'go0'");
    view = finder.findRequiredView(source, R.id.label7, "field 'label7'");
    target.label7 = finder.castView(view, R.id.label7, "field 'label7'");
    view = finder.findRequiredView(source, R.id.spinner1, "field 'spinner1'");
    target.spinner1 = finder.castView(view, R.id.spinner1, "field 'spinner1'");
    view = finder.findRequiredView(source, R.id.go1, "field 'go1'");
    target.go1 = finder.castView(view, R.id.go1, "field 'go1'");
    view = finder.findRequiredView(source, R.id.label8, "field 'label8'");
    target.label8 = finder.castView(view, R.id.label8, "field 'label8'");
    view = finder.findRequiredView(source, R.id.spinner2, "field 'spinner2'");
    target.spinner2 = finder.castView(view, R.id.spinner2, "field 'spinner2'");
    view = finder.findRequiredView(source, R.id.go2, "field 'go2'");
    target.go2 = finder.castView(view, R.id.go2, "field 'go2'");
    view = finder.findRequiredView(source, R.id.label9, "field 'label9'");
    target.label9 = finder.castView(view, R.id.label9, "field 'label9'");
    view = finder.findRequiredView(source, R.id.spinner3, "field 'spinner3'");
    target.spinner3 = finder.castView(view, R.id.spinner3, "field 'spinner3'");
    view = finder.findRequiredView(source, R.id.go3, "field 'go3'");
    target.go3 = finder.castView(view, R.id.go3, "field 'go3'");
    // layout is the section that WorkloadAdd1.setVisibility animates open and shut when support is
    // toggled.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.label10, "field 'label10'");
    target.label10 = finder.castView(view, R.id.label10, "field 'label10'");
    view = finder.findRequiredView(source, R.id.spinner4, "field 'spinner4'");
    target.spinner4 = finder.castView(view, R.id.spinner4, "field 'spinner4'");
    view = finder.findRequiredView(source, R.id.go4, "field 'go4'");
    target.go4 = finder.castView(view, R.id.go4, "field 'go4'");
    view = finder.findRequiredView(source, R.id.label11, "field 'label11'");
    target.label11 = finder.castView(view, R.id.label11, "field 'label11'");
    view = finder.findRequiredView(source, R.id.spinner5, "field 'spinner5'");
    target.spinner5 = finder.castView(view, R.id.spinner5, "field 'spinner5'");
    view = finder.findRequiredView(source, R.id.go5, "field 'go5'");
    target.go5 = finder.castView(view, R.id.go5, "field 'go5'");
    view = finder.findRequiredView(source, R.id.label12, "field 'label12'");
    target.label12 = finder.castView(view, R.id.label12, "field 'label12'");
    view = finder.findRequiredView(source, R.id.spinner6, "field 'spinner6'");
    target.spinner6 = finder.castView(view, R.id.spinner6, "field 'spinner6'");
    view = finder.findRequiredView(source, R.id.go6, "field 'go6'");
    target.go6 = finder.castView(view, R.id.go6, "field 'go6'");
    view = finder.findRequiredView(source, R.id.label13, "field 'label13'");
    target.label13 = finder.castView(view, R.id.label13, "field 'label13'");
    view = finder.findRequiredView(source, R.id.spinner7, "field 'spinner7'");
    target.spinner7 = finder.castView(view, R.id.spinner7, "field 'spinner7'");
    view = finder.findRequiredView(source, R.id.go7, "field 'go7'");
    target.go7 = finder.castView(view, R.id.go7, "field 'go7'");
    view = finder.findRequiredView(source, R.id.label14, "field 'label14'");
    target.label14 = finder.castView(view, R.id.label14, "field 'label14'");
    view = finder.findRequiredView(source, R.id.spinner8, "field 'spinner8'");
    target.spinner8 = finder.castView(view, R.id.spinner8, "field 'spinner8'");
    view = finder.findRequiredView(source, R.id.go8, "field 'go8'");
    target.go8 = finder.castView(view, R.id.go8, "field 'go8'");
    view = finder.findRequiredView(source, R.id.label15, "field 'label15'");
    target.label15 = finder.castView(view, R.id.label15, "field 'label15'");
    // spinner9 is declared as a TextView in WorkloadAdd1, so castView checks for a TextView
    // despite the name. The drop-down that fills it is spinner90.
    view = finder.findRequiredView(source, R.id.spinner9, "field 'spinner9'");
    target.spinner9 = finder.castView(view, R.id.spinner9, "field 'spinner9'");
    view = finder.findRequiredView(source, R.id.go9, "field 'go9'");
    target.go9 = finder.castView(view, R.id.go9, "field 'go9'");
    view = finder.findRequiredView(source, R.id.label16, "field 'label16'");
    target.label16 = finder.castView(view, R.id.label16, "field 'label16'");
    view = finder.findRequiredView(source, R.id.spinner10, "field 'spinner10'");
    target.spinner10 = finder.castView(view, R.id.spinner10, "field 'spinner10'");
    view = finder.findRequiredView(source, R.id.go10, "field 'go10'");
    target.go10 = finder.castView(view, R.id.go10, "field 'go10'");
    view = finder.findRequiredView(source, R.id.label17, "field 'label17'");
    target.label17 = finder.castView(view, R.id.label17, "field 'label17'");
    // value5 and value6 are EditText fields, which check() reads as the work number and the work
    // content.
    view = finder.findRequiredView(source, R.id.value5, "field 'value5'");
    target.value5 = finder.castView(view, R.id.value5, "field 'value5'");
    view = finder.findRequiredView(source, R.id.label18, "field 'label18'");
    target.label18 = finder.castView(view, R.id.label18, "field 'label18'");
    view = finder.findRequiredView(source, R.id.value6, "field 'value6'");
    target.value6 = finder.castView(view, R.id.value6, "field 'value6'");
    view = finder.findRequiredView(source, R.id.label19, "field 'label19'");
    target.label19 = finder.castView(view, R.id.label19, "field 'label19'");
    // The id and field names are crossed here. The TextView field spinner111 takes the view with
    // id spinner11, and further down the Spinner field spinner11 takes the view with id
    // spinner111. WorkloadAdd1 shows the chosen approver in spinner111 and fills the list in
    // spinner11, so changing either id means changing both bindings.
    view = finder.findRequiredView(source, R.id.spinner11, "field 'spinner111'");
    target.spinner111 = finder.castView(view, R.id.spinner11, "field 'spinner111'");
    view = finder.findRequiredView(source, R.id.go11, "field 'go11'");
    target.go11 = finder.castView(view, R.id.go11, "field 'go11'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    // Third view wired to onViewClicked; a click on it runs check(), which validates the form and
    // posts it.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // spinner90 and spinner80 receive their adapters only from network responses, so until those
    // arrive getSelectedItem() on them returns null.
    view = finder.findRequiredView(source, R.id.spinner90, "field 'spinner90'");
    target.spinner90 = finder.castView(view, R.id.spinner90, "field 'spinner90'");
    view = finder.findRequiredView(source, R.id.spinner80, "field 'spinner80'");
    target.spinner80 = finder.castView(view, R.id.spinner80, "field 'spinner80'");
    view = finder.findRequiredView(source, R.id.spinner111, "field 'spinner11'");
    target.spinner11 = finder.castView(view, R.id.spinner111, "field 'spinner11'");
  }

  /**
   * Clears every field that bind set, so the finished activity no longer holds its views; the
   * click listeners stay attached to the views. Any callback that runs afterwards sees null
   * fields, and the network callbacks in WorkloadAdd1 check spinner11 and spinner90 for this
   * before touching them.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.label = null;
    target.value = null;
    target.label1 = null;
    target.value1 = null;
    target.label2 = null;
    target.value2 = null;
    target.label3 = null;
    target.value3 = null;
    target.label4 = null;
    target.value4 = null;
    target.label6 = null;
    target.spinner0 = null;
    target.go0 = null;
    target.label7 = null;
    target.spinner1 = null;
    target.go1 = null;
    target.label8 = null;
    target.spinner2 = null;
    target.go2 = null;
    target.label9 = null;
    target.spinner3 = null;
    target.go3 = null;
    target.layout = null;
    target.label10 = null;
    target.spinner4 = null;
    target.go4 = null;
    target.label11 = null;
    target.spinner5 = null;
    target.go5 = null;
    target.label12 = null;
    target.spinner6 = null;
    target.go6 = null;
    target.label13 = null;
    target.spinner7 = null;
    target.go7 = null;
    target.label14 = null;
    target.spinner8 = null;
    target.go8 = null;
    target.label15 = null;
    target.spinner9 = null;
    target.go9 = null;
    target.label16 = null;
    target.spinner10 = null;
    target.go10 = null;
    target.label17 = null;
    target.value5 = null;
    target.label18 = null;
    target.value6 = null;
    target.label19 = null;
    target.spinner111 = null;
    target.go11 = null;
    target.scroll = null;
    target.btnSubmit = null;
    target.spinner90 = null;
    target.spinner80 = null;
    target.spinner11 = null;
  }
}
