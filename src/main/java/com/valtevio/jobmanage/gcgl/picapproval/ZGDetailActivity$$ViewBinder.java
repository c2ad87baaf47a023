/*
 * Wires a ZGDetailActivity's view fields to views found in a source object and sends clicks on two
 * of them to the activity's onViewClicked. bind looks up each required view by its id and casts it
 * into the matching field. For the return icon and the back button, bind also attaches a
 * debouncing click listener. unbind sets to null the same 22 fields that bind filled, so the
 * target keeps no references to the views afterwards.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtevio.jobmanage.R;

@SuppressWarnings({"NullableProblems", "TypeParameterUnusedInFormals"})
public class ZGDetailActivity$$ViewBinder<T extends ZGDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names both the field and the click method, so a required view
		// that cannot be found is reported against both.
		view = finder.findRequiredView(source, 2131297473, "field 'ivReturn' and method 'onViewClicked'");
		target.ivReturn = finder.castView(view, 2131297473, "field 'ivReturn'");
		// The debouncing listener merges rapid repeated taps into one doClick call, so a quick
		// double tap cannot call finish twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Both listeners forward to the same onViewClicked, which branches on the clicked
				// view's id.
				target.onViewClicked(clickedView);
			}
		});
		// This repeats the lookup, cast and listener steps above, here for the back button.
		view = finder.findRequiredView(source, 2131296509, "field 'btnBack' and method 'onViewClicked'");
		target.btnBack = finder.castView(view, 2131296509, "field 'btnBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The remaining views get no listener; castView checks each found view against the type of
		// the field it is assigned to.
		target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
		target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
		target.hirizontallayout = finder.castView(finder.findRequiredView(source, R.id.hirizontallayout, "field 'hirizontallayout'"), R.id.hirizontallayout, "field 'hirizontallayout'");
		target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
		// tv11 to tv18 are the text views the activity fills with the selected record's details;
		// the ll containers are only bound here.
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
		target.tv16 = finder.castView(finder.findRequiredView(source, R.id.tv1_6, "field 'tv16'"), R.id.tv1_6, "field 'tv16'");
		target.ll16 = finder.castView(finder.findRequiredView(source, R.id.ll1_6, "field 'll16'"), R.id.ll1_6, "field 'll16'");
		target.tv17 = finder.castView(finder.findRequiredView(source, R.id.tv1_7, "field 'tv17'"), R.id.tv1_7, "field 'tv17'");
		target.ll17 = finder.castView(finder.findRequiredView(source, R.id.ll1_7, "field 'll17'"), R.id.ll1_7, "field 'll17'");
		target.tv18 = finder.castView(finder.findRequiredView(source, R.id.tv1_8, "field 'tv18'"), R.id.tv1_8, "field 'tv18'");
		target.ll18 = finder.castView(finder.findRequiredView(source, R.id.ll1_8, "field 'll18'"), R.id.ll1_8, "field 'll18'");
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared; the click listeners set in bind stay attached to
		// the views.
		target.ivReturn = null;
		target.btnBack = null;
		target.InstrumentName = null;
		target.relative = null;
		target.hirizontallayout = null;
		target.viewpager = null;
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
		target.ll16 = null;
		target.tv17 = null;
		target.ll17 = null;
		target.tv18 = null;
		target.ll18 = null;
	}
}
