/*
 * LoadSir status view that inflates the common error layout, keeping LoadSir's default tap
 * handling.
 */
package com.valtevio.jobmanage.base.view;

import com.kingja.loadsir.callback.Callback;
import com.valtevio.jobmanage.R;

public class ErrorStatus extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.common_layout_error;
    }
}
