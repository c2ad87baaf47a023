/*
 * Binds the LeaveRule screen's views. bind finds each required view by id and casts it into the
 * target's field. The image and the back button each get a debounced click listener, and both
 * listeners forward to target.onViewClicked. unbind clears the four fields to null so the target
 * no longer keeps the views.
 */
package com.valtevio.jobmanage.personnelmanagement.czsq;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class LeaveRule$$ViewBinder<T extends com.valtevio.jobmanage.personnelmanagement.czsq.LeaveRule> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same looked-up view is cast into the field and given the listener, so both refer to one
    // instance.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onViewClicked'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title views have no click handler, so each is found and cast in one expression.
    target.tvDetailsTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_details_title, "field 'tvDetailsTitle'"), R.id.tv_details_title, "field 'tvDetailsTitle'");
    target.RlTitle = finder.castView((View) finder.findRequiredView(source, R.id.Rl_title, "field 'RlTitle'"), R.id.Rl_title, "field 'RlTitle'");
  }

  @Override
  public void unbind(T target) {
    target.iv_image = null;
    target.btnBack = null;
    target.tvDetailsTitle = null;
    target.RlTitle = null;
  }
}
