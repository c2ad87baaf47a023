/*
 * Wires TaxReportActivity's views to its fields once the layout is set, and clears those fields
 * again on unbind. bind finds each view in source with findRequiredView, casts it to the field's
 * type with castView, and gives four clickable views a DebouncingOnClickListener that forwards the
 * tap to the activity. Three of those taps go to onClick(View), which switches on the view id. The
 * date label instead calls the no-argument onClick, which opens the year picker.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class TaxReportActivity$$ViewBinder<T extends TaxReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message passed to findRequiredView names both the field and the click method, so a
    // missing view's error says what needed it; this id is written as a raw number rather than an
    // R.id constant.
    view = finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
    // The listener passes the tapped view into onClick(View), which picks the action by comparing
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date' and method 'onClick'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    // Unlike the other listeners, this one drops the view and calls onClick(), so tapping the date
    // opens the year picker and never reaches the id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.listtax = finder.castView(finder.findRequiredView(source, R.id.listtax, "field 'listtax'"), R.id.listtax, "field 'listtax'");
    // This is a raw numeric id too: R.id.iv_return, whose finish() branch onClick(View) runs.
    view = finder.findRequiredView(source, 2131297473, "field 'ivImage' and method 'onClick'");
    target.ivImage = finder.castView(view, 2131297473, "field 'ivImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // setCaculateResult writes these three summary labels later; over shows the completion text
    // that setOver or setNotOver sets.
    target.alltax = finder.castView(finder.findRequiredView(source, R.id.alltax, "field 'alltax'"), R.id.alltax, "field 'alltax'");
    target.allsubmittax = finder.castView(finder.findRequiredView(source, R.id.allsubmittax, "field 'allsubmittax'"), R.id.allsubmittax, "field 'allsubmittax'");
    target.isneedsubmit = finder.castView(finder.findRequiredView(source, R.id.isneedsubmit, "field 'isneedsubmit'"), R.id.isneedsubmit, "field 'isneedsubmit'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.over = finder.castView(finder.findRequiredView(source, R.id.over, "field 'over'"), R.id.over, "field 'over'");
  }

  /**
   * unbind nulls the same thirteen fields that bind assigned, so the activity holds no views
   * afterwards; any later use of these fields needs bind to run again.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.relative = null;
    target.name = null;
    target.date = null;
    target.listtax = null;
    target.ivImage = null;
    target.submit = null;
    target.alltax = null;
    target.allsubmittax = null;
    target.isneedsubmit = null;
    target.scrollView = null;
    target.over = null;
  }
}
