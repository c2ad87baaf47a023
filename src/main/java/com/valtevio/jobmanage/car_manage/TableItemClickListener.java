/*
 * A single-method callback, so it can be given as an anonymous class. It gets the column choice as
 * strings, not as pairs.
 */
package com.valtevio.jobmanage.car_manage;

import java.util.List;

/**
 * Told when a header cell of a report table is clicked: the column's key and title, and the keys
 * and titles of all columns.
 */
public interface TableItemClickListener {
	void onTableItemClick(String key, String title, List<String> keyList, List<String> titleList);
}
