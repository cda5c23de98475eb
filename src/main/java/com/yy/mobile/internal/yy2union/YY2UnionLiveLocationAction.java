/*
 * Requests a location through a callback, and reads the current LocationInfo.
 */
package com.yy.mobile.internal.yy2union;

public interface YY2UnionLiveLocationAction {
    void requestLocate(LocationCallback callback);

    LocationInfo getLocationInfo();
}
