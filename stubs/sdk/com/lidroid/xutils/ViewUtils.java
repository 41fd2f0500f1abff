// Stand-in for the xUtils 2.x ViewUtils (com.lidroid.xutils.ViewUtils): fills the @ViewInject(id)
// fields of an activity, fragment or holder (static fields and fields declared in the app's
// superclasses too) with findViewById on the activity or on the given root view.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Looks the views up in the activity's content view. */
    public static void inject(final Activity activity) {
        injectFields(activity, new Finder() {
            @Override
            public View findViewById(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** Looks the views up under root, e.g. a fragment's inflated view or a list row. */
    public static void inject(Object target, final View root) {
        injectFields(target, new Finder() {
            @Override
            public View findViewById(int id) {
                return root.findViewById(id);
            }
        });
    }

    private interface Finder {
        View findViewById(int id);
    }

    private static void injectFields(Object target, Finder finder) {
        // The target's own class and its superclasses, up to the framework's classes.
        for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = finder.findViewById(viewInject.value());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("cannot inject " + field, e);
                    }
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }
}
