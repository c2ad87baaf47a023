/*
 * Shows the item chosen in a single-item picker as the TextView's text, ignoring its index.
 */
package com.valtevio.jobmanage.define_flow

import android.widget.TextView

import cn.qqtheme.framework.picker.SinglePicker

class SinglePickListener<T>(val view: TextView): SinglePicker.OnItemPickListener<String> {
    override fun onItemPicked(index: Int, item: String?) {
        view.text = item
    }
}
