/*
 * Connects SafetyTechnicalHistoryActivity's view fields to its layout through ButterKnife. bind
 * looks up each required view by id, casts it to the field's type and stores it on the target. The
 * three title views also get a debounced click listener that forwards to target.onViewClicked. The
 * tab layout and pager are stored without listeners. unbind clears the same five fields, so the
 * activity must not read them before bind or after unbind.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class SafetyTechnicalHistoryActivity$$ViewBinder<T extends com.valtevio.jobmanage.gcgl.safe.SafetyTechnicalHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from this description string when the id is
    // absent, so a layout missing any of these views stops binding rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_button, "field 'titleTextButton' and method 'onViewClicked'");
    target.titleTextButton = finder.castView(view, R.id.title_text_button, "field 'titleTextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.titleBack = null;
    target.titleText = null;
    target.titleTextButton = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
