/*
 * Looks up the back button, pager and download button in the source view and stores them in the
 * target's fields. Clicks on back and download both go to the target's onViewClicked, and unbind
 * clears all three fields.
 */
package com.valtevio.jobmanage.productcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class ProductCenter$$ViewBinder<T extends ProductCenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap on back or download reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager gets only its field and no listener; findRequiredView fails if any of the three
    // ids is missing from the layout.
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.viewpager = null;
    target.download = null;
  }
}
