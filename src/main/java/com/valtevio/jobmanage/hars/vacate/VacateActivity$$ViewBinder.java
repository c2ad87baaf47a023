/*
 * Connects VacateActivity's view fields and its click handler to the inflated layout. bind finds
 * each view by id in the given source, casts it to the field's declared type and stores it on the
 * target. Six of these views also get a listener that forwards the click to target.onClick, where
 * the activity switches on the view id. unbind sets the same seventeen fields back to null.
 */
package com.valtevio.jobmanage.hars.vacate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class VacateActivity$$ViewBinder<T extends com.valtevio.jobmanage.hars.vacate.VacateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a null field. The quoted text names the field, and the method where there is one,
   * for that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local variable because it is used twice, once for the cast and
    // once for the listener. Views with no click handler are inlined into a single expression
    // further down.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap on return reaches onClick once. doClick passes on the clicked view
    // so that onClick can tell the six click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_backMain, "field 'btnBackMain' and method 'onClick'");
    target.btnBackMain = finder.castView(view, R.id.btn_backMain, "field 'btnBackMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView fails with the given field description if the view is not of the field's type. For
    // example, Instrument_name must be a TextView for this assignment to succeed.
    target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
    target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.jobposition = finder.castView(finder.findRequiredView(source, R.id.jobposition, "field 'jobposition'"), R.id.jobposition, "field 'jobposition'");
    target.caiwu = finder.castView(finder.findRequiredView(source, R.id.caiwu, "field 'caiwu'"), R.id.caiwu, "field 'caiwu'");
    target.reason = finder.castView(finder.findRequiredView(source, R.id.reason, "field 'reason'"), R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason' and method 'onClick'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll12 = finder.castView(finder.findRequiredView(source, R.id.ll1_2, "field 'll12'"), R.id.ll1_2, "field 'll12'");
    target.edit = finder.castView(finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    target.days = finder.castView(finder.findRequiredView(source, R.id.days, "field 'days'"), R.id.days, "field 'days'");
    target.starttime = finder.castView(finder.findRequiredView(source, R.id.starttime, "field 'starttime'"), R.id.starttime, "field 'starttime'");
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime' and method 'onClick'");
    target.tvStarttime = finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endtime = finder.castView(finder.findRequiredView(source, R.id.endtime, "field 'endtime'"), R.id.endtime, "field 'endtime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onClick'");
    target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onClick'");
    target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity shows or hides this row depending on the chosen reason, and checkNull reads its
    // visibility.
    target.uploadingLinearLayout = finder.castView(finder.findRequiredView(source, R.id.ll_uploading, "field 'uploadingLinearLayout'"), R.id.ll_uploading, "field 'uploadingLinearLayout'");
  }

  /**
   * Clears every field that bind assigned so the activity no longer holds the views. The click
   * listeners that bind set stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBackMain = null;
    target.InstrumentName = null;
    target.relative = null;
    target.jobposition = null;
    target.caiwu = null;
    target.reason = null;
    target.tv_reason = null;
    target.ll12 = null;
    target.edit = null;
    target.days = null;
    target.starttime = null;
    target.tvStarttime = null;
    target.endtime = null;
    target.tvEndtime = null;
    target.btnProcess = null;
    target.uploadingLinearLayout = null;
  }
}
