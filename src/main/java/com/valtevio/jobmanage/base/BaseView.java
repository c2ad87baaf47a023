/*
 * Default LoadSir callbacks for each page state of a screen, where every default builds a new
 * callback on each call. getExtraStatus returns null by default, so a screen with no extra states
 * need not override it.
 */
package com.valtevio.jobmanage.base;

import com.kingja.loadsir.callback.Callback;
import com.valtevio.jobmanage.base.view.BlankStatus;
import com.valtevio.jobmanage.base.view.EmptyStatus;
import com.valtevio.jobmanage.base.view.ErrorStatus;
import com.valtevio.jobmanage.base.view.LoadingStatus;

import java.util.List;

/**
 * The page states of a base activity or fragment, each a LoadSir callback. A screen overrides one
 * to show its own view, and getExtraStatus to register more states.
 */
public interface BaseView {

    default Callback getInitStatus() {
        return new BlankStatus();
    }

    default Callback getEmptyStatus() {
        return new EmptyStatus();
    }

    default Callback getErrorStatus() {
        return new ErrorStatus();
    }

    default Callback getLoadingStatus() {
        return new LoadingStatus();
    }

    default List<Callback> getExtraStatus() {
        return null;
    }
}
