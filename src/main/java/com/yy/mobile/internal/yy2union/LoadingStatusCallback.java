/*
 * Reports that loading was dismissed, or that it failed with a code and message.
 */
package com.yy.mobile.internal.yy2union;

public interface LoadingStatusCallback {
    void onDismiss();

    void onError(int errorCode, String errorMsg);
}
