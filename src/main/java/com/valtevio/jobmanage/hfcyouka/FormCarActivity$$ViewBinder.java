/*
 * Binds five TextView fields of a FormCarActivity to views found by id, and clears them again;
 * bind must run before the activity touches those fields, and unbind leaves them null.
 */
package com.valtevio.jobmanage.hfcyouka;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.R;

public class FormCarActivity$$ViewBinder<T extends com.valtevio.jobmanage.hfcyouka.FormCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view has the id, and castView fails when the view is no
    // TextView; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.danwei, "field 'danwei'");
    target.danwei = (TextView) finder.castView(view, R.id.danwei, "field 'danwei'");
    view = finder.findRequiredView(source, R.id.zhi, "field 'zhi'");
    target.zhi = (TextView) finder.castView(view, R.id.zhi, "field 'zhi'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_nothing, "field 'tvNothing'");
    target.tvNothing = (TextView) finder.castView(view, R.id.tv_nothing, "field 'tvNothing'");
    view = finder.findRequiredView(source, R.id.ratio, "field 'ratio'");
    target.ratio = (TextView) finder.castView(view, R.id.ratio, "field 'ratio'");
  }

  @Override
  public void unbind(T target) {
    target.danwei = null;
    target.zhi = null;
    target.time = null;
    target.tvNothing = null;
    target.ratio = null;
  }
}
