/*
 * Only @ViewInject and the @OnClick, @OnItemClick and @OnFocusChange annotations are handled in
 * this stub, while xUtils' ViewUtils also handles @ContentView, @ResInject and @PreferenceInject
 * and more listener annotations.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fills the @ViewInject fields of a handler with the views found under a root, and registers its
 * @OnClick, @OnItemClick and @OnFocusChange methods as those views' listeners. Only the members
 * declared by the handler's own class are looked at. A missing view is skipped; errors are logged,
 * never thrown.
 */
public class ViewUtils {
    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    public static void inject(View view) {
        injectObject(view, view, null);
    }

    public static void inject(Activity activity) {
        injectObject(activity, null, activity);
    }

    public static void inject(Object handler, View view) {
        injectObject(handler, view, null);
    }

    private static View find(View root, Activity activity, int id) {
        return root != null ? root.findViewById(id) : activity.findViewById(id);
    }

    private static void injectObject(Object handler, View root, Activity activity) {
        Class<?> handlerType = handler.getClass();
        for (Field field : handlerType.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            try {
                View view = find(root, activity, viewInject.value());
                if (view != null) {
                    field.setAccessible(true);
                    field.set(handler, view);
                }
            } catch (Throwable e) {
                Log.e(TAG, "inject " + handlerType.getName() + "." + field.getName(), e);
            }
        }
        for (Method method : handlerType.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick != null) {
                for (int id : onClick.value()) {
                    View view = find(root, activity, id);
                    if (view != null) {
                        view.setOnClickListener(v -> invoke(handler, method, v));
                    }
                }
            }
            OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
            if (onItemClick != null) {
                AdapterView.OnItemClickListener listener =
                        (parent, v, position, id) -> invoke(handler, method, parent, v, position, id);
                for (int id : onItemClick.value()) {
                    View view = find(root, activity, id);
                    if (view == null) {
                        continue;
                    }
                    // Called by name, as list wrappers (e.g. pull-to-refresh lists) that are not
                    // AdapterViews themselves offer the same setter.
                    try {
                        view.getClass().getMethod("setOnItemClickListener", AdapterView.OnItemClickListener.class)
                                .invoke(view, listener);
                    } catch (Throwable e) {
                        Log.e(TAG, "inject " + handlerType.getName() + "." + method.getName(), e);
                    }
                }
            }
            OnFocusChange onFocusChange = method.getAnnotation(OnFocusChange.class);
            if (onFocusChange != null) {
                for (int id : onFocusChange.value()) {
                    View view = find(root, activity, id);
                    if (view != null) {
                        view.setOnFocusChangeListener((v, hasFocus) -> invoke(handler, method, v, hasFocus));
                    }
                }
            }
        }
    }

    private static void invoke(Object handler, Method method, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(handler, method.getParameterTypes().length == 0 ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
