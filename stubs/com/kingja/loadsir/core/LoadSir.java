// Replacement of LoadSir's LoadSir (small working replacement written from the app's callers).
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the page states and wraps targets in a layout that swaps between them.
 */
public class LoadSir {

    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        this.callbacks = new ArrayList<Callback>(builder.callbacks);
        this.defaultCallback = builder.defaultCallback;
    }

    /** target is a View with or without a parent, or an Activity (its content view is wrapped). */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return register(target, null, onReloadListener);
    }

    public <T> LoadService register(Object target, Convertor<T> convertor,
                                    Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, callbacks, defaultCallback, convertor, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<Callback>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
