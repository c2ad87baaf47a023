// Replacement of LoadSir's Transport (small working replacement written from the app's callers).
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/** Changes a state's view, e.g. its text, through LoadService.setCallBack. */
public interface Transport {
    void order(Context context, View view);
}
