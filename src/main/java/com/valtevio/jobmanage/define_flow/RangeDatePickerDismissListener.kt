/*
 * Fills a TextView with an open-ended range ending in "~至今" after firstTime when a date dialog is
 * dismissed.
 */
package com.valtevio.jobmanage.define_flow

import android.content.DialogInterface
import android.widget.TextView

import kotlin.jvm.internal.Ref

class RangeDatePickerDismissListener(val firstSelect: Boolean, val confirm: Ref.BooleanRef, val view : TextView, val firstTime: String) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // confirm is a shared mutable flag read only at dismiss time, so code holding the same Ref
        // can change it after construction.
        if (!firstSelect && !confirm.element) {
            view.text = "$firstTime~至今"
        }
    }
}
