/*
 * Wires the WorkloadAdd screen's views into its fields and routes their clicks to one handler.
 * bind looks up eleven views by resource id in the source, casts each one and stores it in the
 * matching field on the target. Eight of those views also get a debouncing click listener that
 * forwards the clicked view to target.onViewClicked. unbind later clears every field that bind
 * set.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * T is bounded by WorkloadAdd so the binder can write its package-private fields and call
 * onViewClicked directly.
 */
public class WorkloadAdd$$ViewBinder<T extends WorkloadAdd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup whose view also needs a listener, so the listener is
    // attached to the view just found.
    View view;
    // The description string only feeds the error message the finder raises when the id is absent
    // from the layout, so a missing required view fails fast here rather than as a later null
    // field.
    view = (View) finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The debouncing listener drops a repeat click that arrives in quick succession, so a double
    // tap does not call onViewClicked twice.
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
    // The title text, the relative layout and the list are only bound; they get no click listener.
    target.InstrumentName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
    target.relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    // Clicks on this text, the two check boxes and both linear layouts also reach onViewClicked,
    // whose switch has no case for their ids, so they end in its default branch.
    view = (View) finder.findRequiredView(source, R.id.tv6_1, "field 'tv61' and method 'onViewClicked'");
    target.tv61 = (TextView) finder.castView(view, R.id.tv6_1, "field 'tv61'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ck1, "field 'ck1' and method 'onViewClicked'");
    target.ck1 = (CheckBox) finder.castView(view, R.id.ck1, "field 'ck1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ck2, "field 'ck2' and method 'onViewClicked'");
    target.ck2 = (CheckBox) finder.castView(view, R.id.ck2, "field 'ck2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611' and method 'onViewClicked'");
    target.ll611 = (LinearLayout) finder.castView(view, R.id.ll6_1_1, "field 'll611'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll6_1, "field 'll61' and method 'onViewClicked'");
    target.ll61 = (LinearLayout) finder.castView(view, R.id.ll6_1, "field 'll61'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button's click reaches the btn_submit case in onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners stay on the views, and each one still
    // holds the target.
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.recycler = null;
    target.tv61 = null;
    target.ck1 = null;
    target.ck2 = null;
    target.ll611 = null;
    target.ll61 = null;
    target.btnSubmit = null;
  }
}
