/*
 * Callback for the outcome of sharing a captured long screenshot: success, cancel, failure.
 */
package com.baidu.swan.apps.screenshot.capturelongscreen;

public interface OnSwanAppLongScreenShareCallback {

    /**
     * 分享成功
     */
    void onSuccess();

    /**
     * 用户中途取消
     */
    void onCancel();

    /**
     * 分享失败
     */
    void onFail();
}
