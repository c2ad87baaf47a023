/*
 * Receives a clicked table cell from TableAdapter. For data rows the index is offset by the row's
 * extra pairs, so it is not a direct header column.
 */
package com.valtevio.jobmanage.car_manage;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Told when a cell of a table row is clicked: the row's pairs, the cell's index and the row position.
 */
public interface TableHeadClickListener {
	void onHeadClick(ArrayList<BasicNameValuePair> row, int index, int position);
}
