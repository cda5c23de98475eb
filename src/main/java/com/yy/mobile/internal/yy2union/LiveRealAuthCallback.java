/*
 * Receives an auth result as a status code and a map of values.
 */
package com.yy.mobile.internal.yy2union;

import java.util.Map;

public interface LiveRealAuthCallback {
    void onRealAuthResult(int statusCode, Map<String, Object> result);
}
