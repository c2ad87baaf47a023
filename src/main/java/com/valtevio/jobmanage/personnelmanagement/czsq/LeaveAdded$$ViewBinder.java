/*
 * Connects the LeaveAdded screen to its layout. bind looks up each required view by its id in the
 * source and casts it into the matching field of the target. For the back icon, back button, date
 * text and process button it also attaches a debounced click listener that forwards to
 * target.onViewClicked. unbind sets the same twelve fields back to null, so the target stops
 * holding the views. bind has to run after the layout is set, because every lookup is required.
 */
package com.valtevio.jobmanage.personnelmanagement.czsq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class LeaveAdded$$ViewBinder<T extends com.valtevio.jobmanage.personnelmanagement.czsq.LeaveAdded> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused for the clickable views because the cast field and the listener
    // need the same lookup. The description string names the field and method in the failure
    // message if the id is missing.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener collapses rapid repeated taps into one onViewClicked call. All
    // four listeners share that method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // caiwu is kept as a plain View, so no cast is done.
    target.caiwu = finder.findRequiredView(source, R.id.caiwu, "field 'caiwu'");
    view = finder.findRequiredView(source, R.id.btn_backMain, "field 'btnBackMain' and method 'onViewClicked'");
    target.btnBackMain = finder.castView(view, R.id.btn_backMain, "field 'btnBackMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single expression.
    target.InstrumentName = finder.castView((View) finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
    target.open = finder.castView((View) finder.findRequiredView(source, R.id.open, "field 'open'"), R.id.open, "field 'open'");
    target.relative = finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.tvJianfan = finder.castView((View) finder.findRequiredView(source, R.id.tv_jianfan, "field 'tvJianfan'"), R.id.tv_jianfan, "field 'tvJianfan'");
    target.recycler = finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv1_2, "field 'tv12' and method 'onViewClicked'");
    target.tv12 = finder.castView(view, R.id.tv1_2, "field 'tv12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll12 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_2, "field 'll12'"), R.id.ll1_2, "field 'll12'");
    target.edit = finder.castView((View) finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
    target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, in the same order.
    target.ivReturn = null;
    target.caiwu = null;
    target.btnBackMain = null;
    target.InstrumentName = null;
    target.open = null;
    target.relative = null;
    target.tvJianfan = null;
    target.recycler = null;
    target.tv12 = null;
    target.ll12 = null;
    target.edit = null;
    target.btnProcess = null;
  }
}
