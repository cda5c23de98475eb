/*
 * Callback contract for one payment flow, covering start, error, failure, success result,
 * dialog-dismiss interception and finish; every method has a default body, so an implementer may
 * override any subset.
 */
package com.yy.mobile.pay

import android.content.DialogInterface

interface CustomPayCallBack {

    /**
     * 支付结果,可能是充值失败或者错误
     */
    fun onPayError(code: Int, msg: String) {}

    /**
     * 支付结果成功
     */
    fun onPayResult(result: Long?, msg: String?) {}

    //取消支付按钮，拦截默认弹框消失

    /** @return true 拦截弹窗消失
     */
    fun interceptDialogDismiss(dialog: DialogInterface): Boolean = false

    /**
     * 充值失败
     */
    fun onFail(code: Int, failReason: String?) {}

    /**
     * 开始支付
     */
    fun onPayStart() {}

    /**充值流程结束*/
    fun onPayFinish() {}
}
