/*
 * Wires SafeManageActivity to its layout for ButterKnife. bind looks up each view id in source,
 * casts the view into the matching field of target, and gives seven of the views a debounced click
 * listener that forwards to target.onViewClicked. unbind sets all sixteen bound fields back to
 * null. The fields it writes have default access in SafeManageActivity, so this class must stay in
 * the same package.
 */
package com.valtevio.jobmanage.safe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class SafeManageActivity$$ViewBinder<T extends com.valtevio.jobmanage.safe.SafeManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout has no view with this id, so
    // the text names both the field and the method it serves.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener drops a further click that arrives before the main thread's next
    // pass, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both the return icon and this button reach the same handler, and it finishes the activity
    // for either id.
    view = finder.findRequiredView(source, R.id.btn_backMain, "field 'btnBackMain' and method 'onViewClicked'");
    target.btnBackMain = finder.castView(view, R.id.btn_backMain, "field 'btnBackMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as plain fields without listeners. Of these, only tvCount is changed later, by the
    // pending-count request.
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.iv_during, "field 'ivDuring'");
    target.ivDuring = finder.castView(view, R.id.iv_during, "field 'ivDuring'");
    // The three list rows share the handler, which opens SafeApprovalList in mode 0, 1 or 2
    // depending on which row was tapped.
    view = finder.findRequiredView(source, R.id.rl_wait_approval, "field 'rlWaitApproval' and method 'onViewClicked'");
    target.rlWaitApproval = finder.castView(view, R.id.rl_wait_approval, "field 'rlWaitApproval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.aqjd, "field 'aqjd'");
    target.aqjd = finder.castView(view, R.id.aqjd, "field 'aqjd'");
    // The disclosure and inspection rows also go to onViewClicked, which opens their detail
    // screens directly.
    view = finder.findRequiredView(source, R.id.jsjdlayout, "field 'jsjdlayout' and method 'onViewClicked'");
    target.jsjdlayout = finder.castView(view, R.id.jsjdlayout, "field 'jsjdlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xcjc, "field 'xcjc'");
    target.xcjc = finder.castView(view, R.id.xcjc, "field 'xcjc'");
    view = finder.findRequiredView(source, R.id.xcjclayout, "field 'xcjclayout' and method 'onViewClicked'");
    target.xcjclayout = finder.castView(view, R.id.xcjclayout, "field 'xcjclayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup'");
    target.llGroup = finder.castView(view, R.id.ll_group, "field 'llGroup'");
  }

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
    target.aqjd = null;
    target.jsjdlayout = null;
    target.xcjc = null;
    target.xcjclayout = null;
    target.llGroup = null;
  }
}
