/*
 * Contract for triggering a screen capture and registering listeners notified through
 * onScreenShot.
 */
package com.yy.newuserlink

/**
 * 截屏控制器
 *
 */
interface IScreenShotCtrl {

    interface IScreenShotListener {
        fun onScreenShot()
    }

    fun captureScreen()

    fun addScreenShotListener(listener: IScreenShotListener)

}
