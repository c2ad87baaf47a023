/*
 * Looks up each required child view in the source by id, casts it into the matching field on the
 * target activity, and for clickable views installs a debouncing listener that forwards to the
 * target's single onViewClicked handler, which switches on the view id. bind must run before the
 * target touches any of these fields. unbind only clears the field references and leaves the
 * listeners on the views. Every clickable view routes to the same method, so adding one also means
 * adding a case there.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * The type bound lets bind write NewWorkload's package-visible fields directly, so those fields
 * must stay non-private.
 */
public class NewWorkload$$ViewBinder<T extends com.valtevio.jobmanage.newworkloadmanagement.NewWorkload> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description in its message if the layout lacks the id, so
    // renaming a layout id without changing it here breaks bind at runtime.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    // castView converts to the declared field type, so a layout element of a different widget
    // class makes bind fail here.
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The listener captures target, so each click calls onViewClicked on the instance bound here.
    // The debouncing base class drops clicks that arrive before it has re-enabled itself after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_backMain, "field 'btnBackMain' and method 'onViewClicked'");
    target.btnBackMain = finder.castView(view, R.id.btn_backMain, "field 'btnBackMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The find, cast and listen sequence repeats for each clickable view. Because the view
    // variable is reused, each listener must be attached before view is reassigned.
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName' and method 'onViewClicked'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.relative, "field 'relative' and method 'onViewClicked'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views such as this one get a field but no listener, so clicking them never
    // reaches onViewClicked.
    target.ivDuring = finder.castView(finder.findRequiredView(source, R.id.iv_during, "field 'ivDuring'"), R.id.iv_during, "field 'ivDuring'");
    view = finder.findRequiredView(source, R.id.rl_wait_approval, "field 'rlWaitApproval' and method 'onViewClicked'");
    target.rlWaitApproval = finder.castView(view, R.id.rl_wait_approval, "field 'rlWaitApproval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvCount is later filled and shown or hidden by the activity's count request, and binding it
    // here is what lets that callback reach it.
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.ivEnded = finder.castView(finder.findRequiredView(source, R.id.iv_ended, "field 'ivEnded'"), R.id.iv_ended, "field 'ivEnded'");
    view = finder.findRequiredView(source, R.id.rl_approved, "field 'rlApproved' and method 'onViewClicked'");
    target.rlApproved = finder.castView(view, R.id.rl_approved, "field 'rlApproved'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivStarted = finder.castView(finder.findRequiredView(source, R.id.iv_started, "field 'ivStarted'"), R.id.iv_started, "field 'ivStarted'");
    view = finder.findRequiredView(source, R.id.rl_sponsor, "field 'rlSponsor' and method 'onViewClicked'");
    target.rlSponsor = finder.castView(view, R.id.rl_sponsor, "field 'rlSponsor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_peihe, "field 'rlPeihe' and method 'onViewClicked'");
    target.rlPeihe = finder.castView(view, R.id.rl_peihe, "field 'rlPeihe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll0, "field 'll0' and method 'onViewClicked'");
    target.ll0 = finder.castView(view, R.id.ll0, "field 'll0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top2, "field 'llTop2' and method 'onViewClicked'");
    target.llTop2 = finder.castView(view, R.id.ll_top2, "field 'llTop2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onViewClicked'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cao, "field 'llCao' and method 'onViewClicked'");
    target.llCao = finder.castView(view, R.id.ll_cao, "field 'llCao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rl_up is only wired for clicks and has no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.rl_up, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every bound field so the activity drops its view references. It does not remove the
   * click listeners, and fields read after this call are null.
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
    target.llCao = null;
  }
}
