package com.yy.android.sniper.api.lurk;

import com.yy.android.sniper.api.lurk.point.PointFragmentListener;
import com.yy.android.sniper.api.lurk.point.PointViewListener;

/**
 * The listeners a {@link LurkIncubator} is built with.
 */
public class LurkBuilder {
    public PointFragmentListener mPointContext;
    public PointViewListener mPointView;
}
