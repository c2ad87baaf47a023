/*
 * Connects the views in FlowActivity_LSZP's layout to that activity's fields, and clears those
 * fields again later. It acts as the ButterKnife.ViewBinder that ButterKnife.bind(this) uses for
 * this activity. bind can only run after setContentView, because it looks up every id in the
 * inflated views of the source. unbind reverses each assignment that bind made.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;

public class FlowActivity_LSZP$$ViewBinder<T extends FlowActivity_LSZP> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call throws an exception naming the field when its id is missing, so
    // every id listed here must exist in the layout. castView then casts the found view to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.ll_search1, "field 'llSearch1'");
    target.llSearch1 = finder.castView(view, R.id.ll_search1, "field 'llSearch1'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.ll_search2, "field 'llSearch2'");
    target.llSearch2 = finder.castView(view, R.id.ll_search2, "field 'llSearch2'");
    view = finder.findRequiredView(source, R.id.sousuo, "field 'sousuo'");
    target.sousuo = finder.castView(view, R.id.sousuo, "field 'sousuo'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is declared as a plain View, so the found view is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.lv_waitapproval, "field 'lvWaitapproval'");
    target.lvWaitapproval = finder.castView(view, R.id.lv_waitapproval, "field 'lvWaitapproval'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same ten fields that bind assigned, so the activity no longer holds references to
    // those views.
    target.InstrumentName = null;
    target.relative = null;
    target.llSearch1 = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.llSearch2 = null;
    target.sousuo = null;
    target.line = null;
    target.lvWaitapproval = null;
    target.tvNoData = null;
  }
}
