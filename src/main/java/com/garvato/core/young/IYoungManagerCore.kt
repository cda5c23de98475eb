/*
 * Declares the teen-mode manager contract: storing, encrypting and checking the password, turning
 * the mode on and off, minor status, event reporting, dialogs, a token and a state subscription.
 * verifyPassword answers through an RxJava Single, and subscribeYoungState hands back a Disposable
 * that the caller holds and disposes to stop the callback. The dialog methods report that they are
 * done through the nested OnYoungDialogFinishListener.
 */
package com.garvato.core.young

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

import io.reactivex.Single
import io.reactivex.disposables.Disposable

@FlavorDiffApi
interface IYoungManagerCore {
    /**
     * 初始化
     */
    fun init()


    /**
     * 清除密码
     */
    fun clearPassword()

    fun isPasswordSet(): Boolean
    fun getPassword(): String
    /**
     * 加密密码
     */
    fun encryptPassword(inputPwd: String?): String?
    fun setPassword(password: String?)

    /**
     * 开启青少年模式
     */
    fun startYoungMode()

    /**
     * 打开青少年模式
     */
    fun openYoungMode()

    fun isMinor(): Boolean

    fun isYoungModeOn(): Boolean

    fun setYoungModeState(state: Boolean)


    fun onLogout()

    fun reportYoungEvent(
        sid: String?, cid: String?, thirdId: String?, subId: String?, eventCode: String?
    )


    /**
     * 青少年模式弹框
     */
    fun showYoungDialog(activity: Activity)


    /**
     * 显示青少年模式弹框，带回调接口
     */
    fun showYoungDialogWithListener(activity: Activity, listener: OnYoungDialogFinishListener?)

    /**
     * 校验密码
     */
    fun verifyPassword(password: String): Single<Boolean>


    /**
     * 退出青少年模式
     */
    fun showQuitDialog(activity: Activity?, listener: OnYoungDialogFinishListener?)


    /**
     * 获取TOKEN
     */
    fun getToken(): String?

    fun subscribeYoungState(onDelayLeaveRoom: (Boolean) -> Unit): Disposable

    /**
     * Single-method callback taken by the dialog methods, where it may be null, to learn when a
     * dialog has finished.
     */
    interface OnYoungDialogFinishListener {
        fun onFinish()
    }

}
