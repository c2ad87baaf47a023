/*
 * Binds an ErrorDetailActivity to its views. bind looks up each required view in source through
 * the finder and casts it into the matching target field. Clicks on both ivReturn and btnBack go
 * to the target's single onViewClicked handler, and unbind clears every field that bind set.
 */
package com.valtevio.jobmanage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ErrorDetailActivity$$ViewBinder<T extends com.valtevio.jobmanage.ErrorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout lacks the view, so binding
    // stops at this point.
    view = finder.findRequiredView(source, 2131297473, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, 2131297473, "field 'ivReturn'");
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
    target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    // Clearing every bound field lets the activity drop its references to the views once it is
    // unbound.
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.text = null;
  }
}
