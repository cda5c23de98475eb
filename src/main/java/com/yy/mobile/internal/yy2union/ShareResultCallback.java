/*
 * Receives each share outcome, or an item click, as a message string.
 */
package com.yy.mobile.internal.yy2union;

public interface ShareResultCallback {
    void onComplete(String msg);

    void onCancel(String msg);

    void onError(String msg);

    void onItemClicked(String msg);
}
