/*
 * Connects SubmitActivity's layout views to its fields and click handlers. bind looks up each
 * required view in source through finder and casts it where the field is narrower than View. For
 * the return icon, the back button and the submit button, it also attaches a listener that
 * forwards the click to onViewClicked. unbind clears every field it set, so the activity drops its
 * view references.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.define_flow.FixGridLayout;

public class SubmitActivity$$ViewBinder<T extends SubmitActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a view missing from the layout can be
    // reported with that context.
    view = finder.findRequiredView(source, 2131297473, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lzcn = finder.findRequiredView(source, R.id.lzcn, "field 'lzcn'");
    view = finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onViewClicked'");
    // castView narrows the found View to the field's Button type; ivReturn and lzcn are declared
    // as plain View and need no cast.
    target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
    target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.llApproval = finder.castView(finder.findRequiredView(source, R.id.ll_approval, "field 'llApproval'"), R.id.ll_approval, "field 'llApproval'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs after bind; each field is set back to null, including those bound without a listener.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.lzcn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.llApproval = null;
    target.btnSubmit = null;
  }
}
