/*
 * Butter Knife binder for SignatureActivity. bind looks up each view by resource id in the source,
 * casts it into the matching package-visible field of the target, and for six of the eight views
 * attaches a listener that forwards the click to target.onViewClicked. unbind clears the same
 * eight fields so the activity no longer holds its views. bind must run before any of those fields
 * or click paths are used.
 */
package com.valtevio.jobmanage.gcgl.safe;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class SignatureActivity$$ViewBinder<T extends SignatureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One holder is reused for each looked-up view, so the same object can be both cast into a
        // field and given a click listener.
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the source,
        // and castView does the same if the view is not of the field's type. A missing or mistyped
        // layout view therefore fails at bind time rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = (LinearLayout) finder.castView(view, R.id.title_back, "field 'titleBack'");
        // DebouncingOnClickListener drops further clicks until the previous one has been handled,
        // so a burst of taps reaches onViewClicked once. onViewClicked switches on the view id to
        // tell the six sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
        target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_text_button, "field 'titleTextButton' and method 'onViewClicked'");
        target.titleTextButton = (TextView) finder.castView(view, R.id.title_text_button, "field 'titleTextButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notice1, "field 'notice1' and method 'onViewClicked'");
        target.notice1 = (TextView) finder.castView(view, R.id.notice1, "field 'notice1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The pager and linearLayout1 only get fields; no click handler is attached to them.
        target.pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
        target.linearLayout1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
        view = (View) finder.findRequiredView(source, R.id.startstep, "field 'startstep' and method 'onViewClicked'");
        target.startstep = (TextView) finder.castView(view, R.id.startstep, "field 'startstep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.nextstep, "field 'nextstep' and method 'onViewClicked'");
        target.nextstep = (TextView) finder.castView(view, R.id.nextstep, "field 'nextstep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its view hierarchy; the
        // listeners remain set on the views themselves.
        target.titleBack = null;
        target.titleText = null;
        target.titleTextButton = null;
        target.notice1 = null;
        target.pager = null;
        target.linearLayout1 = null;
        target.startstep = null;
        target.nextstep = null;
    }
}
