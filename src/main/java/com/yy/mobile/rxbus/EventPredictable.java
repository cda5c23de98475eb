/*
 * Passes only events that are instances of the given class or its subclasses. A null event fails,
 * because isInstance returns false for null.
 */
package com.yy.mobile.rxbus;

import io.reactivex.functions.Predicate;

public class EventPredictable implements Predicate<Object> {
    public final Class<?> clazz;

    public EventPredictable(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    @Override
    public boolean test(Object event) throws Exception {
        return clazz.isInstance(event);
    }
}
