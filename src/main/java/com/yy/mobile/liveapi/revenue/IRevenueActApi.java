/*
 * Declares, as an abstract BaseApi, the operations an implementation must supply: a height,
 * anchoring by one of four Direction values, hiding, named feature flags, and queries for showing
 * state, bounds, labels and count. No behaviour is defined here.
 */
package com.yy.mobile.liveapi.revenue;

import android.graphics.Rect;

import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

import java.util.List;

public abstract class IRevenueActApi extends BaseApi {
    public abstract void setHeight(int height);
    /** The value last given to setHeight. */
    public abstract int getHeight();
    public abstract void setAnchor(Direction direction, int anchor);
    public abstract void hide();
    public abstract void setFeature(String feature, boolean enable);
    public abstract boolean hasFeature(String feature);
    public abstract boolean isShowing();
    public abstract Rect getBounds();
    public abstract List<String> getLabels();
    public abstract int getCount();
    public enum Direction {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

}
