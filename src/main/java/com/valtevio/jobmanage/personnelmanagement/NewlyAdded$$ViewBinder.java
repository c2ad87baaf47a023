/*
 * Binds NewlyAdded's views for ButterKnife: bind looks up each required view by id in source,
 * casts it into the matching field of target, and gives four of them a click listener that
 * forwards to target.onViewClicked. unbind clears the same nine fields, so the activity's fields
 * are not private, because the binder assigns them directly.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class NewlyAdded$$ViewBinder<T extends NewlyAdded> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted text names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs onViewClicked once. All four listeners call the same method, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_backMain, "field 'btnBackMain' and method 'onViewClicked'");
    target.btnBackMain = finder.castView(view, R.id.btn_backMain, "field 'btnBackMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views are only stored and get no click handling.
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.tv_jianfan, "field 'tvJianfan'");
    target.tvJianfan = finder.castView(view, R.id.tv_jianfan, "field 'tvJianfan'");
    view = finder.findRequiredView(source, R.id.tv1_2, "field 'tv12' and method 'onViewClicked'");
    target.tv12 = finder.castView(view, R.id.tv1_2, "field 'tv12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1_2, "field 'll12'");
    target.ll12 = finder.castView(view, R.id.ll1_2, "field 'll12'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
    target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.ivReturn = null;
    target.btnBackMain = null;
    target.InstrumentName = null;
    target.relative = null;
    target.tvJianfan = null;
    target.tv12 = null;
    target.ll12 = null;
    target.edit = null;
    target.btnProcess = null;
  }
}
