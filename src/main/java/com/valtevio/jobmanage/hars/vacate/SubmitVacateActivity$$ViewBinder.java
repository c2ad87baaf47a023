/*
 * Binds the vacate-submission screen's views to the activity's fields and wires its clicks, so the
 * activity does not look them up itself. bind finds each required view by id in the source and
 * casts it into the matching field. For the return, back and submit views it also installs a
 * debouncing listener that forwards to the activity's single onClick. unbind clears the same nine
 * fields so the activity stops holding the views.
 */
package com.valtevio.jobmanage.hars.vacate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class SubmitVacateActivity$$ViewBinder<T extends com.valtevio.jobmanage.hars.vacate.SubmitVacateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id used
    // here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener suppresses rapid repeat taps; all three listeners route into the
    // same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound as fields only, with no listener; the one local view variable
    // is reused for every lookup.
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'llApproval'");
    target.llApproval = finder.castView(view, R.id.ll_approval, "field 'llApproval'");
    view = finder.findRequiredView(source, R.id.checkbox1, "field 'checkbox1'");
    target.checkbox1 = finder.castView(view, R.id.checkbox1, "field 'checkbox1'");
    view = finder.findRequiredView(source, R.id.leaverule, "field 'leaverule'");
    target.leaverule = finder.castView(view, R.id.leaverule, "field 'leaverule'");
    view = finder.findRequiredView(source, R.id.lzcn, "field 'lzcn'");
    target.lzcn = finder.castView(view, R.id.lzcn, "field 'lzcn'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind sets, so the two methods must be kept in step when a
   * binding is added or removed.
   */
  @Override
  public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.llApproval = null;
    target.checkbox1 = null;
    target.leaverule = null;
    target.lzcn = null;
    target.btnSubmit = null;
  }
}
