/*
 * Callback base whose closeWindow does nothing unless overridden; BDWebView calls it from
 * nativeBridgeClose.
 */
package com.baidu.xirang.unity;

abstract class BDWebViewListener {

    /**
     * 关闭窗口
     */
    public void closeWindow() {

    }
}
