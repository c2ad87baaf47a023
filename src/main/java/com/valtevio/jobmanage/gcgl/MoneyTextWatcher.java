/*
 * Adds nothing of its own: one constructor hands the EditText to the tax-report watcher, and none
 * of its methods is overridden.
 */
package com.valtevio.jobmanage.gcgl;

import android.widget.EditText;

/**
 * Keeps an amount field to two decimals; the same watcher as the tax report's, under the name the
 * engineering and budget screens import.
 */
public class MoneyTextWatcher extends com.valtevio.jobmanage.hars.taxreport.MoneyTextWatcher {

    public MoneyTextWatcher(EditText et) {
        super(et);
    }
}
