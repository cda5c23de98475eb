/*
 * Receives a location result, or an error message when locating fails.
 */
package com.yy.mobile.internal.yy2union;

public interface LocationCallback {
    void onReceiveLocation(LocationInfo locationInfo);

    void onError(String msg);
}
