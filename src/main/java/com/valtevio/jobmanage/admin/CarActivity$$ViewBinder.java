/*
 * Connects CarActivity to its layout: bind looks up each required view by id from the source,
 * stores it in the matching field of the target and, for most of them, attaches a click listener
 * that forwards to the target's single onViewClicked handler. unbind clears the same fields
 * afterwards. bind must run before the activity touches any of these fields. unbind only nulls the
 * references and does not remove the click listeners.
 */
package com.valtevio.jobmanage.admin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * T is bounded by CarActivity so the binder can write the activity's package-visible view fields
 * directly and call onViewClicked on the target.
 */
public class CarActivity$$ViewBinder<T extends CarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The debouncing listener filters rapid repeat clicks before doClick runs, so a quick double
    // tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_backMain, "field 'btnBackMain' and method 'onViewClicked'");
    target.btnBackMain = finder.castView(view, R.id.btn_backMain, "field 'btnBackMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName' and method 'onViewClicked'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative, "field 'relative' and method 'onViewClicked'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivDuring gets no listener, because only views whose description names method 'onViewClicked'
    // are made clickable.
    view = finder.findRequiredView(source, R.id.iv_during, "field 'ivDuring'");
    target.ivDuring = finder.castView(view, R.id.iv_during, "field 'ivDuring'");
    view = finder.findRequiredView(source, R.id.rl_wait_approval, "field 'rlWaitApproval' and method 'onViewClicked'");
    target.rlWaitApproval = finder.castView(view, R.id.rl_wait_approval, "field 'rlWaitApproval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCount is only bound here; CarActivity fills in its text and visibility after the count
    // request returns.
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.iv_ended, "field 'ivEnded'");
    target.ivEnded = finder.castView(view, R.id.iv_ended, "field 'ivEnded'");
    view = finder.findRequiredView(source, R.id.rl_approved, "field 'rlApproved' and method 'onViewClicked'");
    target.rlApproved = finder.castView(view, R.id.rl_approved, "field 'rlApproved'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_started, "field 'ivStarted'");
    target.ivStarted = finder.castView(view, R.id.iv_started, "field 'ivStarted'");
    view = finder.findRequiredView(source, R.id.rl_sponsor, "field 'rlSponsor' and method 'onViewClicked'");
    target.rlSponsor = finder.castView(view, R.id.rl_sponsor, "field 'rlSponsor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_peihe, "field 'rlPeihe' and method 'onViewClicked'");
    target.rlPeihe = finder.castView(view, R.id.rl_peihe, "field 'rlPeihe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll0, "field 'll0' and method 'onViewClicked'");
    target.ll0 = finder.castView(view, R.id.ll0, "field 'll0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top2, "field 'llTop2' and method 'onViewClicked'");
    target.llTop2 = finder.castView(view, R.id.ll_top2, "field 'llTop2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onViewClicked'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_up is wired for clicks but has no field, so it is found with a method-only description
    // and appears nowhere in unbind.
    view = finder.findRequiredView(source, R.id.rl_up, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set by bind, in the same order, so the activity stops holding views once it
   * is torn down; CarActivity reaches this through ButterKnife.unbind in onDestroy.
   */
  @Override
  public void unbind(T target) {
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
    target.rlPeihe = null;
    target.ll0 = null;
    target.llTop2 = null;
    target.llTop = null;
  }
}
