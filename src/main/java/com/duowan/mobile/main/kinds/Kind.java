package com.duowan.mobile.main.kinds;

/**
 * One variant of an A/B experiment; the wrapper of its experiment picks the variant from the
 * stored value.
 */
public interface Kind {
    String getName();
}
