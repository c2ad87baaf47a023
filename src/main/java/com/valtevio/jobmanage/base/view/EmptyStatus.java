/*
 * LoadSir status view that inflates the common empty-data layout, keeping LoadSir's default tap
 * handling.
 */
package com.valtevio.jobmanage.base.view;

import com.kingja.loadsir.callback.Callback;
import com.valtevio.jobmanage.R;

public class EmptyStatus extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.common_layout_empty;
    }
}
