/*
 * Shows the car use TOPN table with TableAdapter's rendering and click reporting unchanged. It
 * keeps the TopnStopSearchfieldBean it was built with in mSearchBean.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * The car use TOPN table of TopnUseActivity, sorted as its search fields say.
 */
public class TableTopnUseAdapter extends TableAdapter {
	private TopnStopSearchfieldBean mSearchBean;


	public TableTopnUseAdapter(Context context, ArrayList<ArrayList<BasicNameValuePair>> list, TopnStopSearchfieldBean mSearchBean) {
		super(context, list);
		this.mSearchBean = mSearchBean;

	}
}
