/*
 * Only forwards its three constructors to define_flow.MyGridView and overrides nothing, so its
 * measuring is exactly that view's.
 */
package com.valtevio.jobmanage.gcgl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that shows all its rows inside a scrolling list; the same view as define_flow's, under the
 * name the safety disclosure layouts use.
 */
public class MyGridView extends com.valtevio.jobmanage.define_flow.MyGridView {

	/**
	 * The constructor a layout inflater calls, with the XML attributes.
	 */
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
