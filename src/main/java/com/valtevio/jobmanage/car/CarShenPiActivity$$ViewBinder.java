/*
 * Wires CarShenPiActivity's views for ButterKnife. bind looks up and casts eight views from the
 * source. Only the return icon and the back button get click listeners, and both forward to
 * target.onViewClicked. The tab layout, the list and the other views are just assigned for the
 * activity to configure in onCreate. unbind clears all eight fields.
 */
package com.valtevio.jobmanage.car;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class CarShenPiActivity$$ViewBinder<T extends CarShenPiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup is required: a layout without this id makes bind throw with the given
        // description. The debouncing listener drops a second rapid tap.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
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
        // Each view is cast to the field's declared type (TextView, RelativeLayout, TabLayout or
        // RecyclerView). A view of another type makes castView throw, naming the field.
        target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
        target.select = finder.castView(finder.findRequiredView(source, R.id.select, "field 'select'"), R.id.select, "field 'select'");
        target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.layout01 = finder.castView(finder.findRequiredView(source, R.id.layout01, "field 'layout01'"), R.id.layout01, "field 'layout01'");
        // The RecyclerView field is bound from the id listview, so the field name and the layout
        // id differ; the lookup depends only on R.id.listview.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'recyclerView'"), R.id.listview, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the activity's references to the views after unbind.
        target.ivReturn = null;
        target.btnBack = null;
        target.InstrumentName = null;
        target.select = null;
        target.relative = null;
        target.tabLayout = null;
        target.layout01 = null;
        target.recyclerView = null;
    }
}
