/*
 * Binds three views from ErrorActivity's layout into its fields, failing if any is missing, and
 * clears the fields again on unbind.
 */
package com.valtevio.jobmanage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class ErrorActivity$$ViewBinder<T extends ErrorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, and castView then
    // checks the view type.
    view = finder.findRequiredView(source, 2131297473, "field 'ivReturn'");
    target.ivReturn = (ImageView) finder.castView(view, 2131297473, "field 'ivReturn'");
    view = finder.findRequiredView(source, R.id.btn_end_back, "field 'btnEndBack'");
    target.btnEndBack = (Button) finder.castView(view, R.id.btn_end_back, "field 'btnEndBack'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = (RelativeLayout) finder.castView(view, R.id.relative, "field 'relative'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to these views once unbound.
    target.ivReturn = null;
    target.btnEndBack = null;
    target.relative = null;
  }
}
