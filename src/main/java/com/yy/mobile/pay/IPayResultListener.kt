/*
 * Listener for a recharge outcome, with one argument-less method for success and one for failure.
 */
package com.yy.mobile.pay

interface IPayResultListener {

    /**
     * 充值成功
     */
    fun onPaySuccess()

    /**
     * 充值失败
     */
    fun onPayFailure()
}
