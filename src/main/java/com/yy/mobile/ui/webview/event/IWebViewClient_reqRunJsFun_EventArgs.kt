/*
 * Holds a function name and a parameter string, fixed at construction and shown by toString.
 */
package com.yy.mobile.ui.webview.event

class IWebViewClient_reqRunJsFun_EventArgs(val functionName: String, val jsonParams: String) {
    override fun toString(): String {
        return "IWebViewClient_reqRunJsFun_EventArgs(functionName='$functionName', jsonParams='$jsonParams')"
    }
}
