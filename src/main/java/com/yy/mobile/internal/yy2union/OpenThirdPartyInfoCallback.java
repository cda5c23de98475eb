/*
 * Receives an access token on success, or the exception on failure.
 */
package com.yy.mobile.internal.yy2union;

public interface OpenThirdPartyInfoCallback {
    void onResult(String accessToken);

    void onFailed(Exception e);
}
