/*
 * Shows the fuel TOPN table with TableAdapter's rendering and click reporting unchanged. It keeps
 * the TopnOilSearchfieldBean it was built with in mSearchBean.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The fuel TOPN table of TopnOilActivity, sorted as its search fields say.
 */
public class TableTopnOilAdapter extends TableAdapter {
	private TopnOilSearchfieldBean mSearchBean;


	public TableTopnOilAdapter(Context context, ArrayList<ArrayList<BasicNameValuePair>> list, TopnOilSearchfieldBean mSearchBean) {
		super(context, list);
		this.mSearchBean = mSearchBean;

	}
}
