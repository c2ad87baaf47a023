/*
 * Connects ZGActivity's view fields to its layout and routes its clickable views to onViewClicked.
 * bind looks up each required view in the source, casts it to the field's type and stores it on
 * the target. Five of those views (ivReturn, btnBack, tv16, rightarrow and fqzg) also get a
 * debouncing click listener that forwards the clicked view. unbind clears the same twenty fields,
 * so bind must run before any field is read and nothing should read them after unbind.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class ZGActivity$$ViewBinder<T extends ZGActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, because the listener is
        // attached after the cast.
        View view;
        // findRequiredView fails with the given description when the layout lacks the view. A
        // layout change that drops one of these views therefore breaks binding instead of leaving
        // the field null.
        view = finder.findRequiredView(source, 2131297473, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = finder.castView(view, 2131297473, "field 'ivReturn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // The clicked view is passed through so onViewClicked can dispatch on its id.
                target.onViewClicked(v);
            }
        });
        // Views without a listener are looked up and cast in a single step.
        target.screen = finder.castView(finder.findRequiredView(source, R.id.screen, "field 'screen'"), R.id.screen, "field 'screen'");
        view = finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
        target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
        target.tv11 = finder.castView(finder.findRequiredView(source, R.id.tv1_1, "field 'tv11'"), R.id.tv1_1, "field 'tv11'");
        target.ll11 = finder.castView(finder.findRequiredView(source, R.id.ll1_1, "field 'll11'"), R.id.ll1_1, "field 'll11'");
        target.tv12 = finder.castView(finder.findRequiredView(source, R.id.tv1_2, "field 'tv12'"), R.id.tv1_2, "field 'tv12'");
        target.ll12 = finder.castView(finder.findRequiredView(source, R.id.ll1_2, "field 'll12'"), R.id.ll1_2, "field 'll12'");
        target.tv13 = finder.castView(finder.findRequiredView(source, R.id.tv1_3, "field 'tv13'"), R.id.tv1_3, "field 'tv13'");
        target.ll13 = finder.castView(finder.findRequiredView(source, R.id.ll1_3, "field 'll13'"), R.id.ll1_3, "field 'll13'");
        target.tv14 = finder.castView(finder.findRequiredView(source, R.id.tv1_4, "field 'tv14'"), R.id.tv1_4, "field 'tv14'");
        target.ll14 = finder.castView(finder.findRequiredView(source, R.id.ll1_4, "field 'll14'"), R.id.ll1_4, "field 'll14'");
        target.tv15 = finder.castView(finder.findRequiredView(source, R.id.tv1_5, "field 'tv15'"), R.id.tv1_5, "field 'tv15'");
        target.ll15 = finder.castView(finder.findRequiredView(source, R.id.ll1_5, "field 'll15'"), R.id.ll1_5, "field 'll15'");
        // Both the date text and the arrow beside it forward clicks, so either one opens the date
        // picker in ZGActivity.
        view = finder.findRequiredView(source, R.id.tv1_6, "field 'tv16' and method 'onViewClicked'");
        target.tv16 = finder.castView(view, R.id.tv1_6, "field 'tv16'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rightarrow, "field 'rightarrow' and method 'onViewClicked'");
        target.rightarrow = finder.castView(view, R.id.rightarrow, "field 'rightarrow'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll16 = finder.castView(finder.findRequiredView(source, R.id.ll1_6, "field 'll16'"), R.id.ll1_6, "field 'll16'");
        view = finder.findRequiredView(source, R.id.fqzg, "field 'fqzg' and method 'onViewClicked'");
        target.fqzg = finder.castView(view, R.id.fqzg, "field 'fqzg'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edit = finder.castView(finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.ivReturn = null;
        target.screen = null;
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
        target.rightarrow = null;
        target.ll16 = null;
        target.fqzg = null;
        target.edit = null;
    }
}
