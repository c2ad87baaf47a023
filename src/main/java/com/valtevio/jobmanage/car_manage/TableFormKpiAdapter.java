/*
 * Shows the vehicle KPI table with TableAdapter's rendering and click reporting unchanged. It
 * keeps the TopnOilSearchfieldBean it was built with in mSearchBean.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The vehicle KPI table of FormKpiActivity, for its search fields.
 */
public class TableFormKpiAdapter extends TableAdapter {
	private TopnOilSearchfieldBean mSearchBean;


	public TableFormKpiAdapter(Context context, ArrayList<ArrayList<BasicNameValuePair>> list, TopnOilSearchfieldBean mSearchBean) {
		super(context, list);
		this.mSearchBean = mSearchBean;

	}
}
