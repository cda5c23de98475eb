/*
 * Starts authentication with string parameters and answers through LiveRealAuthCallback.
 */
package com.yy.mobile.internal.yy2union;

import java.util.Map;

public interface YY2UnionAuthAction {
    void doAuth(Map<String, String> params, LiveRealAuthCallback callback);
}
