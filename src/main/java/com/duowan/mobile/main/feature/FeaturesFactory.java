package com.duowan.mobile.main.feature;

import com.duowan.mobile.main.feature.wrapper.FeatureWrapper;

import java.util.Collections;
import java.util.Map;

/** The table of the features each module declares; no class of the tree declares a feature. */
public class FeaturesFactory {

    public Map<Class<? extends Feature>, FeatureWrapper<?, ?>> wrappersOf(String module) {
        return Collections.emptyMap();
    }
}
