/*
 * Reports an environment load's success, or its error code and message.
 */
package com.yy.mobile.internal.union2yy;

public interface LoadEnvCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
