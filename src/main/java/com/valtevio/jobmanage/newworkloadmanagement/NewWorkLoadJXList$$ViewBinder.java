/*
 * Connects NewWorkLoadJXList's layout to its fields and click handler as a ButterKnife ViewBinder.
 * bind looks up each view by id and stores it in the target, and unbind clears those fields again.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

public class NewWorkLoadJXList$$ViewBinder<T extends NewWorkLoadJXList> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is not in the inflated layout, and the quoted
		// description goes into that error message. So renaming an id in the layout without
		// updating it here fails at bind time.
		view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
		target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
		// DebouncingOnClickListener filters rapid repeat clicks, so a double tap calls
		// onViewClicked once rather than finishing twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
		target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
		target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
		target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
	}

	/**
	 * Nulling the fields stops the activity from keeping references to views after they are
	 * released.
	 */
	@Override public void unbind(T target) {
		target.ivReturn = null;
		target.btnBack = null;
		target.InstrumentName = null;
		target.relative = null;
		target.recycler = null;
	}
}
