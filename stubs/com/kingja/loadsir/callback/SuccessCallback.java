// Replacement of LoadSir's SuccessCallback (small working replacement written from the app's callers).
package com.kingja.loadsir.callback;

/**
 * The state that shows the registered target view itself.
 */
public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
