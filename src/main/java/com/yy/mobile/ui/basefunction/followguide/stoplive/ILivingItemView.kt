/*
 * Contract for a view that plays a live preview under a cover view and stops it.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import android.view.View

interface ILivingItemView {
    fun playLiving(anchorUid:Long,sid:Long,ssid:Long,cover:String?)

    fun setCoverView(view:View?)

    fun stop()
}
