// Replacement of AndBase's AbActivity (small working replacement written from the app's callers): after the content view is set, fills the @AbIocView fields and wires their click methods.
package com.ab.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.view.ioc.AbIocView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AbActivity extends FragmentActivity {

    private static final String TAG = "AbActivity";

    /** For the screens' own inflating. */
    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
    }

    /** Sets the layout as content and injects the @AbIocView fields. */
    public void setAbContentView(int layoutResID) {
        setContentView(layoutResID);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initIocView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initIocView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initIocView();
    }

    private void initIocView() {
        for (Class<?> c = getClass(); c != null && c != AbActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                AbIocView ioc = field.getAnnotation(AbIocView.class);
                if (ioc == null) {
                    continue;
                }
                View view = findViewById(ioc.id());
                try {
                    field.setAccessible(true);
                    field.set(this, view);
                } catch (Exception e) {
                    Log.w(TAG, "cannot set field " + field.getName(), e);
                    continue;
                }
                if (view == null) {
                    continue;
                }
                if (ioc.click().length() > 0) {
                    final Method m = findMethod(ioc.click(), View.class);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(m, v);
                        }
                    });
                }
                if (ioc.itemClick().length() > 0 && view instanceof AdapterView) {
                    final Method m = findMethod(ioc.itemClick(), AdapterView.class, View.class, int.class, long.class);
                    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            invoke(m, parent, v, position, id);
                        }
                    });
                }
            }
        }
    }

    private Method findMethod(String name, Class<?>... types) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        Log.w(TAG, "no method " + name + " in " + getClass().getName());
        return null;
    }

    private void invoke(Method m, Object... args) {
        if (m == null) {
            return;
        }
        try {
            m.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
