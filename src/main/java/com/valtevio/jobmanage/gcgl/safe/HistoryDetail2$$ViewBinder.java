/*
 * Connects the views of an inflated HistoryDetail2 layout to its fields and sends clicks on the
 * back control to onViewClicked. bind must run after the layout is set, since each lookup needs
 * its id to exist in source. unbind nulls the same fields so the activity stops holding its views.
 * gride3 is declared as a ListView, so its layout id must point to a ListView.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class HistoryDetail2$$ViewBinder<T extends HistoryDetail2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and this description string names the field and
    // method in that message.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Repeated clicks are ignored until the main thread runs its next queued task, so finish is
    // requested once for each burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.titleTextButton = finder.castView(finder.findRequiredView(source, R.id.title_text_button, "field 'titleTextButton'"), R.id.title_text_button, "field 'titleTextButton'");
    target.tvDept1 = finder.castView(finder.findRequiredView(source, R.id.tv_dept1, "field 'tvDept1'"), R.id.tv_dept1, "field 'tvDept1'");
    target.tvDept2 = finder.castView(finder.findRequiredView(source, R.id.tv_dept2, "field 'tvDept2'"), R.id.tv_dept2, "field 'tvDept2'");
    target.tvDept3 = finder.castView(finder.findRequiredView(source, R.id.tv_dept3, "field 'tvDept3'"), R.id.tv_dept3, "field 'tvDept3'");
    target.tvDept4 = finder.castView(finder.findRequiredView(source, R.id.tv_dept4, "field 'tvDept4'"), R.id.tv_dept4, "field 'tvDept4'");
    target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    target.gride2 = finder.castView(finder.findRequiredView(source, R.id.gride2, "field 'gride2'"), R.id.gride2, "field 'gride2'");
    // castView throws if the view under gride3 is not a ListView, the field's declared type.
    target.gride3 = finder.castView(finder.findRequiredView(source, R.id.gride3, "field 'gride3'"), R.id.gride3, "field 'gride3'");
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
    target.text = null;
    target.gride2 = null;
    target.gride3 = null;
    target.xmmc = null;
  }
}
