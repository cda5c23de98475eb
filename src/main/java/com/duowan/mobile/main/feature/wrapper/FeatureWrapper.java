package com.duowan.mobile.main.feature.wrapper;

import com.duowan.mobile.main.feature.Feature;

/** One feature: its title, its storage key, its instance and its stored value of type V. */
public interface FeatureWrapper<T extends Feature, V> {
    String alias();

    String storageKey();

    T instance();

    V storageValue();

    void store(V value);
}
