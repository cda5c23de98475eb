/*
 * Event describing an earning notice through an integer type, an anchor point, an optional rect,
 * string extras and a bottom-origin flag. Each of the three constructors fills a different subset:
 * the first sets the flag, the second sets the rect, and the third also replaces the extras map.
 */
package com.yy.mobile.liveapi.commonnotice.event;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.HashMap;

public final class EarningRxEvent {
    public final static int TYPE_FIRST = 1;
    public final static int TYPE_SECOND = 2;
    public int type;
    public Point point;
    public Rect rect;
    /**
     * Starts as an empty map, so getExtras returns non-null unless the four-argument constructor
     * was given null.
     */
    public HashMap<String, String> extras = new HashMap<>();
    public boolean bottomOrigin = false;
    public static final String PHONE_BOTTOM_ORIGIN_KEY = "IsSLPhoneBottomOriginKey";

    /**
     * Leaves rect null and extras as the empty default.
     */
    public EarningRxEvent(int type, Point point,boolean isBottomOrigin) {
        this.type = type;
        this.point = point;
        this.bottomOrigin = isBottomOrigin;
    }

    /**
     * Leaves bottomOrigin false and extras as the empty default.
     */
    public EarningRxEvent(int type, Point point, Rect rect) {
        this.type = type;
        this.point = point;
        this.rect = rect;
    }

    /**
     * Replaces the default empty map with the caller's map, which may be null.
     */
    public EarningRxEvent(int type, Point point, Rect rect, HashMap<String, String> extras) {
        this.type = type;
        this.point = point;
        this.rect = rect;
        this.extras = extras;
    }

    public int getType() {
        return type;
    }

    public Point getPoint() {
        return point;
    }

    public Rect getRect() {
        return rect;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public boolean isBottomOrigin() {
        return bottomOrigin;
    }
}
