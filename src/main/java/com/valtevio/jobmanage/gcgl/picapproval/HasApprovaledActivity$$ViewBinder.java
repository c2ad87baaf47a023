/*
 * Connects the views of the approved-detail layout to HasApprovaledActivity. bind looks up each
 * required view by id in the given source, casts it to the field's type and stores it on the
 * target. It also wires the return and close controls to the target's onViewClicked, and unbind
 * later sets the same fields back to null. ButterKnife.bind(this) in the activity's onCreate is
 * what runs bind, so none of these fields can be used before that call. The fields are assigned
 * directly from here, so they must stay non-private and in this package.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * The generic bound lets the same binder fill any subclass of HasApprovaledActivity, since only
 * the fields declared there are touched.
 */
public class HasApprovaledActivity$$ViewBinder<T extends HasApprovaledActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is missing from the
    // layout. A renamed or removed id in hasapprovaled_layout therefore fails at bind time instead
    // of leaving a null field to crash later.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The debouncing wrapper ignores rapid repeat clicks before handing the view to onViewClicked,
    // which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The close button shares the same handler; in onViewClicked both ids lead to finish.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views get no listener, so lookup and cast are chained into one statement per
    // field.
    target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
    target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.hirizontallayout = finder.castView(finder.findRequiredView(source, R.id.hirizontallayout, "field 'hirizontallayout'"), R.id.hirizontallayout, "field 'hirizontallayout'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    // The tvN/llN pairs follow the ids tv1_N and ll1_N for N from 1 to 15. Each text view is one
    // row of the detail table that setTextView in the activity fills, and each linear layout is
    // bound alongside its text view.
    target.tv11 = finder.castView(finder.findRequiredView(source, R.id.tv1_1, "field 'tv11'"), R.id.tv1_1, "field 'tv11'");
    target.ll11 = finder.castView(finder.findRequiredView(source, R.id.ll1_1, "field 'll11'"), R.id.ll1_1, "field 'll11'");
    target.tv12 = finder.castView(finder.findRequiredView(source, R.id.tv1_2, "field 'tv12'"), R.id.tv1_2, "field 'tv12'");
    target.ll12 = finder.castView(finder.findRequiredView(source, R.id.ll1_2, "field 'll12'"), R.id.ll1_2, "field 'll12'");
    target.tv13 = finder.castView(finder.findRequiredView(source, R.id.tv1_3, "field 'tv13'"), R.id.tv1_3, "field 'tv13'");
    target.ll13 = finder.castView(finder.findRequiredView(source, R.id.ll1_3, "field 'll13'"), R.id.ll1_3, "field 'll13'");
    target.tv14 = finder.castView(finder.findRequiredView(source, R.id.tv1_4, "field 'tv14'"), R.id.tv1_4, "field 'tv14'");
    target.ll14 = finder.castView(finder.findRequiredView(source, R.id.ll1_4, "field 'll14'"), R.id.ll1_4, "field 'll14'");
    target.tv15 = finder.castView(finder.findRequiredView(source, R.id.tv1_5, "field 'tv15'"), R.id.tv1_5, "field 'tv15'");
    target.ll15 = finder.castView(finder.findRequiredView(source, R.id.ll1_5, "field 'll15'"), R.id.ll1_5, "field 'll15'");
    target.tv16 = finder.castView(finder.findRequiredView(source, R.id.tv1_6, "field 'tv16'"), R.id.tv1_6, "field 'tv16'");
    target.ll16 = finder.castView(finder.findRequiredView(source, R.id.ll1_6, "field 'll16'"), R.id.ll1_6, "field 'll16'");
    target.tv17 = finder.castView(finder.findRequiredView(source, R.id.tv1_7, "field 'tv17'"), R.id.tv1_7, "field 'tv17'");
    target.ll17 = finder.castView(finder.findRequiredView(source, R.id.ll1_7, "field 'll17'"), R.id.ll1_7, "field 'll17'");
    target.tv18 = finder.castView(finder.findRequiredView(source, R.id.tv1_8, "field 'tv18'"), R.id.tv1_8, "field 'tv18'");
    target.ll18 = finder.castView(finder.findRequiredView(source, R.id.ll1_8, "field 'll18'"), R.id.ll1_8, "field 'll18'");
    target.tv19 = finder.castView(finder.findRequiredView(source, R.id.tv1_9, "field 'tv19'"), R.id.tv1_9, "field 'tv19'");
    target.ll19 = finder.castView(finder.findRequiredView(source, R.id.ll1_9, "field 'll19'"), R.id.ll1_9, "field 'll19'");
    target.tv110 = finder.castView(finder.findRequiredView(source, R.id.tv1_10, "field 'tv110'"), R.id.tv1_10, "field 'tv110'");
    target.ll110 = finder.castView(finder.findRequiredView(source, R.id.ll1_10, "field 'll110'"), R.id.ll1_10, "field 'll110'");
    target.tv111 = finder.castView(finder.findRequiredView(source, R.id.tv1_11, "field 'tv111'"), R.id.tv1_11, "field 'tv111'");
    target.ll111 = finder.castView(finder.findRequiredView(source, R.id.ll1_11, "field 'll111'"), R.id.ll1_11, "field 'll111'");
    target.tv112 = finder.castView(finder.findRequiredView(source, R.id.tv1_12, "field 'tv112'"), R.id.tv1_12, "field 'tv112'");
    target.ll112 = finder.castView(finder.findRequiredView(source, R.id.ll1_12, "field 'll112'"), R.id.ll1_12, "field 'll112'");
    target.tv113 = finder.castView(finder.findRequiredView(source, R.id.tv1_13, "field 'tv113'"), R.id.tv1_13, "field 'tv113'");
    target.ll113 = finder.castView(finder.findRequiredView(source, R.id.ll1_13, "field 'll113'"), R.id.ll1_13, "field 'll113'");
    target.tv114 = finder.castView(finder.findRequiredView(source, R.id.tv1_14, "field 'tv114'"), R.id.tv1_14, "field 'tv114'");
    target.ll114 = finder.castView(finder.findRequiredView(source, R.id.ll1_14, "field 'll114'"), R.id.ll1_14, "field 'll114'");
    target.tv115 = finder.castView(finder.findRequiredView(source, R.id.tv1_15, "field 'tv115'"), R.id.tv1_15, "field 'tv115'");
    target.ll115 = finder.castView(finder.findRequiredView(source, R.id.ll1_15, "field 'll115'"), R.id.ll1_15, "field 'll115'");
  }

  /**
   * Clears exactly the fields bind assigned, so the target stops holding views after unbinding;
   * the click listeners set on the views themselves are left in place.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.hirizontallayout = null;
    target.viewpager = null;
    target.tv11 = null;
    target.ll11 = null;
    target.tv12 = null;
    target.ll12 = null;
    target.tv13 = null;
    target.ll13 = null;
    target.tv14 = null;
    target.ll14 = null;
    target.tv15 = null;
    target.ll15 = null;
    target.tv16 = null;
    target.ll16 = null;
    target.tv17 = null;
    target.ll17 = null;
    target.tv18 = null;
    target.ll18 = null;
    target.tv19 = null;
    target.ll19 = null;
    target.tv110 = null;
    target.ll110 = null;
    target.tv111 = null;
    target.ll111 = null;
    target.tv112 = null;
    target.ll112 = null;
    target.tv113 = null;
    target.ll113 = null;
    target.tv114 = null;
    target.ll114 = null;
    target.tv115 = null;
    target.ll115 = null;
  }
}
