/*
 * Static registry of feature wrappers. init must run before initModule, because initModule calls
 * the factory, which stays null until then. Each initModule merges that module's map into one
 * insertion-ordered table, and a later module's wrapper replaces an earlier one for the same
 * feature class.
 */
package com.duowan.mobile.main.feature;

import com.duowan.mobile.main.feature.wrapper.FeatureWrapper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the storage and the wrappers of the features of the modules initialised so far. */
public final class Features {
    private static FeatureStorage storage;
    private static FeaturesFactory factory;
    private static final Map<Class<? extends Feature>, FeatureWrapper<?, ?>> WRAPPERS = new LinkedHashMap<>();

    private Features() {
    }

    public static void init(FeatureStorage featureStorage, FeaturesFactory featuresFactory) {
        storage = featureStorage;
        factory = featuresFactory;
    }

    public static FeatureStorage getStorage() {
        return storage;
    }

    public static void initModule(String module) {
        WRAPPERS.putAll(factory.wrappersOf(module));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Feature, V> FeatureWrapper<T, V> getWrapper(Class<? extends Feature> featureClass) {
        FeatureWrapper<?, ?> wrapper = WRAPPERS.get(featureClass);
        // A class whose module was never initialised fails here rather than coming back as null.
        if (wrapper == null) {
            throw new IllegalArgumentException("feature not registered: " + featureClass.getName());
        }
        // The cast is unchecked, so a caller naming the wrong V only fails where the value is
        // used.
        return (FeatureWrapper<T, V>) wrapper;
    }

    public static Collection<Class<? extends Feature>> getAllFeatures() {
        // This is a live view of the table's keys, in registration order.
        return WRAPPERS.keySet();
    }
}
