/*
 * Shows the driver behaviour table with TableAdapter's rendering and click reporting unchanged. It
 * keeps the TopnOilSearchfieldBean it was built with in mSearchBean.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The driver behaviour table of FormDriverActivity, for its search fields.
 */
public class TableFormDriverAdapter extends TableAdapter {
	private TopnOilSearchfieldBean mSearchBean;


	public TableFormDriverAdapter(Context context, ArrayList<ArrayList<BasicNameValuePair>> list, TopnOilSearchfieldBean mSearchBean) {
		super(context, list);
		this.mSearchBean = mSearchBean;

	}
}
