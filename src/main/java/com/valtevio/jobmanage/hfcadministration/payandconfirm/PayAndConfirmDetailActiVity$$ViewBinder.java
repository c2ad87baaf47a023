/*
 * Binds the views of the pay-and-confirm detail screen to the fields of a
 * PayAndConfirmDetailActiVity and clears them again. bind looks up each view in the source by
 * resource id, casts it to the field's declared type and stores it on the target. For three of the
 * views it also attaches a debounced click listener that forwards to the target's onViewClicked,
 * which tells the views apart by id. unbind sets every field bound here back to null. bind must
 * run before the activity touches any of these fields.
 */
package com.valtevio.jobmanage.hfcadministration.payandconfirm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * Generic over T so that the same binder can fill in an instance of PayAndConfirmDetailActiVity or
 * one of its subclasses. It writes the target's package-private view fields directly, so it has to
 * stay in the same package as the activity.
 */
public class PayAndConfirmDetailActiVity$$ViewBinder<T extends PayAndConfirmDetailActiVity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through finder against source. If any id has no matching view in the inflated
   * layout, findRequiredView fails and the later fields are never assigned. The quoted strings
   * name the field and method involved, and they only appear in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds the view just looked up. Each listener below is attached to the view this
    // local holds at that moment, so a listener line must come directly after its own lookup.
    View view;
    // This id is written as a numeric literal and not as an R.id constant. The same number has to
    // be given to both findRequiredView and castView, or the cast message would report a different
    // id than the lookup.
    view = finder.findRequiredView(source, 2131297473, "field 'ivReturn' and method 'onViewClicked'");
    // castView casts the found view to the declared type of ivReturn. The assignment therefore
    // only succeeds if the layout's element is an ImageView or a subclass of it.
    target.ivReturn = finder.castView(view, 2131297473, "field 'ivReturn'");
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the current
    // one has been handled. This keeps one quick double tap from running the target's handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        // The listener forwards the clicked view itself. onViewClicked then switches on its id, so
        // each of the three wired views reaches a different branch of that switch.
        target.onViewClicked(v);
      }
    });
    // Also a numeric literal id. It is wired to the same onViewClicked handler as ivReturn, and
    // both of them end up closing the activity.
    view = finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
    // From here on, views that have no click handler are just looked up and cast, with no listener
    // attached.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    // tv1's text is read and flipped by the activity's tv1Click, which uses it to decide whether
    // ll1 is shown, so it must be bound before that method runs.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.jiedian, "field 'jiedian'");
    target.jiedian = finder.castView(view, R.id.jiedian, "field 'jiedian'");
    view = finder.findRequiredView(source, R.id.tv_node, "field 'tvNode'");
    target.tvNode = finder.castView(view, R.id.tv_node, "field 'tvNode'");
    // The tvN-prefixed text views in this block are filled by the activity's ShowData once the
    // details request has succeeded. Their ll counterparts are bound but only hold layout rows.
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
    // Unlike tv11 to tv111, tv112 to tv115 have no matching ll row bound alongside them.
    view = finder.findRequiredView(source, R.id.tv1_13, "field 'tv113'");
    target.tv113 = finder.castView(view, R.id.tv1_13, "field 'tv113'");
    view = finder.findRequiredView(source, R.id.tv1_14, "field 'tv114'");
    target.tv114 = finder.castView(view, R.id.tv1_14, "field 'tv114'");
    view = finder.findRequiredView(source, R.id.tv1_15, "field 'tv115'");
    target.tv115 = finder.castView(view, R.id.tv1_15, "field 'tv115'");
    // ll1 is the panel that tv1Click shows and hides.
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.tvHistoryTitle = finder.castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
    // tv4 and ll4 form the second collapsible section; tv4Click flips tv4's label and the
    // visibility of ll4.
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
    view = finder.findRequiredView(source, R.id.ll4, "field 'll4'");
    target.ll4 = finder.castView(view, R.id.ll4, "field 'll4'");
    // ll2 is the container that ShowData appends one inflated history item to for each approval
    // step.
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    // tvProcessTitle, ll6 and btnProcess are hidden together by the activity unless the launching
    // intent marks the record as awaiting approval.
    view = finder.findRequiredView(source, R.id.tv_process_title, "field 'tvProcessTitle'");
    target.tvProcessTitle = finder.castView(view, R.id.tv_process_title, "field 'tvProcessTitle'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.tv6_1, "field 'tv61'");
    target.tv61 = finder.castView(view, R.id.tv6_1, "field 'tv61'");
    // The activity's initCk makes ck1 and ck2 exclude each other, and processClick reads them to
    // choose the submitted state.
    view = finder.findRequiredView(source, R.id.ck1, "field 'ck1'");
    target.ck1 = finder.castView(view, R.id.ck1, "field 'ck1'");
    view = finder.findRequiredView(source, R.id.ck2, "field 'ck2'");
    target.ck2 = finder.castView(view, R.id.ck2, "field 'ck2'");
    view = finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'");
    target.ll611 = finder.castView(view, R.id.ll6_1_1, "field 'll611'");
    view = finder.findRequiredView(source, R.id.ll6_1, "field 'll61'");
    target.ll61 = finder.castView(view, R.id.ll6_1, "field 'll61'");
    // The text typed into et is sent as the "content" parameter when the approval is submitted.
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
    view = finder.findRequiredView(source, R.id.ll_process, "field 'llProcess'");
    target.llProcess = finder.castView(view, R.id.ll_process, "field 'llProcess'");
    // The third and last view wired to onViewClicked. Its id, btn_process, routes the click to
    // processClick in the activity.
    view = finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
    target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
    // tv116 to tv120 receive the payment amount, payee name, payee account, bank and bank number
    // in ShowData.
    view = finder.findRequiredView(source, R.id.tv1_16, "field 'tv116'");
    target.tv116 = finder.castView(view, R.id.tv1_16, "field 'tv116'");
    view = finder.findRequiredView(source, R.id.tv1_17, "field 'tv117'");
    target.tv117 = finder.castView(view, R.id.tv1_17, "field 'tv117'");
    view = finder.findRequiredView(source, R.id.tv1_18, "field 'tv118'");
    target.tv118 = finder.castView(view, R.id.tv1_18, "field 'tv118'");
    view = finder.findRequiredView(source, R.id.tv1_19, "field 'tv119'");
    target.tv119 = finder.castView(view, R.id.tv1_19, "field 'tv119'");
    view = finder.findRequiredView(source, R.id.tv1_20, "field 'tv120'");
    target.tv120 = finder.castView(view, R.id.tv1_20, "field 'tv120'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.tv5_1, "field 'tv51'");
    target.tv51 = finder.castView(view, R.id.tv5_1, "field 'tv51'");
    view = finder.findRequiredView(source, R.id.ll5_1, "field 'll51'");
    target.ll51 = finder.castView(view, R.id.ll5_1, "field 'll51'");
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver'");
    target.tvReceiver = finder.castView(view, R.id.tv_receiver, "field 'tvReceiver'");
    view = finder.findRequiredView(source, R.id.tv5_2, "field 'tv52'");
    target.tv52 = finder.castView(view, R.id.tv5_2, "field 'tv52'");
    view = finder.findRequiredView(source, R.id.ll5_2, "field 'll52'");
    target.ll52 = finder.castView(view, R.id.ll5_2, "field 'll52'");
    view = finder.findRequiredView(source, R.id.tv_payee_back, "field 'tvPayeeBack'");
    target.tvPayeeBack = finder.castView(view, R.id.tv_payee_back, "field 'tvPayeeBack'");
    view = finder.findRequiredView(source, R.id.tv5_3, "field 'tv53'");
    target.tv53 = finder.castView(view, R.id.tv5_3, "field 'tv53'");
    view = finder.findRequiredView(source, R.id.ll5_3, "field 'll53'");
    target.ll53 = finder.castView(view, R.id.ll5_3, "field 'll53'");
    view = finder.findRequiredView(source, R.id.tv_payee_admin, "field 'tvPayeeAdmin'");
    target.tvPayeeAdmin = finder.castView(view, R.id.tv_payee_admin, "field 'tvPayeeAdmin'");
    view = finder.findRequiredView(source, R.id.tv5_4, "field 'tv54'");
    target.tv54 = finder.castView(view, R.id.tv5_4, "field 'tv54'");
    view = finder.findRequiredView(source, R.id.ll5_4, "field 'll54'");
    target.ll54 = finder.castView(view, R.id.ll5_4, "field 'll54'");
    view = finder.findRequiredView(source, R.id.ll5, "field 'll5'");
    target.ll5 = finder.castView(view, R.id.ll5, "field 'll5'");
    // The invoice views below are bound here, but the activity's ShowData does not fill them.
    view = finder.findRequiredView(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
    target.tvInvoiceTitle = finder.castView(view, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_invoice_up, "field 'tvInvoiceUp'");
    target.tvInvoiceUp = finder.castView(view, R.id.tv_invoice_up, "field 'tvInvoiceUp'");
    view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
    target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
    view = finder.findRequiredView(source, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
    target.tvInvoiceCode = finder.castView(view, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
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
    // This is the last lookup. Once it returns, every field listed in unbind holds a view.
    view = finder.findRequiredView(source, R.id.ll_bcym, "field 'llBcym'");
    target.llBcym = finder.castView(view, R.id.ll_bcym, "field 'llBcym'");
  }

  /**
   * unbind clears only the references held by the target. The click listeners attached in bind
   * stay on the views themselves, and any later read of these fields yields null.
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
    // btnProcess is nulled here like the other fields, but its view keeps the debounced listener
    // that calls back into the target.
    target.btnProcess = null;
    target.tv116 = null;
    target.tv117 = null;
    target.tv118 = null;
    target.tv119 = null;
    target.tv120 = null;
    target.tv5 = null;
    target.tv51 = null;
    target.ll51 = null;
    target.tvReceiver = null;
    target.tv52 = null;
    target.ll52 = null;
    target.tvPayeeBack = null;
    target.tv53 = null;
    target.ll53 = null;
    target.tvPayeeAdmin = null;
    target.tv54 = null;
    target.ll54 = null;
    target.ll5 = null;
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
  }
}
