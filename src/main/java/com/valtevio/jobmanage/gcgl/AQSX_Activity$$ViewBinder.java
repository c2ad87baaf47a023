/*
 * Connects the views of an AQSX_Activity to its fields and click handler; the activity's
 * ButterKnife.bind(this) call reaches this class. bind finds each view by resource id, casts it to
 * the field's type and stores it. iv_return, btnBack, sdtj and xzsx all forward clicks to the same
 * onViewClicked, which tells them apart by view id. unbind clears the same seven fields.
 */
package com.valtevio.jobmanage.gcgl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class AQSX_Activity$$ViewBinder<T extends AQSX_Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source; the quoted text names the field
        // and method in that error message.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // The debouncing listener ignores a second click arriving before the first has been
        // handled, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
        target.relative = finder.castView(view, R.id.relative, "field 'relative'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.sdtj, "field 'sdtj' and method 'onViewClicked'");
        target.sdtj = finder.castView(view, R.id.sdtj, "field 'sdtj'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.xzsx, "field 'xzsx' and method 'onViewClicked'");
        target.xzsx = finder.castView(view, R.id.xzsx, "field 'xzsx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are dropped; the click listeners set in bind stay attached to the
        // views.
        target.ivReturn = null;
        target.btnBack = null;
        target.tvTitle = null;
        target.relative = null;
        target.listview = null;
        target.sdtj = null;
        target.xzsx = null;
    }
}
