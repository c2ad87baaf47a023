/*
 * Binds the view fields of ApprovalDetailFragment to the views of an inflated layout, and clears
 * them again when the view goes away. bind handles each field the same way: it looks up the id in
 * the source view, casts the result to the field's declared type and stores it on the target. Four
 * views also get a click listener that forwards to the target's single onViewClicked method:
 * btn_process, tv1_10, tv1_13 and btn_process_sp. onViewClicked tells them apart by id. unbind
 * nulls the fields that bind set. The fragment reaches this class through ButterKnife.bind(this,
 * view) after inflating, and ButterKnife.unbind(this) in onDestroyView.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * The bound T extends ApprovalDetailFragment, so this class can write the target's package-private
 * view fields directly from the same package.
 */
public class ApprovalDetailFragment$$ViewBinder<T extends ApprovalDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view inflated by the fragment. findRequiredView fails with an error that
   * quotes the description string when the layout has no view with that id. So a renamed or
   * removed id breaks binding at once, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines works the same way. First the view is looked up, then castView converts
    // it to the field's declared class. A layout view of a different class fails at the cast and
    // names the field in the error.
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
    // Each lookup is independent of the others. The ids therefore need not come in numeric order
    // here; for example, ll1_5 is bound before ll1_4 with no effect on the result.
    view = finder.findRequiredView(source, R.id.ll1_5, "field 'll15'");
    target.ll15 = finder.castView(view, R.id.ll1_5, "field 'll15'");
    view = finder.findRequiredView(source, R.id.tv1_5, "field 'tv15'");
    target.tv15 = finder.castView(view, R.id.tv1_5, "field 'tv15'");
    view = finder.findRequiredView(source, R.id.ll1_6, "field 'll16'");
    target.ll16 = finder.castView(view, R.id.ll1_6, "field 'll16'");
    view = finder.findRequiredView(source, R.id.tv_loan_org, "field 'tvLoanOrg'");
    target.tvLoanOrg = finder.castView(view, R.id.tv_loan_org, "field 'tvLoanOrg'");
    view = finder.findRequiredView(source, R.id.tv1_6, "field 'tv16'");
    target.tv16 = finder.castView(view, R.id.tv1_6, "field 'tv16'");
    view = finder.findRequiredView(source, R.id.ll1_4, "field 'll14'");
    target.ll14 = finder.castView(view, R.id.ll1_4, "field 'll14'");
    view = finder.findRequiredView(source, R.id.tv1_7, "field 'tv17'");
    target.tv17 = finder.castView(view, R.id.tv1_7, "field 'tv17'");
    view = finder.findRequiredView(source, R.id.ll1_10, "field 'll110'");
    target.ll110 = finder.castView(view, R.id.ll1_10, "field 'll110'");
    view = finder.findRequiredView(source, R.id.tv1_8, "field 'tv18'");
    target.tv18 = finder.castView(view, R.id.tv1_8, "field 'tv18'");
    view = finder.findRequiredView(source, R.id.ll1_11, "field 'll111'");
    target.ll111 = finder.castView(view, R.id.ll1_11, "field 'll111'");
    view = finder.findRequiredView(source, R.id.tv1_9, "field 'tv19'");
    target.tv19 = finder.castView(view, R.id.tv1_9, "field 'tv19'");
    view = finder.findRequiredView(source, R.id.ll1_12, "field 'll112'");
    target.ll112 = finder.castView(view, R.id.ll1_12, "field 'll112'");
    view = finder.findRequiredView(source, R.id.tv1_12, "field 'tv112'");
    target.tv112 = finder.castView(view, R.id.tv1_12, "field 'tv112'");
    view = finder.findRequiredView(source, R.id.ll1_13, "field 'll113'");
    target.ll113 = finder.castView(view, R.id.ll1_13, "field 'll113'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.tv6_1, "field 'tv61'");
    target.tv61 = finder.castView(view, R.id.tv6_1, "field 'tv61'");
    // ck1 and ck2 are the normal approve and reject boxes. The fragment's own listeners make them,
    // together with ck1sp and ck2sp, behave as one exclusive group.
    view = finder.findRequiredView(source, R.id.ck1, "field 'ck1'");
    target.ck1 = finder.castView(view, R.id.ck1, "field 'ck1'");
    view = finder.findRequiredView(source, R.id.ck2, "field 'ck2'");
    target.ck2 = finder.castView(view, R.id.ck2, "field 'ck2'");
    view = finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'");
    target.ll611 = finder.castView(view, R.id.ll6_1_1, "field 'll611'");
    view = finder.findRequiredView(source, R.id.ll6_1, "field 'll61'");
    target.ll61 = finder.castView(view, R.id.ll6_1, "field 'll61'");
    // et holds the opinion text for normal submissions. The fragment rejects a normal submission
    // while it is empty.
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
    view = finder.findRequiredView(source, R.id.ll6, "field 'll6'");
    target.ll6 = finder.castView(view, R.id.ll6, "field 'll6'");
    // The description names both the field and the click method. A missing btn_process therefore
    // reports that both depend on it. The listener is attached to the same looked-up view before
    // the view variable is reused for the next id.
    view = finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
    target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
    // DebouncingOnClickListener ignores further clicks on bound views until its re-enable, posted
    // to the main thread, has run. A quick double tap on the submit button therefore produces one
    // onViewClicked call, not two posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv1_10 both shows the attachment name and acts as a button. In the fragment, a click opens
    // the local copy or downloads it first.
    view = finder.findRequiredView(source, R.id.tv1_10, "field 'tv110' and method 'onViewClicked'");
    target.tv110 = finder.castView(view, R.id.tv1_10, "field 'tv110'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1_14, "field 'll114'");
    target.ll114 = finder.castView(view, R.id.ll1_14, "field 'll114'");
    // tv1_13 shows the project PDF name. Its click opens the PDF, or downloads it when the file is
    // missing or empty.
    view = finder.findRequiredView(source, R.id.tv1_13, "field 'tv113' and method 'onViewClicked'");
    target.tv113 = finder.castView(view, R.id.tv1_13, "field 'tv113'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // R.id.view needs no cast because the field is declared as a plain View. The fragment only
    // toggles its visibility.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_mingcheng, "field 'tvMingcheng'");
    target.tvMingcheng = finder.castView(view, R.id.tv_mingcheng, "field 'tvMingcheng'");
    view = finder.findRequiredView(source, R.id.tv_jianfan, "field 'tvJianfan'");
    target.tvJianfan = finder.castView(view, R.id.tv_jianfan, "field 'tvJianfan'");
    view = finder.findRequiredView(source, R.id.tv_jianshe, "field 'tvJianshe'");
    target.tvJianshe = finder.castView(view, R.id.tv_jianshe, "field 'tvJianshe'");
    view = finder.findRequiredView(source, R.id.tv_xmly, "field 'tvXmly'");
    target.tvXmly = finder.castView(view, R.id.tv_xmly, "field 'tvXmly'");
    view = finder.findRequiredView(source, R.id.tv_guimo, "field 'tvGuimo'");
    target.tvGuimo = finder.castView(view, R.id.tv_guimo, "field 'tvGuimo'");
    view = finder.findRequiredView(source, R.id.tv_xmzq, "field 'tvXmzq'");
    target.tvXmzq = finder.castView(view, R.id.tv_xmzq, "field 'tvXmzq'");
    view = finder.findRequiredView(source, R.id.tv_cbfs, "field 'tvCbfs'");
    target.tvCbfs = finder.castView(view, R.id.tv_cbfs, "field 'tvCbfs'");
    view = finder.findRequiredView(source, R.id.tv_xmmc, "field 'tvXmmc'");
    target.tvXmmc = finder.castView(view, R.id.tv_xmmc, "field 'tvXmmc'");
    view = finder.findRequiredView(source, R.id.tv_fujian, "field 'tvFujian'");
    target.tvFujian = finder.castView(view, R.id.tv_fujian, "field 'tvFujian'");
    view = finder.findRequiredView(source, R.id.tv_xmid, "field 'tvXmid'");
    target.tvXmid = finder.castView(view, R.id.tv_xmid, "field 'tvXmid'");
    view = finder.findRequiredView(source, R.id.tv_xianqing, "field 'tvXianqing'");
    target.tvXianqing = finder.castView(view, R.id.tv_xianqing, "field 'tvXianqing'");
    // The views whose ids end in sp form the second approval panel. It mirrors the normal panel: a
    // label, two check boxes, containers, its own opinion field etsp and a submit button.
    view = finder.findRequiredView(source, R.id.viewsp, "field 'viewsp'");
    target.viewsp = finder.castView(view, R.id.viewsp, "field 'viewsp'");
    view = finder.findRequiredView(source, R.id.tv6_1sp, "field 'tv61sp'");
    target.tv61sp = finder.castView(view, R.id.tv6_1sp, "field 'tv61sp'");
    view = finder.findRequiredView(source, R.id.ck1sp, "field 'ck1sp'");
    target.ck1sp = finder.castView(view, R.id.ck1sp, "field 'ck1sp'");
    view = finder.findRequiredView(source, R.id.ck2sp, "field 'ck2sp'");
    target.ck2sp = finder.castView(view, R.id.ck2sp, "field 'ck2sp'");
    view = finder.findRequiredView(source, R.id.ll6_1_1sp, "field 'll611sp'");
    target.ll611sp = finder.castView(view, R.id.ll6_1_1sp, "field 'll611sp'");
    view = finder.findRequiredView(source, R.id.ll6_1sp, "field 'll61sp'");
    target.ll61sp = finder.castView(view, R.id.ll6_1sp, "field 'll61sp'");
    view = finder.findRequiredView(source, R.id.etsp, "field 'etsp'");
    target.etsp = finder.castView(view, R.id.etsp, "field 'etsp'");
    view = finder.findRequiredView(source, R.id.ll6_2sp, "field 'll62sp'");
    target.ll62sp = finder.castView(view, R.id.ll6_2sp, "field 'll62sp'");
    // btn_process_sp shares onViewClicked with the other clickable views. The fragment decides
    // there, from the check box states, whether a normal or an sp decision is sent.
    view = finder.findRequiredView(source, R.id.btn_process_sp, "field 'btnProcessSp' and method 'onViewClicked'");
    target.btnProcessSp = finder.castView(view, R.id.btn_process_sp, "field 'btnProcessSp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // spuersubmit is the container of the sp panel. The fragment makes it visible only when the
    // loaded record reports isSp true.
    view = finder.findRequiredView(source, R.id.spuersubmit, "field 'spuersubmit'");
    target.spuersubmit = finder.castView(view, R.id.spuersubmit, "field 'spuersubmit'");
  }

  /**
   * unbind nulls each field that bind assigned; the views themselves are not touched. The click
   * listeners set in bind therefore stay attached to the views. Any fragment code that reads these
   * fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.tv11 = null;
    target.ll11 = null;
    target.tv12 = null;
    target.ll12 = null;
    target.tv13 = null;
    target.ll13 = null;
    target.tv14 = null;
    target.ll15 = null;
    target.tv15 = null;
    target.ll16 = null;
    target.tvLoanOrg = null;
    target.tv16 = null;
    target.ll14 = null;
    target.tv17 = null;
    target.ll110 = null;
    target.tv18 = null;
    target.ll111 = null;
    target.tv19 = null;
    target.ll112 = null;
    target.tv112 = null;
    target.ll113 = null;
    target.ll1 = null;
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
    target.btnProcess = null;
    target.tv110 = null;
    target.ll114 = null;
    target.tv113 = null;
    target.view = null;
    target.tvMingcheng = null;
    target.tvJianfan = null;
    target.tvJianshe = null;
    target.tvXmly = null;
    target.tvGuimo = null;
    target.tvXmzq = null;
    target.tvCbfs = null;
    target.tvXmmc = null;
    target.tvFujian = null;
    target.tvXmid = null;
    target.tvXianqing = null;
    target.viewsp = null;
    target.tv61sp = null;
    target.ck1sp = null;
    target.ck2sp = null;
    target.ll611sp = null;
    target.ll61sp = null;
    target.etsp = null;
    target.ll62sp = null;
    target.btnProcessSp = null;
    target.spuersubmit = null;
  }
}
