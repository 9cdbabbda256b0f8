package com.jalradex.togetheradlib.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance per class, made with its no-argument constructor on first request;
 * AdContextStrategy treats registered subclasses as resident.
 */
public abstract class AbstractSingleton {

    /**
     * Public so tests can clear it between runs. Keyed by the exact class, so a subclass gets its
     * own instance.
     */
    public static final Map<Class<?>, Object> sInstanceMap = new HashMap<>();

    /**
     * Throws when the class has no accessible no-argument constructor.
     */
    public static synchronized <T> T getInstance(Class<T> clazz) throws InstantiationException, IllegalAccessException {
        Object inst = sInstanceMap.get(clazz);
        if (inst == null) {
            // Made under the class lock, so concurrent first requests still get one instance per
            // class.
            inst = clazz.newInstance();
            sInstanceMap.put(clazz, inst);
        }
        return clazz.cast(inst);
    }

    public static synchronized void destroyInstance(Class<?> clazz) {
        sInstanceMap.remove(clazz);
    }
}
