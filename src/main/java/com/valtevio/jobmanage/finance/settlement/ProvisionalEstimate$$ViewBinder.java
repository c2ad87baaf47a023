/*
 * Binds the views of a ProvisionalEstimate screen to the activity's view fields and wires click
 * handling for it, under the ButterKnife ViewBinder contract. bind walks the source once, in a
 * fixed order. Each step looks up a required view by id through the Finder, casts it to the
 * declared type of the matching field and stores it on the target. Five views get a
 * DebouncingOnClickListener that forwards to the target's onViewClicked, so every click set up
 * here goes through that one dispatcher. unbind sets each field that bind assigned back to null;
 * the one view that is looked up only for its click has no field to clear.
 */
package com.valtevio.jobmanage.finance.settlement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * T is bounded by ProvisionalEstimate so the binder can also serve a subclass. The binder writes
 * the target's view fields directly, so those fields must stay non-private. Renaming or retyping a
 * view field in the activity without changing its pair of lines here breaks compilation.
 */
public class ProvisionalEstimate$$ViewBinder<T extends ProvisionalEstimate>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The source is whatever the Finder searches, and the fields are filled strictly in the order
     * written. If one lookup fails, the method stops there: fields assigned before it keep their
     * views and every later field stays null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each setOnClickListener call attaches to whatever
        // view it holds at that moment, so a listener call must stay directly after the lookup it
        // belongs to.
        View view;
        // findRequiredView fails when the id is absent from the source, and puts this description
        // into its error message. The description also notes that this view carries a click
        // handler. Unlike most lookups below, the id is written as a number literal rather than an
        // R.id constant.
        view = (View) finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onViewClicked'");
        // castView casts to the declared type of btnBack, a Button. A view of an incompatible
        // class makes the call fail with a message that names the field.
        target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. A quick double tap on back or submit therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through unchanged. onViewClicked branches on the view's
                // id, so the same anonymous listener shape serves every clickable view in this
                // method.
                target.onViewClicked(v);
            }
        });
        // The description mentions only a field, so no listener is attached. This is a plain find,
        // cast and assign.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.relative, "field 'relative'");
        target.relative = finder.castView(view, R.id.relative, "field 'relative'");
        // tv1 is both a field and a click source: onViewClicked toggles ll1 and changes tv1's
        // label. ll1 is bound further down, which is fine because the toggle runs only on a click,
        // after bind has returned.
        view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jiedian, "field 'jiedian'");
        target.jiedian = finder.castView(view, R.id.jiedian, "field 'jiedian'");
        view = (View) finder.findRequiredView(source, R.id.djbh, "field 'djbh'");
        target.djbh = finder.castView(view, R.id.djbh, "field 'djbh'");
        view = (View) finder.findRequiredView(source, R.id.spzt, "field 'spzt'");
        target.spzt = finder.castView(view, R.id.spzt, "field 'spzt'");
        // Field names here drop the underscores of their ids, so R.id.ll1_1 fills ll11 and
        // R.id.tv_digest fills tvDigest. Both the id and the field are written out explicitly, so
        // either can be renamed as long as the pair on these lines changes with it.
        view = (View) finder.findRequiredView(source, R.id.ll1_1, "field 'll11'");
        target.ll11 = finder.castView(view, R.id.ll1_1, "field 'll11'");
        view = (View) finder.findRequiredView(source, R.id.spjd, "field 'spjd'");
        target.spjd = finder.castView(view, R.id.spjd, "field 'spjd'");
        view = (View) finder.findRequiredView(source, R.id.ll1_2, "field 'll12'");
        target.ll12 = finder.castView(view, R.id.ll1_2, "field 'll12'");
        view = (View) finder.findRequiredView(source, R.id.jsbz, "field 'jsbz'");
        target.jsbz = finder.castView(view, R.id.jsbz, "field 'jsbz'");
        view = (View) finder.findRequiredView(source, R.id.ll1_3, "field 'll13'");
        target.ll13 = finder.castView(view, R.id.ll1_3, "field 'll13'");
        view = (View) finder.findRequiredView(source, R.id.ll1, "field 'll1'");
        target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
        view = (View) finder.findRequiredView(source, R.id.ll_reimburse, "field 'llReimburse'");
        target.llReimburse = finder.castView(view, R.id.ll_reimburse, "field 'llReimburse'");
        view = (View) finder.findRequiredView(source, R.id.fapiaoname, "field 'fapiaoname'");
        target.fapiaoname = finder.castView(view, R.id.fapiaoname, "field 'fapiaoname'");
        view = (View) finder.findRequiredView(source, R.id.openorclosefapiao, "field 'openorclosefapiao'");
        target.openorclosefapiao = finder.castView(view, R.id.openorclosefapiao, "field 'openorclosefapiao'");
        view = (View) finder.findRequiredView(source, R.id.fpcontainer, "field 'fpcontainer'");
        target.fpcontainer = finder.castView(view, R.id.fpcontainer, "field 'fpcontainer'");
        view = (View) finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
        target.tvHistoryTitle = finder.castView(view, R.id.tv_history_title, "field 'tvHistoryTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
        target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
        view = (View) finder.findRequiredView(source, R.id.zangucontainer, "field 'zangucontainer'");
        target.zangucontainer = finder.castView(view, R.id.zangucontainer, "field 'zangucontainer'");
        view = (View) finder.findRequiredView(source, R.id.tv_digest, "field 'tvDigest'");
        target.tvDigest = finder.castView(view, R.id.tv_digest, "field 'tvDigest'");
        view = (View) finder.findRequiredView(source, R.id.tv4_1, "field 'tv41'");
        target.tv41 = finder.castView(view, R.id.tv4_1, "field 'tv41'");
        view = (View) finder.findRequiredView(source, R.id.wk1, "field 'wk1'");
        target.wk1 = finder.castView(view, R.id.wk1, "field 'wk1'");
        view = (View) finder.findRequiredView(source, R.id.wk, "field 'wk'");
        target.wk = finder.castView(view, R.id.wk, "field 'wk'");
        view = (View) finder.findRequiredView(source, R.id.tv_digest2, "field 'tvDigest2'");
        target.tvDigest2 = finder.castView(view, R.id.tv_digest2, "field 'tvDigest2'");
        view = (View) finder.findRequiredView(source, R.id.sqze, "field 'sqze'");
        target.sqze = finder.castView(view, R.id.sqze, "field 'sqze'");
        view = (View) finder.findRequiredView(source, R.id.ll4_1, "field 'll41'");
        target.ll41 = finder.castView(view, R.id.ll4_1, "field 'll41'");
        view = (View) finder.findRequiredView(source, R.id.ll4, "field 'll4'");
        target.ll4 = finder.castView(view, R.id.ll4, "field 'll4'");
        // Of the three open-or-close labels bound in this method, only openorclosejs gets a
        // listener from the binder. In onViewClicked it toggles jscontainer. openorclosefapiao and
        // openorcloseys are bound as fields only.
        view = (View) finder.findRequiredView(source, R.id.openorclosejs, "field 'openorclosejs' and method 'onViewClicked'");
        target.openorclosejs = finder.castView(view, R.id.openorclosejs, "field 'openorclosejs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.hkje, "field 'hkje'");
        target.hkje = finder.castView(view, R.id.hkje, "field 'hkje'");
        view = (View) finder.findRequiredView(source, R.id.llhkje, "field 'llhkje'");
        target.llhkje = finder.castView(view, R.id.llhkje, "field 'llhkje'");
        view = (View) finder.findRequiredView(source, R.id.zy, "field 'zy'");
        target.zy = finder.castView(view, R.id.zy, "field 'zy'");
        view = (View) finder.findRequiredView(source, R.id.llzy, "field 'llzy'");
        target.llzy = finder.castView(view, R.id.llzy, "field 'llzy'");
        view = (View) finder.findRequiredView(source, R.id.ll4_2, "field 'll42'");
        target.ll42 = finder.castView(view, R.id.ll4_2, "field 'll42'");
        view = (View) finder.findRequiredView(source, R.id.jscontainer, "field 'jscontainer'");
        target.jscontainer = finder.castView(view, R.id.jscontainer, "field 'jscontainer'");
        view = (View) finder.findRequiredView(source, R.id.openorcloseys, "field 'openorcloseys'");
        target.openorcloseys = finder.castView(view, R.id.openorcloseys, "field 'openorcloseys'");
        view = (View) finder.findRequiredView(source, R.id.yscontainer, "field 'yscontainer'");
        target.yscontainer = finder.castView(view, R.id.yscontainer, "field 'yscontainer'");
        view = (View) finder.findRequiredView(source, R.id.fkxx, "field 'fkxx'");
        target.fkxx = finder.castView(view, R.id.fkxx, "field 'fkxx'");
        view = (View) finder.findRequiredView(source, R.id.jsfs, "field 'jsfs'");
        target.jsfs = finder.castView(view, R.id.jsfs, "field 'jsfs'");
        view = (View) finder.findRequiredView(source, R.id.jsfs2, "field 'jsfs2'");
        target.jsfs2 = finder.castView(view, R.id.jsfs2, "field 'jsfs2'");
        view = (View) finder.findRequiredView(source, R.id.skr, "field 'skr'");
        target.skr = finder.castView(view, R.id.skr, "field 'skr'");
        view = (View) finder.findRequiredView(source, R.id.skr2, "field 'skr2'");
        target.skr2 = finder.castView(view, R.id.skr2, "field 'skr2'");
        view = (View) finder.findRequiredView(source, R.id.skrzh, "field 'skrzh'");
        target.skrzh = finder.castView(view, R.id.skrzh, "field 'skrzh'");
        view = (View) finder.findRequiredView(source, R.id.skrzh2, "field 'skrzh2'");
        target.skrzh2 = finder.castView(view, R.id.skrzh2, "field 'skrzh2'");
        view = (View) finder.findRequiredView(source, R.id.skryh, "field 'skryh'");
        target.skryh = finder.castView(view, R.id.skryh, "field 'skryh'");
        view = (View) finder.findRequiredView(source, R.id.skryh2, "field 'skryh2'");
        target.skryh2 = finder.castView(view, R.id.skryh2, "field 'skryh2'");
        view = (View) finder.findRequiredView(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
        target.tvInvoiceTitle = finder.castView(view, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_invoice_up, "field 'tvInvoiceUp'");
        target.tvInvoiceUp = finder.castView(view, R.id.tv_invoice_up, "field 'tvInvoiceUp'");
        view = (View) finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
        target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
        view = (View) finder.findRequiredView(source, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
        target.tvInvoiceCode = finder.castView(view, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_invoice_code_ed, "field 'tvInvoiceCodeEd'");
        target.tvInvoiceCodeEd = finder.castView(view, R.id.tv_invoice_code_ed, "field 'tvInvoiceCodeEd'");
        view = (View) finder.findRequiredView(source, R.id.ll_invoice_code, "field 'llInvoiceCode'");
        target.llInvoiceCode = finder.castView(view, R.id.ll_invoice_code, "field 'llInvoiceCode'");
        view = (View) finder.findRequiredView(source, R.id.tv_invoice_number, "field 'tvInvoiceNumber'");
        target.tvInvoiceNumber = finder.castView(view, R.id.tv_invoice_number, "field 'tvInvoiceNumber'");
        // The cast target follows the field's declared type, and tvInvoiceNumberEd is declared as
        // a LinearLayout. The layout view with this id must therefore be a LinearLayout. The
        // activity adds attachment links into it as children.
        view = (View) finder.findRequiredView(source, R.id.tv_invoice_number_ed, "field 'tvInvoiceNumberEd'");
        target.tvInvoiceNumberEd = finder.castView(view, R.id.tv_invoice_number_ed, "field 'tvInvoiceNumberEd'");
        view = (View) finder.findRequiredView(source, R.id.ll_invoice_number, "field 'llInvoiceNumber'");
        target.llInvoiceNumber = finder.castView(view, R.id.ll_invoice_number, "field 'llInvoiceNumber'");
        view = (View) finder.findRequiredView(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'");
        target.llInvoiceTitle = finder.castView(view, R.id.ll_invoice_title, "field 'llInvoiceTitle'");
        view = (View) finder.findRequiredView(source, R.id.ll_bcym, "field 'llBcym'");
        target.llBcym = finder.castView(view, R.id.ll_bcym, "field 'llBcym'");
        view = (View) finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
        target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
        view = (View) finder.findRequiredView(source, R.id.ll2, "field 'll2'");
        target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
        view = (View) finder.findRequiredView(source, R.id.ll3, "field 'll3'");
        target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
        view = (View) finder.findRequiredView(source, R.id.tv_process_title, "field 'tvProcessTitle'");
        target.tvProcessTitle = finder.castView(view, R.id.tv_process_title, "field 'tvProcessTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
        target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
        view = (View) finder.findRequiredView(source, R.id.tv6_1, "field 'tv61'");
        target.tv61 = finder.castView(view, R.id.tv6_1, "field 'tv61'");
        view = (View) finder.findRequiredView(source, R.id.ck1, "field 'ck1'");
        target.ck1 = finder.castView(view, R.id.ck1, "field 'ck1'");
        view = (View) finder.findRequiredView(source, R.id.ck2, "field 'ck2'");
        target.ck2 = finder.castView(view, R.id.ck2, "field 'ck2'");
        view = (View) finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'");
        target.ll611 = finder.castView(view, R.id.ll6_1_1, "field 'll611'");
        view = (View) finder.findRequiredView(source, R.id.ll6_1, "field 'll61'");
        target.ll61 = finder.castView(view, R.id.ll6_1, "field 'll61'");
        view = (View) finder.findRequiredView(source, R.id.sp_sub, "field 'spSub'");
        target.spSub = finder.castView(view, R.id.sp_sub, "field 'spSub'");
        view = (View) finder.findRequiredView(source, R.id.ll_sub, "field 'llSub'");
        target.llSub = finder.castView(view, R.id.ll_sub, "field 'llSub'");
        view = (View) finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = finder.castView(view, R.id.et, "field 'et'");
        view = (View) finder.findRequiredView(source, R.id.ll6_2, "field 'll62'");
        target.ll62 = finder.castView(view, R.id.ll6_2, "field 'll62'");
        view = (View) finder.findRequiredView(source, R.id.tv_cc, "field 'tvCc'");
        target.tvCc = finder.castView(view, R.id.tv_cc, "field 'tvCc'");
        view = (View) finder.findRequiredView(source, R.id.ll_cc, "field 'llCc'");
        target.llCc = finder.castView(view, R.id.ll_cc, "field 'llCc'");
        view = (View) finder.findRequiredView(source, R.id.rl_cc, "field 'rlCc'");
        target.rlCc = finder.castView(view, R.id.rl_cc, "field 'rlCc'");
        view = (View) finder.findRequiredView(source, R.id.ll6, "field 'll6'");
        target.ll6 = finder.castView(view, R.id.ll6, "field 'll6'");
        view = (View) finder.findRequiredView(source, R.id.ll_process, "field 'llProcess'");
        target.llProcess = finder.castView(view, R.id.ll_process, "field 'llProcess'");
        // A click on btnProcess leads to processClick in the activity through onViewClicked. The
        // activity shows this button only when the screen is opened as pending.
        view = (View) finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
        target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fkxxcontainer, "field 'fkxxcontainer'");
        target.fkxxcontainer = finder.castView(view, R.id.fkxxcontainer, "field 'fkxxcontainer'");
        // This view is looked up only so it can receive a click. No field stores it, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, 2131297473, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only removes the target's references to its views. The listeners set in bind stay on the
     * views themselves. After this call, any activity code that reads a view field sees null.
     */
    @Override
    public void unbind(T target) {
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
        target.jsbz = null;
        target.ll13 = null;
        target.ll1 = null;
        target.llReimburse = null;
        target.fapiaoname = null;
        target.openorclosefapiao = null;
        target.fpcontainer = null;
        target.tvHistoryTitle = null;
        target.tv4 = null;
        target.zangucontainer = null;
        target.tvDigest = null;
        target.tv41 = null;
        target.wk1 = null;
        target.wk = null;
        target.tvDigest2 = null;
        target.sqze = null;
        target.ll41 = null;
        target.ll4 = null;
        target.openorclosejs = null;
        target.hkje = null;
        target.llhkje = null;
        target.zy = null;
        target.llzy = null;
        target.ll42 = null;
        target.jscontainer = null;
        target.openorcloseys = null;
        target.yscontainer = null;
        target.fkxx = null;
        target.jsfs = null;
        target.jsfs2 = null;
        target.skr = null;
        target.skr2 = null;
        target.skrzh = null;
        target.skrzh2 = null;
        target.skryh = null;
        target.skryh2 = null;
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
        target.fkxxcontainer = null;
    }
}
