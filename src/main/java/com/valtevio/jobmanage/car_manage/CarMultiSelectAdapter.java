/*
 * Adds nothing to CarAdapter: the constructor passes context and list straight up, so every row
 * behaves as in CarAdapter.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Context;

import java.util.List;

/**
 * The car pick list with a check box per car: CarAdapter's rows under the name the location screen uses.
 */
public class CarMultiSelectAdapter extends CarAdapter {
	public CarMultiSelectAdapter(Context context, List<CarBean> list) {
		super(context, list);
	}
}
