/*
 * Connects SettlementDetailActivity's view fields to the views of an inflated layout and sends
 * clicks from some of those views to the activity. bind finds each view in source by resource id,
 * casts it to the type of the matching field and stores it on target. Three of the views also get
 * a debounced click listener that forwards the clicked view to target.onViewClicked. unbind sets
 * each field that bind assigned back to null. The activity must call bind after its layout is set
 * and before it reads any of these fields, because they are null until then.
 */
package com.valtevio.jobmanage.finance.settlement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SettlementDetailActivity$$ViewBinder<T extends com.valtevio.jobmanage.finance.settlement.SettlementDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. Butter Knife's findRequiredView throws an IllegalStateException
   * that names the field when the id is absent from source, and castView throws when the view
   * found does not match the field's type. A layout that drops or changes the type of any of these
   * views therefore fails here, when bind runs, instead of later through a null field. The last
   * argument of each call is only the description used in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id is a numeric literal rather than an R.id constant, so both calls must keep the same
    // value. The view found here is also the one that gets the click listener below.
    view = finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a fast double tap reaches onViewClicked only once. The listener holds target, so
    // clicks still reach the activity after unbind has nulled its fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // onViewClicked switches on the clicked view's id, so the view passed here decides the
        // action, not which listener fired.
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for every lookup. Each find-and-cast pair must stay together so
    // that the cast acts on the view just found.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    // tv1 is the label the activity uses to toggle ll1. The history row layout the activity
    // inflates reuses the id names tv1 and ll1, but those row views are found separately with
    // findViewById, not by this binder.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.jiedian, "field 'jiedian'");
    target.jiedian = finder.castView(view, R.id.jiedian, "field 'jiedian'");
    // djbh through kccb are the header text views that the activity's setdata fills; this binder
    // only finds them.
    view = finder.findRequiredView(source, R.id.djbh, "field 'djbh'");
    target.djbh = finder.castView(view, R.id.djbh, "field 'djbh'");
    view = finder.findRequiredView(source, R.id.spzt, "field 'spzt'");
    target.spzt = finder.castView(view, R.id.spzt, "field 'spzt'");
    // Field names drop the underscores of the ids, so ll1_1 binds to ll11 and ll1_10 binds to
    // ll110. Keep this in mind when searching for a view by its id.
    view = finder.findRequiredView(source, R.id.ll1_1, "field 'll11'");
    target.ll11 = finder.castView(view, R.id.ll1_1, "field 'll11'");
    view = finder.findRequiredView(source, R.id.spjd, "field 'spjd'");
    target.spjd = finder.castView(view, R.id.spjd, "field 'spjd'");
    view = finder.findRequiredView(source, R.id.ll1_2, "field 'll12'");
    target.ll12 = finder.castView(view, R.id.ll1_2, "field 'll12'");
    view = finder.findRequiredView(source, R.id.tdr, "field 'tdr'");
    target.tdr = finder.castView(view, R.id.tdr, "field 'tdr'");
    view = finder.findRequiredView(source, R.id.ll1_3, "field 'll13'");
    target.ll13 = finder.castView(view, R.id.ll1_3, "field 'll13'");
    view = finder.findRequiredView(source, R.id.xmmc, "field 'xmmc'");
    target.xmmc = finder.castView(view, R.id.xmmc, "field 'xmmc'");
    view = finder.findRequiredView(source, R.id.ll1_5, "field 'll15'");
    target.ll15 = finder.castView(view, R.id.ll1_5, "field 'll15'");
    view = finder.findRequiredView(source, R.id.htmc, "field 'htmc'");
    target.htmc = finder.castView(view, R.id.htmc, "field 'htmc'");
    view = finder.findRequiredView(source, R.id.ll1_6, "field 'll16'");
    target.ll16 = finder.castView(view, R.id.ll1_6, "field 'll16'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.htbh, "field 'htbh'");
    target.htbh = finder.castView(view, R.id.htbh, "field 'htbh'");
    view = finder.findRequiredView(source, R.id.tv_out_org, "field 'tvOutOrg'");
    target.tvOutOrg = finder.castView(view, R.id.tv_out_org, "field 'tvOutOrg'");
    view = finder.findRequiredView(source, R.id.sqrzz, "field 'sqrzz'");
    target.sqrzz = finder.castView(view, R.id.sqrzz, "field 'sqrzz'");
    view = finder.findRequiredView(source, R.id.ll_out, "field 'llOut'");
    target.llOut = finder.castView(view, R.id.ll_out, "field 'llOut'");
    view = finder.findRequiredView(source, R.id.tv_loan_org, "field 'tvLoanOrg'");
    target.tvLoanOrg = finder.castView(view, R.id.tv_loan_org, "field 'tvLoanOrg'");
    view = finder.findRequiredView(source, R.id.sqr, "field 'sqr'");
    target.sqr = finder.castView(view, R.id.sqr, "field 'sqr'");
    view = finder.findRequiredView(source, R.id.ll1_4, "field 'll14'");
    target.ll14 = finder.castView(view, R.id.ll1_4, "field 'll14'");
    view = finder.findRequiredView(source, R.id.wxsszz, "field 'wxsszz'");
    target.wxsszz = finder.castView(view, R.id.wxsszz, "field 'wxsszz'");
    view = finder.findRequiredView(source, R.id.ll1_9, "field 'll19'");
    target.ll19 = finder.castView(view, R.id.ll1_9, "field 'll19'");
    view = finder.findRequiredView(source, R.id.ssgs, "field 'ssgs'");
    target.ssgs = finder.castView(view, R.id.ssgs, "field 'ssgs'");
    view = finder.findRequiredView(source, R.id.sqrq, "field 'sqrq'");
    target.sqrq = finder.castView(view, R.id.sqrq, "field 'sqrq'");
    view = finder.findRequiredView(source, R.id.ll1_10, "field 'll110'");
    target.ll110 = finder.castView(view, R.id.ll1_10, "field 'll110'");
    view = finder.findRequiredView(source, R.id.htkm, "field 'htkm'");
    target.htkm = finder.castView(view, R.id.htkm, "field 'htkm'");
    view = finder.findRequiredView(source, R.id.bxkm, "field 'bxkm'");
    target.bxkm = finder.castView(view, R.id.bxkm, "field 'bxkm'");
    view = finder.findRequiredView(source, R.id.fykm, "field 'fykm'");
    target.fykm = finder.castView(view, R.id.fykm, "field 'fykm'");
    view = finder.findRequiredView(source, R.id.fyssny, "field 'fyssny'");
    target.fyssny = finder.castView(view, R.id.fyssny, "field 'fyssny'");
    view = finder.findRequiredView(source, R.id.ds, "field 'ds'");
    target.ds = finder.castView(view, R.id.ds, "field 'ds'");
    view = finder.findRequiredView(source, R.id.kccb, "field 'kccb'");
    target.kccb = finder.castView(view, R.id.kccb, "field 'kccb'");
    view = finder.findRequiredView(source, R.id.ll1_8, "field 'll18'");
    target.ll18 = finder.castView(view, R.id.ll1_8, "field 'll18'");
    // ll1 is the section that the activity's tv1 click handler shows and hides based on this
    // view's visibility.
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.ll_reimburse, "field 'llReimburse'");
    target.llReimburse = finder.castView(view, R.id.ll_reimburse, "field 'llReimburse'");
    view = finder.findRequiredView(source, R.id.ll_write, "field 'llWrite'");
    target.llWrite = finder.castView(view, R.id.ll_write, "field 'llWrite'");
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.tvHistoryTitle = finder.castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
    // tv4 and ll4 form a second expand-and-collapse pair. For this pair the activity decides the
    // next state from tv4's text, not from ll4's visibility.
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv_digest, "field 'tvDigest'");
    target.tvDigest = finder.castView(view, R.id.tv_digest, "field 'tvDigest'");
    // tv41, wk, sqze, sl, yjtjfplx, gysmc, ywlx, srht and jsbl are the value views that setdata
    // fills. The tvDigest views bound between them are not written by setdata.
    view = finder.findRequiredView(source, R.id.tv4_1, "field 'tv41'");
    target.tv41 = finder.castView(view, R.id.tv4_1, "field 'tv41'");
    view = finder.findRequiredView(source, R.id.wk1, "field 'wk1'");
    target.wk1 = finder.castView(view, R.id.wk1, "field 'wk1'");
    view = finder.findRequiredView(source, R.id.wk, "field 'wk'");
    target.wk = finder.castView(view, R.id.wk, "field 'wk'");
    view = finder.findRequiredView(source, R.id.tv_digest2, "field 'tvDigest2'");
    target.tvDigest2 = finder.castView(view, R.id.tv_digest2, "field 'tvDigest2'");
    view = finder.findRequiredView(source, R.id.sqze, "field 'sqze'");
    target.sqze = finder.castView(view, R.id.sqze, "field 'sqze'");
    view = finder.findRequiredView(source, R.id.tv_digest3, "field 'tvDigest3'");
    target.tvDigest3 = finder.castView(view, R.id.tv_digest3, "field 'tvDigest3'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.tv_digest4, "field 'tvDigest4'");
    target.tvDigest4 = finder.castView(view, R.id.tv_digest4, "field 'tvDigest4'");
    view = finder.findRequiredView(source, R.id.yjtjfplx, "field 'yjtjfplx'");
    target.yjtjfplx = finder.castView(view, R.id.yjtjfplx, "field 'yjtjfplx'");
    view = finder.findRequiredView(source, R.id.tv_digest5, "field 'tvDigest5'");
    target.tvDigest5 = finder.castView(view, R.id.tv_digest5, "field 'tvDigest5'");
    view = finder.findRequiredView(source, R.id.gysmc, "field 'gysmc'");
    target.gysmc = finder.castView(view, R.id.gysmc, "field 'gysmc'");
    view = finder.findRequiredView(source, R.id.tv_digest6, "field 'tvDigest6'");
    target.tvDigest6 = finder.castView(view, R.id.tv_digest6, "field 'tvDigest6'");
    view = finder.findRequiredView(source, R.id.ywlx, "field 'ywlx'");
    target.ywlx = finder.castView(view, R.id.ywlx, "field 'ywlx'");
    view = finder.findRequiredView(source, R.id.tv_digest7, "field 'tvDigest7'");
    target.tvDigest7 = finder.castView(view, R.id.tv_digest7, "field 'tvDigest7'");
    view = finder.findRequiredView(source, R.id.srht, "field 'srht'");
    target.srht = finder.castView(view, R.id.srht, "field 'srht'");
    view = finder.findRequiredView(source, R.id.tv_digest8, "field 'tvDigest8'");
    target.tvDigest8 = finder.castView(view, R.id.tv_digest8, "field 'tvDigest8'");
    view = finder.findRequiredView(source, R.id.jsbl, "field 'jsbl'");
    target.jsbl = finder.castView(view, R.id.jsbl, "field 'jsbl'");
    view = finder.findRequiredView(source, R.id.ll4_1, "field 'll41'");
    target.ll41 = finder.castView(view, R.id.ll4_1, "field 'll41'");
    view = finder.findRequiredView(source, R.id.tv_file, "field 'tvFile'");
    target.tvFile = finder.castView(view, R.id.tv_file, "field 'tvFile'");
    view = finder.findRequiredView(source, R.id.ll_file, "field 'llFile'");
    target.llFile = finder.castView(view, R.id.ll_file, "field 'llFile'");
    view = finder.findRequiredView(source, R.id.ll4_2, "field 'll42'");
    target.ll42 = finder.castView(view, R.id.ll4_2, "field 'll42'");
    view = finder.findRequiredView(source, R.id.ll4, "field 'll4'");
    target.ll4 = finder.castView(view, R.id.ll4, "field 'll4'");
    view = finder.findRequiredView(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
    target.tvInvoiceTitle = finder.castView(view, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_invoice_up, "field 'tvInvoiceUp'");
    target.tvInvoiceUp = finder.castView(view, R.id.tv_invoice_up, "field 'tvInvoiceUp'");
    view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
    target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
    view = finder.findRequiredView(source, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
    target.tvInvoiceCode = finder.castView(view, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
    // The Ed views are cast to whatever type the activity declares. tvInvoiceNumberEd below is
    // therefore bound as a LinearLayout despite its prefix, and the layout must use a matching
    // view type or castView throws.
    view = finder.findRequiredView(source, R.id.tv_invoice_code_ed, "field 'tvInvoiceCodeEd'");
    target.tvInvoiceCodeEd = finder.castView(view, R.id.tv_invoice_code_ed, "field 'tvInvoiceCodeEd'");
    view = finder.findRequiredView(source, R.id.ll_invoice_code, "field 'llInvoiceCode'");
    target.llInvoiceCode = finder.castView(view, R.id.ll_invoice_code, "field 'llInvoiceCode'");
    view = finder.findRequiredView(source, R.id.tv_invoice_number, "field 'tvInvoiceNumber'");
    target.tvInvoiceNumber = finder.castView(view, R.id.tv_invoice_number, "field 'tvInvoiceNumber'");
    view = finder.findRequiredView(source, R.id.tv_invoice_number_ed, "field 'tvInvoiceNumberEd'");
    target.tvInvoiceNumberEd = finder.castView(view, R.id.tv_invoice_number_ed, "field 'tvInvoiceNumberEd'");
    view = finder.findRequiredView(source, R.id.ll_invoice_number, "field 'llInvoiceNumber'");
    target.llInvoiceNumber = finder.castView(view, R.id.ll_invoice_number, "field 'llInvoiceNumber'");
    view = finder.findRequiredView(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'");
    target.llInvoiceTitle = finder.castView(view, R.id.ll_invoice_title, "field 'llInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.ll_bcym, "field 'llBcym'");
    target.llBcym = finder.castView(view, R.id.ll_bcym, "field 'llBcym'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    // ll2 is the container into which the activity adds one inflated row for each approval step.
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
    // ck1 and ck2 are the two result checkboxes, which the activity keeps mutually exclusive. et,
    // bound further down, holds the opinion text sent with a submit.
    view = finder.findRequiredView(source, R.id.ck1, "field 'ck1'");
    target.ck1 = finder.castView(view, R.id.ck1, "field 'ck1'");
    view = finder.findRequiredView(source, R.id.ck2, "field 'ck2'");
    target.ck2 = finder.castView(view, R.id.ck2, "field 'ck2'");
    view = finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'");
    target.ll611 = finder.castView(view, R.id.ll6_1_1, "field 'll611'");
    view = finder.findRequiredView(source, R.id.ll6_1, "field 'll61'");
    target.ll61 = finder.castView(view, R.id.ll6_1, "field 'll61'");
    // spSub is cast to a Spinner, so the view with this id in the layout must be a Spinner or a
    // subclass.
    view = finder.findRequiredView(source, R.id.sp_sub, "field 'spSub'");
    target.spSub = finder.castView(view, R.id.sp_sub, "field 'spSub'");
    view = finder.findRequiredView(source, R.id.ll_sub, "field 'llSub'");
    target.llSub = finder.castView(view, R.id.ll_sub, "field 'llSub'");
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
    // The activity hides llProcess when the screen is opened for an already-approved record.
    view = finder.findRequiredView(source, R.id.ll_process, "field 'llProcess'");
    target.llProcess = finder.castView(view, R.id.ll_process, "field 'llProcess'");
    // Like btnBack, btnProcess is both stored in a field and given a debounced click listener. In
    // onViewClicked its id leads to processClick.
    view = finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
    target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a listener and is stored in no field, so unbind has nothing to clear for
    // it. Its clicks do nothing unless onViewClicked has a case for its id.
    view = finder.findRequiredView(source, 2131297473, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each field that bind assigned back to null so the activity no longer holds the views. It
   * does not remove the click listeners. After it runs, any dereference of these fields throws a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    // The order here mirrors bind. When you add a binding above, add its null assignment here as
    // well.
    target.btnBack = null;
    target.tvTitle = null;
    target.relative = null;
    target.tv1 = null;
    target.jiedian = null;
    target.djbh = null;
    target.spzt = null;
    target.ll11 = null;
    target.spjd = null;
    target.ll12 = null;
    target.tdr = null;
    target.ll13 = null;
    target.xmmc = null;
    target.ll15 = null;
    target.htmc = null;
    target.ll16 = null;
    target.tvCost = null;
    target.htbh = null;
    target.tvOutOrg = null;
    target.sqrzz = null;
    target.llOut = null;
    target.tvLoanOrg = null;
    target.sqr = null;
    target.ll14 = null;
    target.wxsszz = null;
    target.ll19 = null;
    target.ssgs = null;
    target.sqrq = null;
    target.ll110 = null;
    target.htkm = null;
    target.bxkm = null;
    target.fykm = null;
    target.fyssny = null;
    target.ds = null;
    target.kccb = null;
    target.ll18 = null;
    target.ll1 = null;
    target.llReimburse = null;
    target.llWrite = null;
    target.tvHistoryTitle = null;
    target.tv4 = null;
    target.tvDigest = null;
    target.tv41 = null;
    target.wk1 = null;
    target.wk = null;
    target.tvDigest2 = null;
    target.sqze = null;
    target.tvDigest3 = null;
    target.sl = null;
    target.tvDigest4 = null;
    target.yjtjfplx = null;
    target.tvDigest5 = null;
    target.gysmc = null;
    target.tvDigest6 = null;
    target.ywlx = null;
    target.tvDigest7 = null;
    target.srht = null;
    target.tvDigest8 = null;
    target.jsbl = null;
    target.ll41 = null;
    target.tvFile = null;
    target.llFile = null;
    target.ll42 = null;
    target.ll4 = null;
    target.tvInvoiceTitle = null;
    target.tvInvoiceUp = null;
    target.llInvoice = null;
    target.tvInvoiceCode = null;
    target.tvInvoiceCodeEd = null;
    target.llInvoiceCode = null;
    target.tvInvoiceNumber = null;
    target.tvInvoiceNumberEd = null;
    target.llInvoiceNumber = null;
    target.llInvoiceTitle = null;
    target.llBcym = null;
    target.llInfo = null;
    target.ll2 = null;
    target.ll3 = null;
    target.tvProcessTitle = null;
    target.tv6 = null;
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
    target.llProcess = null;
    target.btnProcess = null;
  }
}
