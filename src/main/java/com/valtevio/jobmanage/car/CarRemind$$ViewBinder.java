/*
 * Wires CarRemind's views and click handling for ButterKnife. bind looks up each view in the
 * source by id and casts it into the matching field of the target. For the three clickable views
 * it also installs a listener that forwards the click to target.onViewClicked. unbind clears the
 * same five fields.
 */
package com.valtevio.jobmanage.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class CarRemind$$ViewBinder<T extends CarRemind> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description if the layout lacks the id, so a missing
        // view fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable it posts after a click, so a fast double tap calls onViewClicked only once.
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
        view = finder.findRequiredView(source, R.id.imag_detail, "field 'imagDetail' and method 'onViewClicked'");
        target.imagDetail = finder.castView(view, R.id.imag_detail, "field 'imagDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views take no clicks and are only looked up and cast; castView throws, naming
        // the field, if the view is not a TextView.
        target.warningtitle = finder.castView(finder.findRequiredView(source, R.id.warningtitle, "field 'warningtitle'"), R.id.warningtitle, "field 'warningtitle'");
        target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's view references; the click listeners stay on the
        // views themselves.
        target.ivReturn = null;
        target.btnBack = null;
        target.imagDetail = null;
        target.warningtitle = null;
        target.content = null;
    }
}
