/*
 * Shows the vehicle status table with TableAdapter's rendering and click reporting unchanged. It
 * records the int level flag it was built with.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The vehicle status table of CarStatusActivity at level flag.
 */
public class TableStatusAdapter extends TableAdapter {
	private int flag;

	public TableStatusAdapter(Context context, ArrayList<ArrayList<BasicNameValuePair>> list, int flag) {
		super(context, list);
		this.flag = flag;

	}
}
