/*
 * Shows the stop TOPN table with TableAdapter's rendering and click reporting unchanged. It keeps
 * the TopnStopSearchfieldBean it was built with and the int showType it was given.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The stop TOPN table of TopnStopActivity: summary rows (showType 0) or drill-down rows (1).
 */
public class TableTopnStopAdapter extends TableAdapter {
	private TopnStopSearchfieldBean mSearchBean;
	private int showType;

	public TableTopnStopAdapter(Context context, ArrayList<ArrayList<BasicNameValuePair>> list, TopnStopSearchfieldBean mSearchBean, int showType) {
		super(context, list);
		this.mSearchBean = mSearchBean;
		this.showType = showType;
	}
}
