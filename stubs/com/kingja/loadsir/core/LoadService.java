// Replacement of LoadSir's LoadService (small working replacement written from the app's callers).
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the target into a FrameLayout at the target's place in its parent and shows either the
 * target (SuccessCallback) or one state view at a time. The target needs a parent to be seen.
 */
public class LoadService {

    private final Context context;
    private final FrameLayout loadLayout;
    private final View successView;
    private final Map<Class<? extends Callback>, Callback> callbacks =
            new HashMap<Class<? extends Callback>, Callback>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<Class<? extends Callback>, View>();
    private final Convertor convertor;
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> currentCallback;

    LoadService(Object target, List<Callback> callbackList, Class<? extends Callback> defaultCallback,
                Convertor convertor, Callback.OnReloadListener onReloadListener) {
        View targetView;
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            targetView = content.getChildAt(0);
        } else if (target instanceof View) {
            targetView = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir target must be a View or an Activity: " + target);
        }
        this.context = targetView.getContext();
        this.successView = targetView;
        this.convertor = convertor;
        this.onReloadListener = onReloadListener;
        for (Callback callback : callbackList) {
            callbacks.put(callback.getClass(), callback);
        }

        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) targetView.getParent();
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        }
        loadLayout.addView(targetView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        showCallback(defaultCallback == null ? SuccessCallback.class : defaultCallback);
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * This stub changes the views' visibility on whatever thread calls it, unlike LoadSir, whose
     * showCallback switches states directly only on the main thread and posts the switch to the
     * main thread when called from another one.
     */
    public void showCallback(Class<? extends Callback> callback) {
        View shown;
        if (callback == SuccessCallback.class) {
            shown = successView;
        } else {
            shown = viewOf(callback);
        }
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
        currentCallback = callback;
    }

    @SuppressWarnings("unchecked")
    public <T> void showWithConvertor(T t) {
        // With no Convertor this stub throws IllegalStateException, unlike LoadSir, which throws
        // IllegalArgumentException here.
        if (convertor == null) {
            throw new IllegalStateException("no Convertor was given to register");
        }
        showCallback(convertor.map(t));
    }

    /** Runs transport on the state's view (inflating it if needed) without showing it. */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        if (callback == SuccessCallback.class) {
            transport.order(context, successView);
        } else {
            transport.order(context, viewOf(callback));
        }
        return this;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    private View viewOf(Class<? extends Callback> type) {
        View view = views.get(type);
        if (view != null) {
            return view;
        }
        final Callback callback = callbacks.get(type);
        if (callback == null) {
            throw new IllegalArgumentException(type.getName() + " was not added to the LoadSir.Builder");
        }
        view = Callback.createView(callback, context);
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Callback.reloadEvent(callback, context, v)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        loadLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.put(type, view);
        Callback.viewCreated(callback, context, view);
        return view;
    }
}
