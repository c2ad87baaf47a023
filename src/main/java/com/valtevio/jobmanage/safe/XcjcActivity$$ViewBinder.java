/*
 * Wires the check-record screen's layout to its activity for Butter Knife. bind looks up each
 * required view by resource id inside source, casts it to the field's declared type and stores it
 * on the target; unbind clears those same fields. Five of the views (the return icon, the back
 * button, tv1_5, btn_process and tv1_8) also get a click listener that forwards to the target's
 * single onViewClicked, which tells them apart by view id. bind has to run after the layout is set
 * and before any code reads these fields; ButterKnife.bind in the activity's onCreate triggers it.
 */
package com.valtevio.jobmanage.safe;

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
 * Typed on T extends XcjcActivity so the same binder serves the activity and any subclass. It
 * writes the target's fields directly, which is why those fields are package-private in the
 * activity rather than private.
 */
public class XcjcActivity$$ViewBinder<T extends XcjcActivity> implements ButterKnife.ViewBinder<T> {


    /**
     * Each lookup throws at the first missing or wrongly typed view, so binding stops there and
     * every field after it stays null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the current view only for the entries that need both a field and a listener, so
        // the listener is attached to the same instance that was cast into the field.
        View view;
        // The description string is what the finder puts in its error message when the id is not
        // in source, naming both the field and the click method that depend on it.
        view = (View) finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        // castView reports a view of the wrong class as a binding error carrying the field
        // description, instead of leaving a bare ClassCastException for a later use.
        target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // The debouncing listener drops further clicks on any such view until a reset, posted
        // after the first click, has run on the main thread. A quick double tap therefore reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every bound click lands in the one onViewClicked handler; the view passed here
                // is the clicked view, and its id selects the action.
                target.onViewClicked(view);
            }
        });
        // Same pattern as the return icon: a field plus a listener, both routed to onViewClicked,
        // where btn_back also just closes the screen.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views that need no listener are looked up and cast in one expression; castView takes the
        // id again so it can describe the view if the cast fails.
        target.InstrumentName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
        target.relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
        target.tvMingcheng = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mingcheng, "field 'tvMingcheng'"), R.id.tv_mingcheng, "field 'tvMingcheng'");
        // Field and id names differ only in form: tv11 maps to R.id.tv1_1, ll11 to R.id.ll1_1, and
        // so on. ll15 is bound before ll14, which has no effect because each lookup stands alone.
        target.tv11 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1_1, "field 'tv11'"), R.id.tv1_1, "field 'tv11'");
        target.ll11 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_1, "field 'll11'"), R.id.ll1_1, "field 'll11'");
        target.tvJianfan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jianfan, "field 'tvJianfan'"), R.id.tv_jianfan, "field 'tvJianfan'");
        target.tv12 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1_2, "field 'tv12'"), R.id.tv1_2, "field 'tv12'");
        target.ll12 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_2, "field 'll12'"), R.id.ll1_2, "field 'll12'");
        target.tvJianshe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jianshe, "field 'tvJianshe'"), R.id.tv_jianshe, "field 'tvJianshe'");
        target.tv13 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1_3, "field 'tv13'"), R.id.tv1_3, "field 'tv13'");
        target.ll13 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_3, "field 'll13'"), R.id.ll1_3, "field 'll13'");
        target.tvXmly = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xmly, "field 'tvXmly'"), R.id.tv_xmly, "field 'tvXmly'");
        target.tv14 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1_4, "field 'tv14'"), R.id.tv1_4, "field 'tv14'");
        target.ll15 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_5, "field 'll15'"), R.id.ll1_5, "field 'll15'");
        target.tvGuimo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_guimo, "field 'tvGuimo'"), R.id.tv_guimo, "field 'tvGuimo'");
        // tv1_5 carries the photo count text and is also clickable. onViewClicked opens the photo
        // screen from it, and its text is later compared against the full-count string before
        // submission.
        view = (View) finder.findRequiredView(source, R.id.tv1_5, "field 'tv15' and method 'onViewClicked'");
        target.tv15 = (TextView) finder.castView(view, R.id.tv1_5, "field 'tv15'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.ll16 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_6, "field 'll16'"), R.id.ll1_6, "field 'll16'");
        target.tvLoanOrg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_loan_org, "field 'tvLoanOrg'"), R.id.tv_loan_org, "field 'tvLoanOrg'");
        target.tv16 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1_6, "field 'tv16'"), R.id.tv1_6, "field 'tv16'");
        // yhjil and jcqkjl are the two free-text fields; the activity validates their text on
        // submit and toggles their enabled state by screen mode.
        target.yhjil = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.yhjil, "field 'yhjil'"), R.id.yhjil, "field 'yhjil'");
        target.ll14 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_4, "field 'll14'"), R.id.ll1_4, "field 'll14'");
        target.tvXmzq = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xmzq, "field 'tvXmzq'"), R.id.tv_xmzq, "field 'tvXmzq'");
        target.tv17 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1_7, "field 'tv17'"), R.id.tv1_7, "field 'tv17'");
        target.jcqkjl = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.jcqkjl, "field 'jcqkjl'"), R.id.jcqkjl, "field 'jcqkjl'");
        target.ll110 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_10, "field 'll110'"), R.id.ll1_10, "field 'll110'");
        target.ll1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1, "field 'll1'"), R.id.ll1, "field 'll1'");
        // The field is declared as a plain View, so the found view is stored without a cast.
        target.view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
        target.tv61 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv6_1, "field 'tv61'"), R.id.tv6_1, "field 'tv61'");
        // ck1 and ck2 get no listener here; the activity attaches its own click listeners after
        // binding to make them mutually exclusive.
        target.ck1 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.ck1, "field 'ck1'"), R.id.ck1, "field 'ck1'");
        target.ck2 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.ck2, "field 'ck2'"), R.id.ck2, "field 'ck2'");
        target.ll611 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'"), R.id.ll6_1_1, "field 'll611'");
        target.ll61 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll6_1, "field 'll61'"), R.id.ll6_1, "field 'll61'");
        target.et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
        target.ll62 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll6_2, "field 'll62'"), R.id.ll6_2, "field 'll62'");
        target.tvCc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cc, "field 'tvCc'"), R.id.tv_cc, "field 'tvCc'");
        target.llCc = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_cc, "field 'llCc'"), R.id.ll_cc, "field 'llCc'");
        target.rlCc = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_cc, "field 'rlCc'"), R.id.rl_cc, "field 'rlCc'");
        // btn_process is the main action button; onViewClicked decides by screen mode whether it
        // submits, approves or resubmits.
        view = (View) finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
        target.btnProcess = (Button) finder.castView(view, R.id.btn_process, "field 'btnProcess'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.viewsp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.viewsp, "field 'viewsp'"), R.id.viewsp, "field 'viewsp'");
        target.tv61sp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv6_1sp, "field 'tv61sp'"), R.id.tv6_1sp, "field 'tv61sp'");
        target.ck1sp = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.ck1sp, "field 'ck1sp'"), R.id.ck1sp, "field 'ck1sp'");
        target.ck2sp = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.ck2sp, "field 'ck2sp'"), R.id.ck2sp, "field 'ck2sp'");
        target.ll611sp = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll6_1_1sp, "field 'll611sp'"), R.id.ll6_1_1sp, "field 'll611sp'");
        target.ll61sp = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll6_1sp, "field 'll61sp'"), R.id.ll6_1sp, "field 'll61sp'");
        target.etsp = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etsp, "field 'etsp'"), R.id.etsp, "field 'etsp'");
        target.ll62sp = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll6_2sp, "field 'll62sp'"), R.id.ll6_2sp, "field 'll62sp'");
        // btnProcessSp is bound as a field only; no click listener is attached to it here.
        target.btnProcessSp = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_process_sp, "field 'btnProcessSp'"), R.id.btn_process_sp, "field 'btnProcessSp'");
        target.spuersubmit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.spuersubmit, "field 'spuersubmit'"), R.id.spuersubmit, "field 'spuersubmit'");
        target.ll6 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll6, "field 'll6'"), R.id.ll6, "field 'll6'");
        target.tvShenpi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shenpi, "field 'tvShenpi'"), R.id.tv_shenpi, "field 'tvShenpi'");
        // tv1_8 starts the approver lookup when clicked, and the chosen approver's name is later
        // written back into it.
        view = (View) finder.findRequiredView(source, R.id.tv1_8, "field 'tv18' and method 'onViewClicked'");
        target.tv18 = (TextView) finder.castView(view, R.id.tv1_8, "field 'tv18'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // spinner1 gets its adapter and selection listener later, once the approver list has been
        // fetched.
        target.spinner1 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner1, "field 'spinner1'"), R.id.spinner1, "field 'spinner1'");
        target.ll18 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_8, "field 'll18'"), R.id.ll1_8, "field 'll18'");
        target.tvMingcheng0 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mingcheng0, "field 'tvMingcheng0'"), R.id.tv_mingcheng0, "field 'tvMingcheng0'");
        target.tv10 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1_0, "field 'tv10'"), R.id.tv1_0, "field 'tv10'");
        target.ll10 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll1_0, "field 'll10'"), R.id.ll1_0, "field 'll10'");
        target.tongguo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tongguo, "field 'tongguo'"), R.id.tongguo, "field 'tongguo'");
        target.butongguo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.butongguo, "field 'butongguo'"), R.id.butongguo, "field 'butongguo'");
        // approvehistory is the container to which the activity appends one inflated row per
        // approval step.
        target.approvehistory = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.approvehistory, "field 'approvehistory'"), R.id.approvehistory, "field 'approvehistory'");
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity no longer holds the
     * views. Click listeners set in bind stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivReturn = null;
        target.btnBack = null;
        target.InstrumentName = null;
        target.relative = null;
        target.tvMingcheng = null;
        target.tv11 = null;
        target.ll11 = null;
        target.tvJianfan = null;
        target.tv12 = null;
        target.ll12 = null;
        target.tvJianshe = null;
        target.tv13 = null;
        target.ll13 = null;
        target.tvXmly = null;
        target.tv14 = null;
        target.ll15 = null;
        target.tvGuimo = null;
        target.tv15 = null;
        target.ll16 = null;
        target.tvLoanOrg = null;
        target.tv16 = null;
        target.yhjil = null;
        target.ll14 = null;
        target.tvXmzq = null;
        target.tv17 = null;
        target.jcqkjl = null;
        target.ll110 = null;
        target.ll1 = null;
        target.view = null;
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
        target.btnProcess = null;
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
        target.ll6 = null;
        target.tvShenpi = null;
        target.tv18 = null;
        target.spinner1 = null;
        target.ll18 = null;
        target.tvMingcheng0 = null;
        target.tv10 = null;
        target.ll10 = null;
        target.tongguo = null;
        target.butongguo = null;
        target.approvehistory = null;
    }
}
