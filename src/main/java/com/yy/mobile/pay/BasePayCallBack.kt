/*
 * Abstract base for pay callbacks whose every override just calls the CustomPayCallBack default,
 * so subclasses start with empty handlers and a dismiss interceptor that returns false, overriding
 * only what they need.
 */
package com.yy.mobile.pay

import android.content.DialogInterface

abstract class BasePayCallBack : CustomPayCallBack {

    override fun onPayError(code: Int, msg: String) {
        super.onPayError(code, msg)
    }

    override fun onFail(code: Int, failReason: String?) {
        super.onFail(code, failReason)
    }

    override fun onPayStart() {
        super.onPayStart()
    }

    override fun onPayResult(result: Long?, msg: String?) {
        super.onPayResult(result, msg)
    }

    override fun interceptDialogDismiss(dialog: DialogInterface): Boolean {
        return super.interceptDialogDismiss(dialog)
    }

    override fun onPayFinish() {
        super.onPayFinish()
    }
}
