/*
 * Wires SDTJ_Activity's view fields to views in its inflated layout and sends clicks on the return
 * icon, back button and confirm button to the activity's single onViewClicked handler. bind must
 * run after the layout is set, because each lookup is required and fails on a missing id. unbind
 * clears the same twelve fields so the activity stops referencing the views.
 */
package com.valtevio.jobmanage.gcgl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * Generic over T, so subclasses of SDTJ_Activity can reuse this binder. The activity's fields are
 * package-private and this class is in the same package, which is why it can assign them directly.
 */
public class SDTJ_Activity$$ViewBinder<T extends SDTJ_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the exception message when the id is absent. The view
    // found here is cast for the field and also given the click listener, so one lookup serves
    // both.
    view = (View) finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The debouncing wrapper filters rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in one expression. If the layout has a view
    // of another type under that id, castView throws instead of assigning.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    target.edit = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    target.text2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text2, "field 'text2'"), R.id.text2, "field 'text2'");
    target.edit2 = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit2, "field 'edit2'"), R.id.edit2, "field 'edit2'");
    view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = (Button) finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.label0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.label0, "field 'label0'"), R.id.label0, "field 'label0'");
    target.spinner0 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner0, "field 'spinner0'"), R.id.spinner0, "field 'spinner0'");
    target.go0 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.go0, "field 'go0'"), R.id.go0, "field 'go0'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.relative = null;
    target.text = null;
    target.edit = null;
    target.text2 = null;
    target.edit2 = null;
    target.confirm = null;
    target.label0 = null;
    target.spinner0 = null;
    target.go0 = null;
  }
}
