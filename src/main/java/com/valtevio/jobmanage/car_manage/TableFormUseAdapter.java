/*
 * Shows the department car use table with TableAdapter's rendering and click reporting unchanged.
 * It keeps its TopnOilSearchfieldBean in mSearchBean.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The department car use table of FormUseActivity, for its search fields.
 */
public class TableFormUseAdapter extends TableAdapter {
	private TopnOilSearchfieldBean mSearchBean;


	public TableFormUseAdapter(Context context, ArrayList<ArrayList<BasicNameValuePair>> list, TopnOilSearchfieldBean mSearchBean) {
		super(context, list);
		this.mSearchBean = mSearchBean;

	}
}
