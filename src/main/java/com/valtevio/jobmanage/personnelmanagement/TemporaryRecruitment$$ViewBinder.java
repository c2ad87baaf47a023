/*
 * Connects the activity's layout to its fields and its click handling. bind looks up each view by
 * id in the source, casts it to the field's type and stores it on the target. For clickable views
 * it also installs a debouncing listener that forwards the click to target.onViewClicked. Eight
 * views share that one handler, which tells them apart by id, and two of them (lzsqlayout and
 * vacatelayout) are only wired for clicks and never stored. unbind nulls the fourteen fields that
 * bind assigned.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class TemporaryRecruitment$$ViewBinder<T extends TemporaryRecruitment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, and the description string only
   * names the field or method in that error. A layout missing any of these ids therefore fails at
   * bind time rather than leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup. Each listener is attached right after
    // its lookup, before the next find overwrites the variable.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The debouncing listener suppresses rapid repeated taps, so a double tap on return or on a
    // tile does not open the same screen twice. The raw view is passed on so the handler can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_backMain, "field 'btnBackMain' and method 'onViewClicked'");
    target.btnBackMain = finder.castView(view, R.id.btn_backMain, "field 'btnBackMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.iv_during, "field 'ivDuring'");
    target.ivDuring = finder.castView(view, R.id.iv_during, "field 'ivDuring'");
    view = finder.findRequiredView(source, R.id.rl_wait_approval, "field 'rlWaitApproval' and method 'onViewClicked'");
    target.rlWaitApproval = finder.castView(view, R.id.rl_wait_approval, "field 'rlWaitApproval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.iv_ended, "field 'ivEnded'");
    target.ivEnded = finder.castView(view, R.id.iv_ended, "field 'ivEnded'");
    view = finder.findRequiredView(source, R.id.rl_approved, "field 'rlApproved' and method 'onViewClicked'");
    target.rlApproved = finder.castView(view, R.id.rl_approved, "field 'rlApproved'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_started, "field 'ivStarted'");
    target.ivStarted = finder.castView(view, R.id.iv_started, "field 'ivStarted'");
    view = finder.findRequiredView(source, R.id.rl_sponsor, "field 'rlSponsor' and method 'onViewClicked'");
    target.rlSponsor = finder.castView(view, R.id.rl_sponsor, "field 'rlSponsor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aqjd, "field 'aqjd'");
    target.aqjd = finder.castView(view, R.id.aqjd, "field 'aqjd'");
    view = finder.findRequiredView(source, R.id.lszplayout, "field 'lszplayout' and method 'onViewClicked'");
    target.lszplayout = finder.castView(view, R.id.lszplayout, "field 'lszplayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup'");
    target.llGroup = finder.castView(view, R.id.ll_group, "field 'llGroup'");
    // Only a click handler is needed here; the activity has no field for this view, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.lzsqlayout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vacatelayout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears fields only. Listeners stay on the views, and any field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBackMain = null;
    target.InstrumentName = null;
    target.relative = null;
    target.ivDuring = null;
    target.rlWaitApproval = null;
    target.tvCount = null;
    target.ivEnded = null;
    target.rlApproved = null;
    target.ivStarted = null;
    target.rlSponsor = null;
    target.aqjd = null;
    target.lszplayout = null;
    target.llGroup = null;
  }
}
