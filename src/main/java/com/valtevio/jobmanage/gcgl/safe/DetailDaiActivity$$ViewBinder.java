/*
 * Connects DetailDaiActivity's layout to its fields and click handler in the form ButterKnife
 * expects from a ViewBinder. bind looks up each id in source, casts the view into the matching
 * target field, and routes clicks on title_back, title_text, title_text_button, nextstep1 and
 * nextstep2 to target.onViewClicked, which switches on the view id. unbind nulls the nine fields
 * that bind filled, so bind must run before the activity touches any of them.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class DetailDaiActivity$$ViewBinder<T extends DetailDaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The debouncing listener drops repeated taps that arrive while a click is still being
    // handled, then passes the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_button, "field 'titleTextButton' and method 'onViewClicked'");
    target.titleTextButton = finder.castView(view, R.id.title_text_button, "field 'titleTextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only read or filled by the activity, so they get a field but no listener.
    view = finder.findRequiredView(source, R.id.tv_dept1, "field 'tvDept1'");
    target.tvDept1 = finder.castView(view, R.id.tv_dept1, "field 'tvDept1'");
    view = finder.findRequiredView(source, R.id.tv_dept2, "field 'tvDept2'");
    target.tvDept2 = finder.castView(view, R.id.tv_dept2, "field 'tvDept2'");
    view = finder.findRequiredView(source, R.id.tv_dept3, "field 'tvDept3'");
    target.tvDept3 = finder.castView(view, R.id.tv_dept3, "field 'tvDept3'");
    view = finder.findRequiredView(source, R.id.xmmc, "field 'xmmc'");
    target.xmmc = finder.castView(view, R.id.xmmc, "field 'xmmc'");
    view = finder.findRequiredView(source, R.id.gride, "field 'gride'");
    target.gride = finder.castView(view, R.id.gride, "field 'gride'");
    view = finder.findRequiredView(source, R.id.gride2, "field 'gride2'");
    target.gride2 = finder.castView(view, R.id.gride2, "field 'gride2'");
    // nextstep1 and nextstep2 have no field in the activity; they are looked up only to attach
    // listeners, so no cast is needed.
    view = finder.findRequiredView(source, R.id.nextstep1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.nextstep2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears every field bind assigned, so the activity stops holding the views; the two nextstep
    // views need no clearing because no field refers to them.
    target.titleBack = null;
    target.titleText = null;
    target.titleTextButton = null;
    target.tvDept1 = null;
    target.tvDept2 = null;
    target.tvDept3 = null;
    target.xmmc = null;
    target.gride = null;
    target.gride2 = null;
  }
}
