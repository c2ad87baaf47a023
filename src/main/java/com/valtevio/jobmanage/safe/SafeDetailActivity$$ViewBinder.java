/*
 * Binds the fields of SafeDetailActivity to views of its layout by resource id, casting each one
 * to the field's declared type. Clicks on six of those views are sent to the activity's
 * onViewClicked. bind must run before the activity touches any of these fields, because they stay
 * null until then, and unbind sets the same fields back to null. The two methods list the same
 * fields, so adding or removing a field in one means changing the other too.
 */
package com.valtevio.jobmanage.safe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * T may be SafeDetailActivity or a subclass, since every assignment goes through fields declared
 * on SafeDetailActivity. Those fields must be reachable from this package.
 */
public class SafeDetailActivity$$ViewBinder<T extends com.valtevio.jobmanage.safe.SafeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up every id in source through the finder, which decides how the search runs for that
   * kind of source. If a required view is missing or has the wrong class, findRequiredView or
   * castView throws and binding stops there. Fields bound before the failing id keep their views
   * and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused only for the clickable ids, where the found view is needed twice: once for the cast
    // into the field and once to attach the click listener.
    View view;
    // The description names both the field and the method, so a not-found error says which binding
    // failed.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // Clicks go through ButterKnife's debouncing listener, which suppresses clicks that come in
    // quick succession. It hands the view to onViewClicked, which branches on the view's id. The
    // same pattern repeats for every clickable id here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_back and iv_return share one branch in onViewClicked, so either one closes the activity.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Non-clickable ids take a shorter path: the found view goes straight to castView. Its return
    // type is inferred from the field it is assigned to, so a layout view of another class fails
    // here instead of at first use.
    target.InstrumentName = finder.castView((View) finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
    target.relative = finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.tvMingcheng = finder.castView((View) finder.findRequiredView(source, R.id.tv_mingcheng, "field 'tvMingcheng'"), R.id.tv_mingcheng, "field 'tvMingcheng'");
    target.tv11 = finder.castView((View) finder.findRequiredView(source, R.id.tv1_1, "field 'tv11'"), R.id.tv1_1, "field 'tv11'");
    target.ll11 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_1, "field 'll11'"), R.id.ll1_1, "field 'll11'");
    target.tvJianfan = finder.castView((View) finder.findRequiredView(source, R.id.tv_jianfan, "field 'tvJianfan'"), R.id.tv_jianfan, "field 'tvJianfan'");
    // tv1_2 is both a display field and a click target: onViewClicked opens spinner0 from it and
    // writes the chosen entry back into tv12.
    view = finder.findRequiredView(source, R.id.tv1_2, "field 'tv12' and method 'onViewClicked'");
    target.tv12 = finder.castView(view, R.id.tv1_2, "field 'tv12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll12 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_2, "field 'll12'"), R.id.ll1_2, "field 'll12'");
    target.tvJianshe = finder.castView((View) finder.findRequiredView(source, R.id.tv_jianshe, "field 'tvJianshe'"), R.id.tv_jianshe, "field 'tvJianshe'");
    target.tv13 = finder.castView((View) finder.findRequiredView(source, R.id.tv1_3, "field 'tv13'"), R.id.tv1_3, "field 'tv13'");
    target.ll13 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_3, "field 'll13'"), R.id.ll1_3, "field 'll13'");
    target.tvJdr = finder.castView((View) finder.findRequiredView(source, R.id.tv_jdr, "field 'tvJdr'"), R.id.tv_jdr, "field 'tvJdr'");
    target.tv14 = finder.castView((View) finder.findRequiredView(source, R.id.tv1_4, "field 'tv14'"), R.id.tv1_4, "field 'tv14'");
    target.ll14 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_4, "field 'll14'"), R.id.ll1_4, "field 'll14'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tv155 = finder.castView((View) finder.findRequiredView(source, R.id.tv1_55, "field 'tv155'"), R.id.tv1_55, "field 'tv155'");
    target.ll155 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_55, "field 'll155'"), R.id.ll1_55, "field 'll155'");
    target.tvWhz = finder.castView((View) finder.findRequiredView(source, R.id.tv_whz, "field 'tvWhz'"), R.id.tv_whz, "field 'tvWhz'");
    target.tv1666 = finder.castView((View) finder.findRequiredView(source, R.id.tv1_666, "field 'tv1666'"), R.id.tv1_666, "field 'tv1666'");
    target.ll166 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_66, "field 'll166'"), R.id.ll1_66, "field 'll166'");
    target.tvGuimo = finder.castView((View) finder.findRequiredView(source, R.id.tv_guimo, "field 'tvGuimo'"), R.id.tv_guimo, "field 'tvGuimo'");
    // tv1_5 opens the photo picker in onViewClicked. It also shows the "(n/5)" count written by
    // onActivityResult and getdetail.
    view = finder.findRequiredView(source, R.id.tv1_5, "field 'tv15' and method 'onViewClicked'");
    target.tv15 = finder.castView(view, R.id.tv1_5, "field 'tv15'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll16 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_6, "field 'll16'"), R.id.ll1_6, "field 'll16'");
    target.tvLoanOrg = finder.castView((View) finder.findRequiredView(source, R.id.tv_loan_org, "field 'tvLoanOrg'"), R.id.tv_loan_org, "field 'tvLoanOrg'");
    target.tv16 = finder.castView((View) finder.findRequiredView(source, R.id.tv1_6, "field 'tv16'"), R.id.tv1_6, "field 'tv16'");
    target.yhjil = finder.castView((View) finder.findRequiredView(source, R.id.yhjil, "field 'yhjil'"), R.id.yhjil, "field 'yhjil'");
    target.ll177 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_77, "field 'll177'"), R.id.ll1_77, "field 'll177'");
    target.tvShenpi = finder.castView((View) finder.findRequiredView(source, R.id.tv_shenpi, "field 'tvShenpi'"), R.id.tv_shenpi, "field 'tvShenpi'");
    // tv1_8 starts the approver lookup in onViewClicked, whose result later fills this same field.
    view = finder.findRequiredView(source, R.id.tv1_8, "field 'tv18' and method 'onViewClicked'");
    target.tv18 = finder.castView(view, R.id.tv1_8, "field 'tv18'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll18 = finder.castView((View) finder.findRequiredView(source, R.id.ll1_8, "field 'll18'"), R.id.ll1_8, "field 'll18'");
    target.tvSpyj = finder.castView((View) finder.findRequiredView(source, R.id.tv_spyj, "field 'tvSpyj'"), R.id.tv_spyj, "field 'tvSpyj'");
    target.tv1Spyj = finder.castView((View) finder.findRequiredView(source, R.id.tv1_spyj, "field 'tv1Spyj'"), R.id.tv1_spyj, "field 'tv1Spyj'");
    target.ll1Spyj = finder.castView((View) finder.findRequiredView(source, R.id.ll1_spyj, "field 'll1Spyj'"), R.id.ll1_spyj, "field 'll1Spyj'");
    target.ll1 = finder.castView((View) finder.findRequiredView(source, R.id.ll1, "field 'll1'"), R.id.ll1, "field 'll1'");
    // This field is declared as a plain View, so the found view is stored without castView.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.tv61 = finder.castView((View) finder.findRequiredView(source, R.id.tv6_1, "field 'tv61'"), R.id.tv6_1, "field 'tv61'");
    target.ck1 = finder.castView((View) finder.findRequiredView(source, R.id.ck1, "field 'ck1'"), R.id.ck1, "field 'ck1'");
    target.ck2 = finder.castView((View) finder.findRequiredView(source, R.id.ck2, "field 'ck2'"), R.id.ck2, "field 'ck2'");
    target.ll611 = finder.castView((View) finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'"), R.id.ll6_1_1, "field 'll611'");
    target.ll61 = finder.castView((View) finder.findRequiredView(source, R.id.ll6_1, "field 'll61'"), R.id.ll6_1, "field 'll61'");
    target.et = finder.castView((View) finder.findRequiredView(source, R.id.et, "field 'et'"), R.id.et, "field 'et'");
    target.ll62 = finder.castView((View) finder.findRequiredView(source, R.id.ll6_2, "field 'll62'"), R.id.ll6_2, "field 'll62'");
    target.tvCc = finder.castView((View) finder.findRequiredView(source, R.id.tv_cc, "field 'tvCc'"), R.id.tv_cc, "field 'tvCc'");
    target.llCc = finder.castView((View) finder.findRequiredView(source, R.id.ll_cc, "field 'llCc'"), R.id.ll_cc, "field 'llCc'");
    target.rlCc = finder.castView((View) finder.findRequiredView(source, R.id.rl_cc, "field 'rlCc'"), R.id.rl_cc, "field 'rlCc'");
    // onViewClicked sends btn_process to submit, approve or resubmit, depending on the activity's
    // type.
    view = finder.findRequiredView(source, R.id.btn_process, "field 'btnProcess' and method 'onViewClicked'");
    target.btnProcess = finder.castView(view, R.id.btn_process, "field 'btnProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ids with an "sp" suffix bound from here on are all plain field bindings without click
    // listeners.
    target.viewsp = finder.castView((View) finder.findRequiredView(source, R.id.viewsp, "field 'viewsp'"), R.id.viewsp, "field 'viewsp'");
    target.tv61sp = finder.castView((View) finder.findRequiredView(source, R.id.tv6_1sp, "field 'tv61sp'"), R.id.tv6_1sp, "field 'tv61sp'");
    target.ck1sp = finder.castView((View) finder.findRequiredView(source, R.id.ck1sp, "field 'ck1sp'"), R.id.ck1sp, "field 'ck1sp'");
    target.ck2sp = finder.castView((View) finder.findRequiredView(source, R.id.ck2sp, "field 'ck2sp'"), R.id.ck2sp, "field 'ck2sp'");
    target.ll611sp = finder.castView((View) finder.findRequiredView(source, R.id.ll6_1_1sp, "field 'll611sp'"), R.id.ll6_1_1sp, "field 'll611sp'");
    target.ll61sp = finder.castView((View) finder.findRequiredView(source, R.id.ll6_1sp, "field 'll61sp'"), R.id.ll6_1sp, "field 'll61sp'");
    target.etsp = finder.castView((View) finder.findRequiredView(source, R.id.etsp, "field 'etsp'"), R.id.etsp, "field 'etsp'");
    target.ll62sp = finder.castView((View) finder.findRequiredView(source, R.id.ll6_2sp, "field 'll62sp'"), R.id.ll6_2sp, "field 'll62sp'");
    // btnProcessSp is bound as a field but gets no click listener here, unlike btn_process.
    target.btnProcessSp = finder.castView((View) finder.findRequiredView(source, R.id.btn_process_sp, "field 'btnProcessSp'"), R.id.btn_process_sp, "field 'btnProcessSp'");
    target.spuersubmit = finder.castView((View) finder.findRequiredView(source, R.id.spuersubmit, "field 'spuersubmit'"), R.id.spuersubmit, "field 'spuersubmit'");
    target.ll6 = finder.castView((View) finder.findRequiredView(source, R.id.ll6, "field 'll6'"), R.id.ll6, "field 'll6'");
    target.spinner0 = finder.castView((View) finder.findRequiredView(source, R.id.spinner0, "field 'spinner0'"), R.id.spinner0, "field 'spinner0'");
    target.spinner1 = finder.castView((View) finder.findRequiredView(source, R.id.spinner1, "field 'spinner1'"), R.id.spinner1, "field 'spinner1'");
    target.tongguo = finder.castView((View) finder.findRequiredView(source, R.id.tongguo, "field 'tongguo'"), R.id.tongguo, "field 'tongguo'");
    target.butongguo = finder.castView((View) finder.findRequiredView(source, R.id.butongguo, "field 'butongguo'"), R.id.butongguo, "field 'butongguo'");
    target.approvehistory = finder.castView((View) finder.findRequiredView(source, R.id.approvehistory, "field 'approvehistory'"), R.id.approvehistory, "field 'approvehistory'");
  }

  /**
   * Clears every field set in bind so the activity no longer holds the views. The click listeners
   * attached in bind stay on the views and still refer to target.
   */
  @Override public void unbind(T target) {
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
    target.tvJdr = null;
    target.tv14 = null;
    target.ll14 = null;
    target.tvTime = null;
    target.tv155 = null;
    target.ll155 = null;
    target.tvWhz = null;
    target.tv1666 = null;
    target.ll166 = null;
    target.tvGuimo = null;
    target.tv15 = null;
    target.ll16 = null;
    target.tvLoanOrg = null;
    target.tv16 = null;
    target.yhjil = null;
    target.ll177 = null;
    target.tvShenpi = null;
    target.tv18 = null;
    target.ll18 = null;
    target.tvSpyj = null;
    target.tv1Spyj = null;
    target.ll1Spyj = null;
    target.ll1 = null;
    // This is the field named view, not the local variable used in bind.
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
    target.spinner0 = null;
    target.spinner1 = null;
    target.tongguo = null;
    target.butongguo = null;
    target.approvehistory = null;
  }
}
