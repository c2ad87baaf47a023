/*
 * Wires the views of DownActivity's layout into its fields and routes their clicks back to it.
 * bind looks up twelve views by id in the given source, casts each one to its field's type and
 * stores it on the target. Eight of them (title back, title text, title button, the four dept text
 * views and confirm) also get a debouncing click listener that passes the clicked view to
 * target.onViewClicked, which tells them apart by id. unbind nulls the same twelve fields, so any
 * use of them after that meets null.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class DownActivity$$ViewBinder<T extends DownActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists in source, and the description
    // string names the field and method in that error. A layout that lacks any of these ids
    // therefore breaks binding.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // click, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_button, "field 'titleTextButton' and method 'onViewClicked'");
    target.titleTextButton = finder.castView(view, R.id.title_text_button, "field 'titleTextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dept1, "field 'tvDept1' and method 'onViewClicked'");
    target.tvDept1 = finder.castView(view, R.id.tv_dept1, "field 'tvDept1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dept2, "field 'tvDept2' and method 'onViewClicked'");
    target.tvDept2 = finder.castView(view, R.id.tv_dept2, "field 'tvDept2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dept3, "field 'tvDept3' and method 'onViewClicked'");
    target.tvDept3 = finder.castView(view, R.id.tv_dept3, "field 'tvDept3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dept4, "field 'tvDept4' and method 'onViewClicked'");
    target.tvDept4 = finder.castView(view, R.id.tv_dept4, "field 'tvDept4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two grids get no listener here; DownActivity sets the item-click handler on gride2
    // itself.
    view = finder.findRequiredView(source, R.id.gride, "field 'gride'");
    target.gride = finder.castView(view, R.id.gride, "field 'gride'");
    view = finder.findRequiredView(source, R.id.gride2, "field 'gride2'");
    target.gride2 = finder.castView(view, R.id.gride2, "field 'gride2'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvDept5 is cast to the EditText field type and text to TextView. If the layout has a view of
    // another type at either id, castView fails.
    view = finder.findRequiredView(source, R.id.tv_dept5, "field 'tvDept5'");
    target.tvDept5 = finder.castView(view, R.id.tv_dept5, "field 'tvDept5'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  /**
   * Clears every field that bind set. The click listeners stay on the views and still capture the
   * target.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleText = null;
    target.titleTextButton = null;
    target.tvDept1 = null;
    target.tvDept2 = null;
    target.tvDept3 = null;
    target.tvDept4 = null;
    target.gride = null;
    target.gride2 = null;
    target.confirm = null;
    target.tvDept5 = null;
    target.text = null;
  }
}
