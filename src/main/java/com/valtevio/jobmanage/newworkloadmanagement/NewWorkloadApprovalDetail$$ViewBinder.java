/*
 * Connects the approval detail screen's fields to the views of its inflated layout, and sends five
 * clickable views to one handler. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. It also gives iv_return, btn_back, ck1, ck2 and btn_submit a debounced
 * listener that calls target.onViewClicked, which then chooses by view id. unbind clears the same
 * fields again.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

/**
 * Writes the target's fields directly, so every bound field must stay reachable from this package;
 * a private field here would stop this class compiling.
 */
public class NewWorkloadApprovalDetail$$ViewBinder<T extends NewWorkloadApprovalDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when an id is missing from the layout, so
    // every id listed must exist there. The one local variable is reused: the listener attaches to
    // the instance just found, before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive before it re-enables after
    // a click, so a quick double tap on back or submit is handled once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here up to ck1 get no listener; the activity fills them with fetched data
    // rather than reacting to taps.
    view = finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'");
    target.InstrumentName = finder.castView(view, R.id.Instrument_name, "field 'InstrumentName'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.label1, "field 'label1'");
    target.label1 = finder.castView(view, R.id.label1, "field 'label1'");
    view = finder.findRequiredView(source, R.id.value1, "field 'value1'");
    target.value1 = finder.castView(view, R.id.value1, "field 'value1'");
    view = finder.findRequiredView(source, R.id.label2, "field 'label2'");
    target.label2 = finder.castView(view, R.id.label2, "field 'label2'");
    view = finder.findRequiredView(source, R.id.value2, "field 'value2'");
    target.value2 = finder.castView(view, R.id.value2, "field 'value2'");
    view = finder.findRequiredView(source, R.id.label3, "field 'label3'");
    target.label3 = finder.castView(view, R.id.label3, "field 'label3'");
    view = finder.findRequiredView(source, R.id.value3, "field 'value3'");
    target.value3 = finder.castView(view, R.id.value3, "field 'value3'");
    view = finder.findRequiredView(source, R.id.label4, "field 'label4'");
    target.label4 = finder.castView(view, R.id.label4, "field 'label4'");
    view = finder.findRequiredView(source, R.id.value4, "field 'value4'");
    target.value4 = finder.castView(view, R.id.value4, "field 'value4'");
    view = finder.findRequiredView(source, R.id.label5, "field 'label5'");
    target.label5 = finder.castView(view, R.id.label5, "field 'label5'");
    view = finder.findRequiredView(source, R.id.value5, "field 'value5'");
    target.value5 = finder.castView(view, R.id.value5, "field 'value5'");
    view = finder.findRequiredView(source, R.id.label6, "field 'label6'");
    target.label6 = finder.castView(view, R.id.label6, "field 'label6'");
    view = finder.findRequiredView(source, R.id.value6, "field 'value6'");
    target.value6 = finder.castView(view, R.id.value6, "field 'value6'");
    view = finder.findRequiredView(source, R.id.label7, "field 'label7'");
    target.label7 = finder.castView(view, R.id.label7, "field 'label7'");
    view = finder.findRequiredView(source, R.id.value7, "field 'value7'");
    target.value7 = finder.castView(view, R.id.value7, "field 'value7'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv6_1, "field 'tv61'");
    target.tv61 = finder.castView(view, R.id.tv6_1, "field 'tv61'");
    // The check boxes share the buttons' handler, which uses these taps to keep exactly one box of
    // the pair checked.
    view = finder.findRequiredView(source, R.id.ck1, "field 'ck1' and method 'onViewClicked'");
    target.ck1 = finder.castView(view, R.id.ck1, "field 'ck1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ck2, "field 'ck2' and method 'onViewClicked'");
    target.ck2 = finder.castView(view, R.id.ck2, "field 'ck2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll6_1_1, "field 'll611'");
    target.ll611 = finder.castView(view, R.id.ll6_1_1, "field 'll611'");
    // The layout id et backs the field contenteditText. The quoted names only feed the error
    // message, so renaming the field means changing both the assignment and this text.
    view = finder.findRequiredView(source, R.id.et, "field 'contenteditText'");
    target.contenteditText = finder.castView(view, R.id.et, "field 'contenteditText'");
    view = finder.findRequiredView(source, R.id.ll6_1, "field 'll61'");
    target.ll61 = finder.castView(view, R.id.ll6_1, "field 'll61'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivReturn = null;
    target.btnBack = null;
    target.InstrumentName = null;
    target.relative = null;
    target.label1 = null;
    target.value1 = null;
    target.label2 = null;
    target.value2 = null;
    target.label3 = null;
    target.value3 = null;
    target.label4 = null;
    target.value4 = null;
    target.label5 = null;
    target.value5 = null;
    target.label6 = null;
    target.value6 = null;
    target.label7 = null;
    target.value7 = null;
    target.recycler = null;
    target.tv61 = null;
    target.ck1 = null;
    target.ck2 = null;
    target.ll611 = null;
    target.contenteditText = null;
    target.ll61 = null;
    target.btnSubmit = null;
  }
}
