/*
 * Connects the views of an inflated HistoryDetail1 layout to its fields and sends taps on the back
 * control to onViewClicked. bind must run after the layout is set, because each lookup searches
 * the source for a view id that must already exist. unbind clears the same fields so the activity
 * no longer holds its views. Both methods work on one set of fields, so a field added to one needs
 * a matching line in the other.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class HistoryDetail1$$ViewBinder<T extends HistoryDetail1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and this description string is what that
    // error message names, so it should match the field and method it feeds.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its next
    // queued task, so a quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // castView throws if the found view is not of the field's declared type, for example a
    // GridView under an id bound to a TextView field.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.titleTextButton = finder.castView(finder.findRequiredView(source, R.id.title_text_button, "field 'titleTextButton'"), R.id.title_text_button, "field 'titleTextButton'");
    target.tvDept1 = finder.castView(finder.findRequiredView(source, R.id.tv_dept1, "field 'tvDept1'"), R.id.tv_dept1, "field 'tvDept1'");
    target.tvDept2 = finder.castView(finder.findRequiredView(source, R.id.tv_dept2, "field 'tvDept2'"), R.id.tv_dept2, "field 'tvDept2'");
    target.tvDept3 = finder.castView(finder.findRequiredView(source, R.id.tv_dept3, "field 'tvDept3'"), R.id.tv_dept3, "field 'tvDept3'");
    target.tvDept4 = finder.castView(finder.findRequiredView(source, R.id.tv_dept4, "field 'tvDept4'"), R.id.tv_dept4, "field 'tvDept4'");
    target.gride = finder.castView(finder.findRequiredView(source, R.id.gride, "field 'gride'"), R.id.gride, "field 'gride'");
    target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    target.gride2 = finder.castView(finder.findRequiredView(source, R.id.gride2, "field 'gride2'"), R.id.gride2, "field 'gride2'");
    target.confirm = finder.castView(finder.findRequiredView(source, R.id.confirm, "field 'confirm'"), R.id.confirm, "field 'confirm'");
    target.xmmc = finder.castView(finder.findRequiredView(source, R.id.xmmc, "field 'xmmc'"), R.id.xmmc, "field 'xmmc'");
  }

  @Override
  public void unbind(T target) {
    target.titleBack = null;
    target.titleText = null;
    target.titleTextButton = null;
    target.tvDept1 = null;
    target.tvDept2 = null;
    target.tvDept3 = null;
    target.tvDept4 = null;
    target.gride = null;
    target.text = null;
    target.gride2 = null;
    target.confirm = null;
    target.xmmc = null;
  }
}
