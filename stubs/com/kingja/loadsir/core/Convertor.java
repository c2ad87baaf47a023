// Replacement of LoadSir's Convertor (small working replacement written from the app's callers).
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

/** Maps a result to the state to show, for LoadService.showWithConvertor. */
public interface Convertor<T> {
    Class<? extends Callback> map(T t);
}
