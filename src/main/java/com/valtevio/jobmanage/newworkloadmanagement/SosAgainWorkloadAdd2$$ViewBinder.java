/*
 * Connects the views of the sos_again_work_addlayout2 screen to the fields of a
 * SosAgainWorkloadAdd2 instance and sends taps on several of them to its one onViewClicked
 * handler. bind looks up each id in the given source, casts the view to the type of its field and
 * stores it. For views that also have a handler, it attaches a click listener that forwards the
 * tapped view. unbind sets the same fields back to null, so it only makes sense after bind, and
 * the target's view fields can't be used after it.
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
 * The type parameter lets the bindings work for SosAgainWorkloadAdd2 or any subclass of it. Every
 * lookup goes through the ButterKnife Finder, which resolves ids against source; the activity
 * passes itself through ButterKnife.bind(this) in onCreate.
 */
public class SosAgainWorkloadAdd2$$ViewBinder<T extends SosAgainWorkloadAdd2> implements ButterKnife.ViewBinder<T>{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each binding that also needs a click handler, because the listener is
    // attached to the looked-up View itself and not to the cast field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick. A quick
    // double tap on the return arrow therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method forwards to the same onViewClicked, which tells the views
        // apart by their id.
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
    // Bindings without a handler only assign the field. The cast target comes from the field's
    // declared type in the activity, so a layout view of a different class fails here rather than
    // later.
    target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
    target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.label0 = finder.castView(finder.findRequiredView(source, R.id.label0, "field 'label0'"), R.id.label0, "field 'label0'");
    target.go0 = finder.castView(finder.findRequiredView(source, R.id.go0, "field 'go0'"), R.id.go0, "field 'go0'");
    target.label1 = finder.castView(finder.findRequiredView(source, R.id.label1, "field 'label1'"), R.id.label1, "field 'label1'");
    target.go1 = finder.castView(finder.findRequiredView(source, R.id.go1, "field 'go1'"), R.id.go1, "field 'go1'");
    target.layout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
    target.label4 = finder.castView(finder.findRequiredView(source, R.id.label4, "field 'label4'"), R.id.label4, "field 'label4'");
    // The thumbnail with id camera is stored in cameraImageView. The id, not the field name, must
    // match the layout.
    view = finder.findRequiredView(source, R.id.camera, "field 'cameraImageView' and method 'onViewClicked'");
    target.cameraImageView = finder.castView(view, R.id.camera, "field 'cameraImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.go4 = finder.castView(finder.findRequiredView(source, R.id.go4, "field 'go4'"), R.id.go4, "field 'go4'");
    target.label15 = finder.castView(finder.findRequiredView(source, R.id.label15, "field 'label15'"), R.id.label15, "field 'label15'");
    target.go6 = finder.castView(finder.findRequiredView(source, R.id.go6, "field 'go6'"), R.id.go6, "field 'go6'");
    target.label6 = finder.castView(finder.findRequiredView(source, R.id.label6, "field 'label6'"), R.id.label6, "field 'label6'");
    target.go7 = finder.castView(finder.findRequiredView(source, R.id.go7, "field 'go7'"), R.id.go7, "field 'go7'");
    target.label7 = finder.castView(finder.findRequiredView(source, R.id.label7, "field 'label7'"), R.id.label7, "field 'label7'");
    target.go80 = finder.castView(finder.findRequiredView(source, R.id.go80, "field 'go80'"), R.id.go80, "field 'go80'");
    target.label8 = finder.castView(finder.findRequiredView(source, R.id.label8, "field 'label8'"), R.id.label8, "field 'label8'");
    target.value8 = finder.castView(finder.findRequiredView(source, R.id.value8, "field 'value8'"), R.id.value8, "field 'value8'");
    target.label9 = finder.castView(finder.findRequiredView(source, R.id.label9, "field 'label9'"), R.id.label9, "field 'label9'");
    target.carmode = finder.castView(finder.findRequiredView(source, R.id.carmode, "field 'carmode'"), R.id.carmode, "field 'carmode'");
    target.spinner9 = finder.castView(finder.findRequiredView(source, R.id.spinner9, "field 'spinner9'"), R.id.spinner9, "field 'spinner9'");
    target.go9 = finder.castView(finder.findRequiredView(source, R.id.go9, "field 'go9'"), R.id.go9, "field 'go9'");
    target.label10 = finder.castView(finder.findRequiredView(source, R.id.label10, "field 'label10'"), R.id.label10, "field 'label10'");
    // A tap on text10 reaches the R.id.text10 case in onViewClicked, which requests the plate list
    // and opens spinner10.
    view = finder.findRequiredView(source, R.id.text10, "field 'text10' and method 'onViewClicked'");
    target.text10 = finder.castView(view, R.id.text10, "field 'text10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinner10 = finder.castView(finder.findRequiredView(source, R.id.spinner10, "field 'spinner10'"), R.id.spinner10, "field 'spinner10'");
    target.go10 = finder.castView(finder.findRequiredView(source, R.id.go10, "field 'go10'"), R.id.go10, "field 'go10'");
    target.label11 = finder.castView(finder.findRequiredView(source, R.id.label11, "field 'label11'"), R.id.label11, "field 'label11'");
    target.value11 = finder.castView(finder.findRequiredView(source, R.id.value11, "field 'value11'"), R.id.value11, "field 'value11'");
    target.label12 = finder.castView(finder.findRequiredView(source, R.id.label12, "field 'label12'"), R.id.label12, "field 'label12'");
    target.text12 = finder.castView(finder.findRequiredView(source, R.id.text12, "field 'text12'"), R.id.text12, "field 'text12'");
    target.spinner12 = finder.castView(finder.findRequiredView(source, R.id.spinner12, "field 'spinner12'"), R.id.spinner12, "field 'spinner12'");
    target.go12 = finder.castView(finder.findRequiredView(source, R.id.go12, "field 'go12'"), R.id.go12, "field 'go12'");
    target.label13 = finder.castView(finder.findRequiredView(source, R.id.label13, "field 'label13'"), R.id.label13, "field 'label13'");
    view = finder.findRequiredView(source, R.id.text13, "field 'text13' and method 'onViewClicked'");
    target.text13 = finder.castView(view, R.id.text13, "field 'text13'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.go13 = finder.castView(finder.findRequiredView(source, R.id.go13, "field 'go13'"), R.id.go13, "field 'go13'");
    target.scroll = finder.castView(finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
    // The submit button forwards to the case that checks the network flag and then resends the
    // cached record.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edit10 gets no handler here. The activity swaps it with text10 through visibility when the
    // vehicle type changes.
    target.edit10 = finder.castView(finder.findRequiredView(source, R.id.edit10, "field 'edit10'"), R.id.edit10, "field 'edit10'");
    target.fresh = finder.castView(finder.findRequiredView(source, R.id.fresh, "field 'fresh'"), R.id.fresh, "field 'fresh'");
    target.textView0 = finder.castView(finder.findRequiredView(source, R.id.textview0, "field 'textView0'"), R.id.textview0, "field 'textView0'");
    target.textView1 = finder.castView(finder.findRequiredView(source, R.id.textview1, "field 'textView1'"), R.id.textview1, "field 'textView1'");
    target.textView4 = finder.castView(finder.findRequiredView(source, R.id.textview4, "field 'textView4'"), R.id.textview4, "field 'textView4'");
    target.textview_class = finder.castView(finder.findRequiredView(source, R.id.textview_class, "field 'textview_class'"), R.id.textview_class, "field 'textview_class'");
    target.textView5 = finder.castView(finder.findRequiredView(source, R.id.textview5, "field 'textView5'"), R.id.textview5, "field 'textView5'");
    target.textView6 = finder.castView(finder.findRequiredView(source, R.id.textview6, "field 'textView6'"), R.id.textview6, "field 'textView6'");
    target.textView7 = finder.castView(finder.findRequiredView(source, R.id.textview7, "field 'textView7'"), R.id.textview7, "field 'textView7'");
    view = finder.findRequiredView(source, R.id.textview9, "field 'textView9' and method 'onViewClicked'");
    target.textView9 = finder.castView(view, R.id.textview9, "field 'textView9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView10 = finder.castView(finder.findRequiredView(source, R.id.textview10, "field 'textView10'"), R.id.textview10, "field 'textView10'");
    target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    // tv_up forwards its first tap to onViewClicked. That case replaces this listener with its own
    // expand and collapse toggle, so this forwarding listener only runs once.
    view = finder.findRequiredView(source, R.id.tv_up, "field 'uPTitleTextView' and method 'onViewClicked'");
    target.uPTitleTextView = finder.castView(view, R.id.tv_up, "field 'uPTitleTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regionLayout = finder.castView(finder.findRequiredView(source, R.id.ll_region, "field 'regionLayout'"), R.id.ll_region, "field 'regionLayout'");
    target.infoLinearLayout = finder.castView(finder.findRequiredView(source, R.id.ll_info, "field 'infoLinearLayout'"), R.id.ll_info, "field 'infoLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.label0 = null;
    target.go0 = null;
    target.label1 = null;
    target.go1 = null;
    target.layout = null;
    target.label4 = null;
    target.cameraImageView = null;
    target.go4 = null;
    target.label15 = null;
    target.go6 = null;
    target.label6 = null;
    target.go7 = null;
    target.label7 = null;
    target.go80 = null;
    target.label8 = null;
    target.value8 = null;
    target.label9 = null;
    target.carmode = null;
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
    target.go13 = null;
    target.scroll = null;
    target.btnSubmit = null;
    target.edit10 = null;
    target.fresh = null;
    target.textView0 = null;
    target.textView1 = null;
    target.textView4 = null;
    target.textview_class = null;
    target.textView5 = null;
    target.textView6 = null;
    target.textView7 = null;
    target.textView9 = null;
    target.textView10 = null;
    target.container = null;
    target.uPTitleTextView = null;
    target.regionLayout = null;
    target.infoLinearLayout = null;
  }
}
