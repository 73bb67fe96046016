package com.tencent.edu.framework.component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A component that lives as long as the application: one instance of each class, created with its
 * public no-argument constructor and set up by onCreate on first use.
 */
public abstract class PersistentAppComponent {
    private static final Map<Class<?>, PersistentAppComponent> components = new HashMap<>();

    public static synchronized <T extends PersistentAppComponent> T obtain(Class<T> componentClass, Context context) {
        PersistentAppComponent component = components.get(componentClass);
        if (component == null) {
            try {
                component = componentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + componentClass.getName(), e);
            }
            components.put(componentClass, component);
            component.onCreate(context);
        }
        return componentClass.cast(component);
    }

    protected void onCreate(Context context) {
    }

    protected void onDestroy() {
    }
}
