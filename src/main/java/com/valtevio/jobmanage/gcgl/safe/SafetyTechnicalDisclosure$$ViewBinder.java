/*
 * Connects SafetyTechnicalDisclosure's title bar, tab strip and pager to the activity's fields.
 * bind finds five views by id. The three title views get debounced listeners that pass the clicked
 * view to target.onViewClicked, while tablayout and viewpager are only stored. unbind nulls all
 * five.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class SafetyTechnicalDisclosure$$ViewBinder<T extends com.valtevio.jobmanage.gcgl.safe.SafetyTechnicalDisclosure> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails while binding, with the quoted field description, if the id is missing from
   * the layout or the view has a different type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title_text is also routed to onViewClicked, which has no case for it, so its clicks change
    // nothing.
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

  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleText = null;
    target.titleTextButton = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
