package com.duowan.mobile.main.feature;

/** A switch of the app that the feature settings screen shows; its wrapper holds its value. */
public interface Feature {
}
