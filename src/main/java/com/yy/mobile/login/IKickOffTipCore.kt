/*
 * Contract for showing the kick-off login tip and setting the interceptor that supplies its text.
 */
package com.yy.mobile.login

interface IKickOffTipCore {
    /***
     * 设置登录弹框的消息拦截器
     */
    fun setInterceptor(tipInterceptor: IKickOffTipInterceptor)

    /***
     * 显示登录弹框
     */
    fun show()
}
