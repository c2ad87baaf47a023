/*
 * Wires the views of a CarShenPiDetailActivity instance to its fields and sends clicks to its
 * single handler. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it on the target. Five of them, the return icon, the back button, both
 * check boxes and the submit button, also get a click listener that passes the clicked view to
 * onViewClicked, which tells them apart by id. unbind reverses bind by setting all 26 fields back
 * to null, so after it runs any access to these fields from the activity sees null.
 */
package com.valtevio.jobmanage.car;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * T is bounded by the activity so this binder can assign the activity's package-private view
 * fields directly, which works because both classes share one package.
 */
public class CarShenPiDetailActivity$$ViewBinder<T extends CarShenPiDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each view that needs both a field and a listener, so the listener is
    // attached to the same object that was just stored on the target.
    View view;
    // findRequiredView throws with this description in its message when the id is absent from the
    // source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    // castView converts to the field's declared type and reports the same description if the
    // layout view is of an incompatible class.
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need no listener are found and cast in a single expression.
    target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    // The eight etOilCarNumber views are stored in TextView fields despite the et prefix, so the
    // layout views only need to be TextViews or subclasses.
    target.etOilCarNumber1 = finder.castView(finder.findRequiredView(source, R.id.et_oil_carNumber1, "field 'etOilCarNumber1'"), R.id.et_oil_carNumber1, "field 'etOilCarNumber1'");
    target.etOilCarNumber2 = finder.castView(finder.findRequiredView(source, R.id.et_oil_carNumber2, "field 'etOilCarNumber2'"), R.id.et_oil_carNumber2, "field 'etOilCarNumber2'");
    target.etOilCarNumber3 = finder.castView(finder.findRequiredView(source, R.id.et_oil_carNumber3, "field 'etOilCarNumber3'"), R.id.et_oil_carNumber3, "field 'etOilCarNumber3'");
    target.etOilCarNumber4 = finder.castView(finder.findRequiredView(source, R.id.et_oil_carNumber4, "field 'etOilCarNumber4'"), R.id.et_oil_carNumber4, "field 'etOilCarNumber4'");
    target.etOilCarNumber5 = finder.castView(finder.findRequiredView(source, R.id.et_oil_carNumber5, "field 'etOilCarNumber5'"), R.id.et_oil_carNumber5, "field 'etOilCarNumber5'");
    target.etOilCarNumber6 = finder.castView(finder.findRequiredView(source, R.id.et_oil_carNumber6, "field 'etOilCarNumber6'"), R.id.et_oil_carNumber6, "field 'etOilCarNumber6'");
    target.etOilCarNumber7 = finder.castView(finder.findRequiredView(source, R.id.et_oil_carNumber7, "field 'etOilCarNumber7'"), R.id.et_oil_carNumber7, "field 'etOilCarNumber7'");
    target.etOilCarNumber8 = finder.castView(finder.findRequiredView(source, R.id.et_oil_carNumber8, "field 'etOilCarNumber8'"), R.id.et_oil_carNumber8, "field 'etOilCarNumber8'");
    target.tv61 = finder.castView(finder.findRequiredView(source, R.id.tv6_1, "field 'tv61'"), R.id.tv6_1, "field 'tv61'");
    // ck1 and ck2 forward their clicks as well; the activity uses those clicks to keep the two
    // boxes mutually exclusive.
    view = finder.findRequiredView(source, R.id.ck1, "field 'ck1' and method 'onViewClicked'");
    target.ck1 = finder.castView(view, R.id.ck1, "field 'ck1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ck2, "field 'ck2' and method 'onViewClicked'");
    target.ck2 = finder.castView(view, R.id.ck2, "field 'ck2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll611 = finder.castView(finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'"), R.id.ll6_1_1, "field 'll611'");
    target.ll61 = finder.castView(finder.findRequiredView(source, R.id.ll6_1, "field 'll61'"), R.id.ll6_1, "field 'll61'");
    target.spSub = finder.castView(finder.findRequiredView(source, R.id.sp_sub, "field 'spSub'"), R.id.sp_sub, "field 'spSub'");
    target.llSub = finder.castView(finder.findRequiredView(source, R.id.ll_sub, "field 'llSub'"), R.id.ll_sub, "field 'llSub'");
    // et is the remark box that the activity checks for emptiness before submitting and sends as
    // the remark.
    target.et = finder.castView(finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
    target.ll62 = finder.castView(finder.findRequiredView(source, R.id.ll6_2, "field 'll62'"), R.id.ll6_2, "field 'll62'");
    target.tvCc = finder.castView(finder.findRequiredView(source, R.id.tv_cc, "field 'tvCc'"), R.id.tv_cc, "field 'tvCc'");
    target.llCc = finder.castView(finder.findRequiredView(source, R.id.ll_cc, "field 'llCc'"), R.id.ll_cc, "field 'llCc'");
    target.rlCc = finder.castView(finder.findRequiredView(source, R.id.rl_cc, "field 'rlCc'"), R.id.rl_cc, "field 'rlCc'");
    target.ll6 = finder.castView(finder.findRequiredView(source, R.id.ll6, "field 'll6'"), R.id.ll6, "field 'll6'");
    target.linearLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
    // The submit button is bound last and goes through the same debounced path, so one fast double
    // tap does not start two submissions.
    view = finder.findRequiredView(source, R.id.btn_oil_submit, "field 'btnOilSubmit' and method 'onViewClicked'");
    target.btnOilSubmit = finder.castView(view, R.id.btn_oil_submit, "field 'btnOilSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field assigned in bind, in the same order, so the activity drops its references
   * to the views; it touches nothing but the target's fields.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.relative = null;
    target.etOilCarNumber1 = null;
    target.etOilCarNumber2 = null;
    target.etOilCarNumber3 = null;
    target.etOilCarNumber4 = null;
    target.etOilCarNumber5 = null;
    target.etOilCarNumber6 = null;
    target.etOilCarNumber7 = null;
    target.etOilCarNumber8 = null;
    target.tv61 = null;
    target.ck1 = null;
    target.ck2 = null;
    target.ll611 = null;
    target.ll61 = null;
    target.spSub = null;
    target.llSub = null;
    target.et = null;
    target.ll62 = null;
    target.tvCc = null;
    target.llCc = null;
    target.rlCc = null;
    target.ll6 = null;
    target.linearLayout = null;
    target.btnOilSubmit = null;
  }
}
