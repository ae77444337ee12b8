/*
 * Stand-in for the iflytek Android framework's activity base class. After each setContentView it
 * fills the fields marked @ViewInject with their views and, for listenerName "onClick", makes a
 * click on the view call the named method of the activity with the view.
 */
package com.iflytek.android.framework.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.android.framework.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectViews();
    }

    private void injectViews() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = findViewById(inject.id());
                try {
                    field.setAccessible(true);
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
                if (view != null && "onClick".equals(inject.listenerName())
                        && inject.methodName().length() > 0) {
                    final Method method = findClickMethod(inject.methodName());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(method, v);
                        }
                    });
                }
            }
        }
    }

    private Method findClickMethod(String name) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, View.class);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException(getClass().getName() + " has no method " + name + "(View)");
    }

    private void invoke(Method method, View view) {
        try {
            method.invoke(this, view);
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
