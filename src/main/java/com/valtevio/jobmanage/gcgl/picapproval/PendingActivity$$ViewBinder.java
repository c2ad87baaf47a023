/*
 * Wires the PendingActivity layout into the activity's fields and click handling. bind looks up
 * each required view in source, casts it into the matching field, and attaches a debounced click
 * listener to the four clickable views: ivReturn, btnBack, zg and shtg. Each of those listeners
 * calls target.onViewClicked. unbind clears every field that bind set, so the target keeps no view
 * references afterwards.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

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
 * T may be PendingActivity or a subclass. Because this class writes the target's fields directly
 * from another class in the same package, those fields must not become private.
 */
public class PendingActivity$$ViewBinder<T extends com.valtevio.jobmanage.gcgl.picapproval.PendingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the error raised when the view is
    // missing. The id is passed again to castView so a view of the wrong type is reported against
    // that id.
    view = finder.findRequiredView(source, 2131297473, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, 2131297473, "field 'ivReturn'");
    // The listener has to be attached here, before view is reassigned to the next lookup.
    // DebouncingOnClickListener ignores a repeated click that arrives while the previous one is
    // still being handled, so a fast double tap is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        // All clickable views share one handler, and onViewClicked tells them apart by
        // clickedView.getId().
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // From here to ll113 the views get no listener; the activity only fills or reads them.
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    // Field names drop the underscore of the id, so tv1_10 is bound to tv110 and ll1_13 to ll113.
    // Keep that mapping when adding rows.
    view = finder.findRequiredView(source, R.id.tv1_1, "field 'tv11'");
    target.tv11 = finder.castView(view, R.id.tv1_1, "field 'tv11'");
    view = finder.findRequiredView(source, R.id.ll1_1, "field 'll11'");
    target.ll11 = finder.castView(view, R.id.ll1_1, "field 'll11'");
    view = finder.findRequiredView(source, R.id.tv1_2, "field 'tv12'");
    target.tv12 = finder.castView(view, R.id.tv1_2, "field 'tv12'");
    view = finder.findRequiredView(source, R.id.ll1_2, "field 'll12'");
    target.ll12 = finder.castView(view, R.id.ll1_2, "field 'll12'");
    view = finder.findRequiredView(source, R.id.tv1_3, "field 'tv13'");
    target.tv13 = finder.castView(view, R.id.tv1_3, "field 'tv13'");
    view = finder.findRequiredView(source, R.id.ll1_3, "field 'll13'");
    target.ll13 = finder.castView(view, R.id.ll1_3, "field 'll13'");
    view = finder.findRequiredView(source, R.id.tv1_4, "field 'tv14'");
    target.tv14 = finder.castView(view, R.id.tv1_4, "field 'tv14'");
    view = finder.findRequiredView(source, R.id.ll1_4, "field 'll14'");
    target.ll14 = finder.castView(view, R.id.ll1_4, "field 'll14'");
    view = finder.findRequiredView(source, R.id.tv1_5, "field 'tv15'");
    target.tv15 = finder.castView(view, R.id.tv1_5, "field 'tv15'");
    view = finder.findRequiredView(source, R.id.ll1_5, "field 'll15'");
    target.ll15 = finder.castView(view, R.id.ll1_5, "field 'll15'");
    view = finder.findRequiredView(source, R.id.tv1_6, "field 'tv16'");
    target.tv16 = finder.castView(view, R.id.tv1_6, "field 'tv16'");
    view = finder.findRequiredView(source, R.id.ll1_6, "field 'll16'");
    target.ll16 = finder.castView(view, R.id.ll1_6, "field 'll16'");
    view = finder.findRequiredView(source, R.id.tv1_7, "field 'tv17'");
    target.tv17 = finder.castView(view, R.id.tv1_7, "field 'tv17'");
    view = finder.findRequiredView(source, R.id.ll1_7, "field 'll17'");
    target.ll17 = finder.castView(view, R.id.ll1_7, "field 'll17'");
    view = finder.findRequiredView(source, R.id.tv1_8, "field 'tv18'");
    target.tv18 = finder.castView(view, R.id.tv1_8, "field 'tv18'");
    view = finder.findRequiredView(source, R.id.ll1_8, "field 'll18'");
    target.ll18 = finder.castView(view, R.id.ll1_8, "field 'll18'");
    view = finder.findRequiredView(source, R.id.tv1_9, "field 'tv19'");
    target.tv19 = finder.castView(view, R.id.tv1_9, "field 'tv19'");
    view = finder.findRequiredView(source, R.id.ll1_9, "field 'll19'");
    target.ll19 = finder.castView(view, R.id.ll1_9, "field 'll19'");
    view = finder.findRequiredView(source, R.id.tv1_10, "field 'tv110'");
    target.tv110 = finder.castView(view, R.id.tv1_10, "field 'tv110'");
    view = finder.findRequiredView(source, R.id.ll1_10, "field 'll110'");
    target.ll110 = finder.castView(view, R.id.ll1_10, "field 'll110'");
    view = finder.findRequiredView(source, R.id.tv1_11, "field 'tv111'");
    target.tv111 = finder.castView(view, R.id.tv1_11, "field 'tv111'");
    view = finder.findRequiredView(source, R.id.ll1_11, "field 'll111'");
    target.ll111 = finder.castView(view, R.id.ll1_11, "field 'll111'");
    view = finder.findRequiredView(source, R.id.tv1_12, "field 'tv112'");
    target.tv112 = finder.castView(view, R.id.tv1_12, "field 'tv112'");
    view = finder.findRequiredView(source, R.id.ll1_12, "field 'll112'");
    target.ll112 = finder.castView(view, R.id.ll1_12, "field 'll112'");
    view = finder.findRequiredView(source, R.id.tv1_13, "field 'tv113'");
    target.tv113 = finder.castView(view, R.id.tv1_13, "field 'tv113'");
    view = finder.findRequiredView(source, R.id.ll1_13, "field 'll113'");
    target.ll113 = finder.castView(view, R.id.ll1_13, "field 'll113'");
    // zg and shtg are the two action buttons. In onViewClicked their clicks lead to the ZGActivity
    // launch and to the submit call.
    view = finder.findRequiredView(source, R.id.zg, "field 'zg' and method 'onViewClicked'");
    target.zg = finder.castView(view, R.id.zg, "field 'zg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shtg, "field 'shtg' and method 'onViewClicked'");
    target.shtg = finder.castView(view, R.id.shtg, "field 'shtg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // image has no listener; it only receives the photo that Glide loads once the details arrive.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order. The click listeners stay on the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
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
    target.zg = null;
    target.shtg = null;
    target.image = null;
  }
}
