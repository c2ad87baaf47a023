/*
 * Connects the payment-confirmation detail screen's layout views to the matching fields of its
 * activity and wires its click handling. bind takes the source through the Finder, looks up each
 * view by id, casts it to the field's type and stores it on the target. Three views, the return
 * icon, the back button and the process button, also get a debouncing listener that forwards every
 * click to target.onViewClicked. unbind sets the same set of fields back to null, so the target
 * stops holding references to the views.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class PayAndConfirmDetail_CLActiVity$$ViewBinder<T extends com.valtevio.jobmanage.hfcadministration.payandconfirm.PayAndConfirmDetail_CLActiVity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides what kind of object source is, so the same lookups work for any supported
   * source. findRequiredView fails with an exception when an id is absent from the inflated
   * layout, and castView fails when the view is not of the field's type. As a result a layout
   * change that drops or retypes any of these ids breaks binding at once, not on later use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message. It names both the field and the
    // handler, because this view is stored and also listened to.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back button shares the same handler as the return icon; onViewClicked tells them apart
    // by the clicked view's id.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on the views are only stored on the target and get no listener. Each id is
    // resolved with its own find and cast pair.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.jiedian, "field 'jiedian'");
    target.jiedian = finder.castView(view, R.id.jiedian, "field 'jiedian'");
    view = finder.findRequiredView(source, R.id.tv_node, "field 'tvNode'");
    target.tvNode = finder.castView(view, R.id.tv_node, "field 'tvNode'");
    // Field names drop the underscore from the id, so tv1_1 becomes tv11 and ll1_1 becomes ll11.
    // By the same rule tv1_11 becomes tv111, which stays distinct from tv11.
    view = finder.findRequiredView(source, R.id.tv1_1, "field 'tv11'");
    target.tv11 = finder.castView(view, R.id.tv1_1, "field 'tv11'");
    view = finder.findRequiredView(source, R.id.ll1_1, "field 'll11'");
    target.ll11 = finder.castView(view, R.id.ll1_1, "field 'll11'");
    view = finder.findRequiredView(source, R.id.tv1_2, "field 'tv12'");
    target.tv12 = finder.castView(view, R.id.tv1_2, "field 'tv12'");
    view = finder.findRequiredView(source, R.id.ll1_2, "field 'll12'");
    target.ll12 = finder.castView(view, R.id.ll1_2, "field 'll12'");
    view = finder.findRequiredView(source, R.id.contract_id, "field 'contractId'");
    target.contractId = finder.castView(view, R.id.contract_id, "field 'contractId'");
    view = finder.findRequiredView(source, R.id.tv1_3, "field 'tv13'");
    target.tv13 = finder.castView(view, R.id.tv1_3, "field 'tv13'");
    view = finder.findRequiredView(source, R.id.ll1_3, "field 'll13'");
    target.ll13 = finder.castView(view, R.id.ll1_3, "field 'll13'");
    view = finder.findRequiredView(source, R.id.tv_loan_org, "field 'tvLoanOrg'");
    target.tvLoanOrg = finder.castView(view, R.id.tv_loan_org, "field 'tvLoanOrg'");
    view = finder.findRequiredView(source, R.id.tv1_4, "field 'tv14'");
    target.tv14 = finder.castView(view, R.id.tv1_4, "field 'tv14'");
    view = finder.findRequiredView(source, R.id.ll1_4, "field 'll14'");
    target.ll14 = finder.castView(view, R.id.ll1_4, "field 'll14'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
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
    // tv1_12 through tv1_15 are bound without any ll1_ companion layout.
    view = finder.findRequiredView(source, R.id.tv1_13, "field 'tv113'");
    target.tv113 = finder.castView(view, R.id.tv1_13, "field 'tv113'");
    view = finder.findRequiredView(source, R.id.tv1_14, "field 'tv114'");
    target.tv114 = finder.castView(view, R.id.tv1_14, "field 'tv114'");
    view = finder.findRequiredView(source, R.id.tv1_15, "field 'tv115'");
    target.tv115 = finder.castView(view, R.id.tv1_15, "field 'tv115'");
    // ll1 is the container that the activity's tv1Click shows or hides.
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.tvHistoryTitle = finder.castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv_digest, "field 'tvDigest'");
    target.tvDigest = finder.castView(view, R.id.tv_digest, "field 'tvDigest'");
    view = finder.findRequiredView(source, R.id.tv4_1, "field 'tv41'");
    target.tv41 = finder.castView(view, R.id.tv4_1, "field 'tv41'");
    view = finder.findRequiredView(source, R.id.ll4_1, "field 'll41'");
    target.ll41 = finder.castView(view, R.id.ll4_1, "field 'll41'");
    view = finder.findRequiredView(source, R.id.tv_file, "field 'tvFile'");
    target.tvFile = finder.castView(view, R.id.tv_file, "field 'tvFile'");
    view = finder.findRequiredView(source, R.id.ll_file, "field 'llFile'");
    target.llFile = finder.castView(view, R.id.ll_file, "field 'llFile'");
    view = finder.findRequiredView(source, R.id.ll4_2, "field 'll42'");
    target.ll42 = finder.castView(view, R.id.ll4_2, "field 'll42'");
    // ll4 is the container that the activity's tv4Click shows or hides.
    view = finder.findRequiredView(source, R.id.ll4, "field 'll4'");
    target.ll4 = finder.castView(view, R.id.ll4, "field 'll4'");
    // ll2 is the container that the activity appends one inflated row to for each approval step.
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    view = finder.findRequiredView(source, R.id.tv_process_title, "field 'tvProcessTitle'");
    target.tvProcessTitle = finder.castView(view, R.id.tv_process_title, "field 'tvProcessTitle'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.tv6_1, "field 'tv61'");
    target.tv61 = finder.castView(view, R.id.tv6_1, "field 'tv61'");
    // The activity keeps ck1 and ck2 from both being checked, and reads ck1 to choose the approval
    // state it submits.
    view = finder.findRequiredView(source, R.id.ck1, "field 'ck1'");
    target.ck1 = finder.castView(view, R.id.ck1, "field 'ck1'");
    view = finder.findRequiredView(source, R.id.ck2, "field 'ck2'");
    target.ck2 = finder.castView(view, R.id.ck2, "field 'ck2'");
    view = finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'");
    target.ll611 = finder.castView(view, R.id.ll6_1_1, "field 'll611'");
    view = finder.findRequiredView(source, R.id.ll6_1, "field 'll61'");
    target.ll61 = finder.castView(view, R.id.ll6_1, "field 'll61'");
    // The text of et is sent as the approval comment.
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.ll6_2, "field 'll62'");
    target.ll62 = finder.castView(view, R.id.ll6_2, "field 'll62'");
    view = finder.findRequiredView(source, R.id.tv_cc, "field 'tvCc'");
    target.tvCc = finder.castView(view, R.id.tv_cc, "field 'tvCc'");
    view = finder.findRequiredView(source, R.id.ll_cc, "field 'llCc'");
    target.llCc = finder.castView(view, R.id.ll_cc, "field 'llCc'");
    view = finder.findRequiredView(source, R.id.rl_cc, "field 'rlCc'");
    target.rlCc = finder.castView(view, R.id.rl_cc, "field 'rlCc'");
    // ll6 is hidden together with the process title and button when the screen is not opened for
    // approval.
    view = finder.findRequiredView(source, R.id.ll6, "field 'll6'");
    target.ll6 = finder.castView(view, R.id.ll6, "field 'll6'");
    view = finder.findRequiredView(source, R.id.ll_process, "field 'llProcess'");
    target.llProcess = finder.castView(view, R.id.ll_process, "field 'llProcess'");
    // The process button is the third view bound with a click listener. Its clicks reach
    // onViewClicked, which passes them on to processClick.
    view = finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
    target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * unbind nulls the same fields that bind assigned, and no others. Any later access through these
   * fields on the target finds null. The listeners already set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.relative = null;
    target.tv1 = null;
    target.jiedian = null;
    target.tvNode = null;
    target.tv11 = null;
    target.ll11 = null;
    target.tv12 = null;
    target.ll12 = null;
    target.contractId = null;
    target.tv13 = null;
    target.ll13 = null;
    target.tvLoanOrg = null;
    target.tv14 = null;
    target.ll14 = null;
    target.tvAccount = null;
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
    target.tv113 = null;
    target.tv114 = null;
    target.tv115 = null;
    target.ll1 = null;
    target.tvHistoryTitle = null;
    target.tv4 = null;
    target.tvDigest = null;
    target.tv41 = null;
    target.ll41 = null;
    target.tvFile = null;
    target.llFile = null;
    target.ll42 = null;
    target.ll4 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.tvProcessTitle = null;
    target.tv6 = null;
    target.tv61 = null;
    target.ck1 = null;
    target.ck2 = null;
    target.ll611 = null;
    target.ll61 = null;
    target.et = null;
    target.ll62 = null;
    target.tvCc = null;
    target.llCc = null;
    target.rlCc = null;
    target.ll6 = null;
    target.llProcess = null;
    target.btnProcess = null;
  }
}
