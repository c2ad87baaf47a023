/*
 * Connects the activity's layout to its fields. bind looks up each required view by id in the
 * source, casts it to the field's widget type and stores it on the target. Three of the views also
 * get a click listener that forwards to the target's onViewClicked. unbind clears the same ten
 * fields, so it belongs after bind, once the views are no longer needed.
 */
package com.valtevio.jobmanage.gcgl;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class XZAQSX_Activity$$ViewBinder<T extends com.valtevio.jobmanage.gcgl.XZAQSX_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so ButterKnife's error for a
    // missing view says which bindings depended on it.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice. The clicked view is passed on so the activity can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one expression. A view of the wrong
    // class makes castView fail, and its message carries the field name.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.label0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label0, "field 'label0'"), R.id.label0, "field 'label0'");
    target.spinner0 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner0, "field 'spinner0'"), R.id.spinner0, "field 'spinner0'");
    target.go0 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go0, "field 'go0'"), R.id.go0, "field 'go0'");
    target.listview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = (Button) finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox1 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox1, "field 'checkbox1'"), R.id.checkbox1, "field 'checkbox1'");
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.relative = null;
    target.label0 = null;
    target.spinner0 = null;
    target.go0 = null;
    target.listview = null;
    target.confirm = null;
    target.checkbox1 = null;
  }
}
